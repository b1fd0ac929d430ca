/*
 * Reads connectivity, the app's version from its package info, and device identifiers.
 * getVersionName and getDeviceId use the static application from BaselibarayApplication and rely
 * on it being set, while getVersionCode takes the context it is given.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's versionName from its manifest.
     */
    public static String getVersionName() {
        PackageInfo info = packageInfo(BaselibarayApplication.application);
        // A failed lookup gives an empty name here, and 0 for the code below.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(BaselibarayApplication.application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which already holds both version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

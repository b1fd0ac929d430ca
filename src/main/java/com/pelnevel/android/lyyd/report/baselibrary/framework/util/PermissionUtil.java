/*
 * Checks and requests runtime permissions, and hands the system's answer to EasyPermissions, which
 * reports the outcome to the receiver.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {

    /**
     * True when every permission is held; otherwise asks for them through the activity and returns false.
     */
    public static boolean request(Activity activity, int requestCode, String... perms) {
        for (String perm : perms) {
            // The first missing permission triggers one request for the whole list, granted ones
            // included. The answer arrives later, in the activity's onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
                return false;
            }
        }
        // Also reached with an empty list, which returns true without asking for anything.
        return true;
    }

    public static class PermissionRequest {
        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receiver);
        }
    }
}

/*
 * Gathers file locations: the file manager's folder list, the avatar file on external storage, and
 * the app cache directory read at call time.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

import android.os.Environment;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;

/**
 * The app's file places.
 */
public class PathConstants {

    /** The directories whose files the file manager lists. */
    public static final String[] FILE_DIRS = {AppConstant.DOWNLOAD_DIR};

    /** The avatar picture: taken by the camera, cropped in place, then uploaded. */
    public static String AVATAR_DIR = Environment.getExternalStorageDirectory().getPath() + "/MobileCampus/avatar.jpg";

    /**
     * Needs BaseApplication.application to be set before the first call.
     */
    public static String getCachePath() {
        return BaseApplication.application.getCacheDir().getPath();
    }
}

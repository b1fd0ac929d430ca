package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

import android.os.Environment;

/**
 * App-wide directories.
 */
public class AppConstant {

    /** Where downloaded files go (listed by the file manager). */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/MobileCampus/download";
}

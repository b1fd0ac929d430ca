/*
 * Stores and reads one boolean flag in the campus_settings preferences.
 */
package com.pelnevel.android.report.mobile_campus.commond;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;

/**
 * The app's own settings: whether this device passed the device validation.
 */
public class CampusSettings {
    /**
     * A shared instance for the setter; the getter is static and needs none.
     */
    public static CampusSettings instance = new CampusSettings();

    public void setDeviceValidated(boolean validated) {
        // apply saves in the background, but a read made right after already sees the new value.
        BaseSpHelper.edit("campus_settings").putBoolean("device_validated", validated).apply();
    }

    /**
     * Reads the same device_validated key that setDeviceValidated writes, so it returns false
     * until a validation is recorded.
     */
    public static boolean isDeviceBound() {
        return BaseSpHelper.getSp("campus_settings").getBoolean("device_validated", false);
    }
}

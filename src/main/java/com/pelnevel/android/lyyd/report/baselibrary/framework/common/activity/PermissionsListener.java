/*
 * Reports the result of a permission request: the granted and the denied permissions, each with
 * its request code.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import java.util.List;

public interface PermissionsListener {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}

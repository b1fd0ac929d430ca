/*
 * Single-method callback for granted permissions, given the code the request was made with.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces;

import java.util.List;

/**
 * Told when the permissions it asked for are granted.
 */
public interface PermissionCallback {
    void onPermissionsGranted(int requestCode, List<String> perms);
}

/*
 * Checks a set of runtime permissions and either reports success at once or asks the system for
 * them.
 */
package com.quavenia.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：都已允许时直接回调 onGranted；否则在 Activity 上弹出申请（允许后再点一次进入），
 * 不是 Activity 时回调 onDenied。
 */
public class JXPermissionUtil {

    public interface OnPermissionCallback {
        void onGranted();

        void onDenied();
    }

    public void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionCallback callback) {
        boolean allGranted = true;
        // The scan stops at the first missing permission; an empty array counts as all granted and
        // calls onGranted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            callback.onGranted();
        } else if (context instanceof Activity) {
            // Neither callback fires on this path; the answer comes later to the Activity's
            // onRequestPermissionsResult with requestCode.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        } else {
            callback.onDenied();
        }
    }
}

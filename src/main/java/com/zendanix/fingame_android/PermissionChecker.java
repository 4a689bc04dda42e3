/*
 * Checks runtime permissions against the application context and reports whether any of a given
 * set is denied.
 */
package com.zendanix.fingame_android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * アプリの権限を検知するクラス
 */
public class PermissionChecker {

    private final Context appContext;

    public PermissionChecker(Context context) {
        // Keeps the application context rather than the caller's own context.
        appContext = context.getApplicationContext();
    }

    /**
     * 渡された権限番号の機能が有効ど無効かを判断するメソッド
     */
    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(appContext,
                permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 渡された権限番号に無効化されているの機能がある場合はtrueを返し、全部有効化されている場合はfalseを返す。
     */
    public boolean anyPermissionDenied(String... permissions) {
        // Stops at the first denied permission.
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        // Also returned for an empty argument list, since the loop never runs.
        return false;
    }
}

/*
 * Turns the grant library's onGranted into onPermissionsSucceed and each onDenied into
 * onPermissionsFailed, so a subclass implements only these two and never sees which permission was
 * denied.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.anthonycr.grant.PermissionsResultAction;

/**
 * A permission result for BaseActivity.requestPermissions, told as succeed or failed.
 */
abstract class PermissionCallback extends PermissionsResultAction {

    public abstract void onPermissionsSucceed();

    public abstract void onPermissionsFailed();

    @Override
    public void onGranted() {
        onPermissionsSucceed();
    }

    @Override
    public void onDenied(String permission) {
        onPermissionsFailed();
    }
}

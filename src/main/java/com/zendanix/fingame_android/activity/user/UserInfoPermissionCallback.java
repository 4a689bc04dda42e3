/*
 * Handles the result of the camera permission request. When granted, it closes a showing
 * ActionPopup, clears its static reference, then starts the camera and stores the returned Uri in
 * cameraUri. When denied, it only dismisses the popup.
 */
package com.zendanix.fingame_android.activity.user;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.util.CameraUtil;
import com.zendanix.fingame_android.util.popup.ActionPopup;

class UserInfoPermissionCallback extends PermissionsResultAction {

    final UserInfoActivity activity;

    UserInfoPermissionCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (ActionPopup.popupWindow != null && ActionPopup.isShowing()) {
            ActionPopup.dismiss();
            // Clearing the static field makes later popupWindow != null checks fail.
            ActionPopup.popupWindow = null;
        }
        activity.cameraUri = CameraUtil.startCamera(activity);
    }

    @Override
    public void onDenied(String permission) {
        ActionPopup.dismiss();
    }
}

/*
 * When the permission is granted, it launches the activity's image picker and then closes any
 * showing ActionPopup, clearing its static reference. When denied, it only dismisses the popup.
 */
package com.zendanix.fingame_android.activity.user;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.util.popup.ActionPopup;

class UserInfoRefreshPermission extends PermissionsResultAction {

    final UserInfoActivity activity;

    UserInfoRefreshPermission(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // Unlike the camera callback, this one starts the picker before the popup is dismissed.
        activity.pickImage();
        if (ActionPopup.popupWindow != null && ActionPopup.isShowing()) {
            ActionPopup.dismiss();
            ActionPopup.popupWindow = null;
        }
    }

    @Override
    public void onDenied(String permission) {
        ActionPopup.dismiss();
    }
}

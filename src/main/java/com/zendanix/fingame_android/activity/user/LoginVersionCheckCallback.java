/*
 * Handles the version-check API response for LoginActivity. It wraps the status, message and
 * returned model in a VersionCheck event. Unless AppUpdater.readFlag is true for the current
 * version code, it then either shows a TipPopup carrying the update status and description, or
 * shows the server message in a toast when the code signals an error.
 */
package com.zendanix.fingame_android.activity.user;

import com.zendanix.fingame_android.api.AppUpdater;
import com.zendanix.fingame_android.event.user.VersionCheck;
import com.zendanix.fingame_android.model.user.VersionCheckModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.VersionCheckResponse;
import com.zendanix.fingame_android.util.AppUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.TipPopup;

class LoginVersionCheckCallback extends DefaultApiCallback<VersionCheckResponse, VersionCheck> {

    final LoginActivity activity;

    LoginVersionCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VersionCheckResponse response, String tag) {
        VersionCheck com = new VersionCheck(response.status, response.message);
        VersionCheckModel m = response.object;
        com.versionCheck = m;
        // The numeric version code is turned into a string because it is the key for the flag
        // lookup.
        String name = AppUtil.getVersionCode(activity) + "";
        // When readFlag returns true for this version code, nothing is shown, not even an error
        // toast.
        if (!AppUpdater.readFlag(name)) {
            int com2;
            // A code of 0 means success. The model fields are dereferenced only on this branch, so
            // an error response with no object never touches m.
            if (com.code == 0) {
                int status = m.upStatus;
                String description = m.upDescription;
                com2 = status;
                // An upStatus of 0 shows nothing. Any other value is passed to TipPopup.show only
                // when no popup exists or the existing one is hidden, so repeated checks do not
                // stack popups.
                if (com2 != 0)
                    if (TipPopup.popupWindow == null || (TipPopup.popupWindow != null && !TipPopup.isShowing()))
                        TipPopup.show(com2, description, activity.phoneEdit, activity, activity);
            } else {
                // The version-code string is no longer needed, so name is reused for the toast
                // text, with the empty string as the fallback.
                name = StringFallbacks.firstNonEmpty(com.message, "");
                ToastUtil.showToast(activity, name);
            }
        }
    }

}

/*
 * Closes the user info popup with its animated hide, which also resets the sound toggle.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class UserInfoCloseClickListener implements View.OnClickListener {

    UserInfoCloseClickListener() {
    }

    @Override
    public void onClick(View v) {
        UserInfoPopup.hide();
    }
}

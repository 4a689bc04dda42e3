/*
 * Closes the share menu immediately when clicked by calling ShareMenuPopup.dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class ShareMenuCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ShareMenuPopup.dismiss();
    }
}

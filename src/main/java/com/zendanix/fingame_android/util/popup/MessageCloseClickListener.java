/*
 * Closes the message popup when clicked by calling MessagePopup.hide.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class MessageCloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        MessagePopup.hide();
    }
}

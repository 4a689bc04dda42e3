/*
 * Click listener that closes the action popup through ActionPopup.dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class ActionPopupCloseListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        ActionPopup.dismiss();
    }
}

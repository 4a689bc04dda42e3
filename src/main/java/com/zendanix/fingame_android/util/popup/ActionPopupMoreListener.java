/*
 * Click listener for the more item; all it does is dismiss the action popup.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class ActionPopupMoreListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        ActionPopup.dismiss();
    }
}

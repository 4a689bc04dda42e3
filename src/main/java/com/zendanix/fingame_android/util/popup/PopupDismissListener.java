/*
 * Click listener that closes the counter popup via CounterPopup.dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        CounterPopup.dismiss();
    }
}

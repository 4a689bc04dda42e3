/*
 * Click listener that closes the countdown popup, which also stops its ticking.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class CountdownCloseListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        CountdownPopup.dismiss();
    }
}

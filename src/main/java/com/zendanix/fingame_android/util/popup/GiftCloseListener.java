/*
 * Click handler for the gift popup's close icon; it runs GiftPopup's animated dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class GiftCloseListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        GiftPopup.dismiss();
    }
}

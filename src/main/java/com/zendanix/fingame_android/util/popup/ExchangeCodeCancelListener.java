/*
 * Click handler for the cancel button; it closes the exchange code popup through its animated
 * dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class ExchangeCodeCancelListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        ExchangeCodeHelper.dismiss();
    }

}

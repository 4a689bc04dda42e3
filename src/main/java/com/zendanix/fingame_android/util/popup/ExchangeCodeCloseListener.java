/*
 * Click handler for the close icon; it runs the same animated dismiss as the cancel button.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class ExchangeCodeCloseListener implements OnClickListener {
    @Override
    public void onClick(View v) {
        ExchangeCodeHelper.dismiss();
    }

}

/*
 * Touch listener set on the account popup's root view; it keeps the popup it was made for and
 * returns false, so no touch is consumed.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.MotionEvent;
import android.view.View;

class AccountPickerTouchListener implements View.OnTouchListener {
    final AccountPickerPopup popup;

    AccountPickerTouchListener(AccountPickerPopup accountPickerPopup) {
        popup = accountPickerPopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

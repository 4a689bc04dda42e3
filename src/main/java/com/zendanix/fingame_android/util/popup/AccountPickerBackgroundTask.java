/*
 * Runnable that AccountPickerPopup.show posts with a 350 ms delay; it paints the popup's
 * background layout with the account popup colour resource.
 */
package com.zendanix.fingame_android.util.popup;

import com.zendanix.fingame_android.R;

class AccountPickerBackgroundTask implements Runnable {
    final AccountPickerPopup popup;

    AccountPickerBackgroundTask(AccountPickerPopup accountPickerPopup) {
        popup = accountPickerPopup;
    }

    @Override
    public void run() {
        popup.backgroundLayout.setBackgroundColor(popup.activity.getResources()
                .getColor(R.color.popup_account_background_color));
    }
}

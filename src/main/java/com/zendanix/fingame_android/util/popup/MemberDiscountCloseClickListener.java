/*
 * Closes the member discount popup when clicked by calling MemberDiscountPopup.hide.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class MemberDiscountCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        MemberDiscountPopup.hide();
    }
}

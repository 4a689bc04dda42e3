/*
 * Cancel-button handler; each click runs CouponDiscountPopup's animated dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class CouponDiscountDismissListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		CouponDiscountPopup.dismiss();
	}
}

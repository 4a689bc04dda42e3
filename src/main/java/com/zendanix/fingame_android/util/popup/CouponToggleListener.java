/*
 * Expands or collapses CouponQuizPopup's coupon list on header clicks. An INVISIBLE list matches
 * neither branch and stays unchanged.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

class CouponToggleListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (CouponQuizPopup.couponScrollView.getVisibility() == View.VISIBLE) {
			CouponQuizPopup.hideCouponList();
		} else if (CouponQuizPopup.couponScrollView.getVisibility() == View.GONE) {
			CouponQuizPopup.showCouponList();
		}
	}
}

/*
 * Tap handler for a coupon's cost area. It passes the coupon's id, read at tap time from the
 * stored coupon, to the ShareApi singleton's shareLiveCoupon.
 */
package com.zendanix.fingame_android.adapter3;

import android.view.View;

import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.model.coupon.CouponModel;

class CouponUseClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponModel coupon;

    CouponUseClickListener(CouponAdapter adapter, CouponModel coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        ShareApi.getInstance().shareLiveCoupon(coupon.id);
    }
}

/*
 * Tap handler for a type 2 coupon's status label that opens LeadCRFAActivity with the extra
 * position set to 2.
 */
package com.zendanix.fingame_android.adapter3;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.model.coupon.CouponModel;

class LeadCrfaClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponModel coupon;

    LeadCrfaClickListener(CouponAdapter adapter, CouponModel coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // Status is checked again at tap time, so nothing opens if the shared coupon object has
        // moved away from 0 since binding.
        if (coupon.status == 0) {
            Intent intent = new Intent();
            intent.setClass(this.adapter.f(), LeadCRFAActivity.class);
            intent.putExtra("position", 2);

            this.adapter.f().startActivity(intent);
        }
    }
}

/*
 * Tap handler for a type 1 coupon's status label that opens LeadQuizActivity and hands it the
 * coupon.
 */
package com.zendanix.fingame_android.adapter3;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.quiz.LeadQuizActivity;
import com.zendanix.fingame_android.model.coupon.CouponModel;

class LeadQuizClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponModel coupon;

    LeadQuizClickListener(CouponAdapter adapter, CouponModel coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // Status is rechecked at tap time, so a coupon that is no longer 0 opens nothing.
        if (coupon.status == 0) {
            Intent intent = new Intent();
            // Passing the coupon as an extra requires CouponModel to be Serializable or
            // Parcelable, and it is sent under the key coupon.
            intent.putExtra("coupon", coupon);
            intent.setClass(this.adapter.f(), LeadQuizActivity.class);

            this.adapter.f().startActivity(intent);
        }
    }
}

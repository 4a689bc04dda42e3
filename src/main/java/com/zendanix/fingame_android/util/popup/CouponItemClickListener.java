/*
 * Item-click handler that CouponQuizPopup installs on its coupon list. It keeps only the tapped
 * coupon selected and copies that coupon's id into CouponQuizPopup.selectedCouponId.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

import com.zendanix.fingame_android.adapter3.ChoiceAdapter;
import com.zendanix.fingame_android.model.coupon.CouponModel;

import java.util.List;

final class CouponItemClickListener implements com.jtech.b.b {
    final List coupons;
    final ChoiceAdapter choiceAdapter;

    CouponItemClickListener(List list, ChoiceAdapter adapter) {
        coupons = list;
        choiceAdapter = adapter;
    }

    @Override
    public void a(com.jtech.view.h recyclerItemView, View view, int position) {
        // Clears isSelected on every other coupon. A position outside the list clears them all and
        // leaves selectedCouponId unchanged.
        for (int i = 0; i < coupons.size(); i++) {
            if (i == position) {
                ((CouponModel) coupons.get(i)).isSelected = true;
                CouponQuizPopup.selectedCouponId = ((CouponModel) coupons.get(i)).id;
            } else {
                ((CouponModel) coupons.get(i)).isSelected = false;
            }
            choiceAdapter.a(coupons);
        }

    }
}

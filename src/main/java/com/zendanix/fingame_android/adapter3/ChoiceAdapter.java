/*
 * Shows each coupon as a selectable choice row with its name and a tick image.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.jtech.a.e;
import com.jtech.view.h;

public class ChoiceAdapter extends e<CouponModel> {
    public ChoiceAdapter(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.list_item_quiz_choice, parent, false);
    }

    @Override
    public void a(h itemView, CouponModel data, int position) {
        itemView.a(R.id.textView_choice_title, data.name);

        // A selected coupon gets tick_5_selected and any other gets tick_5_unselected. Setting an
        // image in both cases keeps a recycled row from showing a stale tick.
        if (data.isSelected) {
            itemView.b(R.id.imageView, R.drawable.tick_5_selected);
        } else {
            itemView.b(R.id.imageView, R.drawable.tick_5_unselected);
        }
    }
}

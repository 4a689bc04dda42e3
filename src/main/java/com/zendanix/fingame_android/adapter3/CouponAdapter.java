/*
 * Binds coupon rows whose look depends on type and status. Type 1 hides the cost area and uses the
 * freecourse backgrounds, while type 2 shows it and uses the coupon backgrounds. Status -1
 * (expired) and 1 (used) draw the row in grey. Status 0 (use now) draws it in orange and makes the
 * status label open a follow-up screen. The cost area always gets a listener that shares the
 * coupon by id.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.jtech.a.e;
import com.jtech.view.h;

public class CouponAdapter extends e<CouponModel> {
    public CouponAdapter(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.list_item_coupon, parent, false);
    }

    @Override
    public void a(h itemView, CouponModel data, int position) {
        LinearLayout couponBac = (LinearLayout) itemView.c(R.id.coupon_bac);
        LinearLayout costBac = (LinearLayout) itemView.c(R.id.cost_bac);
        TextView nameView = (TextView) itemView.c(R.id.name_view);
        TextView couponStatus = (TextView) itemView.c(R.id.coupon_status);
        TextView costView = (TextView) itemView.c(R.id.cost_view);
        ImageView penny = (ImageView) itemView.c(R.id.penny);

        itemView.a(R.id.description_view, data.description);
        // Recycled rows may still hold the previous coupon's listener, so it is cleared first and
        // only a status 0 coupon gets a new one. A used or expired coupon's label therefore does
        // nothing when tapped.
        couponStatus.setOnClickListener(null);

        // The labels read expired, used and use now for status -1, 1 and 0, and the name always
        // takes the label's color. Any other type or status sets none of these views, so a
        // recycled row keeps its previous look.
        if (data.type == 1) {
            costBac.setVisibility(View.GONE);
            if (data.status == -1) {
                couponBac.setBackgroundResource(R.drawable.freecourse_grey);
                couponStatus.setText("已过期");
                couponStatus.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));

                nameView.setText(data.name);
                nameView.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));
            } else if (data.status == 1) {
                couponBac.setBackgroundResource(R.drawable.freecourse_grey);
                couponStatus.setText("已使用");
                couponStatus.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));

                nameView.setText(data.name);
                nameView.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));
            } else if (data.status == 0) {
                couponBac.setBackgroundResource(R.drawable.freecourse_yellow);
                couponStatus.setText("立即使用");
                couponStatus.setTextColor(f().getResources().getColor(R.color.transOrange));

                nameView.setText(data.name);
                nameView.setTextColor(f().getResources().getColor(R.color.transOrange));
                // Type 1 coupons in status 0 open the screen started by LeadQuizClickListener.
                couponStatus.setOnClickListener(new LeadQuizClickListener(this, data));
            }
        } else if (data.type == 2) {
            costBac.setVisibility(View.VISIBLE);
            if (data.status == -1) {
                couponBac.setBackgroundResource(R.drawable.coupon_grey);
                couponStatus.setText("已过期");
                couponStatus.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));

                nameView.setText(data.name);
                nameView.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));

                costView.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));
                penny.setImageDrawable(f().getResources().getDrawable(R.drawable.curr_tips));
            } else if (data.status == 1) {
                couponBac.setBackgroundResource(R.drawable.coupon_grey);
                couponStatus.setText("已使用");
                couponStatus.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));

                nameView.setText(data.name);
                nameView.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));

                costView.setTextColor(f().getResources().getColor(R.color.couponStatusColor2));
                penny.setImageDrawable(f().getResources().getDrawable(R.drawable.curr_tips));
            } else if (data.status == 0) {
                couponBac.setBackgroundResource(R.drawable.coupon_yellow);
                couponStatus.setText("立即使用");
                couponStatus.setTextColor(f().getResources().getColor(R.color.transOrange));

                nameView.setText(data.name);
                nameView.setTextColor(f().getResources().getColor(R.color.transOrange));

                costView.setTextColor(f().getResources().getColor(R.color.transOrange2));
                penny.setImageDrawable(f().getResources().getDrawable(R.drawable.curr_tips_yellow));

                // Type 2 coupons in status 0 use LeadCrfaClickListener instead.
                couponStatus.setOnClickListener(new LeadCrfaClickListener(this, data));
            }
        }

        // This is set for every coupon regardless of type or status. For type 1 the cost area is
        // GONE, so it cannot be tapped there.
        costBac.setOnClickListener(new CouponUseClickListener(this, data));
    }
}

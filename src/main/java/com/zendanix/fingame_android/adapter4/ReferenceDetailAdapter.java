/*
 * Binds MyReferenceDetail items into a list where b gives row 0 the title layout and every later
 * row the content layout. Each row loads headImg into iv_refUser with Glide and shows the amount
 * through NumberUtil.formatTwoDecimals. It also shows the nick name, coloured by vipFlg.
 */
package com.zendanix.fingame_android.adapter4;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.user.MyReferenceDetail;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.widget.CircleImageReferenceView;
import com.jtech.a.e;
import com.jtech.view.h;

public class ReferenceDetailAdapter extends e<MyReferenceDetail> {

    public ReferenceDetailAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = null;
        // The viewType values are the two that b returns: 0 selects the title layout and anything
        // else selects the content layout.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_reference_users_title, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_reference_users_content, parent, false);
        }
        return view;
    }

    @Override
    public void a(h holder, MyReferenceDetail model, int position) {
            // Row 0 gets no ranking text. Later rows show position + 1, added before the string
            // join, so position 1 shows "2". The unbraced if covers only the next statement.
            if(position!=0)
            holder.a(R.id.tv_ranking, position + 1 + "");
            
            // The avatar, amount and name are bound for every position, including row 0.
            CircleImageReferenceView iv_refUser = (CircleImageReferenceView) holder.c(R.id.iv_refUser);
            Glide.with(f()).load(model.headImg).into(iv_refUser);
            holder.a(R.id.tv_refTotal, NumberUtil.formatTwoDecimals(Double.valueOf(model.amount)) + "");
            TextView tv_refName = (TextView) holder.c(R.id.tv_refName);
            ImageView iv_refStat = (ImageView) holder.c(R.id.iv_refStat);
            tv_refName.setText(model.nickName);
            // vipFlg 1 shows iv_refStat and colours the name color_fcc311. Any other value hides
            // the icon and uses color_055d7b.
            if (model.vipFlg == 1) {
                iv_refStat.setVisibility(View.VISIBLE);
                tv_refName.setTextColor(f().getResources().getColor(R.color.color_fcc311));
            } else {
                iv_refStat.setVisibility(View.GONE);
                tv_refName.setTextColor(f().getResources().getColor(R.color.color_055d7b));
            }
    }

    @Override
    public int b(int position) {
        // Only position 0 gets type 0, so exactly one row at most uses the title layout.
        return position == 0 ? 0 : 1;
    }
}

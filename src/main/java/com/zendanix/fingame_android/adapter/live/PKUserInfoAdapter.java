/*
 * Binds a PK result list in which each row shows a player's avatar, nickname, answer-correctness
 * badge and VIP marker. Position 5 is the exception and shows only a footer block. setHideFooter
 * decides whether that footer appears the next time position 5 is bound; it does not refresh the
 * list itself. The nickname color is set twice per row: first by correctness, then replaced by the
 * VIP color for VIP players.
 */
package com.zendanix.fingame_android.adapter.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.PKUserInfoModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.widget.CircleImagePKView;
import com.jtech.a.e;
import com.jtech.view.h;

public class PKUserInfoAdapter extends e<PKUserInfoModel> {

    /**
     * This flag is read only when position 5 binds. It defaults to false, so the footer shows
     * until a caller sets it.
     */
    private boolean hideFooter;

    public PKUserInfoAdapter(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.layout_pkb_list_item, parent, false);
    }

    @Override
    public void a(h holder, PKUserInfoModel item, int position) {
        LinearLayout ll_cnt = (LinearLayout) holder.c(R.id.ll_cnt);
        LinearLayout ll_last = (LinearLayout) holder.c(R.id.ll_last);

        // Position 5 acts as the footer. ll_cnt is hidden and only ll_last's visibility changes
        // there, and that item's fields are not shown.
        if (position == 5) {
            ll_cnt.setVisibility(View.GONE);
            if (hideFooter) {
                ll_last.setVisibility(View.GONE);
            } else {
                ll_last.setVisibility(View.VISIBLE);
            }
        } else {
            ll_cnt.setVisibility(View.VISIBLE);
            // Ordinary rows hide the footer block with INVISIBLE, which keeps its layout space.
            // Position 5 instead removes the content block with GONE.
            ll_last.setVisibility(View.INVISIBLE);

            TextView pk_b_NickName = (TextView) holder.c(R.id.pk_b_NickName);
            pk_b_NickName.setText(item.nickName);
            ImageView pk_b_vipIcon = (ImageView) holder.c(R.id.pk_b_vipIcon);
            String headimg = item.headImg;
            CircleImagePKView pk_b_headimg = (CircleImagePKView) holder
                    .c(R.id.pk_b_headimg);
            ImageView pk_b_answerResIcon = (ImageView) holder
                    .c(R.id.pk_b_answerResIcon);

            // 显示答题结果的头像角标和文字
            ImageLoader.loadImage(f(), headimg,
                    R.drawable.default_park, pk_b_headimg);

            // A correctFlg of 1 gets the right-answer badge and the income color. Every other
            // value is treated as a wrong answer with the orange color.
            if (item.correctFlg == 1) {
                pk_b_answerResIcon.setImageDrawable(f().getResources().getDrawable(R.drawable.attachicon_rt));
                pk_b_NickName.setTextColor(f().getResources().getColor(R.color.fragment_course_income));
            } else {
                pk_b_answerResIcon.setImageDrawable(f().getResources().getDrawable(R.drawable.attachicon_err));
                pk_b_NickName.setTextColor(f().getResources().getColor(R.color.text_orange));
            }

            // 判断是否是vip显示
            if (item.vipFlg == 1) {
                pk_b_vipIcon.setVisibility(View.VISIBLE);
                pk_b_NickName.setTextColor(f().getResources().getColor(R.color.text_vip));
            } else {
                pk_b_vipIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The value takes effect only when position 5 is bound again, for example after the caller
     * refreshes the list.
     */
    public void setHideFooter(boolean hideFooter) {
        this.hideFooter = hideFooter;
    }
}

/*
 * Binds a room ranking row per user: avatar, nickname, correct and wrong counts, score and rank.
 * Ranks 1 to 3 show a medal image in place of the rank number, and other ranks show the number as
 * text. Each branch sets the visibility of both rank views, so a recycled row never shows both.
 * VIP users get a badge and the VIP nickname color, and others get the plain name color.
 */
package com.zendanix.fingame_android.adapter.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.a.e;
import com.jtech.view.h;

public class UserPerformanceAdapter extends e<UserPerformanceModel> {

    public UserPerformanceAdapter(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.live_pklist_item, parent, false);
    }

    @Override
    public void a(h holder, UserPerformanceModel item, int position) {
        // The row's data is taken from c(position), and the item parameter is not read.
        UserPerformanceModel userPerformanceInfo = (UserPerformanceModel) c(position);

        // 头像
        CircleImageNoBorderView iv_userphoto = (CircleImageNoBorderView) holder.c(R.id.iv_userphoto);
        TextView tv_roomRank = (TextView) holder.c(R.id.tv_roomRank);
        ImageView iv_vip = (ImageView) holder.c(R.id.iv_pk_vip);
        ImageView iv_rank = (ImageView) holder.c(R.id.iv_rank);

        ImageLoader.loadImage(f(), userPerformanceInfo.headImg,
                R.drawable.default_park, iv_userphoto);

        // 昵称
        TextView tv_pknickname = (TextView) holder.c(R.id.tv_pknickname);
        tv_pknickname.setText(userPerformanceInfo.nickName);

        // 正确数目
        holder.a(R.id.tv_rightAnswCount, userPerformanceInfo.correctNum + "/");

        // 错误数目
        holder.a(R.id.tv_wrongAnswCount, userPerformanceInfo.failNum + "");

        // 积分
        holder.a(R.id.tv_pkscore, userPerformanceInfo.score + "分");

        // Each of the top three ranks gets its own medal drawable.
        if (userPerformanceInfo.rankNum == 1) {
            iv_rank.setVisibility(View.VISIBLE);
            tv_roomRank.setVisibility(View.GONE);

            iv_rank.setImageDrawable(f().getResources().getDrawable(
                    R.drawable.live_pkscoreranklist_top1));
        } else if (userPerformanceInfo.rankNum == 2) {
            iv_rank.setVisibility(View.VISIBLE);
            tv_roomRank.setVisibility(View.GONE);

            iv_rank.setImageDrawable(f().getResources().getDrawable(
                    R.drawable.live_pkscoreranklist_top2));
        } else if (userPerformanceInfo.rankNum == 3) {
            iv_rank.setVisibility(View.VISIBLE);
            tv_roomRank.setVisibility(View.GONE);

            iv_rank.setImageDrawable(f().getResources().getDrawable(
                    R.drawable.live_pkscoreranklist_top3));
        } else {
            iv_rank.setVisibility(View.GONE);
            tv_roomRank.setVisibility(View.VISIBLE);

            holder.a(R.id.tv_roomRank, userPerformanceInfo.rankNum
                    + "");
        }
        // 名字是否是vip显示
        if (userPerformanceInfo.vipFlg == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            tv_pknickname.setTextColor(f().getResources().getColor(R.color.text_vip));
        } else {
            iv_vip.setVisibility(View.GONE);
            tv_pknickname.setTextColor(f().getResources().getColor(R.color.text_name));
        }

    }
}

/*
 * Binds a row in the user's course list: upload date, title, operator note, price, income, play
 * count, a new or old student tag and a selection check. Most fields show a placeholder or hide
 * their view when the data is empty or zero. Selection is driven by two flags on the bound item.
 * enableSelected shows the check image, and while it is off each bind clears isSelected on the
 * model itself.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.jtech.a.e;
import com.jtech.view.h;

public class CourseAdapter2 extends e<CourseModel> {

    public CourseAdapter2(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.layout_mine_course2_listitem, parent, false);
    }

    @Override
    public void a(h holder, final CourseModel item, int position) {
        // The display fields come from c(position), while the selection flags are read and written
        // on the item parameter.
        CourseModel course = (CourseModel) c(position);
        // The creation timestamp is formatted with the yyyy-MM-dd pattern.
        holder.a(R.id.tv_time, "上传时间 : "
                + TimeFormatter.formatTimestamp(course.createTime, "yyyy-MM-dd"));

        // 标题
        String title = course.title;
        TextView tv_title = (TextView) holder.c(R.id.tv_title);
        // A null or empty title shows a placeholder in gray instead of the title color.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("未命名标题");
            tv_title.setTextColor(f().getResources().getColor(R.color.gray));
        } else {
            tv_title.setText(title);
            tv_title.setTextColor(f().getResources().getColor(R.color.text_lg));
        }

        // 运营理由，如果没有就不显示
        TextView tv_opReason = (TextView) holder.c(R.id.tv_opReason);
        if (TextUtils.isEmpty(course.opReason)) {
            tv_opReason.setVisibility(View.GONE);
        } else {
            tv_opReason.setVisibility(View.VISIBLE);
            holder.a(R.id.tv_opReason, course.opReason);
        }

        // 标记免费、疯币数量
        TextView tv_free = (TextView) holder.c(R.id.tv_free);
        ImageView coin_red = (ImageView) holder.c(R.id.coin_red);
        TextView tv_coinNum = (TextView) holder.c(R.id.tv_coinNum);
        int crazyCoin = course.crazyCoin;
        // An isFree of 1 shows only the free tag. Any other value hides the tag and shows the coin
        // icon and count.
        if (course.isFree == 1) { // 免费
            tv_free.setVisibility(View.VISIBLE);
            coin_red.setVisibility(View.GONE);
            tv_coinNum.setVisibility(View.GONE);
        } else { // 疯币
            tv_free.setVisibility(View.GONE);
            coin_red.setVisibility(View.VISIBLE);
            tv_coinNum.setVisibility(View.VISIBLE);

            // A course that is not free but has zero coins shows a dash placeholder instead of 0.
            if (crazyCoin == 0) {
                holder.a(R.id.tv_coinNum, "─ ─");
            } else {
                holder.a(R.id.tv_coinNum, crazyCoin + "");
            }
        }

        // 课程收入
        TextView tv_totalMoney = (TextView) holder.c(R.id.tv_totalMoney);
        // Nonzero income is formatted by NumberUtil.formatTwoDecimals with 元 appended, in the
        // income color. Zero income shows the dash placeholder in text_wm.
        if (course.income != 0) {
            tv_totalMoney.setText(NumberUtil
                    .formatTwoDecimals(course.income)
                    + "元");
            tv_totalMoney.setTextColor(f().getResources().getColor(
                    R.color.fragment_course_income));
        } else {
            tv_totalMoney.setText("─ ─");
            tv_totalMoney.setTextColor(f().getResources().getColor(
                    R.color.text_wm));
        }

        // 课程播放量
        holder.a(R.id.tv_playTimes, "" + BalanceUtil.formatAmount(course.watchedNum, 2));

        // 新用户或老用户
        ImageView iv_newoldstudent = (ImageView) holder.c(R.id.iv_newoldstudent);
        // attType -1 hides the tag, 0 shows the old-student tag and 1 shows the new-student tag.
        // Any other value leaves the view as it was from its last bind.
        if (course.attType == -1) {
            iv_newoldstudent.setVisibility(View.GONE);
        } else if (course.attType == 0) {
            iv_newoldstudent.setVisibility(View.VISIBLE);
            iv_newoldstudent.setImageDrawable(f().getResources().getDrawable(
                    R.drawable.tag_oldstudent));
        } else if (course.attType == 1) {
            iv_newoldstudent.setVisibility(View.VISIBLE);
            iv_newoldstudent.setImageDrawable(f().getResources().getDrawable(
                    R.drawable.tag_newstudent));
        }

        // 是否选中
        ImageView iv_myMusicItem_choose = (ImageView) holder.c(R.id.iv_myMusicItem_choose);
        // Turning selection mode off resets the choice on the model. If selection is enabled
        // again, the row starts unchecked.
        if (item.enableSelected) {
            iv_myMusicItem_choose.setVisibility(View.VISIBLE);
        } else {
            iv_myMusicItem_choose.setVisibility(View.GONE);
            item.isSelected = false;
        }
        // The check image is chosen after the possible reset above, so a disabled row always ends
        // with the unchecked image.
        if (item.isSelected) {
            iv_myMusicItem_choose.setImageDrawable(f().getResources()
                    .getDrawable(R.drawable.share_icon_checked));
        } else {
            iv_myMusicItem_choose.setImageDrawable(f().getResources()
                    .getDrawable(R.drawable.share_icon_nocheck));
        }
    }
}

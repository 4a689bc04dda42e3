/*
 * Binds each question into a list row: the asker's avatar and nickname, the question text, a price
 * label, the answer status and VIP styling. The row also gets an expand and collapse control.
 * Binding sets the text to three lines and posts an ExpandTextRunnable that checks the laid-out
 * line count and clips to two. An ExpandClickListener on the toggle button then switches between
 * full and two-line height. Both helpers are created fresh on each bind with this row's content
 * and button views, so a recycled row never keeps an earlier row's helpers.
 */
package com.zendanix.fingame_android.adapter.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.a.e;
import com.jtech.view.h;

public class GetQuestionAdapter extends e<GetQuestionModel> {

    public GetQuestionAdapter(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.live_user_question_list_item, parent, false);
    }

    @Override
    public void a(h holder, GetQuestionModel item, int position) {
        // The row's data is taken from c(position), and the item parameter is not read.
        GetQuestionModel question = (GetQuestionModel) c(position);

        CircleImageNoBorderView iv_userPhoto = (CircleImageNoBorderView) holder.c(R.id.iv_userPhoto);
        ImageLoader.loadImage(f(), question.headImg,
                R.drawable.default_park, iv_userPhoto);

        TextView tv_qlContent = (TextView) holder.c(R.id.tv_qlContent);
        tv_qlContent.setText(question.question);

        TextView tv_nickname = (TextView) holder.c(R.id.tv_nickname);
        ImageView iv_vip = (ImageView) holder.c(R.id.iv_vip);

        tv_nickname.setText(question.nickName);

        // 疯币不为0时显示疯币值
        if (question.crazyCoin != 0) {
            // Crazy coins are shown as the raw integer, for example 30 gives "¥30". The money
            // value instead goes through NumberUtil.formatInteger.
            holder.a(R.id.tv_qnum, "¥" + question.crazyCoin);
        }
        // 否则显示金额
        else {
            holder.a(R.id.tv_qnum, "¥" + NumberUtil.formatInteger(question.money));
        }
        // 等待解答
        if (question.status == 1) {
            TextView tv_qstatus = (TextView) holder.c(R.id.tv_qstatus);
            tv_qstatus.setTextColor(f().getResources().getColor(
                    R.color.text_hl));
            tv_qstatus.setText("等待解答");

        }
        // 已解答
        else if (question.status == 2) {
            TextView tv_qstatus = (TextView) holder.c(R.id.tv_qstatus);
            tv_qstatus.setTextColor(f().getResources().getColor(R.color.text_orange));
            tv_qstatus.setText("已解答");
        }

        // 管理展开、收起
        TextView tv_QuestionDesShowOrNot = (TextView) holder
                .c(R.id.tv_QuestionDesShowOrNot);
        // The limit of three is set before posting. The runnable then narrows it to two when the
        // text has more than two lines, and the click listener lifts it to Integer.MAX_VALUE.
        tv_qlContent.setMaxLines(3);

        tv_qlContent.post(new ExpandTextRunnable(this, tv_qlContent,
                tv_QuestionDesShowOrNot));
        tv_QuestionDesShowOrNot
                .setOnClickListener(new ExpandClickListener(this, tv_qlContent,
                        tv_QuestionDesShowOrNot));

        // vip或非vip显示
        if (question.vipFlg == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            tv_nickname.setTextColor(f().getResources().getColor(R.color.text_vip));
        } else {
            iv_vip.setVisibility(View.GONE);
            tv_nickname.setTextColor(f().getResources().getColor(R.color.text_gray_free));
        }
    }
}

/*
 * Binds GetQuestionModel items to item_live_question rows. Each row shows the asker prefix and
 * question, the answer block, a private marker, a status label and a date. A collapse runnable
 * posted to the question view trims long text to two lines, and a listener on tv_check expands or
 * collapses it again. Audio answers are played through one static AudioPlayer that the constructor
 * releases and replaces.
 */
package com.zendanix.fingame_android.adapter4;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.zendanix.fingame_android.util.AudioPlayer;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.a.e;
import com.jtech.view.h;

public class QuestionAdapter extends e<GetQuestionModel> {

    /**
     * One player is shared by every row. Each new QuestionAdapter releases and replaces it, and
     * AnswerPlayListener reaches it through this static field.
     */
    public static AudioPlayer audioPlayer = null;

    public QuestionAdapter(Activity activity) {
        super(activity);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = new AudioPlayer();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_live_question, parent, false);
        return view;
    }

    /**
     * All row state is set again on every bind, except where a value matches no branch below.
     */
    @Override
    public void a(h holder, GetQuestionModel model, int position) {
        TextView tv_question = (TextView) holder.c(R.id.tv_question);
        TextView tv_check = (TextView) holder.c(R.id.tv_check);

        // The author name and question text are HTML-encoded before going into the HTML string.
        // Only the prefix before the question is coloured #ff6e37.
        tv_question.setText(Html.fromHtml("<font color = '#ff6e37'>向"
                + TextUtils.htmlEncode(String.valueOf(model.author.authorName))
                + "提问：</font>" + TextUtils.htmlEncode(String.valueOf(model.question))));
        // Setting 3 here undoes a 2-line or unlimited cap that the collapse runnable or the expand
        // listener left on a reused view.
        tv_question.setMaxLines(3);

        // post runs the check later on the view's message queue, after the new text has had a
        // chance to be laid out. Before layout, getLineCount can report 0.
        tv_question.post(new QuestionCollapseRunnable(this, tv_question, tv_check));

        // A new listener is created on each bind so that it acts on this row's views.
        tv_check.setOnClickListener(new QuestionExpandListener(this, tv_question, tv_check));

        RelativeLayout rl_answer = (RelativeLayout) holder.c(R.id.rl_answer);
        // A missing answer hides the whole answer block. The null check guards every answerInfo
        // access below.
        if (model.answerInfo == null) {
            rl_answer.setVisibility(View.GONE);
        } else {
            rl_answer.setVisibility(View.VISIBLE);

            CircleImageNoBorderView iv_avatar = (CircleImageNoBorderView) holder
                    .c(R.id.iv_avatar);
            // The avatar is taken from model.author.headImg, with vr_avatar_drawable passed as the
            // placeholder.
            ImageLoader.loadImage(f(), model.author.headImg,
                    R.drawable.vr_avatar_drawable, iv_avatar);

            FrameLayout fl_audioAnswer = (FrameLayout) holder.c(R.id.fl_audioAnswer);
            TextView tv_answer = (TextView) holder.c(R.id.tv_answer);
            // In type 1 answerContent is used as the audio source, and in type 0 it is shown as
            // text. Any other type leaves both views as the reused row had them.
            if (model.answerInfo.type == 1) {
                fl_audioAnswer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.GONE);
                fl_audioAnswer.setOnClickListener(new AnswerPlayListener(this, model));
            } else if (model.answerInfo.type == 0) {
                fl_audioAnswer.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText(model.answerInfo.answerContent);
            }
        }

        LinearLayout ll_private = (LinearLayout) holder.c(R.id.ll_private);
        TextView tv_status = (TextView) holder.c(R.id.tv_status);
        // Only privateFlg 1 shows ll_private.
        if (model.privateFlg == 1) {
            ll_private.setVisibility(View.VISIBLE);
        } else {
            ll_private.setVisibility(View.GONE);
        }

        // Statuses 1 to 3 each set their own label and colour. Any other value leaves tv_status
        // unchanged.
        if (model.status == 1) {
            tv_status.setText("等待解答");
            tv_status.setTextColor(f().getResources().getColor(R.color.color_ff6e37));
        } else if (model.status == 2) {
            tv_status.setText("已解答");
            tv_status.setTextColor(f().getResources().getColor(R.color.color_c7e8ce));
        } else if (model.status == 3) {
            tv_status.setText("问题失效");
            tv_status.setTextColor(f().getResources().getColor(R.color.color_7ce0f9));
        }

        holder.a(R.id.tv_date, TimeFormatter.formatTimestamp(model.createTime, "yyyy-MM-dd"));
    }

}

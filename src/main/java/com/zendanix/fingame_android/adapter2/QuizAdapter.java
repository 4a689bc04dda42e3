/*
 * Binds exercise rows from item_exercise_each. Position 0 also shows a summary header with the
 * title from setTitle and the total, remaining and percent-done figures, all read from the first
 * quiz's sequence fields. Every row shows its subtitle and done/correct counts, and tapping its
 * description area opens that quiz through a QuizClickListener. Every row's start area gets the
 * single listener passed to setClickListener.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.CRFAQuizModel;
import com.jtech.a.e;
import com.jtech.view.h;

import java.math.BigDecimal;

public class QuizAdapter extends e<CRFAQuizModel> {

    /**
     * Read by the header when position 0 is bound and by QuizClickListener at tap time.
     */
    String title;
    private View.OnClickListener clickListener;

    public QuizAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_exercise_each, parent, false);
    }

    @Override
    public int b(int index) {
        return index == 0 ? 0 : 1;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(h view, final CRFAQuizModel quiz, int position) {
        LinearLayout full_header = (LinearLayout) view.c(R.id.full_header);
        LinearLayout layout_desc = (LinearLayout) view.c(R.id.linearlayout_item_crfa_exercise_do);
        LinearLayout ll_start = (LinearLayout) view.c(R.id.ll_start);
        if (position == 0) {
            full_header.setVisibility(View.VISIBLE);
            int done_cnt_seq = quiz.doneCntSeq;
            int total_cnt_seq = quiz.totalCntSeq;
            int last_quiz_seq_seq = quiz.lastQuizSeqSeq;
            // Remaining is total minus done, so 8 total with 3 done leaves 5.
            int todo_cnt_seq = total_cnt_seq - done_cnt_seq;
            // A zero total gives 0 instead of dividing, which shows as "0.0%".
            double per = total_cnt_seq != 0 ? (double) done_cnt_seq / total_cnt_seq : 0;
            BigDecimal per_mul_100 = new BigDecimal(per).multiply(new BigDecimal(100));
            // The ratio is scaled to a percent and rounded half-up to two places: 3 of 8 gives
            // 37.5%, and 1 of 3 gives 33.33%.
            double per_int = per_mul_100.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            view.a(R.id.textview_item_crfa_exercise_title, title);
            view.a(R.id.tv_total, total_cnt_seq + "");
            view.a(R.id.tv_remaining, todo_cnt_seq + "");
            view.a(R.id.tv_percent, per_int + "%");
        }
        else {
            full_header.setVisibility(View.GONE);
        }
        view.a(R.id.tv_subtitle, quiz.subTitle);
        view.a(R.id.tv_times_num, "已做次数" + quiz.doneCnt);
        view.a(R.id.tv_correct_num, "答对次数" + quiz.correctCnt);
        layout_desc.setOnClickListener(new QuizClickListener(this, quiz));
        // Every row shares the same start listener; if setClickListener was never called, this
        // passes null.
        ll_start.setOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

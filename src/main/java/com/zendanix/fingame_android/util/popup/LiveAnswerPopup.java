/*
 * Builds and shows the full-screen popup for asking or answering a question in a live session. It
 * keeps the window and its views in static fields so the listener classes can read them. show
 * inflates the layout, wires submit, the text watchers, the rank button and an anonymous toggle,
 * and swaps the hint text and toggle visibility by isFree. showWithQuiz picks one of two layouts
 * and wires a different close, submit and rank set. Each call replaces the static fields, so
 * isShowing, dismiss and showRank act on the popup created last and must follow a show call.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.qa.QuestionSubmitModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class LiveAnswerPopup {
    /**
     * Read by LiveBetListener and LiveSubmitListener at click time, so show or showWithQuiz must
     * have set them first.
     */
    public static EditText questionEdit;
    public static EditText amountEdit;
    /**
     * Null until the first show call; isShowing treats null as not showing.
     */
    public static PopupWindow popup;
    private static LinearLayout container;

    private static LinearLayout submitLayout;
    private static ImageView closeImage;
    static TextView priceText;
    static TextView timeLeftText;
    static TextView rankButton;
    static TextView rankText;

    /**
     * show the rank
     */
    public static void showRank(int rank) {
        // Replaces the rank button with a line giving the rank, e.g. rank 3 ends in "第3位";
        // rankText must already be set by a show call.
        rankText.setVisibility(View.VISIBLE);
        rankButton.setVisibility(View.GONE);
        rankText.setText("当前金额，您的排名在第" + rank + "位");
    }

    /**
     * With isFree true the anonymous toggle is shown and the rank button hidden; with false it is
     * the reverse. Each case gets its own hint string.
     */
    public static void show(Activity activity, View parent, LiveModel liveModel, QuestionSubmitModel submission, boolean isFree) {
        View layout = LinearLayout.inflate(activity, R.layout.popup_live_answer, null);
        // The focusable flag lets the two EditText fields take keyboard input.
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Touches outside the window do not dismiss it, so closing goes through the close image.
        popup.setOutsideTouchable(false);

        container = (LinearLayout) layout.findViewById(R.id.live_answer_container);
        submitLayout = (LinearLayout) layout.findViewById(R.id.live_answer_layout);
        LinearLayout toggleLayout = (LinearLayout) layout.findViewById(R.id.live_anonymous_bottom);
        closeImage = (ImageView) layout.findViewById(R.id.live_question_close);
        priceText = (TextView) layout.findViewById(R.id.live_answer_price_text);
        timeLeftText = (TextView) layout.findViewById(R.id.question_time_left);

        rankButton = (TextView) layout.findViewById(R.id.live_direction_rank_hint);
        rankText = (TextView) layout.findViewById(R.id.live_current_rank);

        questionEdit = (EditText) layout.findViewById(R.id.live_question_edit);
        amountEdit = (EditText) layout.findViewById(R.id.live_answer_price_edit);
        final ImageView toggleIcon = (ImageView) layout.findViewById(R.id.toggle_anonymous_icon);

        // The tag starts as the drawable the layout shows, and the icon is handed to both the toggle
        // and submit listeners.
        toggleIcon.setTag(R.drawable.private_button);
        // The window is shown before the scale-in animation starts on its container.
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        new PopupAnimator().showScaleIn(container);
        closeImage.setOnClickListener(new LiveAnswerCloseListener());
        // The same toggleIcon is given to the submit listener, so the submit step can read the
        // anonymous state from it.
        submitLayout.setOnClickListener(new QuestionSubmitClickListener(activity, isFree, liveModel, toggleIcon, submission));
        questionEdit.addTextChangedListener(new QuestionTextWatcher());
        amountEdit.addTextChangedListener(new AmountTextWatcher());
        rankButton.setOnClickListener(new LiveGuessClickListener(liveModel));

        toggleLayout.setOnClickListener(new ToggleIconClickListener(toggleIcon, activity));
        if (isFree) {
            toggleLayout.setVisibility(View.VISIBLE);
            rankButton.setVisibility(View.GONE);
            String hint = activity.getResources().getString(R.string.hint_live_answer);
            questionEdit.setHint(hint);
        } else {
            toggleLayout.setVisibility(View.GONE);
            rankButton.setVisibility(View.VISIBLE);
            String hint = activity.getResources().getString(R.string.hint_live_question);
            questionEdit.setHint(hint);
        }
    }

    /**
     * 直播答题
     */
    public static void showWithQuiz(boolean isFree, Activity activity, View parent, View.OnClickListener listener, QuizModel quizModel, LiveModel liveModel) {
        // With isFree true the popup_live_answer_live layout is used, otherwise popup_live_answer;
        // both must contain every id looked up below.
        View layout;
        if (isFree) {
            layout = LinearLayout.inflate(activity, R.layout.popup_live_answer_live, null);
            popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else {
            layout = LinearLayout.inflate(activity, R.layout.popup_live_answer, null);
            popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        popup.setOutsideTouchable(false);

        container = (LinearLayout) layout.findViewById(R.id.live_answer_container);
        submitLayout = (LinearLayout) layout.findViewById(R.id.live_answer_layout);
        closeImage = (ImageView) layout.findViewById(R.id.live_question_close);
        priceText = (TextView) layout.findViewById(R.id.live_answer_price_text);
        timeLeftText = (TextView) layout.findViewById(R.id.question_time_left);

        rankButton = (TextView) layout.findViewById(R.id.live_direction_rank_hint);
        rankText = (TextView) layout.findViewById(R.id.live_current_rank);

        questionEdit = (EditText) layout.findViewById(R.id.live_question_edit);
        amountEdit = (EditText) layout.findViewById(R.id.live_answer_price_edit);

        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        new PopupAnimator().showScaleIn(container);
        // This variant wires no anonymous toggle and closes through LiveAnswerCancelListener.
        closeImage.setOnClickListener(new LiveAnswerCancelListener());
        // LiveSubmitListener reads the question and amount from the static EditText fields when
        // clicked.
        submitLayout.setOnClickListener(new LiveSubmitListener(activity, liveModel));
        questionEdit.addTextChangedListener(new QuestionTextWatcher());
        amountEdit.addTextChangedListener(new AmountTextWatcher());
        rankButton.setOnClickListener(new LiveBetListener(liveModel));
    }

    /**
     * Returns false before any show call, while popup is still null.
     */
    public static boolean isShowing() {
        if (null != popup) {
            return popup.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Hands the last created popup and its container to PopupAnimator.dismissWithDelay; the static
     * fields are not cleared.
     */
    public static void dismiss() {
        new PopupAnimator().dismissWithDelay(popup, container);
    }
}

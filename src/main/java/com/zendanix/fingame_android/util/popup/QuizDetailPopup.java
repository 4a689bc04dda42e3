/*
 * Shows a popup with a quiz's details: title, up to three categories, author, difficulty with
 * stars, allowed time, stake and expected payout. show inflates one of two layouts, looks up the
 * views into static fields, then shows and animates the window. It wires the buttons and finally
 * binds the quiz through bindQuiz and bindCategories, which depend on those fields being set.
 * Because the state is static, isShowing and dismiss act on the popup created by the last show
 * call.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class QuizDetailPopup {
    /**
     * Set by show and used by bindQuiz to load the star drawables.
     */
    private static Activity activity;

    public static PopupWindow popup;
    private static LinearLayout container;

    private static TextView backButton;
    private static TextView closeButton;
    private static TextView startButton; // 开始答题
    private static TextView titleText;

    private static TextView categoryText1;
    private static TextView categoryText2;
    private static TextView categoryText3;
    /**
     * Holds the three category views in order and is refilled by each show call, so index i
     * matches the i-th category slot.
     */
    private static List<TextView> categoryTexts = new ArrayList<>();
    private static TextView authorNameText;
    private static TextView authorTitleText;
    private static TextView levelText;
    private static ImageView star1;
    private static ImageView star2;
    private static ImageView star3;
    private static TextView timeText;
    private static TextView bonusText;

    /**
     * Requires the view fields set by show; a null quiz leaves the inflated layout unfilled.
     */
    private static void bindQuiz(QuizModel quizModel) {
        if (null == quizModel) {
            return;
        }
        titleText.setText(quizModel.title);
        int level = quizModel.difficultLevel;
        long time = quizModel.allowedTime;

        timeText.setText(time + "秒");
        authorNameText.setText(quizModel.authorName);
        // An empty author title hides its view; a non-empty one sets the text but does not change
        // visibility, relying on the layout's default.
        if (TextUtils.isEmpty(quizModel.authorTitle)) {
            authorTitleText.setVisibility(View.GONE);
        } else {
            authorTitleText.setText(quizModel.authorTitle);
        }

        // Unlike PkInfoPopup, betMoney is put into the label without NumberUtil formatting.
        startButton.setText("开始游戏(" + quizModel.betMoney + "元)");
        // The shown payout adds the stake back to the expected bonus, e.g. expectedBonus 12.5 with
        // betMoney 10 gives 22.5 before NumberUtil.formatTwoDecimals formats it.
        double bouns = quizModel.expectedBonus + quizModel.betMoney;
        bonusText.setText("+ ¥" + NumberUtil.formatTwoDecimals(bouns));

        // Level 0 shows three gray stars, and levels 1 to 3 light that many stars yellow and
        // darken the rest; any other level keeps the layout's text and stars.
        if (level == 0) {
            levelText.setText("免费");
            star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_gray_small));
            star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_gray_small));
            star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_gray_small));
        } else if (level == 1) {
            levelText.setText("初级");
            star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_dark_small));
            star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_dark_small));
        } else if (level == 2) {
            levelText.setText("中级");
            star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_dark_small));
        } else if (level == 3) {
            levelText.setText("高级");
            star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
            star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_star_yellow_small));
        }

        List<CategoryModel> categoryModels = quizModel.categories;
        bindCategories(categoryModels);
    }

    /**
     * Returns early on a null or empty list, leaving the category views as laid out.
     */
    private static void bindCategories(List<CategoryModel> categoryModels) {
        if (null == categoryModels || 0 == categoryModels.size()) {
            return;
        }
        // At most three categories are shown. Five categories fill all three slots with the first
        // three. Two fill slots 1 and 2 while slot 3 keeps its layout state.
        for (int i = 0; i < categoryModels.size() && i < 3; i++) {
            categoryTexts.get(i).setText(categoryModels.get(i).name);
            categoryTexts.get(i).setVisibility(View.VISIBLE);
        }
    }

    public static void show(boolean isFree, Activity activity, View parentView, View.OnClickListener listener, QuizModel quiz) {
        QuizDetailPopup.activity = activity;

        View layout;
        // The free layout is sized to its content; the other fills the screen.
        if (isFree) {
            layout = LinearLayout.inflate(QuizDetailPopup.activity, R.layout.popup_quiz_detail, null);
            popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        } else {
            layout = LinearLayout.inflate(QuizDetailPopup.activity, R.layout.popup_quiz_detail_live, null);
            popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        }
        popup.setOutsideTouchable(false);


        container = (LinearLayout) layout.findViewById(R.id.quiz_detail_container);
        titleText = (TextView) layout.findViewById(R.id.quiz_title_text);
        categoryText1 = (TextView) layout.findViewById(R.id.first_category);
        categoryText2 = (TextView) layout.findViewById(R.id.second_category);
        categoryText3 = (TextView) layout.findViewById(R.id.third_category);
        authorNameText = (TextView) layout.findViewById(R.id.quiz_author_name);
        authorTitleText = (TextView) layout.findViewById(R.id.popup_quiz_author_title);
        levelText = (TextView) layout.findViewById(R.id.popup_quiz_level);

        timeText = (TextView) layout.findViewById(R.id.quiz_time);
        startButton = (TextView) layout.findViewById(R.id.quiz_start_answer);
        backButton = (TextView) layout.findViewById(R.id.quiz_back);
        closeButton = (TextView) layout.findViewById(R.id.quiz_detail_close);
        bonusText = (TextView) layout.findViewById(R.id.popup_bonus_text);

        star1 = (ImageView) layout.findViewById(R.id.quiz_star1);
        star2 = (ImageView) layout.findViewById(R.id.quiz_star2);
        star3 = (ImageView) layout.findViewById(R.id.quiz_star3);

        // Clearing first drops the views of an earlier popup, so get(0) to get(2) refer to this
        // layout; without it the list would grow and the first three entries would still point at
        // the old views.
        categoryTexts.clear();
        categoryTexts.add(categoryText1);
        categoryTexts.add(categoryText2);
        categoryTexts.add(categoryText3);

        // The window is shown and animated before the data is bound.
        popup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        new PopupAnimator().showScaleIn(container);
        // Start and back both report to the caller's listener; close is handled here through
        // QuizDetailCloseListener.
        startButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        closeButton.setOnClickListener(new QuizDetailCloseListener());
        if (null != quiz) {
            bindQuiz(quiz);
        }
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
     * Hands the popup and container from the last show call to PopupAnimator.dismissWithDelay.
     */
    public static void dismiss() {
        new PopupAnimator().dismissWithDelay(popup, container);
    }
}

/*
 * Shows the signed-in user's own quiz in detail and lets them share it, take it offline or open it
 * for editing. On create it reads the quiz id and a share flag from the intent, registers on the
 * EventBus and asks the quiz service for the detail. The QuizItemResponse handler stores the quiz
 * and binds it to the view fields. Taking the quiz offline runs confirm dialog, offline request,
 * QuizNoteResponse, then a second detail fetch that rebinds the page. Sharing runs share request,
 * ReplyText with the link, then a menu popup whose options call ShareUtil.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.quiz.QuizItemResponse;
import com.zendanix.fingame_android.event.quiz.QuizNoteResponse;
import com.zendanix.fingame_android.agreement.ReplyText;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.quiz.QuizAttachmentModel;
import com.zendanix.fingame_android.model.quiz.QuizAuthorModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.MultiButtonDialog;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.jtech.view.JRecyclerView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for views, the popup and the dialog, and as the jtech item-click
 * listener for the title attachment list through a().
 */
public class QuizMyAddDetailActivity extends BaseActivity implements com.jtech.b.b {

    /**
     * Filled once in initViews and rewritten by each bind call whenever a fresh quiz arrives.
     */
    private TextView statusText, titleText, category1Text, category2Text, category3Text, opReasonText, performanceText, difficultyText, subTitleText, answer1Text, answer2Text,
            answer3Text, answer4Text, analysisText, incomeText, actionButton;
    private LinearLayout shareLayout, opReasonLayout, categoryHeaderLayout, categoryLayout, analysisAttachmentLayout, titleAttachmentLayout, emptyContentLayout, contentLayout,
            titleEmptyLayout, statsLayout, analysisLayout;

    /**
     * Read from the "id" extra, or -1 when the extra is missing; every detail fetch, including the
     * refresh after going offline, reuses it.
     */
    private long quizId;
    /**
     * Must be set before initViews runs, since initViews reads it to decide whether the share
     * layout is shown.
     */
    private boolean shareMode;

    /**
     * Null until the first successful QuizItemResponse; the share button and action button cases
     * in onClick check for null, the other cases do not.
     */
    QuizModel quiz;

    /**
     * Set from the ReplyText text after a share request succeeds; the two share options in onClick
     * send it as the link.
     */
    private String shareUrl;
    /**
     * Set in the same ReplyText handler; its headImg feeds the share content or image.
     */
    private UserInfoModel currentUser;

    private ImageView shareButton;
    private JRecyclerView analysisAttachmentList, titleAttachmentList;

    private LinearLayout allowedTimeLayout, modeLayout;
    private TextView modeText, allowedTimeText, modeActionText;

    /**
     * Holds the three category TextViews in order, so index i shows category i + 1 in
     * bindCategories.
     */
    private List<TextView> categoryTexts = new ArrayList<TextView>();

    /**
     * Looks up every view once and wires the share and action buttons to onClick; it must run
     * after setContentView, because all lookups read the inflated layout.
     */
    private void initViews(){
        modeActionText = (TextView)findViewById(R.id.quiz_my_add_detail_activity_mode_action_text);

        shareButton = (ImageView)findViewById(R.id.quiz_my_add_detail_activity_share_button);
        shareLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_share_layout);
        shareButton.setOnClickListener(this);
        // ViewHolder is handed this activity twice, once as context and once as click listener,
        // and sets the screen title.
        new ViewHolder(this, this).setTitle(getResources().getString(R.string.quiz_my_add_detail_activity_title));

        // The share layout is only ever made visible here; when shareMode is false it keeps
        // whatever visibility the layout file gives it.
        if(shareMode) shareLayout.setVisibility(View.VISIBLE);

        opReasonLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_op_reason_layout);

        categoryHeaderLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_category_header_layout);
        categoryLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_category_layout);

        analysisAttachmentLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_analysis_attachment_layout);
        titleAttachmentLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_title_attachment_layout);


        emptyContentLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_empty_content_layout);
        contentLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_content_layout);
        titleEmptyLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_title_empty_layout);

        statsLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_stats_layout);
        analysisLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_analysis_layout);
        allowedTimeLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_allowed_time_layout);
        modeLayout = (LinearLayout)findViewById(R.id.quiz_my_add_detail_activity_mode_layout);

        modeText = (TextView)findViewById(R.id.quiz_my_add_detail_activity_mode_text);
        allowedTimeText = (TextView)findViewById(R.id.quiz_my_add_detail_activity_allowed_time_text);
        opReasonText = (TextView)findViewById(R.id.quiz_my_add_detail_activity_op_reason_text);
        statusText = (TextView)findViewById(R.id.quiz_my_add_detail_activity_status_text);
        titleText = (TextView)findViewById(R.id.quiz_my_add_detail_activity_title_text);
        category1Text = (TextView) findViewById(R.id.quiz_my_add_detail_activity_category1_text);
        category2Text = (TextView) findViewById(R.id.quiz_my_add_detail_activity_category2_text);
        category3Text = (TextView) findViewById(R.id.quiz_my_add_detail_activity_category3_text);
        performanceText = (TextView) findViewById(R.id.quiz_my_add_detail_activity_performance_text);
        difficultyText = (TextView) findViewById(R.id.quiz_my_add_detail_activity_difficulty_text);
        incomeText = (TextView) findViewById(R.id.quiz_my_add_detail_activity_income_text);
        subTitleText = (TextView)findViewById(R.id.quiz_my_add_detail_activity_sub_title_text);
        answer1Text = (TextView)findViewById(R.id.quiz_my_add_detail_activity_answer1_text);
        answer2Text = (TextView)findViewById(R.id.quiz_my_add_detail_activity_answer2_text);
        answer3Text = (TextView)findViewById(R.id.quiz_my_add_detail_activity_answer3_text);
        answer4Text = (TextView)findViewById(R.id.quiz_my_add_detail_activity_answer4_text);
        analysisText = (TextView)findViewById(R.id.quiz_my_add_detail_activity_analysis_text);

        // The action button id is a shared item id, which is why onClick matches it as
        // common_item_action_button.
        actionButton = (TextView) findViewById(R.id.common_item_action_button);
        actionButton.setOnClickListener(this);

        analysisAttachmentList = (JRecyclerView)findViewById(R.id.quiz_my_add_detail_activity_analysis_attachment_list);
        titleAttachmentList = (JRecyclerView)findViewById(R.id.quiz_my_add_detail_activity_title_attachment_list);

        // Added in order so bindCategories can index them 0 to 2.
        categoryTexts.add(category1Text);
        categoryTexts.add(category2Text);
        categoryTexts.add(category3Text);
    }

    /**
     * Header parts (title, status, reason, categories, stats, action button) are always bound; the
     * body parts are bound only when the quiz has some body content.
     */
    private void bindQuiz(){
        titleText.setText(quiz.title);

        bindStatus();
        bindOpReason();
        bindCategories();
        bindStats();
        bindActionButton();

        // The body counts as empty only when subtitle, all four answers and the analysis text are
        // empty and both attachment lists have no items; one attachment alone is enough to show
        // the content layout. In the empty case allowed time, mode and the body views keep their
        // earlier state.
        if(TextUtils.isEmpty(quiz.subTitle) && quiz.titleAttachments.size() == 0 && TextUtils.isEmpty(quiz.answer1)
                && TextUtils.isEmpty(quiz.answer2) && TextUtils.isEmpty(quiz.answer3) && TextUtils.isEmpty(quiz.answer4)
                && TextUtils.isEmpty(quiz.answerAnalysis) && quiz.analysisAttachments.size() == 0
                ){
            contentLayout.setVisibility(View.GONE);
            emptyContentLayout.setVisibility(View.VISIBLE);
        }
        else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyContentLayout.setVisibility(View.GONE);

            bindAllowedTime();
            bindTitle();
            bindAnswers();
            bindAnalysis();
            bindMode();
        }
    }

    /**
     * belongFlg 0 and 1 each set their own mode text and action text from resources; any other
     * value hides the mode row.
     */
    private void bindMode() {
        if(quiz.belongFlg == 0){
            modeLayout.setVisibility(View.VISIBLE);
            modeText.setText("售卖模式");
            modeActionText.setText(getResources().getString(R.string.quiz_my_add_detail_activity_mode_offline));
        }
        else if(quiz.belongFlg == 1){
            modeLayout.setVisibility(View.VISIBLE);
            modeText.setText("分成模式");
            modeActionText.setText(getResources().getString(R.string.quiz_my_add_detail_activity_mode_online));
        }
        else{
            modeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An allowed time of 0 hides the row; for example 30 shows "30" followed by the seconds
     * suffix.
     */
    private void bindAllowedTime() {
        if(quiz.allowedTime == 0){
            allowedTimeLayout.setVisibility(View.GONE);
        }
        else{
            allowedTimeLayout.setVisibility(View.VISIBLE);
            allowedTimeText.setText(quiz.allowedTime + "秒");
        }
    }

    /**
     * Status 0 always hides the button; 1, 2 and -1 hide it when belongFlg is 0 and isPaid is 1,
     * otherwise show it. Status 1 gets the offline label, 2 and -1 the edit label, matching the
     * three branches in onClick. Any other status leaves visibility as it was.
     */
    private void bindActionButton() {
        if(quiz.status == 0){
            actionButton.setVisibility(View.GONE);
        }
        else if(quiz.status == 1){
            // For example belongFlg 0 and isPaid 1 hide the button; belongFlg 1 with isPaid 1
            // still shows it.
            if(quiz.belongFlg == 0 && quiz.isPaid == 1) actionButton.setVisibility(View.GONE);
            else{
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("我要下架");
            }
        }
        else if(quiz.status == 2){
            if(quiz.belongFlg == 0 && quiz.isPaid == 1) actionButton.setVisibility(View.GONE);
            else{
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("编辑本题");
            }
        }
        else if(quiz.status == -1){
            if(quiz.belongFlg == 0 && quiz.isPaid == 1) actionButton.setVisibility(View.GONE);
            else{
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("编辑本题");
            }
        }
    }

    /**
     * Four cases come from analysis text empty or not and attachments empty or not; only text and
     * attachments both empty hide the whole analysis section.
     */
    private void bindAnalysis() {
        String answerAnalysis = quiz.answerAnalysis;
        ArrayList<QuizAttachmentModel> analysisAttachments = quiz.analysisAttachments;

        // With no text the analysis TextView is not written, so it keeps its layout default.
        if(TextUtils.isEmpty(answerAnalysis)){
            if(analysisAttachments.size() == 0){
                analysisLayout.setVisibility(View.GONE);
            }
            else{
                analysisAttachmentLayout.setVisibility(View.VISIBLE);

                // Each bind builds a new horizontal layout manager and adapter, so a rebind after
                // a refresh replaces the list rather than adding to it.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                analysisAttachmentList.setLayoutManager(linearLayoutManager);
                analysisAttachmentList.setLoadMore(false);
                QuizAttachmentAdapter attachmentAdapter = new QuizAttachmentAdapter(this);
                attachmentAdapter.e(0);
                attachmentAdapter.d(0);
                analysisAttachmentList.setAdapter(attachmentAdapter);
                attachmentAdapter.a(quiz.analysisAttachments);
                // Analysis attachment taps go to a separate listener, not to a(), which only
                // handles title attachments.
                analysisAttachmentList.setOnItemClickListener(new AnalysisAttachmentClickListener(this));
            }
        }
        else{
            analysisText.setText(answerAnalysis);

            if(analysisAttachments.size() == 0){
                analysisAttachmentLayout.setVisibility(View.GONE);
            }
            else{
                analysisAttachmentLayout.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                analysisAttachmentList.setLayoutManager(linearLayoutManager);
                analysisAttachmentList.setLoadMore(false);
                QuizAttachmentAdapter attachmentAdapter = new QuizAttachmentAdapter(this);
                attachmentAdapter.e(0);
                attachmentAdapter.d(0);
                analysisAttachmentList.setAdapter(attachmentAdapter);
                attachmentAdapter.a(quiz.analysisAttachments);
                analysisAttachmentList.setOnItemClickListener(new AnalysisAttachmentClickListener(this));
            }
        }
    }

    /**
     * Same four-case layout as bindAnalysis, but for the subtitle and title attachments; only when
     * both are empty is the title block hidden.
     */
    private void bindTitle() {
        String subTitle = quiz.subTitle;
        ArrayList<QuizAttachmentModel> titleAttachments = quiz.titleAttachments;

        if(TextUtils.isEmpty(subTitle)){
            if(titleAttachments.size() == 0){
                titleEmptyLayout.setVisibility(View.GONE);
            }
            else{
                // With attachments but no subtitle, the subtitle TextView is hidden so only the
                // image strip shows.
                subTitleText.setVisibility(View.GONE);
                titleAttachmentLayout.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                titleAttachmentList.setLayoutManager(linearLayoutManager);
                titleAttachmentList.setLoadMore(false);
                QuizAttachmentAdapter attachmentAdapter = new QuizAttachmentAdapter(this);
                attachmentAdapter.e(0);
                attachmentAdapter.d(0);
                titleAttachmentList.setAdapter(attachmentAdapter);
                attachmentAdapter.a(quiz.titleAttachments);
                // Routes taps to a(), which opens the title attachments in the enlarge screen.
                titleAttachmentList.setOnItemClickListener(this);
            }
        }
        else{
            subTitleText.setText(quiz.subTitle);

            if(titleAttachments.size() == 0){
                titleAttachmentLayout.setVisibility(View.GONE);
            }
            else{
                titleAttachmentLayout.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                titleAttachmentList.setLayoutManager(linearLayoutManager);
                titleAttachmentList.setLoadMore(false);
                QuizAttachmentAdapter attachmentAdapter = new QuizAttachmentAdapter(this);
                attachmentAdapter.e(0);
                attachmentAdapter.d(0);
                titleAttachmentList.setAdapter(attachmentAdapter);
                attachmentAdapter.a(quiz.titleAttachments);
                titleAttachmentList.setOnItemClickListener(this);
            }
        }
    }

    /**
     * correctAnswer 1 to 4 appends the correct-label image to that answer, using its own
     * ImageGetter. Any other value renders all four answers unmarked. Each answer is HTML-encoded
     * and embedded after a bold black prefix.
     */
    private void bindAnswers() {
        String answer1 = quiz.answer1;
        String answer2 = quiz.answer2;
        String answer3 = quiz.answer3;
        String answer4 = quiz.answer4;
        int correctAnswer = quiz.correctAnswer;

        // String.valueOf turns a null answer into the text "null", and htmlEncode escapes the user
        // text so characters like < show literally instead of being read as markup by
        // Html.fromHtml.
        String asw1 = "<font color=\"#000000\" ><b>答案1：</b></font><font>" + TextUtils.htmlEncode(String.valueOf(answer1)) + "</font>";
        String asw2 = "<font color=\"#000000\" ><b>答案2：</b></font><font>" + TextUtils.htmlEncode(String.valueOf(answer2)) + "</font>";
        String asw3 = "<font color=\"#000000\" ><b>答案3：</b></font><font>" + TextUtils.htmlEncode(String.valueOf(answer3)) + "</font>";
        String asw4 = "<font color=\"#000000\" ><b>答案4：</b></font><font>" + TextUtils.htmlEncode(String.valueOf(answer4)) + "</font>";

        Spanned sasw1, sasw2, sasw3, sasw4;
        // Only the correct answer's string gets the image tag and its own ImageGetter; the other
        // three use plain fromHtml with no image getter.
        if(correctAnswer == 1){
            sasw1 = Html.fromHtml(asw1 + "  </font><img src=‘icon_quiz_my_add_detail_correct_label’>", new Answer1ImageGetter(this), null);
            sasw2 = Html.fromHtml(asw2);
            sasw3 = Html.fromHtml(asw3);
            sasw4 = Html.fromHtml(asw4);
        }
        else if(correctAnswer == 2){
            sasw2 = Html.fromHtml(asw2 + "  </font><img src=‘icon_quiz_my_add_detail_correct_label’>", new Answer2ImageGetter(this), null);
            sasw1 = Html.fromHtml(asw1);
            sasw3 = Html.fromHtml(asw3);
            sasw4 = Html.fromHtml(asw4);
        }
        else if(correctAnswer == 3){
            sasw3 = Html.fromHtml(asw3 + "  </font><img src=‘icon_quiz_my_add_detail_correct_label’>", new Answer3ImageGetter(this), null);
            sasw1 = Html.fromHtml(asw1);
            sasw2 = Html.fromHtml(asw2);
            sasw4 = Html.fromHtml(asw4);
        }
        else if(correctAnswer == 4){
            sasw4 = Html.fromHtml(asw4 + "  </font><img src=‘icon_quiz_my_add_detail_correct_label’>", new Answer4ImageGetter(this), null);
            sasw1 = Html.fromHtml(asw1);
            sasw2 = Html.fromHtml(asw2);
            sasw3 = Html.fromHtml(asw3);
        }
        else{
            sasw1 = Html.fromHtml(asw1);
            sasw2 = Html.fromHtml(asw2);
            sasw3 = Html.fromHtml(asw3);
            sasw4 = Html.fromHtml(asw4);
        }

        answer1Text.setText(sasw1);
        answer2Text.setText(sasw2);
        answer3Text.setText(sasw3);
        answer4Text.setText(sasw4);
    }

    /**
     * Fills three stat fields: correct rate, income and difficulty, each falling back to a gray
     * placeholder when there is nothing to show.
     */
    private void bindStats() {
        int exerciseCount;
        int correctCount;
        double income;

        // A missing performance record is treated as zero exercises, zero correct and zero income.
        if(quiz.quizPerformance != null){
            exerciseCount = quiz.quizPerformance.exerciseCnt;
            correctCount = quiz.quizPerformance.correctCnt;
            income = quiz.quizPerformance.income;
        }
        else{
            exerciseCount = 0;
            correctCount = 0;
            income = 0;
        }

        // Zero exercises skips the division, which would otherwise throw ArithmeticException on a
        // zero divisor.
        if(exerciseCount == 0){
            performanceText.setText("── ──");
            performanceText.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }
        else{
            BigDecimal correctBigDecimal = new BigDecimal(correctCount);
            BigDecimal exerciseBigDecimal = new BigDecimal(exerciseCount);
            // The rate is rounded half-up to 4 decimals before scaling; for example 3 correct of 7
            // gives 0.4286, times 100 gives 42.86, shown as "42.86%".
            double ratio = correctBigDecimal.divide(exerciseBigDecimal, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).doubleValue();
            performanceText.setText(ratio + "%");
            performanceText.setTextColor(getResources().getColor(R.color.green_57c585));
        }

        // Income shows in green only when it is non-zero and belongFlg is not 0; for example
        // income 12.5 with belongFlg 1 shows "12.5" with the yuan suffix, while belongFlg 0 shows
        // the placeholder whatever the amount.
        if(income != 0){
            if(quiz.belongFlg == 0){
                incomeText.setText("── ──");
                incomeText.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
            }
            else{
                incomeText.setText(income +"元");
                incomeText.setTextColor(getResources().getColor(R.color.green_57c585));
            }
        }
        else{
            incomeText.setText("── ──");
            incomeText.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }

        // Levels 1 to 3 each map to their own label, any other value to the placeholder; all four
        // cases use the same gray color.
        int difficultyLevel = quiz.difficultLevel;
        if(difficultyLevel == 1){
            difficultyText.setText("初 级");
            difficultyText.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }
        else if(difficultyLevel == 2){
            difficultyText.setText("中 级");
            difficultyText.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }
        else if(difficultyLevel == 3){
            difficultyText.setText("高 级");
            difficultyText.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }
        else{
            difficultyText.setText("── ──");
            difficultyText.setTextColor(getResources().getColor(R.color.gray_aaaaaa));
        }
    }

    /**
     * A null or empty list hides the whole category row; otherwise the first categories are
     * written into the matching TextViews.
     */
    private void bindCategories() {
        List<CategoryModel> categories = quiz.categories;
        if(categories == null || categories.size() == 0){
            categoryLayout.setVisibility(View.GONE);
        }
        else{
            categoryLayout.setVisibility(View.VISIBLE);
            // Capped at 3 because categoryTexts holds three views; a quiz with 5 categories shows
            // only the first 3.
            for(int i = 0;i < categories.size() && i < 3; i++){
                categoryTexts.get(i).setText(categories.get(i).name);
                categoryTexts.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Statuses 0, 1, 2 and -1 each set their own label, background and text color; any other
     * status leaves the badge as the layout defines it.
     */
    private void bindStatus() {
        if(quiz.status == 0){
            statusText.setText(getResources().getString(R.string.quiz_my_add_detail_activity_status_submitted));
            statusText.setBackgroundColor(getResources().getColor(R.color.quiz_status_submitted_background));
            statusText.setTextColor(getResources().getColor(R.color.quiz_status_submitted_text));
        }
        else if(quiz.status == 1){
            statusText.setText(getResources().getString(R.string.quiz_my_add_detail_activity_status_online));
            statusText.setBackgroundColor(getResources().getColor(R.color.orange_f7b55a));
            statusText.setTextColor(getResources().getColor(R.color.quiz_status_online_text));
        }
        else if(quiz.status == 2){
            statusText.setText(getResources().getString(R.string.quiz_my_add_detail_activity_status_offline));
            statusText.setBackgroundColor(getResources().getColor(R.color.blue_52abff));
            statusText.setTextColor(getResources().getColor(R.color.quiz_status_offline_text));
        }
        else if(quiz.status == -1){
            statusText.setText(getResources().getString(R.string.quiz_my_add_detail_activity_status_block));
            statusText.setBackgroundColor(getResources().getColor(R.color.red_ff7871));
            statusText.setTextColor(getResources().getColor(R.color.quiz_status_block_text));
        }
    }

    /**
     * The reason is shown only when it is non-empty and the status is not 1; for status 1 it stays
     * hidden even when a reason is present.
     */
    private void bindOpReason() {
        if(TextUtils.isEmpty(quiz.opReason)){
            opReasonLayout.setVisibility(View.GONE);
        }
        else if(quiz.status == 1){
            opReasonLayout.setVisibility(View.GONE);
        }
        else{
            opReasonLayout.setVisibility(View.VISIBLE);
            opReasonText.setText(quiz.opReason);
        }
    }

    /**
     * Handles taps on the title attachment list only: opens EnlargeImageActivity with the full
     * title attachment list and the tapped index i, so the viewer can start at that image.
     */
    @Override
    public void a(com.jtech.view.h recyclerItem, View view, int i) {
        Intent intent = new Intent();
        intent.putExtra("attach", quiz.titleAttachments);
        intent.putExtra("position", i);
        intent.setClass(this, EnlargeImageActivity.class);
        startActivity(intent);
    }

    /**
     * When the share popup is open, this closes the popup and the dialog and keeps the activity;
     * only with no popup showing does it finish.
     */
    @Override
    public void finishWithCleanup() {
        if(MenuWithoutTopPopup.popupWindow != null && MenuWithoutTopPopup.isShowing()){
            MenuWithoutTopPopup.dismiss();
            MultiButtonDialog.dismiss();
        }
        else this.finish();
    }

    /**
     * One handler serves the activity's own buttons, the share popup options and the dialog
     * buttons, matched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // First share option: title built from the quiz title, content from the user's head
            // image, and the link from the last ReplyText.
            case R.id.menu_red_option:
                String weiXinTitle = "疯狂奖学金之“" + quiz.title + "”";
                String weiXinContent = currentUser.headImg;
                String weiXinShareUrl = shareUrl;

                ShareUtil.share(this, weiXinTitle, weiXinContent, weiXinShareUrl);
                MenuWithoutTopPopup.dismiss();
                MultiButtonDialog.dismiss();

                break;
            // Second share option uses the five-argument share with author name and title as
            // content and the head image as image.
            case R.id.menu_gray_option:
                QuizAuthorModel quizAuthor = quiz.quizAuthor;
                String authorName = quizAuthor.authorName;
                String authorTitle = quizAuthor.authorTitle;

                // A missing author title becomes an empty string so the content ends with a space
                // instead of the word null.
                if(TextUtils.isEmpty(authorTitle))authorTitle = "";

                String friendsTitle = "疯狂奖学金之“" + quiz.title + "”";
                String friendsContent = "案例游戏作者：" + authorName + " " + authorTitle;
                String friendsShareUrl = shareUrl;
                String friendsImageUrl = currentUser.headImg;
                ShareUtil.share(this, friendsTitle, friendsContent, friendsImageUrl, friendsShareUrl);
                MenuWithoutTopPopup.dismiss();

                break;
            case R.id.menu_without_top_popup_layout_cancel_layout:
                MenuWithoutTopPopup.dismiss();
                MultiButtonDialog.dismiss();
                break;
            // Only requests a share link; the popup is opened later by the ReplyText handler once
            // the link arrives.
            case R.id.quiz_my_add_detail_activity_share_button:
                if(quiz != null) ShareApi.getInstance().shareUserQuiz(quiz.quizId);

                break;
            case R.id.item_layout:
                ShareApi.getInstance().shareUserQuiz(quiz.quizId);
                break;
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;
            // Status 1 asks for confirmation before going offline; statuses 2 and -1 first request
            // the camera permission, each with its own callback, and status 0 does nothing.
            case R.id.common_item_action_button:
                if(quiz == null) break;
                if(quiz.status == 1){
                    MultiButtonDialog.show(this, getResources().getString(R.string.quiz_dialog_offline), null, "确定", "取消", this);
                }
                else if(quiz.status == 2){
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, new EditQuizPermissionCallback(this));
                }
                else if(quiz.status == -1){
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, new ReeditQuizPermissionCallback(this));
                }
                break;
            // Confirm button of the offline dialog; the dialog stays open until the refreshed
            // QuizItemResponse dismisses it.
            case R.id.multi_first_button:
                QuizService.getInstance().offlineQuizByUser(quiz.quizId);
                break;
            case R.id.multi_second_button:
                MultiButtonDialog.dismiss();
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share SDK is set up before any share option can be chosen.
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

        Intent intent = getIntent();
        // Extras are read before initViews, which depends on shareMode.
        quizId = intent.getLongExtra("id", -1);
        shareMode = intent.getBooleanExtra("share", false);

        setContentView(R.layout.quiz_my_add_detail_activity);

        initViews();

        // Registered before the detail request is sent so the response cannot arrive with no
        // subscriber; onDestroy undoes this.
        EventBus.getDefault().register(this);

        // The result comes back as a QuizItemResponse on the main thread.
        QuizService.getInstance().getUserQuizDetail(quizId);
    }

    /**
     * Unregistering stops EventBus from delivering events to, and holding a reference to, the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 下面是 ============== response callback。
    public void onEventMainThread(QuizItemResponse response) {
        // A non-zero code keeps the old quiz and leaves the views as they were.
        if(response.code == 0){
            quiz = response.quiz;
            bindQuiz();
        }
        // Runs on success and failure alike, which closes the offline confirm dialog after the
        // refresh that follows going offline.
        MultiButtonDialog.dismiss();
    }

    /**
     * Result of the offline request: success triggers a fresh detail fetch so status, badge and
     * action button are rebound.
     */
    public void onEventMainThread(QuizNoteResponse response) {
        if(response.code == 0){
            QuizService.getInstance().getUserQuizDetail(quizId);
        }
        else{
            // The server message is shown when present, otherwise the fixed offline-failure text.
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "下架失败，请稍后再试"));
        }
    }

    /**
     * Result of the share-link request started from the share button or item layout.
     */
    public void onEventMainThread(ReplyText replyText) {
        if(replyText.code == 0){
            // Read here so the share options have the user's head image at click time.
            currentUser = UserApi.getInstance().getUserInfo();
            if(!MenuWithoutTopPopup.isShowing()){
                MenuWithoutTopPopup.show(analysisAttachmentLayout, this, this);
            }

            // Stored after the popup is shown, but before any popup option can be tapped, since
            // both happen on the main thread.
            shareUrl = replyText.text;
        }
        else{
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(replyText.message, "获取分享链接失败"));
        }
    }

}

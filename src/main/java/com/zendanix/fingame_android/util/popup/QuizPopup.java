/*
 * Shows a full-screen result sheet for a finished quiz. It has a win or loss banner, the number of
 * players with their win rate, the question with its attachments and options, and the correct
 * option marked in green. show clears the option lists of any earlier popup, rebinds every view
 * into static fields and attaches two horizontal attachment lists. It then shows the window,
 * scales the header in and, when a quiz is given, fills the content. showQuestionState and
 * showAnswerState later switch the same views between the hint with the paid action and the answer
 * panel with the free action.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuizPopup {

    static LinearLayout analysisAttachmentsLayout;
    private static LinearLayout viewAnswerLayout;
    private static LinearLayout answerLayout;
    private static JRecyclerView titleAttachmentsView;
    private static JRecyclerView analysisAttachmentsView;
    private static QuizAttachmentAdapter titleAdapter;
    static QuizAttachmentAdapter analysisAdapter;
    public static PopupWindow popupWindow;
    static QuizModel quiz;
    static QuizAnswerModel quizAnswer;
    private static String resultTitle;
    static Activity activity;
    private static LinearLayout headerLayout;
    private static FrameLayout resultBackground;
    private static TextView resultTitleText;
    private static TextView titleText;
    private static TextView subTitleText;
    private static TextView authorText;
    private static TextView analysisText;
    static TextView answerAnalysisText;
    static TextView authorNameText;
    private static TextView actionText;
    private static ImageView closeImage;
    private static LinearLayout titleAttachmentsLayout;
    static LinearLayout answerHintLayout;
    private static LinearLayout freeViewLayout;
    private static LinearLayout payViewLayout;
    private static LinearLayout fourthOptionLayout;
    public static boolean analysisShown = false;
    private static List<ImageView> optionMarkImages = new ArrayList<>();
    private static List<TextView> optionTexts = new ArrayList<>();
    private static List<ImageView> optionIcons = new ArrayList<>();
    /**
     * Option texts of the current quiz: always the first three, plus the fourth when the quiz has
     * four answers.
     */
    private static ArrayList<String> answerTexts = new ArrayList<>();
    private static int answerIndex = 0;

    /**
     * Shows the answer hint and the paid view action, hides the answer panel, the close icon and
     * the free action, and sets fixed title and action labels; showAnswerState reverses each step.
     * It needs show to have run.
     */
    public static void showQuestionState() {
        answerHintLayout.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.GONE);
        resultTitleText.setText("查看答案");
        closeImage.setVisibility(View.GONE);
        payViewLayout.setVisibility(View.VISIBLE);
        freeViewLayout.setVisibility(View.GONE);
        actionText.setText("返回");
    }

    /**
     * show quiz popup
     */
    public static void show(Activity aty, View parent, View.OnClickListener listener, QuizModel que, QuizAnswerModel answer) {
        // Stored in static fields so fillResult, the two state switches and the package-visible
        // members all reach the current quiz without parameters.
        activity = aty;
        quiz = que;
        quizAnswer = answer;
        analysisShown = false;
        // the views and answers of a previous popup must not be reused
        optionMarkImages.clear();
        optionTexts.clear();
        optionIcons.clear();
        answerTexts.clear();
        // Every view field below is rebound to this new layout, so views from an earlier popup are
        // no longer reachable through them.
        View content = LinearLayout.inflate(activity, R.layout.popup_quiz, null);
        popupWindow = new PopupWindow(content, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        headerLayout = (LinearLayout)content.findViewById(R.id.header);
        resultBackground = (FrameLayout)content.findViewById(R.id.result_layout);
        resultTitleText = (TextView)content.findViewById(R.id.result_title);
        closeImage = (ImageView)content.findViewById(R.id.close);
        analysisText = (TextView)content.findViewById(R.id.result);
        titleAttachmentsView = (JRecyclerView)content.findViewById(R.id.title_attachments_view);
        titleText = (TextView)content.findViewById(R.id.title);
        subTitleText = (TextView)content.findViewById(R.id.sub_title);
        authorText = (TextView)content.findViewById(R.id.author);
        actionText = (TextView)content.findViewById(R.id.action);
        titleAttachmentsLayout = (LinearLayout)content.findViewById(R.id.attachments_layout);
        answerLayout = (LinearLayout)content.findViewById(R.id.answer_layout);
        // Marks, texts and icons are added in option order, so list index i is option i + 1;
        // fillResult reads them with the same index as answerTexts.
        ImageView optionMark1 = (ImageView)content.findViewById(R.id.option_mark1);
        ImageView optionMark2 = (ImageView)content.findViewById(R.id.option_mark2);
        ImageView optionMark3 = (ImageView)content.findViewById(R.id.option_mark3);
        ImageView optionMark4 = (ImageView)content.findViewById(R.id.option_mark4);
        optionMarkImages.add(optionMark1);
        optionMarkImages.add(optionMark2);
        optionMarkImages.add(optionMark3);
        optionMarkImages.add(optionMark4);
        TextView optionText1 = (TextView)content.findViewById(R.id.option_text1);
        TextView optionText2 = (TextView)content.findViewById(R.id.option_text2);
        TextView optionText3 = (TextView)content.findViewById(R.id.option_text3);
        TextView optionText4 = (TextView)content.findViewById(R.id.option_text4);
        optionTexts.add(optionText1);
        optionTexts.add(optionText2);
        optionTexts.add(optionText3);
        optionTexts.add(optionText4);
        ImageView optionIcon1 = (ImageView)content.findViewById(R.id.option_icon1);
        ImageView optionIcon2 = (ImageView)content.findViewById(R.id.option_icon2);
        ImageView optionIcon3 = (ImageView)content.findViewById(R.id.option_icon3);
        ImageView optionIcon4 = (ImageView)content.findViewById(R.id.option_icon4);
        optionIcons.add(optionIcon1);
        optionIcons.add(optionIcon2);
        optionIcons.add(optionIcon3);
        optionIcons.add(optionIcon4);
        fourthOptionLayout = (LinearLayout)content.findViewById(R.id.fourth_option_layout);
        answerHintLayout = (LinearLayout)content.findViewById(R.id.answer_hint_layout);
        authorNameText = (TextView)content.findViewById(R.id.author_name);
        answerAnalysisText = (TextView)content.findViewById(R.id.answer_analysis);
        analysisAttachmentsLayout = (LinearLayout)content.findViewById(R.id.analysis_attachments_layout);
        analysisAttachmentsView = (JRecyclerView)content.findViewById(R.id.analysis_attachments_view);
        freeViewLayout = (LinearLayout)content.findViewById(R.id.free_view);
        payViewLayout = (LinearLayout)content.findViewById(R.id.pay_view);
        viewAnswerLayout = (LinearLayout)content.findViewById(R.id.view_answer);
        freeViewLayout.setOnClickListener(new PopupButtonClickListener());
        payViewLayout.setOnClickListener(new PopupButtonClickListener());
        viewAnswerLayout.setOnClickListener(new PopupButtonClickListener());
        closeImage.setOnClickListener(new PopupButtonClickListener());
        // Both attachment lists scroll horizontally with load-more off, and each has its own
        // adapter so title and analysis attachments stay separate.
        final LinearLayoutManager titleManager = new LinearLayoutManager(activity);
        titleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleAttachmentsView.setLayoutManager(titleManager);
        titleAttachmentsView.setLoadMore(false);
        titleAdapter = new QuizAttachmentAdapter(activity);
        titleAdapter.e(0);
        titleAdapter.d(0);
        titleAttachmentsView.setAdapter(titleAdapter);
        final LinearLayoutManager analysisManager = new LinearLayoutManager(activity);
        analysisManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        analysisAttachmentsView.setLayoutManager(analysisManager);
        analysisAttachmentsView.setLoadMore(false);
        analysisAdapter = new QuizAttachmentAdapter(activity);
        analysisAdapter.e(0);
        analysisAdapter.d(0);
        analysisAttachmentsView.setAdapter(analysisAdapter);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        new PopupAnimator().showScaleIn(headerLayout);
        // A null quiz leaves the sheet unfilled; when quiz is set, answer must be non-null too,
        // because fillResult reads quizAnswer first.
        if (quiz != null) fillResult();
    }

    /**
     * sends the payForAnswer request for the given quiz id
     */
    static void payForAnswer(long id) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as its decimal text, e.g. 42 becomes "42", and each call creates its own
        // AnswerAnalysisCallback for the request.
        params.put("id", id + "");
        AnswerAnalysisCallback callback = new AnswerAnalysisCallback();
        callback.postSigned("quiz", "payForAnswer", params);
    }

    /**
     * popup is showing
     */
    public static boolean isShowing() {
        return popupWindow != null? popupWindow.isShowing(): false;
    }

    /**
     * dismiss the popup with animation
     */
    public static void dismiss() {
        // Shrinks headerLayout, the view show scaled in; before any show popupWindow is null and
        // PopupAnimator does nothing.
        new PopupAnimator().dismissWithDelay(popupWindow, headerLayout);
    }

    /**
     * fill quiz result details
     */
    private static void fillResult() {
        boolean correct = quizAnswer.correct;
        // Font tags colour the participant count and win rate, and Html.fromHtml turns them into
        // styled text; the rate is NumberUtil.percentString of correct over total attempts, so
        // zero attempts depend on that helper.
        String result = "该游戏已被<font color='#eb4e61'>"+quizAnswer.quizPerformance.exerciseCnt+"人</font>参与，累计胜率<font color='#eb4e61'> "+ NumberUtil.percentString(quizAnswer.quizPerformance.correctCnt, quizAnswer.quizPerformance.exerciseCnt) + "</font>";
        analysisText.setText(Html.fromHtml(result));
        // A correct answer gets the win banner, a paid-analysis label built from viewAnswerMoney
        // and a hidden hint; the analysis and author texts are filled only in the wrong branch.
        if (correct) {
            resultBackground.setBackground(activity.getResources().getDrawable(R.drawable.result_correct));
            resultTitle = "游戏胜利";
            resultTitleText.setText("游戏胜利");
            actionText.setText("花费"+quizAnswer.viewAnswerMoney+"元查看解析");
            answerHintLayout.setVisibility(View.GONE);
        } else {
            // A wrong answer gets the loss banner and the free-analysis label, and its analysis
            // and author line are filled right away.
            resultBackground.setBackground(activity.getResources().getDrawable(R.drawable.result_wrong));
            resultTitle = "游戏失败";
            resultTitleText.setText("游戏失败");
            actionText.setText("免费查看答案解析");
            // Attachments are checked only when analysis text exists; an empty analysis leaves the
            // analysis attachment row at its layout visibility.
            if(!TextUtils.isEmpty(quizAnswer.answerAnalysis)) {
                answerAnalysisText.setText(quizAnswer.answerAnalysis);
                List attachments = quizAnswer.analysisAttachments;
                if (attachments != null && attachments.size() != 0) {
                    analysisAttachmentsLayout.setVisibility(View.VISIBLE);
                    analysisAdapter.a(attachments);
                } else {
                    analysisAttachmentsLayout.setVisibility(View.GONE);
                }
            }
            answerHintLayout.setVisibility(View.GONE);
            // The author title is added after two spaces only when present, so a name and a title
            // give "name  title".
            if(TextUtils.isEmpty(quizAnswer.authorTitle)) {
                authorNameText.setText(quizAnswer.authorName);
            } else {
                authorNameText.setText(quizAnswer.authorName+"  "+quizAnswer.authorTitle);
            }
            // Written again outside the emptiness check, so an empty analysis still leaves this
            // view blank.
            answerAnalysisText.setText(quizAnswer.answerAnalysis);
        }
        titleText.setText(quiz.title);
        subTitleText.setText(quiz.subTitle);
        // With no author name the author line keeps its layout text; otherwise it reads the fixed
        // provider label, the name and, if present, the title, each two spaces apart.
        if(!TextUtils.isEmpty(quiz.authorName)) {
            if(TextUtils.isEmpty(quiz.authorTitle)) {
                authorText.setText("案例提供者  "+quiz.authorName);
            } else {
                authorText.setText("案例提供者  "+quiz.authorName+"  "+quiz.authorTitle);
            }
        }
        List attachments = quiz.titleAttachments;
        if (attachments != null && attachments.size() != 0) {
            titleAttachmentsLayout.setVisibility(View.VISIBLE);
            titleAdapter.a(attachments);
        } else {
            titleAttachmentsLayout.setVisibility(View.GONE);
        }
        String answer1 = quiz.answer1;
        String answer2 = quiz.answer2;
        String answer3 = quiz.answer3;
        String answer4 = quiz.answer4;
        // The first three answers are always added; the fourth is added only when quiz.answerCnt
        // is 4, while the fourth row is hidden only when quizAnswer.answerCnt is 3.
        answerTexts.add(answer1);
        answerTexts.add(answer2);
        answerTexts.add(answer3);
        if(quizAnswer.answerCnt == 3) {
            fourthOptionLayout.setVisibility(View.GONE);
        } else if(quiz.answerCnt == 4) {
            answerTexts.add(answer4);
        }
        // correctAnswer counts from 1, so answer 2 matches index 1; that option gets the selected
        // icon and green text, and the others keep their layout look.
        int correctAnswer = quizAnswer.correctAnswer;
        // Bounded by quizAnswer.answerCnt and reading optionTexts and answerTexts by the same
        // index, so both lists need at least that many entries; with 4 answers each holds four.
        for(int index = 0; index < quizAnswer.answerCnt; index++) {
            if(index == correctAnswer - 1) {
                optionIcons.get(index).setImageDrawable(activity.getResources().getDrawable(R.drawable.item_select));
                optionTexts.get(index).setTextColor(activity.getResources().getColor(R.color.green));
            }
            optionTexts.get(index).setText(answerTexts.get(index));
        }
    }

    /**
     * show answer analysis
     */
    static void showAnswerState() {
        // The banner goes back to the win or loss title that fillResult stored in resultTitle.
        answerHintLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
        resultTitleText.setText(resultTitle);
        closeImage.setVisibility(View.VISIBLE);
        payViewLayout.setVisibility(View.GONE);
        freeViewLayout.setVisibility(View.VISIBLE);
        actionText.setText("免费查看答案解析");
    }
}

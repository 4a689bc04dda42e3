/*
 * Shows one CRFA quiz passed under the "quiz" extra, submits the option the user taps, and reveals
 * the answer once the server acknowledges it. bindQuiz fills the stem, three or four options and
 * two horizontal attachment strips. Tapping an option sends it through
 * CourseApi.commitCrfaQuizAnswer and records it in selectedOption. The QuizAckResponse arrives on
 * the main thread through EventBus: on code 0 it shows the answer letter and analysis, colours the
 * options, marks the icons and disables further taps; otherwise it shows a toast. Options stay
 * clickable until a successful ack, so each tap before then submits again and overwrites
 * selectedOption.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.event.quiz.QuizAckResponse;
import com.zendanix.fingame_android.model.crfa.CRFAQuizModel;
import com.zendanix.fingame_android.model.quiz.QuizAttachmentModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * CRFA题目的详情页（单题目模式）
 */
public class CRFAExerciseSingleActivity extends BaseActivity {

    private LinearLayout titleLayout;
    private LinearLayout answerLayout;
    private LinearLayout option4Layout;
    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private LinearLayout option3Layout;
    private LinearLayout analysisLayout;

    private LinearLayout resultLayout;

    private JRecyclerView titleRecycler;
    private JRecyclerView analysisRecycler;

    private QuizAttachmentAdapter titleAdapter;
    private QuizAttachmentAdapter analysisAdapter;

    private TextView subTitleText;
    private TextView answerText;
    private TextView option1Text;
    private TextView option2Text;
    private TextView option3Text;
    private TextView option4Text;
    private TextView analysisText;

    private ImageView option1Icon;
    private ImageView option2Icon;
    private ImageView option3Icon;
    private ImageView option4Icon;

    /**
     * optionTexts and optionIcons hold the four option views in order, so index i belongs to
     * option i + 1; the helpers below depend on that order.
     */
    private ArrayList<TextView> optionTexts = new ArrayList<>();
    private ArrayList<ImageView> optionIcons = new ArrayList<>();

    /**
     * Default A to D icons, restored on every option that is not marked as passed or failed.
     */
    private ArrayList<Drawable> normalIcons = new ArrayList<>();

    private CRFAQuizModel quiz;

    private String title;

    /**
     * 1-based number of the last tapped option, 0 before any tap; showResult compares it with
     * quiz.correctAnswer.
     */
    private int selectedOption;

    /**
     * The same 1-based numbers are sent to the server and compared with quiz.correctAnswer.
     */
    private final int OPTION_1 = 1;
    private final int OPTION_2 = 2;
    private final int OPTION_3 = 3;
    private final int OPTION_4 = 4;

    /**
     * Turns the text of the given 1-based option green and the other three red; e.g. option 2
     * colours index 1 green and indexes 0, 2 and 3 red. All four slots are coloured, including a
     * hidden fourth one.
     */
    private void highlightOption(int option) {
        for (int i = 0; i < 4; i++) {
            if (option - 1 == i) {
                optionTexts.get(i).setTextColor(getResources().getColor(R.color.green));
            } else {
                optionTexts.get(i).setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * The correct option is tested first, so it gets the pass icon even when it is also the
     * selected one. With correct 3 and selected 1, index 2 gets pass, index 0 gets fail, and
     * indexes 1 and 3 get their default letter icons.
     */
    private void highlightIcons(int correct, int selected) {
        for (int i = 0; i < 4; i++) {
            if (correct - 1 == i) {
                optionIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.exercise_pass));
            } else if (selected - 1 == i) {
                optionIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.exercise_fail));
            } else {
                optionIcons.get(i).setImageDrawable(normalIcons.get(i));
            }
        }
    }

    /**
     * Used when the user chose right: only the correct option is marked, and the other three get
     * their default icons back.
     */
    private void showCorrectIcon(int correct) {
        for (int i = 0; i < 4; i++) {
            if (correct - 1 == i) {
                optionIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.exercise_pass));
            } else {
                optionIcons.get(i).setImageDrawable(normalIcons.get(i));
            }
        }
    }

    /**
     * Text colours depend only on the correct answer; the icons then show either a single pass
     * mark or a pass and a fail mark.
     */
    private void showResult(int selected) {
        int correct = quiz.correctAnswer;
        highlightOption(correct);
        highlightOption(correct);
        if (correct == selected) {
            showCorrectIcon(correct);
        } else {
            highlightIcons(correct, selected);
        }
    }

    private void initViews() {
        ViewHolder holder = new ViewHolder(this, this);
        holder.setTitle(title);
        titleRecycler = (JRecyclerView) findViewById(R.id.titleAttachmentRecycler);
        analysisRecycler = (JRecyclerView) findViewById(R.id.attachmentRecycler);
        subTitleText = (TextView) findViewById(R.id.subTitle);
        option1Text = (TextView) findViewById(R.id.option1Text);
        option2Text = (TextView) findViewById(R.id.option2Text);
        option3Text = (TextView) findViewById(R.id.option3Text);
        option4Text = (TextView) findViewById(R.id.option4Text);

        analysisText = (TextView) findViewById(R.id.analysisText);

        answerText = (TextView) findViewById(R.id.answerText);

        option1Icon = (ImageView) findViewById(R.id.option1Icon);
        option2Icon = (ImageView) findViewById(R.id.option2Icon);
        option3Icon = (ImageView) findViewById(R.id.option3Icon);
        option4Icon = (ImageView) findViewById(R.id.option4Icon);

        titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
        answerLayout = (LinearLayout) findViewById(R.id.answerTextLayout);
        option1Layout = (LinearLayout) findViewById(R.id.option1Layout);
        option2Layout = (LinearLayout) findViewById(R.id.option2Layout);
        option3Layout = (LinearLayout) findViewById(R.id.option3Layout);
        option4Layout = (LinearLayout) findViewById(R.id.option4Layout);
        analysisLayout = (LinearLayout) findViewById(R.id.analysisLayout);
        resultLayout = (LinearLayout) findViewById(R.id.resultLayout);

        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        option4Layout.setOnClickListener(this);

        // The add order here sets the index-to-option mapping that highlightOption, highlightIcons
        // and showCorrectIcon use.
        optionTexts.add(option1Text);
        optionTexts.add(option2Text);
        optionTexts.add(option3Text);
        optionTexts.add(option4Text);

        optionIcons.add(option1Icon);
        optionIcons.add(option2Icon);
        optionIcons.add(option3Icon);
        optionIcons.add(option4Icon);

        normalIcons.add(getResources().getDrawable(R.drawable.exercise_a));
        normalIcons.add(getResources().getDrawable(R.drawable.exercise_b));
        normalIcons.add(getResources().getDrawable(R.drawable.exercise_c));
        normalIcons.add(getResources().getDrawable(R.drawable.exercise_d));

    }

    private void bindQuiz() {
        setupTitle();
        setupAnalysis();

        subTitleText.setText(quiz.subTitle);
        option1Text.setText(quiz.answer1);
        option2Text.setText(quiz.answer2);
        option3Text.setText(quiz.answer3);
        // An answerCnt of 3 hides the fourth option; any other value shows it with answer4.
        if (quiz.answerCnt == 3) {
            option4Layout.setVisibility(View.GONE);
        } else {
            option4Layout.setVisibility(View.VISIBLE);
            option4Text.setText(quiz.answer4);
        }
        analysisText.setText(quiz.answerAnalysis);
    }

    /**
     * Each call builds a fresh adapter for a horizontal strip. An empty list hides the whole
     * analysis section, and a null list would throw at size().
     */
    private void setupAnalysis() {
        ArrayList<QuizAttachmentModel> attachments = quiz.analysisAttachments;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        analysisRecycler.setLayoutManager(layoutManager);
        analysisRecycler.setLoadMore(false);
        analysisAdapter = new QuizAttachmentAdapter(this);
        analysisAdapter.e(0);
        analysisAdapter.d(0);
        analysisRecycler.setAdapter(analysisAdapter);
        if (attachments.size() == 0) {
            analysisLayout.setVisibility(View.GONE);
        } else {
            analysisLayout.setVisibility(View.VISIBLE);
            analysisAdapter.a(attachments);
        }
    }

    /**
     * Same pattern as setupAnalysis, for the attachments shown with the question.
     */
    private void setupTitle() {
        ArrayList<QuizAttachmentModel> attachments = quiz.titleAttachments;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycler.setLayoutManager(layoutManager);
        titleRecycler.setLoadMore(false);
        titleAdapter = new QuizAttachmentAdapter(this);
        titleAdapter.e(0);
        titleAdapter.d(0);
        titleRecycler.setAdapter(titleAdapter);
        if (attachments.size() == 0) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleAdapter.a(attachments);
        }
    }

    /**
     * Reveals the answer and result areas and maps correctAnswer 1 to 4 to the letters A to D; any
     * other value also displays "D".
     */
    private void showAnswer() {
        answerLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        if (quiz.correctAnswer == 1) {
            answerText.setText("A");
        } else if (quiz.correctAnswer == 2) {
            answerText.setText("B");
        } else if (quiz.correctAnswer == 3) {
            answerText.setText("C");
        } else if (quiz.correctAnswer == 4) {
            answerText.setText("D");
        } else {
            answerText.setText("D");
        }
    }

    /**
     * Called after a successful ack so that the answer cannot be submitted again.
     */
    private void disableOptions() {
        option1Layout.setClickable(false);
        option2Layout.setClickable(false);
        option3Layout.setClickable(false);
        option4Layout.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            case R.id.option1Layout:
                // The answer is sent first and the tap recorded next; the result UI only changes
                // when the ack event arrives.
                CourseApi.getInstance().commitCrfaQuizAnswer(quiz.uuid, OPTION_1, -1, -1);
                selectedOption = OPTION_1;
                break;
            case R.id.option2Layout:
                CourseApi.getInstance().commitCrfaQuizAnswer(quiz.uuid, OPTION_2, -1, -1);
                selectedOption = OPTION_2;
                break;
            case R.id.option3Layout:
                CourseApi.getInstance().commitCrfaQuizAnswer(quiz.uuid, OPTION_3, -1, -1);
                selectedOption = OPTION_3;
                break;
            case R.id.option4Layout:
                CourseApi.getInstance().commitCrfaQuizAnswer(quiz.uuid, OPTION_4, -1, -1);
                selectedOption = OPTION_4;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The quiz and title are read before the views are built, because initViews uses the title
        // and bindQuiz uses the quiz.
        quiz = (CRFAQuizModel) this.getIntent().getSerializableExtra("quiz");
        title = this.getIntent().getStringExtra("title");
        setContentView(R.layout.activity_crfa_exercise_single);
        initViews();
        bindQuiz();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 响应题目提交（单次）答案
     */
    public void onEventMainThread(QuizAckResponse event) {
        // Only code 0 shows the result; on failure the options stay clickable, so the user can tap
        // again.
        if (event.code == 0) {
            showAnswer();
            showResult(selectedOption);
            disableOptions();
        } else {
            ToastUtil.showToast(this, "提交失败，请您稍后再试");
        }
    }
}

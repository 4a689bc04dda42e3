/*
 * Shows one multiple-choice quiz question from a CRFAQuizModel passed in the fragment arguments,
 * with three or four options and optional horizontal lists of question and analysis attachments.
 * onCreate reads the model, onCreateView inflates the layout, findViews binds the widgets and
 * showQuiz fills them. A question whose model already has a non-zero lastAnswer opens with the
 * result shown and the options locked. Tapping an option posts the answer through commitAnswer and
 * records selectedOption. On acceptance QuizAnswerCallback reveals the correct letter, marks the
 * right and wrong icons, locks the options, stores lastAnswer and reports the outcome to the
 * AnswerCallback given by setResultListener.
 */
package com.zendanix.fingame_android.fragment2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.AnswerCallback;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.CRFAQuizModel;
import com.zendanix.fingame_android.model.quiz.QuizAttachmentModel;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class CRFAQuizFragment extends BaseFragment {
    private JRecyclerView titleList, analysisList;
    private QuizAttachmentAdapter titleAdapter, analysisAdapter;
    private TextView subTitleText, answer1Text, answer2Text, answer3Text,
            answer4Text, analysisText, correctAnswerText;
    /**
     * Per-option icons in order A to D; showCorrectIcon and updateIcons hide an option's neutral
     * choice icon and show its right or wrong icon in the same place.
     */
    private ImageView choiceIcon1, choiceIcon2, choiceIcon3, choiceIcon4;
    private ImageView rightIcon1, rightIcon2, rightIcon3, rightIcon4;
    private ImageView wrongIcon1, wrongIcon2, wrongIcon3, wrongIcon4;

    private LinearLayout titleAttachLayout, resultLayout, optionALayout,
            optionBLayout, optionCLayout, optionDLayout, analysisLayout,
            answerResultLayout;
    /**
     * These lists hold the same widgets as the numbered fields, in option order A to D, and are
     * filled by appending in findViews.
     */
    private ArrayList<TextView> answerTexts = new ArrayList<TextView>();
    private ArrayList<ImageView> choiceIcons = new ArrayList<ImageView>();
    private ArrayList<ImageView> wrongIcons = new ArrayList<ImageView>();
    private ArrayList<ImageView> rightIcons = new ArrayList<ImageView>();
    private ArrayList<Drawable> iconDrawables = new ArrayList<Drawable>();

    /**
     * Option numbers shared by quizModel.correctAnswer, quizModel.lastAnswer, selectedOption and
     * the answer value posted for each option layout.
     */
    private final int optionA = 1, optionB = 2, optionC = 3, optionD = 4;
    /**
     * Root of the layout inflated in onCreateView; findViews looks up every widget from this view.
     */
    private View rootView2;

    /**
     * Read from the arguments in onCreate. showQuiz and onClick dereference it, so the fragment
     * must be built with a model, as newInstance does. QuizAnswerCallback writes lastAnswer back
     * into it.
     */
    CRFAQuizModel quizModel;
    /**
     * Must be set through setResultListener before an answer is accepted, because
     * QuizAnswerCallback calls it directly.
     */
    AnswerCallback resultListener;

    /**
     * Read only in findViews, so setFinishEnabled takes effect only when it is called before the
     * view is created.
     */
    private boolean finishEnabled;
    // -1 leaves finishFlg out of the request
    private int finishFlag = -1;
    /**
     * Option number 1 to 4 of the last tap; QuizAnswerCallback reads it when the server accepts
     * the answer.
     */
    int selectedOption;

    /**
     * 获取FramGment实例，显示测试数据
     */
    public static CRFAQuizFragment newInstance(CRFAQuizModel quizModel) {
        // The model is stored under "param1" and read back into quizModel in onCreate(Bundle).
        CRFAQuizFragment fragment = new CRFAQuizFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", quizModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_crfa_quiz);
    }

    /**
     * Redraws the question from quizModel; the null check covers a fragment created without
     * arguments.
     */
    @Override
    public void refreshData() {
        if (quizModel != null) {
            showQuiz();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false; the fragment framework adds the returned view to the
        // container itself.
        rootView2 = inflater.inflate(R.layout.fragment_crfa_quiz, container,
                false);
        // findViews must run before showQuiz, because showQuiz writes into the widgets that
        // findViews binds.
        findViews();
        showQuiz();
        return rootView2;
    }

    private void findViews() {
        rootView2.findViewById(R.id.btn_ask).setVisibility(View.GONE);

        titleList = (JRecyclerView) rootView2
                .findViewById(R.id.quiz_title_attach_list);
        analysisList = (JRecyclerView) rootView2
                .findViewById(R.id.quiz_analysis_attach_list);

        subTitleText = (TextView) rootView2.findViewById(R.id.quiz_sub_title);
        answer1Text = (TextView) rootView2.findViewById(R.id.quiz_option_a);
        answer2Text = (TextView) rootView2.findViewById(R.id.quiz_option_b);
        answer3Text = (TextView) rootView2.findViewById(R.id.quiz_option_c);
        answer4Text = (TextView) rootView2.findViewById(R.id.quiz_option_d);
        analysisText = (TextView) rootView2
                .findViewById(R.id.quiz_option_analysis);
        correctAnswerText = (TextView) rootView2
                .findViewById(R.id.quiz_option_correct_answer);

        choiceIcon1 = (ImageView) rootView2.findViewById(R.id.icon_choice_a);
        choiceIcon2 = (ImageView) rootView2.findViewById(R.id.icon_choice_b);
        choiceIcon3 = (ImageView) rootView2.findViewById(R.id.icon_choice_c);
        choiceIcon4 = (ImageView) rootView2.findViewById(R.id.icon_choice_d);

        titleAttachLayout = (LinearLayout) rootView2
                .findViewById(R.id.quiz_title_attach_layout);
        resultLayout = (LinearLayout) rootView2
                .findViewById(R.id.quiz_result_layout);

        optionALayout = (LinearLayout) rootView2
                .findViewById(R.id.quiz_layout_option_a);
        optionBLayout = (LinearLayout) rootView2
                .findViewById(R.id.quiz_layout_option_b);
        optionCLayout = (LinearLayout) rootView2
                .findViewById(R.id.quiz_layout_option_c);
        optionDLayout = (LinearLayout) rootView2
                .findViewById(R.id.quiz_layout_option_d);
        analysisLayout = (LinearLayout) rootView2
                .findViewById(R.id.quiz_analysis_layout);
        answerResultLayout = (LinearLayout) rootView2
                .findViewById(R.id.quiz_layout_option_analysis);

        // The fragment handles these clicks itself in onClick, which maps each layout id to its
        // option number.
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        optionDLayout.setOnClickListener(this);

        answerTexts.add(answer1Text);
        answerTexts.add(answer2Text);
        answerTexts.add(answer3Text);
        answerTexts.add(answer4Text);

        choiceIcons.add(choiceIcon1);
        choiceIcons.add(choiceIcon2);
        choiceIcons.add(choiceIcon3);
        choiceIcons.add(choiceIcon4);

        rightIcon1 = (ImageView) rootView2.findViewById(R.id.icon_right_a);
        rightIcon2 = (ImageView) rootView2.findViewById(R.id.icon_right_b);
        rightIcon3 = (ImageView) rootView2.findViewById(R.id.icon_right_c);
        rightIcon4 = (ImageView) rootView2.findViewById(R.id.icon_right_d);
        rightIcons.add(rightIcon1);
        rightIcons.add(rightIcon2);
        rightIcons.add(rightIcon3);
        rightIcons.add(rightIcon4);

        wrongIcon1 = (ImageView) rootView2.findViewById(R.id.icon_wrong_a);
        wrongIcon2 = (ImageView) rootView2.findViewById(R.id.icon_wrong_b);
        wrongIcon3 = (ImageView) rootView2.findViewById(R.id.icon_wrong_c);
        wrongIcon4 = (ImageView) rootView2.findViewById(R.id.icon_wrong_d);

        wrongIcons.add(wrongIcon1);
        wrongIcons.add(wrongIcon2);
        wrongIcons.add(wrongIcon3);
        wrongIcons.add(wrongIcon4);

        iconDrawables.add(getResources().getDrawable(R.drawable.icon_a));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_b));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_c));
        iconDrawables.add(getResources().getDrawable(R.drawable.icon_d));

        // With finishEnabled set, every later commit sends finishFlg=1. Otherwise finishFlag stays
        // -1.
        if (finishEnabled) {
            finishFlag = 1;
        }
    }

    private void showQuiz() {
        // A lastAnswer of 0 means no recorded answer. Any other value restores the answered state.
        // For example, lastAnswer 2 with correctAnswer 3 goes to updateIcons(3, 2): option B shows
        // the wrong mark, option C shows the right mark, and the result text reads C.
        if (quizModel.lastAnswer != 0) {
            showCorrectAnswer();
            showAnswer(quizModel.lastAnswer);
            lockOptions();
        }

        initTitleAttachments();
        initAnalysisAttachments();

        subTitleText.setText(quizModel.subTitle);
        answer1Text.setText(quizModel.answer1);
        answer2Text.setText(quizModel.answer2);
        answer3Text.setText(quizModel.answer3);

        // Only an answerCnt of exactly 3 hides option D; any other count shows D with answer4, and
        // the option D layout is made visible again in case it was hidden before.
        if (quizModel.answerCnt == 3) {
            optionDLayout.setVisibility(View.GONE);
        } else {
            optionDLayout.setVisibility(View.VISIBLE);
            answer4Text.setText(quizModel.answer4);
        }
        analysisText.setText(quizModel.answerAnalysis);
    }

    /**
     * 设置答案解析
     */
    private void initAnalysisAttachments() {
        ArrayList<QuizAttachmentModel> analysisAttachments = quizModel.analysisAttachments;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so attachments scroll sideways.
        manager.setOrientation(0);
        this.analysisList.setLayoutManager(manager);
        analysisList.setLoadMore(false);
        analysisAdapter = new QuizAttachmentAdapter(getActivity());
        analysisAdapter.e(0);
        analysisAdapter.d(0);
        analysisList.setAdapter(analysisAdapter);
        // An empty analysis list hides the whole analysis section. The adapter is still attached
        // but gets no data. Each call builds a fresh adapter, so repeated showQuiz calls do not
        // stack items.
        if (analysisAttachments.size() == 0) {
            analysisLayout.setVisibility(View.GONE);
        } else {
            analysisLayout.setVisibility(View.VISIBLE);
            analysisAdapter.a(analysisAttachments);
        }
    }

    /**
     * Same setup as initAnalysisAttachments, but for the attachments shown with the question,
     * toggling titleAttachLayout instead.
     */
    private void initTitleAttachments() {
        ArrayList<QuizAttachmentModel> titleAttachments = quizModel.titleAttachments;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(0);
        this.titleList.setLayoutManager(manager);
        titleList.setLoadMore(false);
        titleAdapter = new QuizAttachmentAdapter(getActivity());
        titleAdapter.e(0);
        titleAdapter.d(0);
        titleList.setAdapter(titleAdapter);
        if (titleAttachments.size() == 0) {
            titleAttachLayout.setVisibility(View.GONE);
        } else {
            titleAttachLayout.setVisibility(View.VISIBLE);
            titleAdapter.a(titleAttachments);
        }
    }

    /**
     * Shows the result panels and writes the letter for correctAnswer, for example 3 gives "C". It
     * is package-private so QuizAnswerCallback can call it after the server accepts an answer.
     */
    final void showCorrectAnswer() {
        resultLayout.setVisibility(View.VISIBLE);
        answerResultLayout.setVisibility(View.VISIBLE);

        int correctAnswer = quizModel.correctAnswer;
        if (correctAnswer == optionA) {
            correctAnswerText.setText("A");
        } else if (correctAnswer == optionB) {
            correctAnswerText.setText("B");
        } else if (correctAnswer == optionC) {
            correctAnswerText.setText("C");
        } else if (correctAnswer == optionD) {
            correctAnswerText.setText("D");
        } else {
            correctAnswerText.setText("D");
        }
    }

    /**
     * 选择答案后调用此方法，禁止用户再选择其他答案
     */
    final void lockOptions() {
        // Only clicks are disabled; the option layouts keep their content and icons.
        optionALayout.setClickable(false);
        optionBLayout.setClickable(false);
        optionCLayout.setClickable(false);
        optionDLayout.setClickable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView in the fragment lifecycle, so showQuiz there already sees the
        // model stored by newInstance under "param1".
        if (getArguments() != null) {
            quizModel = (CRFAQuizModel) getArguments().getSerializable(
                    "param1");
        }
    }

    /**
     * On a match, only the correct option changes, from the choice icon to the right mark. On a
     * miss, updateIcons marks the selection wrong and the correct option right.
     */
    void showAnswer(int selectedAnswer) {

        final int correctAnswer = quizModel.correctAnswer;
        if (correctAnswer == selectedAnswer) {
            showCorrectIcon(correctAnswer);

        } else {
            updateIcons(correctAnswer, selectedAnswer);
        }
    }

    /**
     * The selected and correct options are handled independently. A value outside 1 to 4 leaves
     * that option's icons unchanged.
     */
    private void updateIcons(int correctAnswer, int selectedAnswer) {
        if (selectedAnswer == 1) {
            choiceIcon1.setVisibility(View.GONE);
            wrongIcon1.setVisibility(View.VISIBLE);
        } else if (selectedAnswer == 2) {
            choiceIcon2.setVisibility(View.GONE);
            wrongIcon2.setVisibility(View.VISIBLE);
        } else if (selectedAnswer == 3) {
            choiceIcon3.setVisibility(View.GONE);
            wrongIcon3.setVisibility(View.VISIBLE);
        } else if (selectedAnswer == 4) {
            choiceIcon4.setVisibility(View.GONE);
            wrongIcon4.setVisibility(View.VISIBLE);
        }

        if (correctAnswer == 1) {
            choiceIcon1.setVisibility(View.GONE);
            rightIcon1.setVisibility(View.VISIBLE);
        } else if (correctAnswer == 2) {
            choiceIcon2.setVisibility(View.GONE);
            rightIcon2.setVisibility(View.VISIBLE);
        } else if (correctAnswer == 3) {
            choiceIcon3.setVisibility(View.GONE);
            rightIcon3.setVisibility(View.VISIBLE);
        } else if (correctAnswer == 4) {
            choiceIcon4.setVisibility(View.GONE);
            rightIcon4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示正确答案图标
     *
     * @param correctAnswer 1，2，3，4
     */
    private void showCorrectIcon(int correctAnswer) {
        if (correctAnswer == 1) {
            choiceIcon1.setVisibility(View.GONE);
            rightIcon1.setVisibility(View.VISIBLE);
        } else if (correctAnswer == 2) {
            choiceIcon2.setVisibility(View.GONE);
            rightIcon2.setVisibility(View.VISIBLE);
        } else if (correctAnswer == 3) {
            choiceIcon3.setVisibility(View.GONE);
            rightIcon3.setVisibility(View.VISIBLE);
        } else if (correctAnswer == 4) {
            choiceIcon4.setVisibility(View.GONE);
            rightIcon4.setVisibility(View.VISIBLE);
        }
    }

    public void setResultListener(AnswerCallback resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Builds the string-valued request map and posts it as the quiz module's commitCrfaQuizAnswer
     * call, through a QuizAnswerCallback bound to this fragment. The answer goes as its decimal
     * string, and seqFlg is sent as the constant 1.
     */
    public void commitAnswer(String quizId, int quizAnswer, int seqFlg,
                             int finishFlg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", quizId);
        map.put("answer", quizAnswer + "");
        map.put("seqFlg", 1 + "");
        // finishFlg appears only as 1, when setFinishEnabled(true) preceded view creation; -1
        // omits it.
        if (finishFlg != -1) {
            map.put("finishFlg", finishFlg + "");
        }
        new QuizAnswerCallback(this).postSigned("quiz", "commitCrfaQuizAnswer", map);
    }

    @Override
    public void onClick(View v) {
        // Each option posts its number and then stores it in selectedOption for the response
        // handler. Options stay clickable until an answer is accepted, so each tap before then
        // posts another request.
        switch (v.getId()) {
            case R.id.quiz_layout_option_a:
                commitAnswer(quizModel.uuid, 1, 1, finishFlag);
                selectedOption = 1;
                break;

            case R.id.quiz_layout_option_b:
                commitAnswer(quizModel.uuid, 2, 1, finishFlag);
                selectedOption = 2;
                break;

            case R.id.quiz_layout_option_c:
                commitAnswer(quizModel.uuid, 3, 1, finishFlag);
                selectedOption = 3;
                break;

            case R.id.quiz_layout_option_d:
                commitAnswer(quizModel.uuid, 4, 1, finishFlag);
                selectedOption = 4;
                break;
        }

    }

    public void setFinishEnabled(boolean finishEnabled) {
        this.finishEnabled = finishEnabled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

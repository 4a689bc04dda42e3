/*
 * Runs one timed live quiz question. It reads a QuizModel from the intent and fills in the
 * question, its attachments and up to four text or image answers, then posts a one-second
 * countdown message and lets the player pick an option and submit it with a signed "quiz" request
 * ("judge" in PK mode, otherwise "judge2"). The model's three props drive three buttons: the first
 * toggles a mode in which tapping an option sends it as a prop use instead of selecting it, and
 * the other two send their prop at once. Option clicks, submit, timeout and the icon refresh all
 * read the shared state in selectedOption, submitState and the toggle and result flags. Once
 * onActivityResult has set answered, submit opens QuizLiveFinishActivity with a win or lose flag;
 * the back key is swallowed.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.quiz.EnlargeImageActivity;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.event.quiz.QuizAnswerListResponse;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.quiz.QuizPropModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.ImagePopup2;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for a single live quiz question; it is the click listener for its own option, mark, prop
 * and submit views and the item listener for the attachment list.
 */
public class QuizLiveFetchActivity extends BaseActivity implements com.jtech.b.b {

    /**
     * Container for text answers, shown when answerType is 0.
     */
    private LinearLayout textAnswerLayout;
    /**
     * Container for image answers, shown when answerType is 1.
     */
    private LinearLayout imageAnswerLayout;
    /**
     * Holds the attachment list; hidden when the quiz has no title attachments.
     */
    private LinearLayout attachmentLayout;

    /**
     * Clickable option rows, in option order 1 to 4; row 4 is hidden unless answerCnt is 4.
     */
    private FrameLayout option1Layout;
    private FrameLayout option2Layout;
    private FrameLayout option3Layout;
    private FrameLayout option4Layout;

    private JRecyclerView attachmentList;

    private QuizAttachmentAdapter attachmentAdapter;

    /**
     * 1-based option number of the current choice; 0 means nothing is selected. resetSelection
     * relies on 0 to skip hiding a mark.
     */
    private int selectedOption;
    /**
     * Set in onActivityResult. Once true, submit ends the screen instead of submitting, and
     * onQuickAnswer ignores taps.
     */
    private boolean answered;

    /**
     * Prop buttons: the toggle uses prop 1, the left button prop 2 and the right button prop 3.
     */
    ImageView toggleButton;
    ImageView leftActionButton;
    ImageView rightActionButton;

    /**
     * Labels showing each prop's usableNum, in the same order as the buttons.
     */
    TextView toggleLabel;
    TextView leftActionLabel;
    TextView rightActionLabel;

    /**
     * Per-option overlay icons that show toggle, selected, right or wrong marks;
     * updateOptionImages animates them.
     */
    private ImageView optionIcon1;
    private ImageView optionIcon2;
    private ImageView optionIcon3;
    private ImageView optionIcon4;

    /**
     * Props taken from quizModel.props indexes 0 to 2, so that list must hold at least three
     * entries.
     */
    QuizPropModel propModel1;
    QuizPropModel propModel2;
    QuizPropModel propModel3;

    /**
     * Chooses the judge endpoint and is passed on to QuizLiveFinishActivity.
     */
    private boolean isPK;

    /**
     * Read from the intent extra "isLeadingIn", defaulting to false.
     */
    private boolean isLeadingIn;

    /**
     * Judged answer taken from onActivityResult when resultCode is 1; its correct flag picks win
     * or lose on submit.
     */
    QuizAnswerModel answerModel;
    QuizModel quizModel;

    /**
     * Helper built with this activity that owns the title bar text and its bottom icon.
     */
    ViewHolder loadingHelper;

    TextView countdownText;
    ProgressBar progressBar;

    private TextView titleText;
    private TextView subTitleText;
    private TextView authorText;
    TextView submitButton;
    private TextView hintText;

    /**
     * Index i holds the text view for option i+1, filled in initViews; showCorrectOption and
     * showSelectedOption index it directly.
     */
    private List<TextView> answerTextViews = new ArrayList<TextView>();
    /**
     * The mark_option views for options 1 to 4. They act both as the selection mark for an option
     * and, for image answers, as the image itself.
     */
    private List<ImageView> answerImageViews = new ArrayList<ImageView>();

    /**
     * Answer strings in option order; answer 4 is added only when answerCnt is 4.
     */
    private ArrayList<String> answerTexts = new ArrayList<String>();
    /**
     * What value of the countdown messages posted to handler; onDestroy removes pending ones by
     * this value.
     */
    final private int MSG_TIMEOUT = 10001;

    /**
     * Request codes that onActivityResult treats as returning a judged answer.
     */
    private final int REQUEST_RESULT_A = 20001;
    private final int REQUEST_RESULT_B = 20002;

    /**
     * Base for the 1-based option numbers in showCorrectOption: TYPE_SINGLE + k is option k+1.
     */
    private final int TYPE_SINGLE = 1;
    private final int TYPE_MULTI = 2;

    /**
     * Submit states: 0 is idle, 1 is set by submitAnswer and 2 by onTimeout. Any state other than
     * 0 blocks further submits.
     */
    private final int STATE_IDLE = 0;

    int submitState = STATE_IDLE;

    /**
     * Whether prop 1's toggle mode is on; flipped only by the toggle button while toggleEnabled
     * holds.
     */
    private boolean toggled = false;
    /**
     * When true, updateOptionImages marks judgedOption as right, and in toggle mode option clicks
     * and submit act normally again.
     */
    boolean resultShown = false;
    /**
     * When true, judgedOption gets the wrong icon; this is checked after resultShown, so wrong
     * wins if both are set.
     */
    boolean wrongShown = false;
    /**
     * Set when an option is shown as chosen by a prop; makes updateOptionImages keep the selected
     * icon on propOption.
     */
    boolean propUsed = false;

    /**
     * Computed in bindQuizData from each prop's used flag and usableNum; the matching button does
     * nothing while its flag is false.
     */
    boolean toggleEnabled = false;
    boolean prop1Enabled = false;
    boolean prop2Enabled = false;

    /**
     * 1-based options for the prop mark and the judged mark; -1 matches no option, so nothing is
     * drawn.
     */
    int propOption = -1;
    int judgedOption = -1;

    /**
     * Answer kinds; answerType itself is compared with 0 and 1 in bindQuizData.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_OTHER = 3;

    /**
     * Receives the MSG_TIMEOUT countdown messages; arg1 carries the seconds left.
     */
    Handler handler = new QuizLiveCountdownHandler(QuizLiveFetchActivity.this);

    /**
     * Created on the thread that constructs the activity. It runs the delayed animation starters,
     * and cancelOptionAnimators clears all of its posts.
     */
    private final Handler animationHandler = new Handler();
    /**
     * Every animator started for the option icons, kept so cancelOptionAnimators can stop them all
     * and none pile up across toggles.
     */
    private final List<ObjectAnimator> optionAnimators = new ArrayList<ObjectAnimator>();

    /**
     * Marks option 1 to 4 with the right icon, makes its row unclickable and recolors its row and
     * text. A value outside 1 to 4 changes only the selection. For example, option 3 matches
     * TYPE_SINGLE + 2 and updates optionIcon3 and answerTextViews index 2.
     */
    void showCorrectOption(int option) {
        if (TYPE_SINGLE + 0 == option) {
            optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_right));
            optionIcon1.setVisibility(View.VISIBLE);
            option1Layout.setClickable(false);
            option1Layout.setBackground(getResources().getDrawable(R.drawable.bg_quiz_option_wrong));
            answerTextViews.get(0).setTextColor(getResources().getColor(R.color.wrong_answer));

        } else if (TYPE_SINGLE + 1 == option) {
            optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_right));
            optionIcon2.setVisibility(View.VISIBLE);
            option2Layout.setClickable(false);
            option2Layout.setBackground(getResources().getDrawable(R.drawable.bg_quiz_option_wrong));
            answerTextViews.get(1).setTextColor(getResources().getColor(R.color.wrong_answer));

        } else if (TYPE_SINGLE + 2 == option) {
            optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_right));
            optionIcon3.setVisibility(View.VISIBLE);
            option3Layout.setClickable(false);
            option3Layout.setBackground(getResources().getDrawable(R.drawable.bg_quiz_option_wrong));
            answerTextViews.get(2).setTextColor(getResources().getColor(R.color.wrong_answer));

        } else if (TYPE_SINGLE + 3 == option) {
            optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_right));
            optionIcon4.setVisibility(View.VISIBLE);
            option4Layout.setClickable(false);
            option4Layout.setBackground(getResources().getDrawable(R.drawable.bg_quiz_option_wrong));
            answerTextViews.get(3).setTextColor(getResources().getColor(R.color.wrong_answer));

        }
        // Clears any pending selection mark so a marked option is not left looking chosen.
        resetSelection();
    }

    /**
     * Sends a signed "quiz/useGameProp" request for prop type index (1 to 3) on the given quiz
     * instance. From selectOption, param is the chosen option number, for example "2", and goes
     * out as extraInfo. The left and right buttons pass "", so extraInfo is left out.
     * UsePropCallback handles the reply.
     */
    private void useGameProp(long instanceId, int index, String param) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("instanceId", "" + instanceId);
        params.put("type", "" + index);

        if (!TextUtils.isEmpty(param)) {
            params.put("extraInfo", "" + param);
        }

        new UsePropCallback(QuizLiveFetchActivity.this).postSigned("quiz", "useGameProp", params);
    }

    /**
     * Every keyframe is 0 degrees, so on each frame this animator drives the icon's rotation to 0.
     * That brings an icon back upright after the shake animation is cancelled mid-swing.
     */
    private void startRotateAnimation(ImageView icon) {
        PropertyValuesHolder frame1 = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, (float) 0),
                Keyframe.ofFloat(0.2f, (float) 0),
                Keyframe.ofFloat(0.4f, (float) 0),
                Keyframe.ofFloat(0.6f, (float) 0),
                Keyframe.ofFloat(0.8f, (float) 0),
                Keyframe.ofFloat(1, (float) 0));
        ObjectAnimator rotationAnimator1 = ObjectAnimator
                .ofPropertyValuesHolder(icon, frame1)
                .setDuration(500);
        // Repeats without end until cancelOptionAnimators runs.
        rotationAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        // Registered before it is posted, so a cancel within the 200 ms delay still removes the
        // pending start.
        optionAnimators.add(rotationAnimator1);

        // Started 200 ms later, on the main-thread animation Handler.
        animationHandler.postDelayed(new QuizLiveAnimationStarter(QuizLiveFetchActivity.this, rotationAnimator1), 200);
    }

    /**
     * Like showCorrectOption but with the selected icon for option 1 to 4, and it also sets
     * propUsed. A value outside 1 to 4 leaves propUsed unchanged and only resets the selection.
     */
    void showSelectedOption(int selected) {
        if (selected == 1) {
            propUsed = true;
            optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
            optionIcon1.setVisibility(View.VISIBLE);
            option1Layout.setClickable(false);
            option1Layout.setBackground(getResources().getDrawable(R.drawable.bg_quiz_option_wrong));
            answerTextViews.get(0).setTextColor(getResources().getColor(R.color.wrong_answer));
        } else if (selected == 2) {
            propUsed = true;
            optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
            optionIcon2.setVisibility(View.VISIBLE);
            option2Layout.setClickable(false);
            option2Layout.setBackground(getResources().getDrawable(R.drawable.bg_quiz_option_wrong));
            answerTextViews.get(1).setTextColor(getResources().getColor(R.color.wrong_answer));

        } else if (selected == 3) {
            propUsed = true;
            optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
            optionIcon3.setVisibility(View.VISIBLE);
            option3Layout.setClickable(false);
            option3Layout.setBackground(getResources().getDrawable(R.drawable.bg_quiz_option_wrong));
            answerTextViews.get(2).setTextColor(getResources().getColor(R.color.wrong_answer));

        } else if (selected == 4) {
            propUsed = true;
            optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
            optionIcon4.setVisibility(View.VISIBLE);
            option4Layout.setClickable(false);
            option4Layout.setBackground(getResources().getDrawable(R.drawable.bg_quiz_option_wrong));
            answerTextViews.get(3).setTextColor(getResources().getColor(R.color.wrong_answer));

        }
        resetSelection();
    }

    /**
     * Redraws the four option icons for toggle mode (isToggled true) or normal mode. Existing
     * animators and pending starts are always cancelled first, and the selection is cleared at the
     * end.
     */
    private void updateOptionImages(boolean isToggled) {
        cancelOptionAnimators();
        if (isToggled) {
            // In toggle mode every icon shows its numbered toggle image and wobbles. The prop's
            // chosen option, if any, switches to the selected icon and also gets the rotate
            // animator.
            startShakeAnimation();
            optionIcon1.setVisibility(View.VISIBLE);
            optionIcon2.setVisibility(View.VISIBLE);
            optionIcon3.setVisibility(View.VISIBLE);
            optionIcon4.setVisibility(View.VISIBLE);

            optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_toggle_1));
            optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_toggle_2));
            optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_toggle_3));
            optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_toggle_4));

            if (propUsed) {
                if (propOption == 1) {
                    startRotateAnimation(optionIcon1);
                    optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
                } else if (propOption == 2) {
                    startRotateAnimation(optionIcon2);
                    optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
                } else if (propOption == 3) {
                    startRotateAnimation(optionIcon3);
                    optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
                } else if (propOption == 4) {
                    startRotateAnimation(optionIcon4);
                    optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
                }
            }

        } else {
            // Leaving toggle mode: each icon is rotated back to 0 and hidden. Then only the prop
            // choice and the judged option are shown again.
            startRotateAnimation(optionIcon1);
            startRotateAnimation(optionIcon2);
            startRotateAnimation(optionIcon3);
            startRotateAnimation(optionIcon4);

            optionIcon1.setVisibility(View.GONE);
            optionIcon2.setVisibility(View.GONE);
            optionIcon3.setVisibility(View.GONE);
            optionIcon4.setVisibility(View.GONE);
            if (propUsed) {
                if (propOption == 1) {
                    optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
                    optionIcon1.setVisibility(View.VISIBLE);
                } else if (propOption == 2) {
                    optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
                    optionIcon2.setVisibility(View.VISIBLE);
                } else if (propOption == 3) {
                    optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
                    optionIcon3.setVisibility(View.VISIBLE);
                } else if (propOption == 4) {
                    optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_selected));
                    optionIcon4.setVisibility(View.VISIBLE);
                }
            }

            // Runs after the prop block, so a judged mark replaces the prop mark when both point
            // at the same option.
            if (resultShown) {
                if (judgedOption == 1) {
                    optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_right));
                    optionIcon1.setVisibility(View.VISIBLE);
                } else if (judgedOption == 2) {
                    optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_right));
                    optionIcon2.setVisibility(View.VISIBLE);
                } else if (judgedOption == 3) {
                    optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_right));
                    optionIcon3.setVisibility(View.VISIBLE);
                } else if (judgedOption == 4) {
                    optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_right));
                    optionIcon4.setVisibility(View.VISIBLE);
                }
            }
            if (wrongShown) {
                if (judgedOption == 1) {
                    optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_wrong));
                    optionIcon1.setVisibility(View.VISIBLE);
                } else if (judgedOption == 2) {
                    optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_wrong));
                    optionIcon2.setVisibility(View.VISIBLE);
                } else if (judgedOption == 3) {
                    optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_wrong));
                    optionIcon3.setVisibility(View.VISIBLE);
                } else if (judgedOption == 4) {
                    optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_quiz_wrong));
                    optionIcon4.setVisibility(View.VISIBLE);
                }
            }
        }
        resetSelection();
    }

    /**
     * Handles a tap on option row optionIndex (0 to 3) and stores it as 1-based selectedOption. In
     * toggle mode before a result is shown, the tap is sent as a prop 1 use with that option and
     * no mark is drawn. Otherwise only that option's mark becomes visible.
     */
    private void selectOption(int optionIndex) {

        selectedOption = optionIndex + 1;
        if (toggled) {
            if (resultShown) {
                // Shows the tapped option's mark and hides the other three, so at most one mark is
                // visible. The list must hold all four views.
                for (int index = 0; index < 4; index++) {
                    ImageView image = answerImageViews.get(index);
                    if (index == optionIndex) {
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            } else {
                useGameProp(quizModel.quizInstanceId, 1, "" + selectedOption);
            }
        } else {
            for (int index = 0; index < 4; index++) {
                ImageView image = answerImageViews.get(index);
                if (index == optionIndex) {
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Submits position (1 to 4) right away when a mark view is tapped. It is ignored after an
     * answer has arrived or once a submit or timeout is in progress, so only one judge request
     * goes out.
     */
    private void onQuickAnswer(int position) {
        if (answered || submitState != STATE_IDLE) {
            return;
        }
        selectedOption = position;
        submitAnswer();
    }

    /**
     * Binds every view and listener from the inflated layout, so setContentView must run first.
     * Answers are bound only when the intent carried a quiz; without one, no countdown is posted.
     */
    private void initViews() {

        loadingHelper = new ViewHolder(this, this);

        loadingHelper.hideLeftLayout();
        loadingHelper.showBottomIcon();

        attachmentList = (JRecyclerView) findViewById(R.id.lv_attachments);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_timeout);
        titleText = (TextView) findViewById(R.id.text_title);
        subTitleText = (TextView) findViewById(R.id.text_sub_title);
        authorText = (TextView) findViewById(R.id.text_corp_name_sub_title);
        submitButton = (TextView) findViewById(R.id.text_submit);
        countdownText = (TextView) findViewById(R.id.text_countdown);
        hintText = (TextView) findViewById(R.id.text_hint);

        imageAnswerLayout = (LinearLayout) findViewById(R.id.layout_image_answers);
        textAnswerLayout = (LinearLayout) findViewById(R.id.layout_text_answers);
        attachmentLayout = (LinearLayout) findViewById(R.id.layout_detail_title);

        option1Layout = (FrameLayout) findViewById(R.id.layout_option_1);
        option2Layout = (FrameLayout) findViewById(R.id.layout_option_2);
        option3Layout = (FrameLayout) findViewById(R.id.layout_option_3);
        option4Layout = (FrameLayout) findViewById(R.id.layout_option_4);

        submitButton.setOnClickListener(this);
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        option4Layout.setOnClickListener(this);

        // Added in option order so that list index i always means option i+1.
        TextView text1 = (TextView) findViewById(R.id.text_option_1);
        TextView text2 = (TextView) findViewById(R.id.text_option_2);
        TextView text3 = (TextView) findViewById(R.id.text_option_3);
        TextView text4 = (TextView) findViewById(R.id.text_option_4);
        answerTextViews.add(text1);
        answerTextViews.add(text2);
        answerTextViews.add(text3);
        answerTextViews.add(text4);

        ImageView mark1 = (ImageView) findViewById(R.id.mark_option_1);
        ImageView mark2 = (ImageView) findViewById(R.id.mark_option_2);
        ImageView mark3 = (ImageView) findViewById(R.id.mark_option_3);
        ImageView mark4 = (ImageView) findViewById(R.id.mark_option_4);
        answerImageViews.add(mark1);
        answerImageViews.add(mark2);
        answerImageViews.add(mark3);
        answerImageViews.add(mark4);

        // Attachments scroll horizontally and the list does not load more items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentList.setLayoutManager(layoutManager);
        attachmentList.setLoadMore(false);

        attachmentAdapter = new QuizAttachmentAdapter(this);
        attachmentAdapter.e(0);
        attachmentAdapter.d(0);

        attachmentList.setAdapter(attachmentAdapter);

        attachmentList.setOnItemClickListener(this);

        toggleButton = (ImageView) findViewById(R.id.button_toggle);
        leftActionButton = (ImageView) findViewById(R.id.button_left);
        rightActionButton = (ImageView) findViewById(R.id.button_right);

        toggleLabel = (TextView) findViewById(R.id.text_toggle);
        leftActionLabel = (TextView) findViewById(R.id.text_left);
        rightActionLabel = (TextView) findViewById(R.id.text_right);

        optionIcon1 = (ImageView) findViewById(R.id.image_option_chosen_1);
        optionIcon2 = (ImageView) findViewById(R.id.image_option_chosen_2);
        optionIcon3 = (ImageView) findViewById(R.id.image_option_chosen_3);
        optionIcon4 = (ImageView) findViewById(R.id.image_option_chosen_4);

        toggleButton.setOnClickListener(this);
        leftActionButton.setOnClickListener(this);
        rightActionButton.setOnClickListener(this);

        if (quizModel != null) {
            bindQuizData();
        }
    }

    /**
     * Fills the screen from quizModel and starts the countdown. answerTexts must reach answerCnt
     * entries; for example, answerCnt 3 adds three answers, hides row 4 and loops over indexes 0
     * to 2.
     */
    private void bindQuizData() {

        List attachments = quizModel.titleAttachments;
        if (attachments != null && 0 != attachments.size()) {
            attachmentAdapter.a(attachments);
        } else {
            attachmentLayout.setVisibility(View.GONE);
        }
        String title = quizModel.title;
        String subTitle = quizModel.subTitle;
        int difficulty = quizModel.difficultLevel;
        String author = quizModel.authorName;
        int allowedTime = quizModel.allowedTime;
        int answerType = quizModel.answerType;
        String answer1 = quizModel.answer1;
        String answer2 = quizModel.answer2;
        String answer3 = quizModel.answer3;
        String answer4 = quizModel.answer4;

        answerTexts.add(answer1);
        answerTexts.add(answer2);
        answerTexts.add(answer3);
        // Only the fourth answer depends on answerCnt; answers 1 to 3 are always added, even when
        // empty.
        if (4 == quizModel.answerCnt) {
            answerTexts.add(answer4);
        } else {
            option4Layout.setVisibility(View.GONE);
        }

        titleText.setText(title);
        subTitleText.setText(subTitle);
        // Shows "N seconds left" in both the title bar and the countdown text; the progress bar
        // starts full at allowedTime.
        loadingHelper.setTitle("还剩" + allowedTime + "秒");

        countdownText.setText("还剩" + allowedTime + "秒");
        progressBar.setMax(allowedTime);
        progressBar.setProgress(allowedTime);

        // The author line is set only when an author name exists; the title is appended when
        // present.
        if (!TextUtils.isEmpty(author)) {
            if (TextUtils.isEmpty(quizModel.authorTitle)) {
                authorText.setText("案例提供者  " + quizModel.authorName);
            } else {
                authorText.setText("案例提供者  " + quizModel.authorName + "  " + quizModel.authorTitle);
            }
        }

        // Props come in type order: 1 is the toggle, 2 the left button, 3 the right one. A prop
        // is usable while unused on this quiz and usableNum is above 0.
        propModel1 = quizModel.props.get(0);
        propModel2 = quizModel.props.get(1);
        propModel3 = quizModel.props.get(2);
        toggleLabel.setText("" + propModel1.usableNum);
        leftActionLabel.setText("" + propModel2.usableNum);
        rightActionLabel.setText("" + propModel3.usableNum);
        // For example, used 0 with usableNum 2 enables the button, while used 1 disables it
        // whatever usableNum is.
        toggleEnabled = propModel1.used != 1 && propModel1.usableNum > 0;
        prop1Enabled = propModel2.used != 1 && propModel2.usableNum > 0;
        prop2Enabled = propModel3.used != 1 && propModel3.usableNum > 0;

//      build layout: 0 shows text answers, 1 shows image answers
        if (0 == answerType) {
            textAnswerLayout.setVisibility(View.VISIBLE);
            imageAnswerLayout.setVisibility(View.GONE);

            for (int index = 0; index < quizModel.answerCnt; index++) {
                // An empty answer hides its view instead of showing blank text.
                if (!TextUtils.isEmpty(answerTexts.get(index))) {
                    answerTextViews.get(index).setText(answerTexts.get(index));
                } else {
                    answerTextViews.get(index).setVisibility(View.GONE);
                }
            }
        } else if (1 == answerType) {
            textAnswerLayout.setVisibility(View.GONE);
            imageAnswerLayout.setVisibility(View.VISIBLE);

            for (int index = 0; index < quizModel.answerCnt; index++) {
                if (!TextUtils.isEmpty(answerTexts.get(index))) {
                    // Each image answer loads into its mark view and becomes tappable, so tapping
                    // it calls onQuickAnswer for that option.
                    ImageLoader.loadImage(this, answerTexts.get(index), R.drawable.image_default_640, answerImageViews.get(index));
                    answerImageViews.get(index).setOnClickListener(this);
                } else {
                    answerImageViews.get(index).setVisibility(View.GONE);
                }
            }
        }

        // For example, allowedTime 30 posts arg1 29 after 1000 ms. If answerType is neither 0 nor
        // 1, no answer layout is changed, but the countdown still starts.
        Message message = new Message();
        message.what = MSG_TIMEOUT;
        message.arg1 = quizModel.allowedTime - 1; // the first tick is sent after one second
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Rocks all four icons between -2 and +2 degrees every 500 ms without end. Icons 1 and 3 are
     * posted at 0 ms and icons 2 and 4 at 200 ms, so the two pairs move out of step. All four
     * animators are registered before posting so a cancel can stop them.
     */
    private void startShakeAnimation() {
        PropertyValuesHolder frame1 = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, (float) -2),
                Keyframe.ofFloat(0.2f, (float) 2),
                Keyframe.ofFloat(0.4f, (float) -2),
                Keyframe.ofFloat(0.6f, (float) 2),
                Keyframe.ofFloat(0.8f, (float) -2),
                Keyframe.ofFloat(1, (float) 2));
        ObjectAnimator rotationAnimator1 = ObjectAnimator
                .ofPropertyValuesHolder(optionIcon1, frame1)
                .setDuration(500);

        ObjectAnimator rotationAnimator2 = ObjectAnimator
                .ofPropertyValuesHolder(optionIcon2, frame1)
                .setDuration(500);

        ObjectAnimator rotationAnimator3 = ObjectAnimator
                .ofPropertyValuesHolder(optionIcon3, frame1)
                .setDuration(500);

        ObjectAnimator rotationAnimator4 = ObjectAnimator
                .ofPropertyValuesHolder(optionIcon4, frame1)
                .setDuration(500);

        rotationAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator4.setRepeatCount(ValueAnimator.INFINITE);
        optionAnimators.add(rotationAnimator1);
        optionAnimators.add(rotationAnimator2);
        optionAnimators.add(rotationAnimator3);
        optionAnimators.add(rotationAnimator4);

        animationHandler.postDelayed(new QuizLiveDualAnimationStarter(QuizLiveFetchActivity.this, rotationAnimator1, rotationAnimator3), 0);
        animationHandler.postDelayed(new QuizLiveDualAnimationStarterAlt(QuizLiveFetchActivity.this, rotationAnimator2, rotationAnimator4), 200);
    }

    /**
     * Removes every pending post on animationHandler first, so no delayed starter can run on an
     * animator that was just cancelled. Then it stops and forgets all tracked animators.
     */
    private void cancelOptionAnimators() {
        animationHandler.removeCallbacksAndMessages(null);
        for (ObjectAnimator animator : optionAnimators) {
            animator.cancel();
        }
        optionAnimators.clear();
    }

    /**
     * Hides the mark of the current choice and clears it. For example, selectedOption 3 hides
     * mark_option_3; 0 hides nothing.
     */
    private void resetSelection() {
        if (0 != selectedOption) {
            ImageView previous = answerImageViews.get(selectedOption - 1);
            previous.setVisibility(View.GONE);
        }

        selectedOption = 0;
    }

    /**
     * Sets state 2 so the submit paths reject further answers, then reports the timeout with a
     * signed "quiz/setAsTimeout" request keyed "id".
     */
    final void onTimeout() {
        submitState = 2;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + quizModel.quizInstanceId);
        new LeadQuizAnswerCallback(QuizLiveFetchActivity.this).postSigned("quiz", "setAsTimeout", params);
    }

    /**
     * The state becomes 1 before the request goes out, so a second tap is refused while the judge
     * call is pending. The answer sent is the 1-based selectedOption; the callers make sure it is
     * not 0.
     */
    void submitAnswer() {
        submitState = 1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("instanceId", "" + quizModel.quizInstanceId);
        params.put("answer", "" + selectedOption);
        DefaultApiCallback<QuizAnswerResponse, QuizAnswerListResponse> callback = new QuizAnswerResultCallback(QuizLiveFetchActivity.this);
        if (isPK) {
            callback.postSigned("quiz", "judge", params);
        } else {
            callback.postSigned("quiz", "judge2", params);
        }
    }

    /**
     * Opens the finish screen as a loss with the quiz and answer, then closes this screen.
     * finishWithWin differs only in the win flag.
     */
    final void finishWithLose() {
        Intent finishIntent = new Intent();
        finishIntent.setClass(QuizLiveFetchActivity.this, QuizLiveFinishActivity.class);
        finishIntent.putExtra("win", false);
        finishIntent.putExtra("isPK", isPK);
        finishIntent.putExtra("answer", answerModel);
        finishIntent.putExtra("quizModel", quizModel);
        startActivity(finishIntent);
        finish();
    }

    final void finishWithWin() {
        Intent finishIntent = new Intent();
        finishIntent.setClass(QuizLiveFetchActivity.this, QuizLiveFinishActivity.class);
        finishIntent.putExtra("win", true);
        finishIntent.putExtra("isPK", isPK);
        finishIntent.putExtra("answer", answerModel);
        finishIntent.putExtra("quizModel", quizModel);
        startActivity(finishIntent);
        finish();
    }

    /**
     * Opens EnlargeImageActivity on the quiz's title attachments at the given position, then
     * dismisses ImagePopup2.
     */
    @Override
    public void a(com.jtech.view.h holder, View view, int position) {
        Intent intent2 = new Intent();
        intent2.putExtra("attach", quizModel.titleAttachments);
        intent2.putExtra("position", position);
        intent2.setClass(QuizLiveFetchActivity.this, EnlargeImageActivity.class);
        startActivity(intent2);
        ImagePopup2.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Set for any request code, before the request code is checked.
        answered = true;

        // Without data the screen just closes. Otherwise it moves into review mode: the options
        // are disabled, the title reads "review question" and submit reads "end". answerModel is
        // replaced only when resultCode is 1.
        if (requestCode == REQUEST_RESULT_A || requestCode == REQUEST_RESULT_B) {
            if (data == null) {
                this.finish();
            } else {
                if (1 == resultCode) {
                    answerModel = (QuizAnswerModel) data.getSerializableExtra("answer");
                }
                for (int index = 0; index < 4; index++) {
                    option1Layout.setEnabled(false);
                    option2Layout.setEnabled(false);
                    option3Layout.setEnabled(false);
                    option4Layout.setEnabled(false);
                    loadingHelper.setTitle("回看题目");
                    loadingHelper.hideBottomIcon();
                    submitButton.setText("结束");
                }
            }
        }
    }

    /**
     * Dispatches clicks by view id. Option rows select, marks submit at once, prop buttons act
     * only while enabled, and submit branches on answered, toggle mode and submitState.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_option_1:
                selectOption(0);
                break;
            case R.id.layout_option_2:
                selectOption(1);
                break;
            case R.id.layout_option_3:
                selectOption(2);
                break;
            case R.id.layout_option_4:
                selectOption(3);
                break;
            case R.id.mark_option_1:
                onQuickAnswer(1);
                break;
            case R.id.mark_option_2:
                onQuickAnswer(2);
                break;
            case R.id.mark_option_3:
                onQuickAnswer(3);
                break;
            case R.id.mark_option_4:
                onQuickAnswer(4);
                break;
            // The submit button turns grey in toggle mode and back to yellow when it is left.
            case R.id.button_toggle:
                // toggled flips, and icons and colors follow, only while toggleEnabled is true.
                if (toggleEnabled) {
                    toggled = !toggled;
                    if (toggled) {
                        toggleButton.setImageDrawable(getResources().getDrawable(R.drawable.button_yellow_selected));
                        toggleLabel.setBackground(getResources().getDrawable(R.drawable.bg_quiz_button_enabled));
                        updateOptionImages(toggled);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.font_grey));
                    } else {
                        toggleButton.setImageDrawable(getResources().getDrawable(R.drawable.button_yellow_normal));
                        toggleLabel.setBackground(getResources().getDrawable(R.drawable.bg_quiz_button));
                        updateOptionImages(toggled);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.main_yellow));
                    }
                }
                break;
            case R.id.button_left:
                if (prop1Enabled) {
                    if (quizModel != null) {
                        useGameProp(quizModel.quizInstanceId, 2, "");
                    }
                }
                break;
            case R.id.button_right:
                if (prop2Enabled) {
                    if (quizModel != null) {
                        useGameProp(quizModel.quizInstanceId, 3, "");
                    }
                }
                break;
            case R.id.text_submit:
                // After an answer, submit leaves through the finish screen with
                // answerModel.correct as the outcome.
                if (answered) {
                    if (answerModel.correct) {
                        finishWithWin();
                    } else {
                        finishWithLose();
                    }
                } else {
                    // In toggle mode, submit does nothing until a result is shown. After that it
                    // follows the same state checks as normal mode.
                    if (toggled) {
                        if (resultShown) {
                            if (submitState == 2) {
                                ToastUtil.showToast(QuizLiveFetchActivity.this, "您已超时，不能提交，正在为您跳转，请稍后。。。");
                            } else if (submitState == 1) {
                                ToastUtil.showToast(QuizLiveFetchActivity.this, "您已提交过，请勿重复提交，正在为您跳转，请稍后。。。");
                            } else if (submitState == 0) {
                                if (selectedOption == 0) {
                                    ToastUtil.showToast(QuizLiveFetchActivity.this, "请至少选择一个答案");
                                } else {
                                    submitAnswer();
                                }
                            }
                        }
                    } else {
                        // Timeout (2) and already submitted (1) only show a toast. Idle (0) needs
                        // a selected option before submitAnswer runs.
                        if (submitState == 2) {
                            ToastUtil.showToast(QuizLiveFetchActivity.this, "您已超时，不能提交，正在为您跳转，请稍后。。。");
                        } else if (submitState == 1) {
                            ToastUtil.showToast(QuizLiveFetchActivity.this, "您已提交过，请勿重复提交，正在为您跳转，请稍后。。。");
                        } else if (submitState == 0) {
                            if (selectedOption == 0) {
                                ToastUtil.showToast(QuizLiveFetchActivity.this, "请至少选择一个答案");
                            } else {
                                submitAnswer();
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the "quiz", "isPK" and "isLeadingIn" extras (the flags default to false) before
     * initViews, which uses quizModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent getIntent = getIntent();
        quizModel = (QuizModel) getIntent.getSerializableExtra("quiz");
        isPK = getIntent.getBooleanExtra("isPK", false);
        isLeadingIn = getIntent.getBooleanExtra("isLeadingIn", false);

        setContentView(R.layout.activity_lead_mode);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick and stops the option animations and their pending
        // starts, so nothing touches the views after destruction.
        handler.removeMessages(MSG_TIMEOUT);
        cancelOptionAnimators();
    }

    /**
     * Returning true for the back key keeps the screen open. It is left through the finish screen
     * or when onActivityResult gets no data.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}

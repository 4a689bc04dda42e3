/*
 * Runs one timed quiz question. onCreate reads the QuizModel from the intent, and initViews finds
 * every view; when a quiz is present, bindData fills the title, author, attachments and text or
 * image options, then queues the first countdown message on countdownHandler one second later.
 * Taps go through onClick into selectOption, onAnswerSelected, the three prop buttons or the
 * submit button. submitAnswer, onTimeout and useGameProp hand their parameters to callback objects
 * that post them under the "quiz" module. selectedIndex, submitState and the prop flags and
 * results are shared state, read both by click handling and by the icon-marking methods. After a
 * result screen returns, onActivityResult sets isBack, which turns the screen into a review mode
 * where submit reopens the matching result screen.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.quiz.QuizPropModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.SoundUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.ImagePopup2;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问答答题界面
 */
public class QuizFetchActivity extends BaseActivity implements
        com.jtech.b.b {

    /**
     * What code of every countdown message sent to countdownHandler; onDestroy removes pending
     * messages by this code.
     */
    private static final int COUNTDOWN_WHAT = 10001;
    /**
     * Request codes for the two result screens; onActivityResult compares the same values, 20001
     * and 20002, as literals.
     */
    private static final int REQCODE_INCORRECT = 20001;
    private static final int REQCODE_CORRECT = 20002;
    /**
     * submitState values: 0 until something is sent, 1 once submitAnswer runs, 2 once onTimeout
     * runs. Any non-zero value blocks further submits from onClick and onAnswerSelected.
     */
    private static final int SUBMIT_STATE_SUBMITTED = 1;
    private static final int SUBMIT_STATE_TIMEOUT = 2;
    private static final int SUBMIT_STATE_NONE = 0;

    /**
     * Header helper built in initViews; its title first shows the remaining seconds and later the
     * review title set in onActivityResult.
     */
    ViewHolder viewHolder;
    TextView timeText; // 剩余时间
    ProgressBar timeProgress; // 倒计时进度
    private TextView titleText; // 题目标题
    private TextView subTitleText; // 题目副标题
    private TextView authorText; // 案例提供者
    /**
     * Shown only when quiz.belongFlg is 0, hidden otherwise.
     */
    private TextView belongText;
    TextView submitButton; // 提交按钮
    /**
     * Tapping this view shows ImagePopup2 anchored to it, and onWindowFocusChanged shows the same
     * popup once.
     */
    private ImageView closeButton;

    private LinearLayout imageOptionsLayout; // 图片选项的容器
    private LinearLayout textOptionsLayout; // 文字选项的容器
    private LinearLayout attachmentLayout; // 附件

    private FrameLayout optionFrame1; // 选项1
    private FrameLayout optionFrame2; // 选项2
    private FrameLayout optionFrame3; // 选项3
    private FrameLayout optionFrame4; // 选项4

    /**
     * Filled in initViews in layout order, so list index i always belongs to option number i + 1.
     */
    private List<TextView> optionTexts = new ArrayList<TextView>(); // 4个选项文本
    /**
     * Besides showing image answers, these act as selection markers: selectOption shows only the
     * chosen one and resetSelection hides it.
     */
    private List<ImageView> optionImages = new ArrayList<ImageView>(); // 4个选项图片
    private JRecyclerView attachmentRecycler; // 附件容器

    /**
     * Filled by bindData with 3 entries, or 4 when answerCnt is 4, and passed to both result
     * screens.
     */
    private ArrayList<String> answers = new ArrayList<String>(); // 题目的选项内容

    private QuizAttachmentAdapter attachmentAdapter; // 作为附件容器的适配器

    /**
     * Stays null if the intent has no "quiz" extra, in which case bindData and the countdown never
     * start.
     */
    QuizModel quiz; // 当前的问答对象
    /**
     * The first three entries of quiz.props, assigned in bindProps.
     */
    QuizPropModel prop1;
    QuizPropModel prop2;
    QuizPropModel prop3;
    QuizAnswerModel answerModel; // 答案对象

    private int selectedIndex; // 用户选择的答案，0 表示未选择
    /**
     * Set on every activity result; while true, option frames are disabled and submit reopens a
     * result screen instead of sending.
     */
    private boolean isBack; // 是否已从结果页返回
    /**
     * Both flags come from the launching intent and are only forwarded to the result screens.
     */
    private boolean isLeadingIn;
    private boolean isAlbum;
    /**
     * Overlay icons, one per option, that show the numbered toggle images while prop mode is on,
     * and the chosen, excluded or wrong marks otherwise.
     */
    private ImageView optionIcon1; // 选项上的标记图片
    private ImageView optionIcon2;
    private ImageView optionIcon3;
    private ImageView optionIcon4;

    ImageView prop1Button;
    ImageView prop2Button;
    ImageView prop3Button;
    TextView prop1Count; // 道具的剩余数目
    TextView prop2Count;
    TextView prop3Count;

    /**
     * Created in onCreate and stopped whenever this screen opens another screen.
     */
    SoundUtil voicePlayer;
    SoundUtil extraVoicePlayer;

    Handler countdownHandler = new QuizCountdownHandler(this);

    /**
     * Every animator created by startShake or startShakeAnimations is added to this list, and all
     * their delayed runnables go through shakeHandler. This lets stopShakeAnimations cancel both
     * the animators and the runnables still pending.
     */
    private final Handler shakeHandler = new Handler();
    private final List<ObjectAnimator> shakeAnimators = new ArrayList<ObjectAnimator>();

    int submitState = SUBMIT_STATE_NONE;

    /**
     * Flipped by each tap on the prop 1 button. While true, an option tap spends prop 1 instead of
     * selecting (until prop1Used), and submit works only once prop1Used is set.
     */
    private boolean isPropActive = false;
    /**
     * prop1Used is set by bindProps when the server reports prop 1 as used; hasChosenMark is set
     * by applyPropMark when it marks an option 1 to 4.
     */
    boolean prop1Used = false;
    boolean hasWrongMark = false;
    boolean hasChosenMark = false;

    /**
     * Each flag is true only when that prop is not yet used and its usableNum is above 0. All
     * three are cleared when a result screen opens.
     */
    boolean canUseProp1 = false;
    boolean canUseProp2 = false;
    boolean canUseProp3 = false;

    /**
     * -1 means no result; otherwise the option number 1 to 4 parsed from the prop's propResult.
     */
    int prop2Result = -1;
    int prop1Result = -1;

    /**
     * CHOSEN_TYPE is compared directly with an option number in markExcludedOption.
     */
    private static final int CHOSEN_TYPE = 1;
    private static final int WRONG_TYPE = 2;
    private static final int RIGHT_TYPE = 3;

    /**
     * optionNumber is a 1-based option number. Values outside 1 to 4, such as the -1 that means no
     * prop result, change no option but still clear the selection. CHOSEN_TYPE equals 1, so its
     * branch handles option 1.
     */
    void markExcludedOption(int optionNumber) {
        if (CHOSEN_TYPE == optionNumber) {
            this.optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_excluded));
            this.optionIcon1.setVisibility(View.VISIBLE);
            this.optionFrame1.setClickable(false);
            this.optionFrame1.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_option_disabled));
            this.optionTexts.get(0).setTextColor(getResources().getColor(R.color.quiz_answer_gray));
        } else if (2 == optionNumber) {
            this.optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_excluded));
            this.optionIcon2.setVisibility(View.VISIBLE);
            this.optionFrame2.setClickable(false);
            this.optionFrame2.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_option_disabled));
            this.optionTexts.get(1).setTextColor(getResources().getColor(R.color.quiz_answer_gray));
        } else if (3 == optionNumber) {
            this.optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_excluded));
            this.optionIcon3.setVisibility(View.VISIBLE);
            this.optionFrame3.setClickable(false);
            this.optionFrame3.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_option_disabled));
            this.optionTexts.get(2).setTextColor(getResources().getColor(R.color.quiz_answer_gray));
        } else if (4 == optionNumber) {
            this.optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_excluded));
            this.optionIcon4.setVisibility(View.VISIBLE);
            this.optionFrame4.setClickable(false);
            this.optionFrame4.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_option_disabled));
            this.optionTexts.get(3).setTextColor(getResources().getColor(R.color.quiz_answer_gray));
        }
        // Clears any selection left over. For example, a selectedIndex of 4 hides optionImages[3]
        // and becomes 0, so a marked-off option never stays selected.
        resetSelection();
    }

    /**
     * Draws the prop 2 chosen mark first, then the prop 1 excluded mark; each call also resets the
     * selection.
     */
    private void showPropResult(int prop2Result, int prop1Result) {
        applyPropMark(prop2Result);
        markExcludedOption(prop1Result);
    }

    /**
     * Builds the prop request. extraInfo is added only for a non-empty message, so props 2 and 3,
     * which pass "", send only instanceId and type. Prop 1 sends the tapped option number, for
     * example "3". The reply is handled by UseGamePropCallback.
     */
    private void useGameProp(long id, int propType, String message) {
        HashMap params = new HashMap();
        params.put("instanceId", "" + id);
        params.put("type", "" + propType);
        if (!TextUtils.isEmpty(message)) {
            params.put("extraInfo", "" + message);
        }
        new UseGamePropCallback(this).postSigned("quiz", "useGameProp", params);
    }

    /**
     * Every keyframe holds rotation at 0 degrees, so the icon stays level for each 500 ms cycle
     * while the animator runs.
     */
    private void startShake(ImageView imageView) {

        ObjectAnimator shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0.0F, 0.0F),
                        Keyframe.ofFloat(0.2F, 0.0F),
                        Keyframe.ofFloat(0.4F, 0.0F),
                        Keyframe.ofFloat(0.6F, 0.0F),
                        Keyframe.ofFloat(0.8F, 0.0F),
                        Keyframe.ofFloat(1.0F, 0.0F))).setDuration(500L);

        // -1 is ValueAnimator.INFINITE, so the animator repeats until stopShakeAnimations cancels
        // it.
        shakeAnimator.setRepeatCount(-1);
        this.shakeAnimators.add(shakeAnimator);
        // Posted 200 ms later on shakeHandler.
        this.shakeHandler.postDelayed(new FetchAnimatorStarter(this, shakeAnimator), 200L);
    }

    /**
     * A propResult from 1 to 4 puts the chosen icon on that option, makes its frame unclickable,
     * swaps in the disabled background, grays its text and sets hasChosenMark. Any other value,
     * such as -1, only resets the selection.
     */
    void applyPropMark(int propResult) {
        if (propResult == 1) {
            this.hasChosenMark = true;
            this.optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
            this.optionIcon1.setVisibility(View.VISIBLE);
            this.optionFrame1.setClickable(false);
            this.optionFrame1.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_option_disabled));
            this.optionTexts.get(0).setTextColor(getResources().getColor(R.color.quiz_answer_gray));
        } else if (propResult == 2) {
            this.hasChosenMark = true;
            this.optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
            this.optionIcon2.setVisibility(View.VISIBLE);
            this.optionFrame2.setClickable(false);
            this.optionFrame2.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_option_disabled));
            this.optionTexts.get(1).setTextColor(getResources().getColor(R.color.quiz_answer_gray));
        } else if (propResult == 3) {
            this.hasChosenMark = true;
            this.optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
            this.optionIcon3.setVisibility(View.VISIBLE);
            this.optionFrame3.setClickable(false);
            this.optionFrame3.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_option_disabled));
            this.optionTexts.get(2).setTextColor(getResources().getColor(R.color.quiz_answer_gray));
        } else if (propResult == 4) {
            this.hasChosenMark = true;
            this.optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
            this.optionIcon4.setVisibility(View.VISIBLE);
            this.optionFrame4.setClickable(false);
            this.optionFrame4.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_option_disabled));
            this.optionTexts.get(3).setTextColor(getResources().getColor(R.color.quiz_answer_gray));
        }
        resetSelection();
    }

    /**
     * Switches the option icons between prop mode and normal mode.
     */
    void toggleOptionIcons(boolean propMode) {
        if (propMode) {
            // startShakeAnimations cancels earlier animators first, so repeated toggles do not
            // stack them.
            startShakeAnimations();
            this.optionIcon1.setVisibility(View.VISIBLE);
            this.optionIcon2.setVisibility(View.VISIBLE);
            this.optionIcon3.setVisibility(View.VISIBLE);
            this.optionIcon4.setVisibility(View.VISIBLE);
            this.optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_toggle_1));
            this.optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_toggle_2));
            this.optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_toggle_3));
            this.optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_toggle_4));
            // Keeps the prop 2 result visible in prop mode. For example, prop2Result 3 replaces
            // toggle image 3 with the chosen icon and queues a level startShake animator on it.
            if (this.hasChosenMark) {
                if (this.prop2Result == 1) {
                    startShake(this.optionIcon1);
                    this.optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
                } else if (this.prop2Result == 2) {
                    startShake(this.optionIcon2);
                    this.optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
                } else if (this.prop2Result == 3) {
                    startShake(this.optionIcon3);
                    this.optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
                } else if (this.prop2Result == 4) {
                    startShake(this.optionIcon4);
                    this.optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
                }
            }
        } else {
            // Cancels the swinging animators, then queues four new level animators from
            // startShake, one per icon, each starting 200 ms later.
            stopShakeAnimations();
            startShake(this.optionIcon1);
            startShake(this.optionIcon2);
            startShake(this.optionIcon3);
            startShake(this.optionIcon4);

            // Hides all icons first, then shows again only the lasting marks from the props.
            this.optionIcon1.setVisibility(View.GONE);
            this.optionIcon2.setVisibility(View.GONE);
            this.optionIcon3.setVisibility(View.GONE);
            this.optionIcon4.setVisibility(View.GONE);

            if (this.hasChosenMark) {
                if (this.prop2Result == 1) {
                    this.optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
                    this.optionIcon1.setVisibility(View.VISIBLE);
                } else if (this.prop2Result == 2) {
                    this.optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
                    this.optionIcon2.setVisibility(View.VISIBLE);
                } else if (this.prop2Result == 3) {
                    this.optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
                    this.optionIcon3.setVisibility(View.VISIBLE);
                } else if (this.prop2Result == 4) {
                    this.optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_chosen));
                    this.optionIcon4.setVisibility(View.VISIBLE);
                }
            }

            // These blocks run after the chosen block, so a later block overwrites an icon set
            // earlier. For example, with prop1Result 2 and both prop1Used and hasWrongMark set,
            // icon 2 ends with the wrong drawable.
            if (this.prop1Used) {
                if (this.prop1Result == 1) {
                    this.optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_excluded));
                    this.optionIcon1.setVisibility(View.VISIBLE);
                } else if (this.prop1Result == 2) {
                    this.optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_excluded));
                    this.optionIcon2.setVisibility(View.VISIBLE);
                } else if (this.prop1Result == 3) {
                    this.optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_excluded));
                    this.optionIcon3.setVisibility(View.VISIBLE);
                } else if (this.prop1Result == 4) {
                    this.optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_excluded));
                    this.optionIcon4.setVisibility(View.VISIBLE);
                }
            }

            if (this.hasWrongMark) {
                if (this.prop1Result == 1) {
                    this.optionIcon1.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_wrong));
                    this.optionIcon1.setVisibility(View.VISIBLE);
                } else if (this.prop1Result == 2) {
                    this.optionIcon2.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_wrong));
                    this.optionIcon2.setVisibility(View.VISIBLE);
                } else if (this.prop1Result == 3) {
                    this.optionIcon3.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_wrong));
                    this.optionIcon3.setVisibility(View.VISIBLE);
                } else if (this.prop1Result == 4) {
                    this.optionIcon4.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_option_wrong));
                    this.optionIcon4.setVisibility(View.VISIBLE);
                }
            }
        }
        resetSelection();
    }

    /**
     * position is 0-based and selectedIndex 1-based. Tapping the third frame passes 2 and stores
     * 3.
     */
    private void selectOption(int position) {
        this.selectedIndex = (position + 1);
        if (this.isPropActive) {
            // Once prop 1 has been used, prop mode selects the same way as normal mode.
            if (this.prop1Used) {
                for (int index = 0; index < 4; index++) {
                    ImageView imageView = this.optionImages.get(index);
                    if (index == position) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Otherwise the tap spends prop 1 on this option, sending type 1 with the 1-based
                // number. For example, frame 3 sends extraInfo "3". selectedIndex keeps that
                // value, but no marker image changes here.
                useGameProp(this.quiz.quizInstanceId, 1, "" + this.selectedIndex);
            }
        } else {
            // Normal mode shows only the marker image at position and hides the other three.
            for (int index = 0; index < 4; index++) {
                ImageView imageView = this.optionImages.get(index);
                if (index == position) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Submits the tapped image answer (1 to 4) straight away unless the screen is in review mode
     * or an answer or timeout was already sent, without the selection check of the submit button.
     */
    private void onAnswerSelected(int index) {
        if (this.isBack || this.submitState != SUBMIT_STATE_NONE) {
            return;
        }
        this.selectedIndex = index;
        submitAnswer();
    }

    /**
     * Needs setContentView to have run, which onCreate does first, because every field here comes
     * from findViewById.
     */
    private void initViews() {
        this.viewHolder = new ViewHolder(this, this);
        this.viewHolder.hideLeftLayout();
        this.viewHolder.showBottomIcon();
        this.closeButton = ((ImageView) findViewById(R.id.imageview_quiz_fetch_props_introduce));

        this.attachmentRecycler = ((JRecyclerView) findViewById(R.id.quiz_fetch_attachments));
        this.timeProgress = ((ProgressBar) findViewById(R.id.quiz_fetch_submit_time));
        this.titleText = ((TextView) findViewById(R.id.quiz_fetch_title));
        this.subTitleText = ((TextView) findViewById(R.id.quiz_fetch_subtitle));
        this.authorText = ((TextView) findViewById(R.id.quiz_fetch_author));
        this.submitButton = ((TextView) findViewById(R.id.quiz_fetch_submit));
        this.timeText = ((TextView) findViewById(R.id.quiz_fetch_submit_time_text));
        this.belongText = ((TextView) findViewById(R.id.quiz_fetch_belong_text));
        this.imageOptionsLayout = ((LinearLayout) findViewById(R.id.quiz_fetch_options_images_layout));
        this.textOptionsLayout = ((LinearLayout) findViewById(R.id.quiz_fetch_options_text_layout));
        this.attachmentLayout = ((LinearLayout) findViewById(R.id.quiz_fetch_attachments_layout));

        this.optionFrame1 = ((FrameLayout) findViewById(R.id.quiz_fetch_optionFrame1));
        this.optionFrame2 = ((FrameLayout) findViewById(R.id.quiz_fetch_optionFrame2));
        this.optionFrame3 = ((FrameLayout) findViewById(R.id.quiz_fetch_optionFrame3));
        this.optionFrame4 = ((FrameLayout) findViewById(R.id.quiz_fetch_optionFrame4));

        // All these views share onClick, which dispatches on the view id.
        this.closeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.optionFrame1.setOnClickListener(this);
        this.optionFrame2.setOnClickListener(this);
        this.optionFrame3.setOnClickListener(this);
        this.optionFrame4.setOnClickListener(this);

        // The add order below fixes the index-to-option mapping that selectOption, resetSelection
        // and bindData rely on.
        TextView textView1 = (TextView) findViewById(R.id.quiz_fetch_optionText1);
        TextView textView2 = (TextView) findViewById(R.id.quiz_fetch_optionText2);
        TextView textView3 = (TextView) findViewById(R.id.quiz_fetch_optionText3);
        TextView textView4 = (TextView) findViewById(R.id.quiz_fetch_optionText4);

        this.optionTexts.add(textView1);
        this.optionTexts.add(textView2);
        this.optionTexts.add(textView3);
        this.optionTexts.add(textView4);

        ImageView imageView1 = (ImageView) findViewById(R.id.quiz_fetch_optionImage1);
        ImageView imageView2 = (ImageView) findViewById(R.id.quiz_fetch_optionImage2);
        ImageView imageView3 = (ImageView) findViewById(R.id.quiz_fetch_optionImage3);
        ImageView imageView4 = (ImageView) findViewById(R.id.quiz_fetch_optionImage4);

        this.optionImages.add(imageView1);
        this.optionImages.add(imageView2);
        this.optionImages.add(imageView3);
        this.optionImages.add(imageView4);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL, so attachments scroll as one horizontal row.
        layoutManager.setOrientation(0);
        this.attachmentRecycler.setLayoutManager(layoutManager);
        this.attachmentRecycler.setLoadMore(false);
        this.attachmentAdapter = new QuizAttachmentAdapter(this);
        this.attachmentAdapter.e(0);
        this.attachmentAdapter.d(0);
        this.attachmentRecycler.setAdapter(this.attachmentAdapter);
        // Attachment taps arrive in a(...), which opens EnlargeImageActivity.
        this.attachmentRecycler.setOnItemClickListener(this);

        this.prop1Button = ((ImageView) findViewById(R.id.quiz_fetch_image_prop_1));
        this.prop2Button = ((ImageView) findViewById(R.id.quiz_fetch_image_prop_2));
        this.prop3Button = ((ImageView) findViewById(R.id.quiz_fetch_image_prop_3));

        this.prop1Count = ((TextView) findViewById(R.id.quiz_fetch_prop_count_1));
        this.prop2Count = ((TextView) findViewById(R.id.quiz_fetch_prop_count_2));
        this.prop3Count = ((TextView) findViewById(R.id.quiz_fetch_prop_count_3));

        this.optionIcon1 = ((ImageView) findViewById(R.id.quiz_fetch_progress_bar_option_url1));
        this.optionIcon2 = ((ImageView) findViewById(R.id.quiz_fetch_progress_bar_option_url2));
        this.optionIcon3 = ((ImageView) findViewById(R.id.quiz_fetch_progress_bar_option_url3));
        this.optionIcon4 = ((ImageView) findViewById(R.id.quiz_fetch_progress_bar_option_url4));

        this.prop1Button.setOnClickListener(this);
        this.prop2Button.setOnClickListener(this);
        this.prop3Button.setOnClickListener(this);

        // Without a quiz the views stay empty and no countdown message is queued.
        if (this.quiz != null) {
            bindData();
        }
    }

    /**
     * bindProps runs first and reads quiz.props. The option loops below read as many entries as
     * quiz.answerCnt.
     */
    private void bindData() {

        bindProps();

        if (this.quiz.belongFlg == 0) {
            this.belongText.setVisibility(View.VISIBLE);
        } else {
            this.belongText.setVisibility(View.GONE);
        }

        // A null or empty attachment list hides the whole attachment section.
        List attachments = this.quiz.titleAttachments;
        if ((attachments == null)
                || (attachments.size() == 0)) {
            this.attachmentLayout.setVisibility(View.GONE);
        } else {
            this.attachmentAdapter.a(attachments);
        }

        String title = this.quiz.title;
        String subtitle = this.quiz.subTitle;
        int difficulty = this.quiz.difficultLevel;
        String authorName = this.quiz.authorName;
        int time = this.quiz.allowedTime;

        int type = this.quiz.answerType;

        String answer1 = this.quiz.answer1;
        String answer2 = this.quiz.answer2;
        String answer3 = this.quiz.answer3;
        String answer4 = this.quiz.answer4;

        // The first three answers are always added, and the fourth only when answerCnt is 4;
        // otherwise the fourth frame is hidden.
        this.answers.add(answer1);
        this.answers.add(answer2);
        this.answers.add(answer3);

        if (this.quiz.answerCnt == 4) {
            this.answers.add(answer4);
        } else {
            this.optionFrame4.setVisibility(View.GONE);
        }

        this.titleText.setText(title);
        this.subTitleText.setText(subtitle);

        // Both the header and the timer text read "还剩N秒" (N seconds left). The progress bar starts
        // full: with allowedTime 30, its max and progress are both 30.
        this.viewHolder.setTitle("还剩" + time + "秒");

        this.timeText.setText("还剩" + time + "秒");
        this.timeProgress.setMax(time);
        this.timeProgress.setProgress(time);
        // The author line is written only when authorName is non-empty, and authorTitle is
        // appended after two spaces when it is present too.
        if (!TextUtils.isEmpty(authorName)) {
            if (TextUtils.isEmpty(this.quiz.authorTitle)) {
                this.authorText.setText("案例提供者  " + this.quiz.authorName);
            } else {
                this.authorText.setText("案例提供者  "
                        + this.quiz.authorName + "  " + this.quiz.authorTitle);
            }
        }

        // answerType 0 shows text options and 1 shows image options; any other value leaves both
        // layouts as the layout file sets them.
        if (type == 0) {
            this.textOptionsLayout.setVisibility(View.VISIBLE);
            this.imageOptionsLayout.setVisibility(View.GONE);

            for (int index = 0; index < this.quiz.answerCnt; index++) {
                // An empty answer hides only that text view, not its frame.
                if (!TextUtils.isEmpty(this.answers.get(index))) {
                    this.optionTexts.get(index).setText(this.answers.get(index));
                } else {
                    this.optionTexts.get(index).setVisibility(View.GONE);
                }
            }
        } else if (type == 1) {
            this.textOptionsLayout.setVisibility(View.GONE);
            this.imageOptionsLayout.setVisibility(View.VISIBLE);

            for (int index = 0; index < this.quiz.answerCnt; index++) {
                if (!TextUtils.isEmpty(this.answers.get(index))) {
                    // Loads the answer image with the default avatar as placeholder. Each loaded
                    // image also becomes tappable, and a tap submits at once through
                    // onAnswerSelected.
                    ImageLoader.loadImage(this, this.answers.get(index),
                            R.drawable.live_anchor_avatar_default,
                            this.optionImages.get(index));
                    this.optionImages.get(index).setOnClickListener(this);
                } else {
                    this.optionImages.get(index).setVisibility(View.GONE);
                }
            }
        }
        // 一秒后开始倒计时
        Message message = new Message();
        message.what = COUNTDOWN_WHAT;
        // arg1 carries the seconds left after the first tick. For example, allowedTime 30 sends
        // arg1 29, delivered 1000 ms later.
        message.arg1 = (this.quiz.allowedTime - 1);
        this.countdownHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Reads the first three props, so quiz.props needs at least three entries. Each prop shows its
     * usableNum. It stays clickable only when unused and above 0; otherwise it gets the off
     * drawable and background and is made unclickable.
     */
    private void bindProps() {
        List<QuizPropModel> props = this.quiz.props;
        this.prop1 = props.get(0);
        this.prop2 = props.get(1);
        this.prop3 = props.get(2);

        this.prop1Count.setText("" + this.prop1.usableNum);
        if ((this.prop1.used != 1) && (this.prop1.usableNum > 0)) {
            this.canUseProp1 = true;
            this.prop1Button.setClickable(true);
        } else {
            this.prop1Button.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_prop1_off));
            this.prop1Button.setClickable(false);
            this.prop1Count.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_prop_count_bg_off));
            if (this.prop1.used == 1) {
                // propResult must be a decimal integer; otherwise Integer.parseInt throws
                // NumberFormatException.
                this.prop1Result = Integer.parseInt(this.prop1.propResult);
                this.prop1Used = true;
            }
        }

        this.prop2Count.setText("" + this.prop2.usableNum);
        if ((this.prop2.used != 1) && (this.prop2.usableNum > 0)) {
            this.canUseProp2 = true;
            this.prop2Button.setClickable(true);
        } else {
            this.prop2Button.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_prop2_off));
            this.prop2Button.setClickable(false);
            this.prop2Count.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_prop_count_bg_off));
            if (this.prop2.used == 1) {
                // Only props 1 and 2 keep a result; prop 3's propResult is not read here.
                this.prop2Result = Integer.parseInt(this.prop2.propResult);
            }
        }

        this.prop3Count.setText("" + this.prop3.usableNum);
        if ((this.prop3.used != 1) && (this.prop3.usableNum > 0)) {
            this.canUseProp3 = true;
            this.prop3Button.setClickable(true);
        } else {
            this.prop3Button.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_prop3_off));
            this.prop3Button.setClickable(false);
            this.prop3Count.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_prop_count_bg_off));
        }
        // Redraws marks from props already used, so a quiz reopened after using props shows them
        // again. For example, prop2Result 2 and prop1Result 4 mark option 2 as chosen and option 4
        // as excluded.
        showPropResult(this.prop2Result, this.prop1Result);
    }

    /**
     * Removes every pending runnable on shakeHandler before cancelling, so a delayed runnable
     * cannot act on an animator cancelled here. The list is then emptied.
     */
    private void stopShakeAnimations() {
        this.shakeHandler.removeCallbacksAndMessages(null);
        for (ObjectAnimator animator : this.shakeAnimators) {
            animator.cancel();
        }
        this.shakeAnimators.clear();
    }

    /**
     * The keyframes alternate between -2 and +2 degrees at each fifth of the 500 ms cycle, a swing
     * every 100 ms. One holder is shared by all four animators.
     */
    private void startShakeAnimations() {
        stopShakeAnimations();
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.0F, -2.0F),
                Keyframe.ofFloat(0.2F, 2.0F),
                Keyframe.ofFloat(0.4F, -2.0F),
                Keyframe.ofFloat(0.6F, 2.0F),
                Keyframe.ofFloat(0.8F, -2.0F),
                Keyframe.ofFloat(1.0F, 2.0F));

        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(this.optionIcon1, holder).setDuration(500L);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(this.optionIcon2, holder).setDuration(500L);
        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(this.optionIcon3, holder).setDuration(500L);
        ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(this.optionIcon4, holder).setDuration(500L);

        animator1.setRepeatCount(-1);
        animator2.setRepeatCount(-1);
        animator3.setRepeatCount(-1);
        animator4.setRepeatCount(-1);
        this.shakeAnimators.add(animator1);
        this.shakeAnimators.add(animator2);
        this.shakeAnimators.add(animator3);
        this.shakeAnimators.add(animator4);

        // The runnables for icons 1 and 3 are posted at once and those for icons 2 and 4 after 200
        // ms, so the two pairs swing out of step.
        this.shakeHandler.postDelayed(new FetchDualAnimatorStarter(this, animator1, animator3), 0L);
        this.shakeHandler.postDelayed(new FetchPairAnimatorStarter(this, animator2, animator4), 200L);
    }

    /**
     * selectedIndex is 1-based, so 3 hides optionImages[2]; 0 means nothing is selected and
     * nothing is hidden.
     */
    private void resetSelection() {
        if (this.selectedIndex != 0) {
            ImageView imageView = this.optionImages.get(this.selectedIndex - 1);
            imageView.setVisibility(View.GONE);
        }
        this.selectedIndex = 0;
    }

    /**
     * Sets submitState to 2 before the request, so any later submit attempt shows the timeout
     * toast. This request sends the quiz id under "id" to "setAsTimeout".
     */
    final void onTimeout() {
        this.submitState = 2;
        HashMap params = new HashMap();
        params.put("id", "" + this.quiz.quizInstanceId);
        new QuizAnswerSubmitCallback(this).postSigned("quiz", "setAsTimeout", params);
    }

    /**
     * Sets submitState to 1 before the request, so a second tap gets the duplicate toast instead
     * of a second request. answer carries the 1-based selectedIndex.
     */
    private void submitAnswer() {
        this.submitState = 1;
        HashMap params = new HashMap();
        params.put("instanceId", "" + this.quiz.quizInstanceId);
        params.put("answer", "" + this.selectedIndex);
        new QuizAnswerResultCallback(this).postSigned("quiz", "judge2", params);
    }

    /**
     * Needs answerModel to be set before it runs. It stamps comeFrom and extraInfo from the quiz
     * onto answerModel and disables all props. Unlike openCorrectResult, it also passes the chosen
     * option as "selectAnswer". The screen's result returns through onActivityResult with
     * REQCODE_INCORRECT.
     */
    final void openIncorrectResult() {
        this.answerModel.comeFrom = this.quiz.comeFrom;
        this.answerModel.extraInfo = this.quiz.extraInfo;

        this.canUseProp1 = false;
        this.canUseProp2 = false;
        this.canUseProp3 = false;

        Intent intent = new Intent();
        intent.setClass(this, QuizAnswerIncorrectActivity.class);
        intent.putExtra("isLeadingIn", this.isLeadingIn);
        intent.putExtra("isAlbum", this.isAlbum);
        intent.putStringArrayListExtra("answers", this.answers);
        long quizId = this.quiz.quizInstanceId;
        String title = this.quiz.title;
        intent.putExtra("title", title);
        intent.putExtra("id", quizId);
        intent.putExtra("isBack", this.isBack);
        intent.putExtra("selectAnswer", this.selectedIndex);
        intent.putExtra("answer", this.answerModel);
        intent.putExtra("couponId", this.answerModel.couponId);
        startActivityForResult(intent, REQCODE_INCORRECT);

        // After the result screen is launched, the popup is dismissed and both sound players stop.
        ImagePopup2.dismiss();
        this.extraVoicePlayer.stopSound();
        this.voicePlayer.stopSound();
    }

    /**
     * Same steps as openIncorrectResult without "selectAnswer"; the result comes back with
     * REQCODE_CORRECT.
     */
    final void openCorrectResult() {
        this.answerModel.comeFrom = this.quiz.comeFrom;
        this.answerModel.extraInfo = this.quiz.extraInfo;

        this.canUseProp1 = false;
        this.canUseProp2 = false;
        this.canUseProp3 = false;

        Intent intent = new Intent();
        intent.setClass(this, QuizAnswerCorrectActivity.class);
        long quizId = this.quiz.quizInstanceId;

        intent.putExtra("isLeadingIn", this.isLeadingIn);
        intent.putExtra("isAlbum", this.isAlbum);
        String title = this.quiz.title;
        intent.putExtra("title", title);
        intent.putExtra("id", quizId);
        intent.putExtra("isBack", this.isBack);
        intent.putStringArrayListExtra("answers", this.answers);
        intent.putExtra("answer", this.answerModel);
        intent.putExtra("couponId", this.answerModel.couponId);
        startActivityForResult(intent, REQCODE_CORRECT);

        ImagePopup2.dismiss();
        this.extraVoicePlayer.stopSound();
        this.voicePlayer.stopSound();
    }

    @Override
    public void a(com.jtech.view.h holder, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("attach", this.quiz.titleAttachments);
        intent.putExtra("position", position);
        intent.setClass(this, EnlargeImageActivity.class);
        startActivity(intent);
        ImagePopup2.dismiss();
        this.extraVoicePlayer.stopSound();
        this.voicePlayer.stopSound();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Set before the request code is checked, so a result with any request code enables review
        // mode.
        this.isBack = true;

        if ((requestCode == 20001)
                || (requestCode == 20002)) {

            // A result screen that returns no data closes this screen as well.
            if (data == null) {
                finish();
            } else {
                // Result code 1 swaps in the answer model returned under "answer"; its correct
                // flag then decides which result screen submit reopens.
                if (resultCode == 1) {
                    this.answerModel.comeFrom = this.quiz.comeFrom;
                    this.answerModel.extraInfo = this.quiz.extraInfo;
                    this.answerModel = (QuizAnswerModel) data.getSerializableExtra("answer");
                }

                // Applies the review state: the four frames are disabled, the header reads "回看题目"
                // (review question) without its bottom icon, and submit reads "结束" (end).
                for (int index = 0; index < 4; index++) {
                    this.optionFrame1.setEnabled(false);
                    this.optionFrame2.setEnabled(false);
                    this.optionFrame3.setEnabled(false);
                    this.optionFrame4.setEnabled(false);

                    this.viewHolder.setTitle("回看题目");
                    this.viewHolder.hideBottomIcon();
                    this.submitButton.setText("结束");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.quiz_fetch_image_prop_1:
                // Flips on every tap, even when canUseProp1 is false; the icons and colors below
                // change only when prop 1 is usable.
                this.isPropActive = (!this.isPropActive);
                if (canUseProp1) {
                    if (isPropActive) {
                        // Entering prop mode shows the prop button and count in their off images,
                        // starts the numbered shaking icons and grays the submit button. Leaving
                        // restores the normal images and the orange submit button.
                        this.prop1Button.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_prop1_off));
                        this.prop1Count.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_prop_count_bg_off));

                        toggleOptionIcons(isPropActive);
                        this.submitButton.setBackgroundColor(getResources().getColor(R.color.main_gray_line));
                    } else {
                        this.prop1Button.setImageDrawable(getResources().getDrawable(R.drawable.quiz_fetch_prop1));
                        this.prop1Count.setBackground(getResources().getDrawable(R.drawable.quiz_fetch_prop_count_bg));

                        toggleOptionIcons(isPropActive);
                        this.submitButton.setBackgroundColor(getResources().getColor(R.color.main_orange));
                    }
                }
                break;
            case R.id.quiz_fetch_image_prop_2:
                // Props 2 and 3 are spent on tap with no local change; any marks depend on the
                // request's callback.
                if ((canUseProp2) && (this.quiz != null)) {
                    useGameProp(this.quiz.quizInstanceId, 2, "");
                }
                break;
            case R.id.quiz_fetch_image_prop_3:
                if ((canUseProp3) && (this.quiz != null)) {
                    useGameProp(this.quiz.quizInstanceId, 3, "");
                }
                break;
            // Frame taps pass 0-based positions to selectOption.
            case R.id.quiz_fetch_optionFrame1: // 选项1
                selectOption(0);
                break;
            case R.id.quiz_fetch_optionFrame2: // 选项2
                selectOption(1);
                break;
            case R.id.quiz_fetch_optionFrame3: // 选项3
                selectOption(2);
                break;
            case R.id.quiz_fetch_optionFrame4: // 选项4
                selectOption(3);
                break;
            // Image taps pass 1-based numbers to onAnswerSelected, which submits at once.
            case R.id.quiz_fetch_optionImage1:
                onAnswerSelected(1);
                break;
            case R.id.quiz_fetch_optionImage2:
                onAnswerSelected(2);
                break;
            case R.id.quiz_fetch_optionImage3:
                onAnswerSelected(3);
                break;
            case R.id.quiz_fetch_optionImage4:
                onAnswerSelected(4);
                break;
            case R.id.quiz_fetch_submit: // 提交按钮
                if (this.isBack) { // 用户已经答过题，则跳转到答案界面
                    // Reopens the result screen that matches the stored answer.
                    if (this.answerModel.correct) {
                        openCorrectResult();
                    } else {
                        openIncorrectResult();
                    }
                } else { // 正常提交

                    if (this.isPropActive) { // 道具使用状态
                        // In prop mode, submit does nothing, not even a toast, until prop 1 has
                        // been used.
                        if (this.prop1Used) {
                            if (this.submitState == SUBMIT_STATE_TIMEOUT) {
                                // Toasts: timed out and cannot submit, already submitted, or
                                // choose at least one answer.
                                ToastUtil.showToast(this, "您已超时，不能提交，正在为您跳转，请稍后。。。");
                            } else if (this.submitState == SUBMIT_STATE_SUBMITTED) {
                                ToastUtil.showToast(this, "您已提交过，请勿重复提交，正在为您跳转，请稍后。。。");
                            } else if (this.submitState == SUBMIT_STATE_NONE) {
                                if (this.selectedIndex == 0) {
                                    ToastUtil.showToast(this, "请至少选择一个答案");
                                } else {
                                    submitAnswer();
                                }
                            }
                        }
                    } else { // 非道具使用状态
                        // Same three checks as in prop mode; only a fresh state with a selection
                        // reaches submitAnswer.
                        if (this.submitState == SUBMIT_STATE_TIMEOUT) {
                            ToastUtil.showToast(this, "您已超时，不能提交，正在为您跳转，请稍后。。。");
                        } else if (this.submitState == SUBMIT_STATE_SUBMITTED) {
                            ToastUtil.showToast(this, "您已提交过，请勿重复提交，正在为您跳转，请稍后。。。");
                        } else if (this.submitState == SUBMIT_STATE_NONE) {
                            if (this.selectedIndex == 0) {
                                ToastUtil.showToast(this, "请至少选择一个答案");
                            } else {
                                submitAnswer();
                            }
                        }
                    }

                }
                break;
            case R.id.imageview_quiz_fetch_props_introduce:
                ImagePopup2.show(this, this.closeButton);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sound players are created before initViews so the later stopSound calls always find
        // them. quiz is read first because initViews checks it.
        this.voicePlayer = new SoundUtil();
        this.extraVoicePlayer = new SoundUtil();

        Intent intent = getIntent();
        this.quiz = ((QuizModel) intent.getSerializableExtra("quiz"));
        this.isLeadingIn = intent.getBooleanExtra("isLeadingIn", false);
        this.isAlbum = intent.getBooleanExtra("isAlbum", false);
        setContentView(R.layout.activity_quiz_fetch);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and shake runnables so none run against a destroyed
        // screen.
        this.countdownHandler.removeMessages(COUNTDOWN_WHAT);
        stopShakeAnimations();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key returns true without calling the superclass, so the superclass's back
        // handling never runs on this screen.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the popup on the first focus gain while QuizService's played flag is false. The
        // flag is set first, so later focus changes do not show the popup again.
        if ((hasFocus) && (!QuizService.getInstance().isPlayed())) {
            QuizService.getInstance().setPlayed(true);
            ImagePopup2.show(this, this.closeButton);
        }
    }
}

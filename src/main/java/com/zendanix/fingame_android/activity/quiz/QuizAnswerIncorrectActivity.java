/*
 * Shows the screen after a quiz answer is judged wrong: it marks the correct and chosen options,
 * shows the analysis and offers retry, suggested quizzes, chapters, sharing, a live entry and an
 * index guess. onCreate reads the serialized answer model and extras from the Intent, then
 * initViews wires the views and adapters, and bindAnswerData fills them from answerModel, so
 * answerModel must be set before initViews runs. The activity passes itself as click listener to
 * its own views and to the static dialogs and popups, so their button ids all arrive in onClick.
 * Requests go out through the fetch methods and the Api singletons, and replies come back as
 * EventBus events handled by the onEventMainThread overloads while the activity is registered
 * between onCreate and onDestroy.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.adapter3.ChapterAdapter;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.adapter2.QuizAdapter2;
import com.zendanix.fingame_android.api.GuessIndexApi;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.guess.GuessOneIndexResponse;
import com.zendanix.fingame_android.event.guess.GuessResponse;
import com.zendanix.fingame_android.event.live.LiveInfoResponse;
import com.zendanix.fingame_android.event.quiz.QuizAnswerListResponse;
import com.zendanix.fingame_android.agreement.HeaderText;
import com.zendanix.fingame_android.model.guess.GetOneIndexModel;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.DialogUtil;
import com.zendanix.fingame_android.util.EmailValidator;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.SoundUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.InputDialog;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.dialog.MultiButtonDialog;
import com.zendanix.fingame_android.util.dialog.TipDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.IndexGuessPopup;
import com.zendanix.fingame_android.util.popup.MenuPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.QuizScrollView;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener for its own layout and for every dialog or popup it opens, and as item
 * listener whose callback method a returns the user to LeadQuizActivity.
 */
public class QuizAnswerIncorrectActivity extends BaseActivity implements com.jtech.b.b{
    private QuizScrollView scrollView;
    private JRecyclerView attachmentRecycler;
    ChapterAdapter chapterAdapter;
    private JRecyclerView suggestQuizRecycler;
    private JRecyclerView chapterRecycler;
    private QuizAttachmentAdapter attachmentAdapter;
    QuizAdapter2 quizAdapter;
    /**
     * Quiz used by the start button branch when bettingFlow is false; when fromCategoryQuiz is
     * true its first category supplies the category id.
     */
    QuizModel fetchedQuiz;
    /**
     * Retry candidate taken from answerModel.againQuiz; when null the retry row is hidden and a
     * retry click only shows a failure toast.
     */
    private QuizModel againQuiz;
    /**
     * True when the screen is reopened; it skips the mascot animation, the fail sound and all the
     * opening dialogs in onCreate.
     */
    private boolean isBack;
    private int couponId;
    /**
     * Set before a fetch request is sent; while true, both fetch methods only show a wait toast,
     * which blocks a second request from double taps.
     */
    boolean fetching;
    boolean isLeadingIn;
    /**
     * Set by the retry click on a paid quiz so the coupon popup's start button fetches againQuiz
     * instead of fetchedQuiz.
     */
    boolean bettingFlow;
    boolean fromCategoryQuiz;
    private String title;
    private String shareUrl;
    LinearLayout rewardLayout;
    private LinearLayout nextLayout;
    private LinearLayout retryLayout;
    private LinearLayout freeGameLayout;
    private LinearLayout suggestLayout;
    private LinearLayout failTipLayout;
    private LinearLayout crfaLayout;
    private LinearLayout bottomLayout;
    private LinearLayout extraLayout;
    private LinearLayout attachmentLayout;
    private LinearLayout chapterLayout;
    private TextView analysisText;
    private TextView failTipText;
    private TextView authorText;
    private View liveAnchorView;
    private TextView correctRateText;
    private TextView anchorNameText;
    private ImageView liveIcon;
    private ImageView liveCloseImage;
    private CircleImageNoBorderView anchorAvatar;
    private LinearLayout optionFourLayout;
    /**
     * One-based index of the option the user picked, from the "selectAnswer" extra; the default -1
     * matches no row, so no option is bolded.
     */
    private int selectedAnswer;
    /**
     * Index 0 to 3 maps to options A to D because the init methods add the four views in that
     * order.
     */
    private List<ImageView> optionIcons=new ArrayList<ImageView>();
    private List<TextView> optionTexts=new ArrayList<TextView>();
    private List<ImageView> resultIcons=new ArrayList<ImageView>();
    private UserInfoModel userInfo;
    ImageView mascotImage;
    Handler handler=new Handler();
    private FrameLayout mascotFrame;
    /**
     * Guards the index request from the title click; reset when a GuessOneIndexResponse arrives,
     * success or not.
     */
    private boolean pendingRequest=false;
    /**
     * Read from the "id" extra with -1 when absent; used for the correction request, the share
     * reward and the guess popup.
     */
    private long quizId;
    private SoundUtil voicePlayer;
    QuizAnswerModel answerModel;
    /**
     * Option texts in the same order as optionTexts; it must hold at least answerModel.answerCnt
     * entries or bindAnswerData fails on get.
     */
    private ArrayList<String> answers;

    private void initViews(){
        ViewHolder viewHolder=new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.mascot_answer_incorrect));
        viewHolder.setContainerBackground(R.color.answer_header_bg);
        viewHolder.showRightIconImage(R.drawable.ic_share);
        viewHolder.showLeftIcon(R.drawable.ic_back_new);
        scrollView=(QuizScrollView)findViewById(R.id.scroll_layout);
        mascotImage = (ImageView) findViewById(R.id.img_vw_mascot);
        mascotFrame = (FrameLayout) findViewById(R.id.framelayout);
        attachmentRecycler=(JRecyclerView)findViewById(R.id.recy_attach_list);
        suggestQuizRecycler=(JRecyclerView)findViewById(R.id.suggest_quiz_list);
        chapterRecycler=(JRecyclerView)findViewById(R.id.recy_chapter_list);
        correctRateText=(TextView)findViewById(R.id.text_percent);
        authorText=(TextView)findViewById(R.id.txt_view_author);
        analysisText=(TextView)findViewById(R.id.txt_view_desciption);
        rewardLayout=(LinearLayout)findViewById(R.id.lay_reward);
        freeGameLayout=(LinearLayout)findViewById(R.id.lay_share_free);
        bottomLayout=(LinearLayout)findViewById(R.id.lay_bottom_menu);
        attachmentLayout=(LinearLayout)findViewById(R.id.lay_attach);
        chapterLayout=(LinearLayout)findViewById(R.id.lay_chapter_list);
        suggestLayout=(LinearLayout)findViewById(R.id.lay_suggest);
        optionFourLayout=(LinearLayout)findViewById(R.id.lay_opt_four);
        retryLayout=(LinearLayout)findViewById(R.id.lay_retry);
        failTipLayout=(LinearLayout)findViewById(R.id.lay_fail_tip);
        nextLayout=(LinearLayout)findViewById(R.id.lay_continue);
        // The three view lists must be filled before bindAnswerData, which indexes them by option
        // position.
        initOptionIcons();
        initOptionTexts();
        initResultIcons();
        rewardLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        retryLayout.setOnClickListener(this);
        failTipLayout.setOnClickListener(this);
        failTipText=(TextView)findViewById(R.id.txt_view_fail_tip);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2=new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Each RecyclerView gets its own horizontal LinearLayoutManager, since one manager cannot
        // be attached to two lists.
        attachmentRecycler.setLayoutManager(linearLayoutManager);
        attachmentRecycler.setLoadMore(false);
        attachmentAdapter=new QuizAttachmentAdapter(this);
        attachmentAdapter.e(0);
        attachmentAdapter.d(0);
        attachmentRecycler.setAdapter(attachmentAdapter);
        attachmentRecycler.setOnItemClickListener(new IncorrectImageClickListener(this));
        initSuggestQuizList();
        initChapterList();
        // Runs after initSuggestQuizList and initChapterList because it hands data to quizAdapter
        // and chapterAdapter, which those create.
        bindAnswerData();
        // Retry shows only when a retry quiz exists and the difficulty level is non-zero; level 0
        // is the free game case in onCreate.
        if(againQuiz==null){
            retryLayout.setVisibility(View.GONE);
        }else{
            retryLayout.setVisibility(View.VISIBLE);
            if(answerModel.difficultLevel==0){
                retryLayout.setVisibility(View.GONE);
            }
        }
        // Scrolls 20 px down from the top so the view starts just under the header.
        scrollView.smoothScrollTo(0,20);
        if(!isBack){
            playMascotAnimation();
        }
        // With extraInfo set the quiz came through the comeFrom path, so the extra block and the
        // suggested list are hidden.
        if(!TextUtils.isEmpty(answerModel.extraInfo)){
            extraLayout=(LinearLayout)findViewById(R.id.lay_extra);
            extraLayout.setVisibility(View.GONE);
            suggestQuizRecycler.setVisibility(View.GONE);
        }
        // These live views stay as laid out until a LiveInfoResponse shows or hides the anchor
        // block.
        liveCloseImage=(ImageView) findViewById(R.id.img_close);
        liveIcon=(ImageView) findViewById(R.id.img_live_logo);
        anchorAvatar=(CircleImageNoBorderView) findViewById(R.id.img_anchor);
        anchorNameText=(TextView) findViewById(R.id.txt_anchor_name);
        crfaLayout =(LinearLayout) findViewById(R.id.lay_live);
        liveAnchorView=findViewById(R.id.lay_anchor);
        crfaLayout.setOnClickListener(this);
        liveCloseImage.setOnClickListener(this);
    }

    /**
     * Scales the mascot frame from 1 to 1.3 and back over 1000 ms, started after 500 ms, so it
     * ends at 1500 ms; the rotation runnable is posted at 1050 ms and its keyframes hold still
     * until the half mark, so the wobble of -30, 30, -15, 15 and 0 degrees plays from about 1650
     * ms to 2050 ms, after the scale has ended.
     */
    private void playMascotAnimation() {
        //defined the PropertyValues of scale animation behaviors
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.5f, 1.3f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f,1f),
                Keyframe.ofFloat(.5f, 1.3f), Keyframe.ofFloat(1f, 1f));
        //defined the PropertyValues of rotation animation behaviors
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),   Keyframe.ofFloat(.5f,0f),
                Keyframe.ofFloat(.6f, -30f), Keyframe.ofFloat(.7f, 30f),
                Keyframe.ofFloat(.8f, -15f), Keyframe.ofFloat(.9f, 15f),   Keyframe.ofFloat(1f, 0f));

        //create ObjectAnimator with scale animation behavior
        ObjectAnimator animatorScale = ObjectAnimator.ofPropertyValuesHolder(mascotFrame, scaleY, scaleX).setDuration(1000);
        // Zero repeats means the scale runs once.
        animatorScale.setRepeatCount(0);
        // A new Handler on the main thread delays the scale by 500 ms, letting the screen appear
        // first.
        new Handler().postDelayed(new IncorrectAnimatorStarter(this,animatorScale),500);
        //create ObjectAnimator with rotation animation behavior
        final ObjectAnimator animatorRotation = ObjectAnimator.ofPropertyValuesHolder(mascotImage, pvhRotation).setDuration(1000);
        // Posted 50 ms after the scale's nominal end, so the two animations do not overlap.
        new Handler().postDelayed(new IncorrectSecondAnimatorStarter(this,animatorRotation),1050);
    }

    /**
     * Builds the horizontal chapter list; its item listener is set once here and bindAnswerData
     * later supplies the items.
     */
    private void initChapterList() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chapterRecycler.setLayoutManager(linearLayoutManager);
        chapterAdapter=new ChapterAdapter(this);
        chapterAdapter.e(0);
        chapterAdapter.d(0);
        chapterRecycler.setAdapter(chapterAdapter);
        chapterRecycler.setOnItemClickListener(new IncorrectChapterClickListener(this));
    }

    /**
     * Builds the horizontal suggested quiz list; bindAnswerData decides whether it is shown.
     */
    private void initSuggestQuizList() {
        quizAdapter=new QuizAdapter2(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        suggestQuizRecycler.setLayoutManager(linearLayoutManager);
        quizAdapter.e(0);
        quizAdapter.d(0);
        suggestQuizRecycler.setAdapter(quizAdapter);
        suggestQuizRecycler.setOnItemClickListener(new IncorrectQuizItemClickListener(this));
    }

    private void bindAnswerData() {
        // Quizzes with three options hide the fourth row; the loop below then only touches indexes
        // 0 to 2.
        if(answerModel.answerCnt==3){
            optionFourLayout.setVisibility(View.GONE);
        }
        List attachmentModels=answerModel.analysisAttachments;
        // A null or empty attachment list hides the whole attachment block instead of showing an
        // empty list.
        if(attachmentModels==null||attachmentModels.size()==0){
            attachmentLayout.setVisibility(View.GONE);
        }else{
            attachmentAdapter.a(attachmentModels);
        }

        // The rate is a fraction, scaled by 100 before formatting, so 0.25 becomes 25.0 and is
        // shown with a percent sign.
        String rate=NumberUtil.formatTwoDecimals(Double.valueOf(answerModel.quizCorrectRate*100));
        correctRateText.setText(rate + "%");
        analysisText.setText(answerModel.answerAnalysis);
        // The author title is appended after two spaces only when present.
        if(TextUtils.isEmpty(answerModel.authorTitle)){
            authorText.setText(answerModel.authorName);
        }else{
            authorText.setText(answerModel.authorName+"  "+answerModel.authorTitle);
        }
        // correctAnswer and selectedAnswer are one-based while i is zero-based; for example
        // correctAnswer 2 marks index 1, option B, with the check icon and red text.
        int correctAnswer=answerModel.correctAnswer;
        for(int i=0;i<answerModel.answerCnt;i++){
            if(i==correctAnswer-1){
                resultIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_choice_yes));
                optionTexts.get(i).setTextColor(getResources().getColor(R.color.obamaRed));
            }
            // The chosen option is drawn bold; when it equals the correct one it is both red and
            // bold.
            if(i==selectedAnswer-1){
                optionTexts.get(i).getPaint().setFakeBoldText(true);
            }
            optionTexts.get(i).setText(answers.get(i));
        }
        // Five or more failures in a row show a tip row whose click jumps to a random suggested
        // category.
        if(answerModel.consecutiveFailCnt>=5){
            failTipLayout.setVisibility(View.VISIBLE);
            failTipText.setText("您已经答错"+EmailValidator.formatCount(answerModel.consecutiveFailCnt)+"次了，建议您试试其他游戏题");
        }
        // The extraInfo path hides suggestions regardless of suggestQuizs.
        if(!TextUtils.isEmpty(answerModel.extraInfo)){
            suggestLayout.setVisibility(View.GONE);
            suggestQuizRecycler.setVisibility(View.GONE);
        }else{
            List<QuizModel> quizList=answerModel.suggestQuizs;
            if(quizList==null||quizList.size()==0){
                suggestQuizRecycler.setVisibility(View.GONE);
                suggestLayout.setVisibility(View.GONE);
            }else{
                suggestLayout.setVisibility(View.VISIBLE);
                suggestQuizRecycler.setVisibility(View.VISIBLE);
                quizAdapter.a(quizList);
            }
        }
        // Shows the chapter block when the list has items and hides it when the list is empty.
        List chapterModels=answerModel.suggestChapters;
        if(chapterModels.size()>0){
            chapterAdapter.a(chapterModels);
        }else{
            chapterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order of add sets the index used with correctAnswer; result icons 1 to 4 map to indexes 0 to
     * 3.
     */
    private void initResultIcons() {
        ImageView icon1=(ImageView) findViewById(R.id.img_result_1);
        ImageView icon2=(ImageView) findViewById(R.id.img_result_2);
        ImageView icon3=(ImageView) findViewById(R.id.img_result_3);
        ImageView icon4=(ImageView) findViewById(R.id.img_result_4);
        resultIcons.add(icon1);
        resultIcons.add(icon2);
        resultIcons.add(icon3);
        resultIcons.add(icon4);
    }

    private void initOptionTexts() {
        TextView text1=(TextView) findViewById(R.id.txt_view_option_1);
        TextView text2=(TextView) findViewById(R.id.txt_view_option_2);
        TextView text3=(TextView) findViewById(R.id.txt_view_option_3);
        TextView text4=(TextView) findViewById(R.id.txt_view_option_4);
        optionTexts.add(text1);
        optionTexts.add(text2);
        optionTexts.add(text3);
        optionTexts.add(text4);
    }

    private void initOptionIcons() {
        ImageView iconA=(ImageView)findViewById(R.id.img_opt_a);
        ImageView iconB=(ImageView)findViewById(R.id.img_opt_b);
        ImageView iconC=(ImageView)findViewById(R.id.img_opt_c);
        ImageView iconD=(ImageView)findViewById(R.id.img_opt_d);
        optionIcons.add(iconA);
        optionIcons.add(iconB);
        optionIcons.add(iconC);
        optionIcons.add(iconD);
    }

    /**
     * Returns result 1 to the caller, finishes, then closes every static dialog and popup.
     */
    final void finishWithResult() {
        setResult(1);
        this.finish();
        clearCaches();
    }

    /**
     * Dismisses each static dialog and popup helper in turn so none stays attached to this
     * finished window; called after nearly every exit and dialog action.
     */
    final void clearCaches(){
        InputDialog.dismiss();
        MenuPopup.dismiss();
        MessageDialog.dismiss();
        DialogUtil.dismissDialog();
        CouponQuizPopup.dismiss();
        MultiButtonDialog.dismiss();
        TipDialog.dismiss();
        IndexGuessPopup.dismiss();
    }

    /**
     * Sends category id, quiz uuid, bet amount and coupon id as strings to the quiz fetch2
     * endpoint through a signed post on a callback object built around this activity.
     */
    public void fetchQuiz(int categoryId, String uuid,int betMoney, int couponId) {
        if(fetching){
            ToastUtil.showToast(this,"正在获取题目，请稍后");
        }else{
            fetching = true;
            HashMap map=new HashMap();
            map.put("catId", categoryId+"");
            map.put("quizUuid",uuid);
            map.put("betMoney",betMoney+"");
            map.put("couponId", couponId+"");
            (new IncorrectQuizRetryCallback(this)).postSigned("quiz", "fetch2", map);
        }
    }

    /**
     * Variant for quizzes reached through comeFrom and extraInfo; coupon id arrives already as a
     * string.
     */
    public void fetchQuizByWay(int comeFrom, String extraInfo,String uuid,String couponId) {
        if(fetching){
            ToastUtil.showToast(this,"正在获取题目，请稍后");
        }else{
            fetching = true;
            HashMap map=new HashMap();
            map.put("comeFrom", comeFrom+"");
            map.put("extraInfo",extraInfo);
            map.put("quizUuid",uuid+"");
            map.put("couponId", couponId+"");
            (new IncorrectQuizFetchCallback(this)).postSigned("quiz", "fetchByWay", map);
        }
    }

    /**
     * Item callback: returns result 1, finishes, clears popups and reopens LeadQuizActivity with
     * CLEAR_TOP so it sits on top of the stack without a second copy.
     */
    @Override
    public void a(com.jtech.view.h recyclerItemView, View view, int position) {
        setResult(1);
        this.finish();
        clearCaches();
        Intent intent=new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this,LeadQuizActivity.class);
        startActivity(intent);
    }

    /**
     * Back and continue path; it stops the sound and saves category, bet and level first, so these
     * are saved even when the press only closes an open coupon or guess popup and returns early.
     */
    @Override
    public void finishWithCleanup() {
        voicePlayer.stopSound();
        QuizService.getInstance().saveQuizState(answerModel.catId, answerModel.betMoney, answerModel.difficultLevel);
        if (CouponQuizPopup.popupWindow != null && CouponQuizPopup.isShowing()) {
            CouponQuizPopup.dismiss();
            return;
        }
        if (IndexGuessPopup.popupWindow != null && IndexGuessPopup.isShowing()) {
            IndexGuessPopup.dismiss();
            return;
        }
        this.setResult(1);
        clearCaches();
        this.finish();
        // When the user came from the lead-in flow, the lead quiz screen is reopened with
        // CLEAR_TOP after this one finishes.
        if(isLeadingIn){
            Intent nextIntent=new Intent();
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            QuizService.getInstance().saveQuizState(answerModel.catId, answerModel.betMoney, answerModel.difficultLevel);
            nextIntent.setClass(this,LeadQuizActivity.class);
            startActivity(nextIntent);
        }
        // Broadcasts "fresh_quiz" on every full exit so listening screens can reload their quiz
        // data.
        Intent freshData = new Intent("fresh_quiz");
        sendBroadcast(freshData);
    }

    /**
     * Handles clicks from this layout and from the shared dialogs and popups, which pass their
     * button views to this listener.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.img_close:
                liveAnchorView.setVisibility(View.GONE);
                break;
            case R.id.lay_live:
                Intent intent=new Intent();
                intent.setClass(this, LeadCRFAActivity.class);
                intent.putExtra("position",2);
                startActivity(intent);
                break;
            case R.id.lay_continue:
                finishWithCleanup();
                break;
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;
            case R.id.mqz_item_right_layout:
                InputDialog.show(this, this);
                break;
            // Confirm button of the correction input dialog; empty text is rejected with a toast
            // and the dialog stays open.
            case R.id.text_dialog_confirm:
                String content=InputDialog.inputView.getText().toString();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.showToast(this,"纠错内容不能为空");
                    break;
                }
                // The reply arrives as a QuizAnswerListResponse, which shows the success or
                // failure toast.
                QuizService.getInstance().correctQuiz(quizId,content);
                clearCaches();
                break;
            case R.id.text_dialog_title:
                clearCaches();
                break;
            // Recharge button of the message dialog; the bet amount is passed so the recharge
            // screen knows the needed money.
            case R.id.second_button:
                Intent rechargeIntent=new Intent();
                rechargeIntent.putExtra("money", answerModel.betMoney);
                rechargeIntent.setClass(this, RechargeActivity.class);
                startActivity(rechargeIntent);
                MessageDialog.dismiss();
                clearCaches();
                break;
            case R.id.first_button:
                MessageDialog.dismiss();
                MenuPopup.dismiss();
                break;
            case R.id.multi_first_button:
                MultiButtonDialog.dismiss();
                clearCaches();
                break;
            case R.id.lay_reward:
                ShareApi.getInstance().shareQuizInstance(this.quizId);
                break;
            // Requests one index for the guess popup; pendingRequest stops repeat taps until the
            // response clears it.
            case R.id.title:
                if(!pendingRequest){
                    GuessIndexApi.getInstance().getOneIndex();
                    pendingRequest=true;
                }
                break;
            case R.id.quiz_button_layout:
                CouponQuizPopup.dismiss();
                break;
            case R.id.start_button_layout:
                // fetch the retry quiz, or the quiz picked from the suggestions, with the chosen coupon
                if(bettingFlow){
                    // Quizzes reached through extraInfo are fetched by way with the coupon picked
                    // in the popup and return here without calling clearCaches.
                    if(!TextUtils.isEmpty(answerModel.extraInfo)){
                        fetchQuizByWay(answerModel.comeFrom, answerModel.extraInfo, againQuiz.uuid, ""+CouponQuizPopup.selectedCouponId);
                        break;
                    }
                    QuizService.getInstance().setCatId(answerModel.catId);
                    fetchQuiz(answerModel.catId, againQuiz.uuid, againQuiz.betMoney, CouponQuizPopup.selectedCouponId);
                    clearCaches();
                    break;
                }
                // Category quizzes use the first category of fetchedQuiz and store it as the
                // current category id.
                if(fromCategoryQuiz){
                    int categoryId=fetchedQuiz.categories.get(0).id;
                    fetchQuiz(categoryId, fetchedQuiz.uuid, fetchedQuiz.betMoney, CouponQuizPopup.selectedCouponId);
                    QuizService.getInstance().setCatId(categoryId);
                    clearCaches();
                    break;
                }
                fetchQuiz(answerModel.catId, fetchedQuiz.uuid, fetchedQuiz.betMoney, CouponQuizPopup.selectedCouponId);
                clearCaches();
                break;
            // Result 2 lets the caller tell the bottom menu exit apart from the other exits, which
            // return 1.
            case R.id.lay_bottom_menu:
                Intent data = new Intent();
                setResult(2, data);
                this.finish();
                clearCaches();
                break;
            // A free quiz, bet 0, is fetched at once with coupon 0; a paid one opens the coupon
            // popup and sets bettingFlow so its start button takes the retry branch.
            case R.id.lay_retry:
                if(againQuiz!=null){
                    if(answerModel.betMoney==0){
                        fetchQuiz(answerModel.catId, againQuiz.uuid, againQuiz.betMoney, 0);
                    }else{
                        this.bettingFlow = true;
                        this.fromCategoryQuiz =false;
                        CouponQuizPopup.show(this,bottomLayout,this,againQuiz,againQuiz.couponList);
                    }
                }else{
                    ToastUtil.showToast(this,"获取游戏题目失败");
                }
                break;
            case R.id.lay_fail_tip:
                ArrayList<CategoryModel> catLists=answerModel.suggestCats;
                // Math.random is below 1, so the cast gives an index from 0 to size minus 1; with
                // three categories it is 0, 1 or 2.
                int index=(int)(Math.random()*catLists.size());
                CategoryModel category=catLists.get(index);
                // The chosen category id is stored before the lead quiz screen is reopened, so
                // that screen starts in it.
                QuizService.getInstance().setCatId(category.value);
                this.setResult(1);
                this.finish();
                clearCaches();
                MenuPopup.dismiss();
                MessageDialog.dismiss();
                Intent follow=new Intent();
                follow.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                follow.setClass(this,LeadQuizActivity.class);
                startActivity(follow);
                break;
            case R.id.menu_close_option:
                MenuPopup.dismiss();
                MessageDialog.dismiss();
                clearCaches();
                break;
            // Shares with title, author line, avatar and share link; shareUrl and userInfo come
            // from the HeaderText event that opened this menu.
            case R.id.menu_white_option:
                ShareUtil.share(QuizAnswerIncorrectActivity.this, title+" - 疯狂奖学金之步步为盈",
                        "案例游戏作者："+answerModel.authorName +(TextUtils.isEmpty(answerModel.authorTitle)?"":"  "+answerModel.authorTitle), userInfo.headImg, shareUrl);
                MenuPopup.dismiss();
                MessageDialog.dismiss();
                clearCaches();
                break;
            case R.id.menu_red_option:
                String shareTitle=title+" - 疯狂奖学金之步步为盈";
                String shareTip="案例游戏作者："+answerModel.authorName +"  "+answerModel. authorTitle;
                // Shares with title, avatar and link only.
                ShareUtil.share(QuizAnswerIncorrectActivity.this, shareTitle,userInfo.headImg, shareUrl);
                MenuPopup.dismiss();
                MessageDialog.dismiss();
                clearCaches();
                break;
            case R.id.menu_gray_option:
                String friendTitle=title+" - 疯狂奖学金之步步为盈";
                String friendTip="案例游戏作者："+answerModel.authorName +(TextUtils.isEmpty(answerModel.authorTitle)?"":"  "+answerModel.authorTitle);
                // Shares with the title and author line built the same way as the first option.
                ShareUtil.share(QuizAnswerIncorrectActivity.this, friendTitle, friendTip, userInfo.headImg, shareUrl);
                MenuPopup.dismiss();
                MessageDialog.dismiss();
                clearCaches();
                break;
            // Closes the message popup that the index request leaves open until its response.
            case R.id.confirm_text:
                MessagePopup.hide();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voicePlayer=new SoundUtil();
        // The share SDK is set up before any share option in the menu can be used.
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        Intent intent=getIntent();
        answerModel=(QuizAnswerModel)intent.getSerializableExtra("answer");
        isLeadingIn=intent.getBooleanExtra("isLeadingIn",false);
        isBack=intent.getBooleanExtra("isBack",false);
        // Extras default to -1 for the selected answer and id, 0 for the coupon and false for the
        // flags when the caller omits them.
        selectedAnswer=intent.getIntExtra("selectAnswer",-1);
        couponId=intent.getIntExtra("couponId",0);
        title=intent.getStringExtra("title");
        quizId =intent.getLongExtra("id",-1);
        answers=intent.getStringArrayListExtra("answers");
        againQuiz=answerModel.againQuiz;
        this.setContentView(R.layout.activity_quiz_answer_incorrect);
        initViews();
        // Registered only after the views exist, since every event handler writes to views.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Starts the live request whose LiveInfoResponse fills the anchor block.
        LiveApi.getInstance().getOneLive();
        int hasQuizInCurrCatFlg=answerModel.hasQuizInCurrCatFlg;
        int difficultLevel=answerModel.difficultLevel;
        if(!isBack){
            voicePlayer.playSound(this,"voice_quiz_fail.mp3");
            // Level 0 is the free game: a tip with the expected bonus in red HTML is shown and the
            // reward and free share rows are hidden.
            if(difficultLevel==0){
                String tip="此游戏为免费游戏,收费游戏预计获得收入<font color='#fe3333'>"+answerModel.expectedBonus+"元</font>,快去做做收费游戏赚奖学金吧 ";
                TipDialog.show(this, Html.fromHtml(tip));
                freeGameLayout.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.GONE);
            }else if(TextUtils.isEmpty(answerModel.extraInfo)){
                // hasQuizInCurrCatFlg 1 with no retry quiz means every quiz of this level is done;
                // level 2 and 3 get their own names and any other level keeps the first.
                if(hasQuizInCurrCatFlg==1){
                    if(answerModel.againQuiz==null) {
                        String levelTip="初级";
                        if(difficultLevel==2){
                            levelTip="中级";
                        }else if(difficultLevel==3){
                            levelTip="高级";
                        }
                        String text = answerModel.catName + "中所有"+levelTip+"游戏题都被您征服了，去试试其他难度的游戏题吧~";
                        if(!TextUtils.isEmpty(text)){
                            MultiButtonDialog.show(this, "",text, "关闭", null, this);
                        }
                    }
                }else{
                    // Without quizzes left in the category, the dialog points to other categories
                    // instead of other levels.
                    String tip=answerModel.catName+"中所有游戏题都被您征服了，去试试其他领域的游戏题吧~";
                    if(!TextUtils.isEmpty(tip)){
                        MultiButtonDialog.show(this, "",tip, "关闭", null, this);
                    }
                }

            }else {
                // In the extraInfo path, comeFrom 2 and 3 pick the completion message; other
                // values show nothing.
                if(againQuiz==null) {
                    if(2==answerModel.comeFrom){
                        String text="当前专辑中的所有进阶游戏都被您征服了";
                        if(!TextUtils.isEmpty(text)){
                            MultiButtonDialog.show(this, "",text, "关闭", null, this);
                        }
                    }else if (3==answerModel.comeFrom){
                        String text="当前课程中的所有进阶游戏都被您征服了";
                        if(!TextUtils.isEmpty(text)){
                            MultiButtonDialog.show(this, "",text, "关闭", null, this);
                        }
                    }
                }
            }
            // The guess dialog runnable is posted rather than run inline, so it executes after
            // onCreate returns and the window is set up.
            if(answerModel.canGuessFlg==1){
                IncorrectDialogPoster iDialogPoster=new IncorrectDialogPoster(this);
                handler.post(iDialogPoster);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onCreate so the bus holds no reference to
        // the destroyed activity.
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Code 0 closes the guess popup and confirms; any other code keeps it open with a retry toast.
     */
    public void onEventMainThread(GuessResponse guessResponse){
        if(guessResponse.code==0){
            IndexGuessPopup.dismiss();
            ToastUtil.showToast(this,"提交成功");
        }else{
            ToastUtil.showToast(this,"提交失败，请重新尝试");
        }
    }

    /**
     * Any response clears the pending flag and hides the message popup; only code 0 opens the
     * guess popup anchored on the mascot.
     */
    public void onEventMainThread(GuessOneIndexResponse response){
        pendingRequest=false;
        MessagePopup.hide();
        if(response.code==0){
            GetOneIndexModel indexModels=response.oneIndex;
            IndexGuessPopup.show(this,mascotImage,this,indexModels,quizId);
        }
    }

    /**
     * A null live model hides the anchor block; otherwise the avatar, name and live logo are
     * filled and the logo's frame animation is started.
     */
    public void onEventMainThread(LiveInfoResponse liveInfoResponse){
        if(liveInfoResponse.code==0){
            LiveModel liveModel =liveInfoResponse.liveInfo;
            if(liveModel !=null){
                liveAnchorView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, liveModel.anchor.anchorImg, R.drawable.ic_avatar_default,anchorAvatar);
                anchorNameText.setText(liveModel.anchor.anchorName);
                liveIcon.setImageResource(R.drawable.live_broadcast);
                ((AnimationDrawable)liveIcon.getDrawable()).start();
            }else{
                liveAnchorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Result of the correction request; on failure the server message is shown, falling back to a
     * fixed text when it is empty.
     */
    public void onEventMainThread(QuizAnswerListResponse response){
        if(response.code==0){
            ToastUtil.showToast(this,"纠错成功");
        }else{
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "提交失败"));
        }
    }

    /**
     * Success stores the share link and the user info read by the menu share options and opens the
     * share menu unless it is already showing.
     */
    public void onEventMainThread(HeaderText headerText){
        if(headerText.code==0){
            if(!MenuPopup.isShowing()){
                MenuPopup.show(bottomLayout,this,this);
            }
            shareUrl=headerText.text;
            userInfo= UserApi.getInstance().getUserInfo();
        }else{
            ToastUtil.showToast(this,StringFallbacks.firstNonEmpty(headerText.message, "获取分享链接失败"));
        }
    }

}

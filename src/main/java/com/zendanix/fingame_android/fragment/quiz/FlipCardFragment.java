/*
 * Shows one quiz as a two-faced card that flips in 3D and starts a fetch of that quiz when tapped.
 * newInstance packs the quiz and an optional category into the arguments, and onCreate reads them
 * back. onCreateView inflates and binds the views and loads both animator sets. flipCards swaps
 * which face each animator set drives and schedules FlipHandler message 1, which flips again until
 * flipCount passes 2. The pay click checks and sets QuizListFragment.isFetching, the flag the list
 * page clears when a quiz response arrives.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.CouponDiscountPopup;

import java.util.List;

public class FlipCardFragment extends BaseFragment {
    /**
     * Container whose clickable flag FlipStartListener2 turns off and FlipEndListener2 turns back
     * on.
     */
    FrameLayout flipCard;
    FrameLayout frontCard;
    FrameLayout backCard;
    public ImageView startButton;
    private TextView hintText;
    /**
     * Counts the follow-up flips that FlipHandler makes. Neither this class nor FlipHandler resets
     * it, so once the first sequence is done, later flipCards calls flip only once.
     */
    int flipCount = 0;
    private View.OnClickListener clickListener;
    private CategoryModel categoryModel;
    private QuizModel quizModel;
    /**
     * False while frontCard is the face that frontToBackAnim turns away. Each flipCards call
     * toggles it.
     */
    private boolean isFlipped;
    private AnimatorSet frontToBackAnim;
    private AnimatorSet backToFrontAnim;
    /**
     * Receives the delayed message 1 that flipCards posts and calls flipCards back from there.
     */
    private Handler flipHandler = new FlipHandler(this);
    private View contentView;

    /**
     * The "param1" and "param2" keys must match the reads in onCreate(Bundle). The category may be null,
     * and that changes how onClick starts a quiz.
     */
    public static FlipCardFragment newInstance(QuizModel quiz, CategoryModel category) {
        FlipCardFragment fragment = new FlipCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", quiz);
        args.putSerializable("param2", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires contentView to be inflated already. The animators and camera distance are set here
     * because they need the bound card views, and start_button clicks go to this fragment's
     * onClick.
     */
    private void bindViews() {
        frontCard = (FrameLayout) contentView.findViewById(R.id.front_card);
        backCard = (FrameLayout) contentView.findViewById(R.id.back_card);
        startButton = (ImageView) contentView.findViewById(R.id.start_button);
        flipCard = (FrameLayout) contentView.findViewById(R.id.flip_card);
        hintText = (TextView) contentView.findViewById(R.id.hint_text);
        initAnimators();
        initCameraDistance();
        startButton.setOnClickListener(this);
    }

    /**
     * Both sets start together. The start of frontToBackAnim disables flipCard and the end of
     * backToFrontAnim enables it again, so flipCard cannot be clicked for the whole flip.
     */
    private void initAnimators() {
        frontToBackAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.front_to_back);
        backToFrontAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.back_to_front);
        frontToBackAnim.addListener(new FlipStartListener2(this));
        backToFrontAnim.addListener(new FlipEndListener2(this));
    }

    private void initCameraDistance() {
        // The distance is scaled by screen density, so at density 2 it becomes 2000000 × 2 =
        // 4000000. A large camera distance keeps the rotating card from looking strongly stretched
        // by perspective.
        int distance = 2000000;
        float scale = getResources().getDisplayMetrics().density * distance;
        // 改变视角距离
        frontCard.setCameraDistance(scale);
        backCard.setCameraDistance(scale);
    }

    @Override
    public void onReady() {
        // Skips the blink while the views are unbound, as before onCreateView runs.
        if (frontCard == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.flip_blink);
        backCard.startAnimation(animation);
    }

    public void startHintBlink() {
        // Alpha goes 0 → 1 → 0 with its peak at the half-way keyframe. Over 3000 ms the hint is
        // fully opaque at 1500 ms and transparent again at the end. A repeat count of 0 plays it
        // once.
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.5f, 1f),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(hintText, holderAlpha).setDuration(3000);
        animator1.setRepeatCount(0);
        animator1.start();
        hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_flip_card, container, false);
        bindViews();
        return contentView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Both animator sets run at once on opposite faces. On the first call frontCard turns away and
     * backCard turns in, and on the next call the roles swap. Each call posts message 1 after 150
     * ms. From flipCount 0 the handler flips again at counts 1 and 2 and stops at 3, which gives
     * three flips in all and leaves isFlipped true.
     */
    public void flipCards(View view) {
        if (!isFlipped) {
            frontToBackAnim.setTarget(frontCard);
            backToFrontAnim.setTarget(backCard);
            frontToBackAnim.start();
            backToFrontAnim.start();
            isFlipped = true;
        } else {
            frontToBackAnim.setTarget(backCard);
            backToFrontAnim.setTarget(frontCard);
            frontToBackAnim.start();
            backToFrontAnim.start();
            isFlipped = false;
        }
        flipHandler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment was not built by newInstance, quizModel and
        // categoryModel stay null.
        if (getArguments() != null) {
            quizModel = (QuizModel) getArguments().getSerializable("param1");
            categoryModel = (CategoryModel) getArguments().getSerializable("param2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With a category, the coupon popup is labelled with the category name, and without
            // one it gets an empty label. Only a quiz with no category and betMoney 0 is fetched
            // at once, with coupon id "0". This fragment is passed to the popup as its listener.
            case R.id.start_button:
                if (categoryModel != null) {
                    CouponDiscountPopup.show(getActivity(), startButton, this, quizModel, categoryModel.name, quizModel.couponList);
                } else if (quizModel.betMoney == 0) {
                    QuizService.getInstance().fetchQuizByWay(quizModel.comeFrom, quizModel.extraInfo, quizModel.uuid, "0", quizModel.betMoney);
                } else {
                    CouponDiscountPopup.show(getActivity(), startButton, this, quizModel, "", quizModel.couponList);
                }
                break;
            // Uses the first coupon in quizModel.couponList, or coupon id 0 when the list is
            // empty. isFetching is checked first and set just before the request, and the list
            // page clears it on the response. With a category, the category id is stored in
            // QuizService and fetchQuiz2 is called. Without one, fetchQuizByWay is called with the
            // coupon id as a string.
            case R.id.pay_button:
                if (categoryModel != null) {
                    QuizService.getInstance().setCatId(categoryModel.id);
                    List<CouponModel> couponList = quizModel.couponList;
                    if (QuizListFragment.isFetching) {
                        // The toast reads "fetching questions, please wait". The return skips the
                        // request.
                        ToastUtil.showToast(getActivity(), "正在获取题目，请稍后");
                        return;
                    }
                    if (couponList.size() == 0) {
                        QuizListFragment.isFetching = true;
                        QuizService.getInstance().fetchQuiz2(categoryModel.id, quizModel.uuid, quizModel.betMoney, 0, 1);
                        break;
                    }
                    CouponModel couponModel = couponList.get(0);
                    QuizListFragment.isFetching = true;
                    QuizService.getInstance().fetchQuiz2(categoryModel.id, quizModel.uuid, quizModel.betMoney, couponModel.id, 1);
                } else {
                    List<CouponModel> couponList = quizModel.couponList;
                    if (QuizListFragment.isFetching) {
                        ToastUtil.showToast(getActivity(), "正在获取题目，请稍后");
                        return;
                    }
                    if (couponList.size() == 0) {
                        QuizListFragment.isFetching = true;
                        QuizService.getInstance().fetchQuizByWay(quizModel.comeFrom, quizModel.extraInfo, quizModel.uuid, "0", quizModel.betMoney);
                        break;
                    }
                    CouponModel couponModel = couponList.get(0);
                    QuizListFragment.isFetching = true;
                    QuizService.getInstance().fetchQuizByWay(quizModel.comeFrom, quizModel.extraInfo, quizModel.uuid, couponModel.id + "", quizModel.betMoney);
                }
                break;
        }
    }
}

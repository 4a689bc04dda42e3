/*
 * Shows a flippable card with one start button that asks QuizService for a new quiz: by category
 * id when a category was given, otherwise by the quiz's comeFrom and extraInfo. onCreate reads the
 * arguments from newInstance, and onCreateView only finds views and prepares the animators.
 * flipCard swaps which of cardLayout and cardImage is in front using two reused animator sets, and
 * QuizFlipHandler repeats it after one second until flipCount passes 2. FlipStartListener and
 * FlipEndListener make flipLayout unclickable while a flip runs.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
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
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class QuizFlipFragment extends BaseFragment {

	private QuizModel quiz;
	private CategoryModel category;
	public ImageView cardImage;
	private TextView startButton;
	/**
	 * Package-visible so QuizFlipHandler and the flip listeners can reach them.
	 */
	FrameLayout cardLayout, flipLayout;
	// true while cardImage is the side in front
	private boolean isFlipped;
	private AnimatorSet frontOutAnimator;
	private AnimatorSet backInAnimator;
	private View contentView;
	/**
	 * Raised by QuizFlipHandler on each delayed message and not reset here, so only the first
	 * flipCard call leads to automatic repeats.
	 */
	int flipCount = 0;

	private void findViews() {
		cardLayout = (FrameLayout) contentView.findViewById(R.id.card_layout);
		cardImage = (ImageView) contentView.findViewById(R.id.card_image);
		flipLayout = (FrameLayout) contentView.findViewById(R.id.fragment_container_match);
		startButton = (TextView) contentView.findViewById(R.id.btn_flip_start);
		startButton.setOnClickListener(this);

		initAnimators();
		applyCameraDistance();
	}

	private void initAnimators() {
		// 呈现前
		frontOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.flip_out);
		// 呈现后
		backInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.flip_in);
		frontOutAnimator.addListener(new FlipStartListener(this));
		backInAnimator.addListener(new FlipEndListener(this));
	}

	/**
	 * Density scales the distance: 2.0 gives 4,000,000 pixels, which keeps the rotation's
	 * perspective weak on dense screens too.
	 */
	private void applyCameraDistance() {
		// 手机屏幕和人的距离
		float scale = 2000000 * getResources().getDisplayMetrics().density;
		// If you change the position and rotation of the Views, but don't see a
		// difference, make sure you've set the camera distance.
		cardLayout.setCameraDistance(scale);
		cardImage.setCameraDistance(scale);
	}

	public static QuizFlipFragment newInstance(QuizModel quiz, CategoryModel category) {
		QuizFlipFragment fragment = new QuizFlipFragment();
		Bundle args = new Bundle();
		args.putSerializable("param1", quiz);
		args.putSerializable("param2", category);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Skips the fade-in while cardLayout is still null, that is, before onCreateView has run.
	 */
	@Override
	public void onReady() {
		if (cardLayout != null) {
			Animation ani = AnimationUtils.loadAnimation(getActivity(), R.anim.md_fadein);
			cardLayout.startAnimation(ani);
		}
	}
	public QuizFlipFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		contentView = inflater.inflate(R.layout.fragment_quiz_flip, container, false);
		findViews();
		return contentView;
	}

	/**
	 * Works as in QuizDetailFragment, but the next automatic flip is posted after 1000 ms. The
	 * first call gives three flips in total and ends with cardImage in front.
	 */
	public void flipCard(View view) {
		// 真正去处理翻转部分，一个图翻到隐藏的角度时，另外一个同步出现换到新的角色的形式。
		if (!isFlipped) {
			frontOutAnimator.setTarget(cardLayout);
			backInAnimator.setTarget(cardImage);
			frontOutAnimator.start();
			backInAnimator.start();
			isFlipped = true;
		} else {
			frontOutAnimator.setTarget(cardImage);
			backInAnimator.setTarget(cardLayout);
			frontOutAnimator.start();
			backInAnimator.start();
			isFlipped = false;
		}
		flipHandler.sendEmptyMessageDelayed(1, 1000);
	}

	private Handler flipHandler = new QuizFlipHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			quiz = (QuizModel) getArguments().getSerializable("param1");
			category = (CategoryModel) getArguments().getSerializable("param2");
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

	/**
	 * When category is null, quiz must be present, since its comeFrom and extraInfo are read.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_flip_start:
			if (category != null) {
				QuizService.getInstance().refreshQuiz(category.id);
			} else {
				QuizService.getInstance().refreshQuizByWay(quiz.comeFrom, quiz.extraInfo);
			}
			break;
		default:
			break;
		}
	}
}

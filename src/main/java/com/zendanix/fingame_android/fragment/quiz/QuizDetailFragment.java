/*
 * Shows one quiz's details on a card: title, author, time limit, bonus, up to three category
 * labels and a star rating. The start button starts play or payment from it. newInstance packs the
 * quiz and an optional category into arguments, and onCreate reads them back. onCreateView then
 * finds the views and binds the data, so the quiz must be present before the view is built.
 * flipCard swaps the front face between cardLayout and cardImage with two reused animator sets,
 * and QuizDetailHandler repeats the flip after a delay. Quiz requests from the pay button are
 * guarded by the static QuizListFragment.isFetching flag.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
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
import com.zendanix.fingame_android.util.DrawableUtil;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;

import java.util.List;

public class QuizDetailFragment extends BaseFragment {

	public ImageView iconLeft, iconRight;
	/**
	 * Chooses the left and right icons in findViews. It must be set through setThemeIndex before
	 * onCreateView runs, or 0 is used.
	 */
	private int themeIndex;
	private TextView titleText, category1Text, category2Text, category3Text, authorNameText, authorTitleText,
			difficultyText, timeText;
	private TextView startButton, bonusText;
	public ImageView star1, star2, star3;
	private View.OnClickListener clickListener;
	private QuizModel quiz;
	private CategoryModel category;
	public ImageView cardImage;
	/**
	 * Package-visible because QuizDetailHandler reads them to show both card faces before each
	 * automatic flip.
	 */
	FrameLayout cardLayout, flipLayout;
	// true while cardImage is the side in front
	private boolean isFlipped;
	/**
	 * The same two sets are used for every flip. flipCard retargets them each time, so the
	 * outgoing set always acts on the face now in front.
	 */
	private AnimatorSet frontOutAnimator;
	private AnimatorSet backInAnimator;
	private View contentView;
	/**
	 * Raised by QuizDetailHandler on each delayed message and not reset in this class. Once it
	 * passes 2, the handler stops flipping.
	 */
	int flipCount = 0;

	/**
	 * applyCameraDistance needs cardLayout and cardImage, so it runs after they are looked up.
	 * Start button clicks go to this fragment's onClick.
	 */
	private void findViews() {
		Drawable iconRightDrawable = DrawableUtil.getRightIcon(getActivity(), themeIndex);
		Drawable iconLeftDrawable = DrawableUtil.getLeftIcon(getActivity(), themeIndex);
		cardLayout = (FrameLayout) contentView.findViewById(R.id.card_layout);
		cardImage = (ImageView) contentView.findViewById(R.id.card_image);
		flipLayout = (FrameLayout) contentView.findViewById(R.id.fragment_container_match);
		iconLeft = (ImageView) contentView.findViewById(R.id.icon_left);
		iconLeft.setImageDrawable(iconLeftDrawable);
		iconRight = (ImageView) contentView.findViewById(R.id.icon_right);
		iconRight.setImageDrawable(iconRightDrawable);
		titleText = (TextView) contentView.findViewById(R.id.match_title_text);
		category1Text = (TextView) contentView.findViewById(R.id.category1);
		category2Text = (TextView) contentView.findViewById(R.id.category2);
		category3Text = (TextView) contentView.findViewById(R.id.category3);
		authorNameText = (TextView) contentView.findViewById(R.id.text_author_name);
		authorTitleText = (TextView) contentView.findViewById(R.id.text_author_info);
		difficultyText = (TextView) contentView.findViewById(R.id.text_difficulty);
		timeText = (TextView) contentView.findViewById(R.id.second_span);
		startButton = (TextView) contentView.findViewById(R.id.btn_start);
		bonusText = (TextView) contentView.findViewById(R.id.text_bonus);
		star1 = (ImageView) contentView.findViewById(R.id.first_star);
		star2 = (ImageView) contentView.findViewById(R.id.second_star);
		star3 = (ImageView) contentView.findViewById(R.id.third_star);

		initAnimators();
		applyCameraDistance();
		startButton.setOnClickListener(this);
	}

	/**
	 * The bonus shown is expectedBonus plus betMoney. A quiz with expectedBonus 3 and betMoney 2
	 * passes 5 to the formatter and shows it after "+¥".
	 */
	private void bindData() {
		titleText.setText(quiz.title);
		authorNameText.setText(quiz.authorName);
		authorTitleText.setText(quiz.authorTitle);
		timeText.setText(quiz.allowedTime + "s");

		String bonusStr = NumberUtil.formatTwoDecimals(quiz.expectedBonus + quiz.betMoney);
		bonusText.setText("+¥" + bonusStr);
		bindCategories();
		bindDifficulty();
	}

	/** 难度等级：1：初级， 2：中级， 3：高级** */
	private void bindDifficulty() {
		// The button label always carries betMoney, whatever the level.
		startButton.setText("开始游戏(" + quiz.betMoney + "元)");
		// Level 1, 2 or 3 fills that many stars from the left and leaves the rest empty. Any other
		// value leaves the text and stars as the layout set them.
		int difficultLevel = quiz.difficultLevel;
		if (difficultLevel == 1) {
			difficultyText.setText("初级");
			star1.setImageDrawable(getResources().getDrawable(R.drawable.full_star));
			star2.setImageDrawable(getResources().getDrawable(R.drawable.empty_star));
			star3.setImageDrawable(getResources().getDrawable(R.drawable.empty_star));
		} else if (difficultLevel == 2) {
			difficultyText.setText("中级");
			star1.setImageDrawable(getResources().getDrawable(R.drawable.full_star));
			star2.setImageDrawable(getResources().getDrawable(R.drawable.full_star));
			star3.setImageDrawable(getResources().getDrawable(R.drawable.empty_star));
		} else if (difficultLevel == 3) {
			difficultyText.setText("高级");
			star1.setImageDrawable(getResources().getDrawable(R.drawable.full_star));
			star2.setImageDrawable(getResources().getDrawable(R.drawable.full_star));
			star3.setImageDrawable(getResources().getDrawable(R.drawable.full_star));
		}
	}

	/**
	 * Fills at most three labels. With 0 categories all three labels keep their space but are
	 * invisible, and with 1 or 2 the unused labels are removed from the layout. With 3 or more and
	 * a selected category, that category goes first and the next two list entries with a different
	 * id fill the other labels: for [A(1), B(2), C(3)] with category 2 the labels read B, A, C.
	 * Without a selected category the first three entries are used, and visibility is not changed.
	 */
	private void bindCategories() {
		List<CategoryModel> categories = quiz.categories;
		if (categories.size() == 0) {
			category1Text.setVisibility(View.INVISIBLE);
			category2Text.setVisibility(View.INVISIBLE);
			category3Text.setVisibility(View.INVISIBLE);
		} else if (categories.size() == 1) {
			category1Text.setVisibility(View.VISIBLE);
			category2Text.setVisibility(View.GONE);
			category3Text.setVisibility(View.GONE);
			category1Text.setText(categories.get(0).name);
		} else if (categories.size() == 2) {
			category1Text.setVisibility(View.VISIBLE);
			category2Text.setVisibility(View.VISIBLE);
			category3Text.setVisibility(View.GONE);
			category1Text.setText(categories.get(0).name);
			category2Text.setText(categories.get(1).name);
		} else {
			if (category != null) {
				category1Text.setVisibility(View.VISIBLE);
				category2Text.setVisibility(View.VISIBLE);
				category3Text.setVisibility(View.VISIBLE);
				category1Text.setText(category.name);
				int index = 1;
				for (int i = 0; i < categories.size(); i++) {
					CategoryModel c = categories.get(i);
					if (c.id != category.id) {
						if (index == 1) {
							category2Text.setText(c.name);
							index = 2;
						} else if (index == 2) {
							category3Text.setText(c.name);
							index = 3;
							break;
						}
					}
				}
			} else {
				category1Text.setText(categories.get(0).name);
				category2Text.setText(categories.get(1).name);
				category3Text.setText(categories.get(2).name);
			}
		}
	}

	private void initAnimators() {
		// 呈现前
		frontOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.flip_out);
		// 呈现后
		backInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.flip_in);
		frontOutAnimator.addListener(new ClickableOffStartListener(this));
		backInAnimator.addListener(new ClickableOnEndListener(this));
	}

	/**
	 * The distance grows with screen density: density 2.0 gives 4,000,000 pixels. A large camera
	 * distance keeps the 3D rotation of both faces from looking stretched.
	 */
	private void applyCameraDistance() {
		// 手机屏幕和人的距离
		float scale = 2000000 * getResources().getDisplayMetrics().density;
		// If you change the position and rotation of the Views, but don't see a
		// difference, make sure you've set the camera distance.
		cardLayout.setCameraDistance(scale);
		cardImage.setCameraDistance(scale);
	}

	/**
	 * Stores the quiz under "param1" and the category, which may be null, under "param2". onCreate
	 * reads the same keys back, so the two places must agree.
	 */
	public static QuizDetailFragment newInstance(QuizModel quiz, CategoryModel category) {
		QuizDetailFragment fragment = new QuizDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("param1", quiz);
		args.putSerializable("param2", category);
		fragment.setArguments(args);
		return fragment;
	}

	public QuizDetailFragment() {
	}

	@Override
	public void onReady() {
		// The fade-in is skipped until both cardLayout and getActivity() are non-null.
		if (cardLayout != null && getActivity()!=null) {
			Animation ani = AnimationUtils.loadAnimation(getActivity(), R.anim.md_fadein);
			cardLayout.startAnimation(ani);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		contentView = inflater.inflate(R.layout.fragment_quiz_detail, container, false);
		findViews();
		bindData();
		return contentView;
	}

	public void setThemeIndex(int themeIndex) {
		this.themeIndex = themeIndex;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Starts both sets together, one turning the front face away while the other turns the back
	 * face in, then toggles isFlipped and posts message 1 after 150 ms. QuizDetailHandler answers
	 * by flipping again while flipCount is 2 or below. So the first call gives three flips in all
	 * (isFlipped false→true→false→true), ending with cardImage in front; later calls flip once
	 * each.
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
		flipHandler.sendEmptyMessageDelayed(1, 150);
	}

	private Handler flipHandler = new QuizDetailHandler(this);

	/**
	 * Instances need to come from newInstance, because bindData reads quiz without a null check in
	 * onCreateView.
	 */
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
	 * On the start button, a free quiz (betMoney 0) with no category is fetched at once with
	 * coupon "0". Every other case opens PayConfirmPopup, anchored on star1 with this fragment as
	 * listener, unless a popup is already showing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			if (category == null) {
				if (quiz.betMoney == 0) {
					QuizService.getInstance().fetchQuizByWay(quiz.comeFrom, quiz.extraInfo, quiz.uuid, "0", quiz.betMoney);
					return;
				} else {

					if (PayConfirmPopup.popupWindow == null || (PayConfirmPopup.popupWindow != null && !PayConfirmPopup.isShowing())) {
						PayConfirmPopup.show(getActivity(), star1, this, quiz, quiz.couponList);
					}
				}
			} else {
				if (PayConfirmPopup.popupWindow == null || (PayConfirmPopup.popupWindow != null && !PayConfirmPopup.isShowing())) {
					PayConfirmPopup.show(getActivity(), star1, this, quiz, quiz.couponList);
				}
			}
			break;
		// pay_button belongs to the popup, which was given this fragment as its click
		// listener.
		case R.id.pay_button:
			// Both branches check and then set the static QuizListFragment.isFetching before
			// sending, so another tap while a fetch is pending only shows the wait toast. The
			// first coupon in couponList is used, or 0 ("0" for fetchQuizByWay) when there is
			// none. With a category, its id is also passed to setCatId first.
			if (category != null) {
				QuizService.getInstance().setCatId(category.id);
				List<CouponModel> couponList = quiz.couponList;
				if (QuizListFragment.isFetching) {
					ToastUtil.showToast(getActivity(), "正在获取题目，请稍后");
				} else {
					if (couponList.size() == 0) {
						QuizListFragment.isFetching = true;
						QuizService.getInstance().fetchQuiz2(category.id, quiz.uuid, quiz.betMoney, 0, -1);
					} else {
						QuizListFragment.isFetching = true;
						CouponModel coupon = couponList.get(0);
						QuizService.getInstance().fetchQuiz2(category.id, quiz.uuid, quiz.betMoney, coupon.id, -1);
					}
				}
			} else {
				List<CouponModel> couponList = quiz.couponList;
				if (QuizListFragment.isFetching) {
					ToastUtil.showToast(getActivity(), "正在获取题目，请稍后");
				} else {
					if (couponList.size() == 0) {
						QuizListFragment.isFetching = true;
						QuizService.getInstance().fetchQuizByWay(quiz.comeFrom, quiz.extraInfo, quiz.uuid, "0", quiz.betMoney);
					} else {
						QuizListFragment.isFetching = true;
						CouponModel coupon = couponList.get(0);
						QuizService.getInstance().fetchQuizByWay(quiz.comeFrom, quiz.extraInfo, quiz.uuid, coupon.id + "",
								quiz.betMoney);
					}
				}
			}
			break;
		default:
			break;
		}
	}
}

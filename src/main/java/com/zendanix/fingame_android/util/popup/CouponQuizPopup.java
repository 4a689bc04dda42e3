/*
 * Shows a full-screen quiz detail popup: title, author, up to three category tags, difficulty,
 * time limit and a collapsible list of usable coupons. show inflates the layout, caches views in
 * static fields and wires the coupon header toggle and both start buttons. It then binds through
 * bindQuiz, which calls bindCoupons, bindCategories and setDifficultyText. The chosen coupon lives
 * in the public static selectedCouponId; bindCoupons seeds it with the first coupon,
 * CouponItemClickListener updates it on taps, and 0 means no coupon. CouponToggleListener flips
 * the list through showCouponList and hideCouponList.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter3.ChoiceAdapter;
import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.widget.CouponScrollView;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponQuizPopup {
	private static Activity activity;
	public static PopupWindow popupWindow;
	public static QuizModel quizModel;
	private static TextView titleText, authorNameText, categoryTag1, categoryTag2, categoryTag3, authorTitleText, difficultyText,
			timeText, startButtonText, betText;
	private static LinearLayout startButtonLayout, couponLayout, quizButtonLayout, contentLayout;
	private static ImageView couponArrowImage;
	private static JRecyclerView couponRecyclerView;
	static CouponScrollView couponScrollView;
	/**
	 * Holds the three tag views in order, so bindCategories can index them by category position.
	 */
	private static List<TextView> categoryViews;

	static {
		categoryViews = new ArrayList<TextView>();
	}

	private static void setDifficultyText(int difficultLevel) {
		if (difficultLevel == 1) {
			difficultyText.setText("难度：初级");
		} else if (difficultLevel == 2) {
			difficultyText.setText("难度：中级");
		} else if (difficultLevel == 3) {
			difficultyText.setText("难度：高级");
		}
	}

	public static void show(Activity activity, View parent, View.OnClickListener payBtnListener, QuizModel quiz, List<CouponModel> coupons) {
		// Set before bindQuiz because hideCouponList and showCouponList load the arrow drawables
		// through this activity.
		CouponQuizPopup.activity = activity;
		quizModel = quiz;
		View root = LinearLayout.inflate(activity, R.layout.popup_coupon_quiz, null);
		popupWindow = new PopupWindow(root, -1, -1, false);
		popupWindow.setOutsideTouchable(true);
		titleText = (TextView) root.findViewById(R.id.quiz_title_text);
		authorNameText = (TextView) root.findViewById(R.id.author_name_text);
		categoryTag1 = (TextView) root.findViewById(R.id.category_tag1_text);
		categoryTag2 = (TextView) root.findViewById(R.id.category_tag2_text);
		categoryTag3 = (TextView) root.findViewById(R.id.category_tag3_text);
		authorTitleText = (TextView) root.findViewById(R.id.author_title_text);
		difficultyText = (TextView) root.findViewById(R.id.difficulty_text);
		timeText = (TextView) root.findViewById(R.id.time_text);
		startButtonText = (TextView) root.findViewById(R.id.start_button_text);
		betText = (TextView) root.findViewById(R.id.coupon_detail_text);
		startButtonLayout = (LinearLayout) root.findViewById(R.id.start_button_layout);
		couponLayout = (LinearLayout) root.findViewById(R.id.coupon_title_layout);
		quizButtonLayout = (LinearLayout) root.findViewById(R.id.quiz_button_layout);
		contentLayout = (LinearLayout) root.findViewById(R.id.coupon_quiz_popup_root);
		couponArrowImage = (ImageView) root.findViewById(R.id.coupon_arrow_image);
		couponScrollView = (CouponScrollView) root.findViewById(R.id.coupon_scroll_view);
		couponRecyclerView = (JRecyclerView) root.findViewById(R.id.coupon_recycler_view);
		couponRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		couponLayout.setOnClickListener(new CouponToggleListener());
		// The start button and the quiz button layout report to the same payBtnListener.
		startButtonLayout.setOnClickListener(payBtnListener);
		quizButtonLayout.setOnClickListener(payBtnListener);
		// 初始化类别图标TextView数组
		categoryViews.clear();
		categoryViews.add(categoryTag1);
		categoryViews.add(categoryTag2);
		categoryViews.add(categoryTag3);
		bindQuiz(quiz, coupons);
		popupWindow.showAtLocation(parent, 0, 0, 0);
		new PopupAnimator().showScaleIn(contentLayout);
	}

	private static void bindQuiz(QuizModel quiz, List<CouponModel> coupons) {
		if (quiz != null) {
			titleText.setText(quiz.title);
			authorNameText.setText(quiz.authorName);
			// A null or empty authorTitle hides the title view; a non-empty one keeps the
			// visibility the layout gives it.
			if (TextUtils.isEmpty(quiz.authorTitle)) {
				authorTitleText.setVisibility(View.GONE);
			} else {
				authorTitleText.setText(quiz.authorTitle);
			}
			timeText.setText("限时:" + quiz.allowedTime + "秒");
			bindCoupons(coupons, quiz.betMoney);
			bindCategories(quiz.categories);
			setDifficultyText(quiz.difficultLevel);
		}
	}

	/**
	 * A null or empty list changes nothing. Otherwise only the first three categories fill tags
	 * and are made visible; tags beyond the list size keep their layout visibility.
	 */
	private static void bindCategories(List<CategoryModel> categories) {
		if (categories != null) {
			if (categories.size() == 0) {

			} else {
				for (int i = 0; i < categories.size(); i++) {
					if (i >= 3)
						break;
					categoryViews.get(i).setText(categories.get(i).name);
					categoryViews.get(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Null and empty lists behave alike. The start button shows the price (betMoney 5 gives
	 * 开始游戏(5元)), the coupon header and list are hidden, and selectedCouponId resets to 0. With
	 * coupons, the button reads free, betText shows the waived stake and the list starts
	 * collapsed.
	 */
	private static void bindCoupons(List<CouponModel> coupons, int betMoney) {
		if (coupons != null) {
			if (coupons.size() == 0) {
				startButtonText.setText("开始游戏(" + betMoney + "元)");
				couponLayout.setVisibility(View.GONE);
				hideCouponList();
				selectedCouponId = 0;
			} else {
				hideCouponList();
				startButtonText.setText("开始游戏(免费)");
				couponLayout.setVisibility(View.VISIBLE);
				betText.setText(betMoney + "元");
				ChoiceAdapter choiceAdapter = new ChoiceAdapter(activity);
				choiceAdapter.a(coupons);
				// Marks coupon 0 selected and records its id, so the default choice matches what
				// CouponItemClickListener sets when the first row is tapped.
				coupons.get(0).isSelected = true;
				selectedCouponId = coupons.get(0).id;
				choiceAdapter.e(0);
				choiceAdapter.d(0);
				couponRecyclerView.setAdapter(choiceAdapter);
				// The listener shares this list and adapter and mutates the same CouponModel
				// objects on each tap.
				couponRecyclerView.setOnItemClickListener(new CouponItemClickListener(coupons, choiceAdapter));
			}
		} else {
			hideCouponList();
			selectedCouponId = 0;
			startButtonText.setText("开始游戏(" + betMoney + "元)");
			couponLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns false before the first show, since popupWindow is still null then.
	 */
	public static boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/**
	 * Dismisses at once, without the PopupAnimator delay that the other popups here use.
	 */
	public static void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public static int selectedCouponId;

	/**
	 * Expands the list, scrolls it back to its top so the first coupon is in view, and switches
	 * the arrow to shang.
	 */
	static void showCouponList() {// 展开优惠券区域
		couponScrollView.setVisibility(View.VISIBLE);
		couponScrollView.fullScroll(View.FOCUS_UP);
		couponArrowImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.shang));
	}

	/**
	 * Collapses with GONE, the state that CouponToggleListener tests to decide that the next click
	 * expands.
	 */
	static void hideCouponList() {
		couponScrollView.setVisibility(View.GONE);
		couponArrowImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.xia));
	}
}

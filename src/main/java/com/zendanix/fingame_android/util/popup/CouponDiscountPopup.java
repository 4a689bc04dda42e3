/*
 * Shows a full-screen confirmation popup for a quiz bought with a coupon: category title,
 * difficulty stars, stake multiplier and the coupon discount. show inflates the layout and caches
 * each view in a static field. It then binds the quiz through bindQuiz, which calls setDifficulty,
 * setMultiplier and bindCoupon, before showing the window, playing the scale-in and wiring the two
 * buttons. Every view and the window are static, so each show replaces the references that dismiss
 * and isShowing later use.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.NumberUtil;

import java.util.List;

public class CouponDiscountPopup {
	private static TextView titleText, difficultyText, multiplierText, confirmButton, cancelButton, couponNameText, discountText;
	private static ImageView star1Image, star2Image, star3Image;
	public static PopupWindow popupWindow;
	private static FrameLayout couponLayout;
	private static Activity activity;
	private static LinearLayout rootLayout;

	/**
	 * A bonus of 0 leaves multiplierText at its layout default. Otherwise it shows the
	 * payout-to-stake ratio: betMoney 10 and bonus 5 give (10 + 5) / 10 = 1.5, which
	 * NumberUtil.formatOneDecimal formats between x and 倍.
	 */
	private static void setMultiplier(double betMoney, double bonus) {
		if (bonus != 0) {
			multiplierText.setText("x" + NumberUtil.formatOneDecimal((betMoney + bonus) / betMoney) + "倍");
		}
	}

	/**
	 * Levels 1 to 3 fill that many of the three stars with star_full_quiz_detial and leave the
	 * rest empty. Any other level leaves the text and stars as the layout defines them.
	 */
	private static void setDifficulty(int difficultLevel) {
		if (difficultLevel == 1) {
			difficultyText.setText("初级");
			star1Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_full_quiz_detial));
			star2Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_empty_quiz_detial));
			star3Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_empty_quiz_detial));

		} else if (difficultLevel == 2) {
			difficultyText.setText("中级");
			star1Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_full_quiz_detial));
			star2Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_full_quiz_detial));
			star3Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_empty_quiz_detial));
		} else if (difficultLevel == 3) {
			difficultyText.setText("高级");
			star1Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_full_quiz_detial));
			star2Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_full_quiz_detial));
			star3Image.setImageDrawable(activity.getResources().getDrawable(R.drawable.star_full_quiz_detial));
		}
	}

	/**
	 * 优惠券奖金倍数计算popup
	 */
	public static void show(Activity activity, View parent, View.OnClickListener clickListener, QuizModel quiz, String categoryName,
			List<CouponModel> coupons) {
		// Stored first because setDifficulty loads drawables through this activity while bindQuiz
		// runs below.
		CouponDiscountPopup.activity = activity;
		View root = LinearLayout.inflate(activity, R.layout.popup_coupon_discount, null);
		// -1 is MATCH_PARENT for both width and height, so the window covers the screen; false
		// keeps it unfocusable.
		popupWindow = new PopupWindow(root, -1, -1, false);
		popupWindow.setOutsideTouchable(true);
		titleText = (TextView) root.findViewById(R.id.quiz_title_text);
		difficultyText = (TextView) root.findViewById(R.id.difficulty_text);
		multiplierText = (TextView) root.findViewById(R.id.multiplier_text);
		confirmButton = (TextView) root.findViewById(R.id.pay_button);
		cancelButton = (TextView) root.findViewById(R.id.coupon_cancel);
		rootLayout = (LinearLayout) root.findViewById(R.id.coupon_quiz_discount_root);
		star1Image = (ImageView) root.findViewById(R.id.star1_inner);
		star2Image = (ImageView) root.findViewById(R.id.star2_inner);
		star3Image = (ImageView) root.findViewById(R.id.star3_inner);
		couponLayout = (FrameLayout) root.findViewById(R.id.coupon_container);
		couponNameText = (TextView) root.findViewById(R.id.coupon_name_text);
		discountText = (TextView) root.findViewById(R.id.discount_text);
		bindQuiz(quiz, coupons, categoryName);
		// Gravity 0 (NO_GRAVITY) with zero offsets pins the full-size window to the origin. The
		// quiz is bound before this call, so the popup appears already filled.
		popupWindow.showAtLocation(parent, 0, 0, 0);
		new PopupAnimator().showScaleIn(rootLayout);
		cancelButton.setOnClickListener(new CouponDiscountDismissListener());
		confirmButton.setOnClickListener(clickListener);
	}

	/**
	 * A null quiz skips all binding and leaves every text at its layout default. The header shows
	 * the passed categoryName rather than a field of the quiz.
	 */
	private static void bindQuiz(QuizModel quiz, List<CouponModel> coupons, String categoryName) {
		if (quiz != null) {
			titleText.setText(categoryName);
			setDifficulty(quiz.difficultLevel);
			setMultiplier(quiz.betMoney, quiz.expectedBonus);
			bindCoupon(coupons, quiz.betMoney);
		}
	}

	/**
	 * 优惠券信息
	 */
	public static void bindCoupon(List<CouponModel> coupons, int betMoney) {
		// Only the first coupon is shown, and the discount always equals the full stake. For
		// example, betMoney 5 renders 已优惠 followed by 5元 in red through Html.fromHtml. A null or
		// empty list hides the coupon block.
		if (coupons != null && coupons.size() > 0) {
			CouponModel coupon = coupons.get(0);
			couponLayout.setVisibility(View.VISIBLE);
			couponNameText.setText(coupon.name);
			String str = "已优惠<font color=\"#eb4e61\">" + betMoney + "元</font>";
			discountText.setText(Html.fromHtml(str));
		} else {
			couponLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Call only after show, which creates popupWindow.
	 */
	public static boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * Hands the window and rootLayout to PopupAnimator.dismissWithDelay;
	 * CouponDiscountDismissListener calls this from the cancel button.
	 */
	public static void dismiss() {
		new PopupAnimator().dismissWithDelay(popupWindow, rootLayout);
	}
}

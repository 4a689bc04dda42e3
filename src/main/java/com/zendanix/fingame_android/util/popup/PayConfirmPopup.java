/*
 * Shows a full-screen payment confirmation for a quiz: the amount to pay, the coupon applied if
 * any, and optionally the expected payout. show inflates the layout, caches views in static fields
 * and fills them with bindPayInfo. It then displays the window with a scale-in and wires the
 * cancel button to dismiss and the pay button to the caller's listener.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.NumberUtil;

import java.util.List;

public class PayConfirmPopup {
	private static TextView confirmText, couponNameText, discountText, payButton, cancelButton, bonusText;
	private static FrameLayout couponLayout;
	private static Activity activity;
	public static PopupWindow popupWindow;
	private static LinearLayout rootLayout, bonusLayout;

	/**
	 * A null quiz leaves every view at its layout default. Only the first coupon counts, and it
	 * always waives the whole stake: the confirm text shows 0元 and the discount shows betMoney.
	 */
	private static void bindPayInfo(QuizModel quiz, List<CouponModel> coupons) {
		if (quiz != null) {
			if (coupons == null || coupons.size() <= 0) {// 未使用优惠券
				couponLayout.setVisibility(View.GONE);
				// Html.fromHtml renders the red font tag; for example, betMoney 8 shows 8元 in red
				// inside the question.
				String s = "您确定要支付<font color=\"#eb4e61\">" + quiz.betMoney + "元</font>开始游戏吗?";
				confirmText.setText(Html.fromHtml(s));
			} else {// 使用了优惠券
				couponLayout.setVisibility(View.VISIBLE);
				CouponModel coupon = coupons.get(0);
				confirmText.setText(Html.fromHtml("您确定要支付<font color=\"#eb4e61\">0元</font>开始游戏吗?"));
				couponNameText.setText(coupon.name);
				String s = "已优惠<font color=\"#eb4e61\">" + quiz.betMoney + "元</font>";
				discountText.setText(Html.fromHtml(s));
			}
			// 是否显示预期奖金
			if (quiz.isShowBonus) {
				bonusLayout.setVisibility(View.VISIBLE);
				// The shown payout is stake plus bonus. betMoney 10 and expectedBonus 5 give 15,
				// which NumberUtil.formatTwoDecimals formats after the ¥ sign.
				bonusText.setText("¥" + NumberUtil.formatTwoDecimals(quiz.expectedBonus + quiz.betMoney));
			} else {
				bonusLayout.setVisibility(View.GONE);
			}
		}
	}

	public static void show(Activity activity, View parent, View.OnClickListener payBtnListener, QuizModel quiz, List<CouponModel> coupons) {
		PayConfirmPopup.activity = activity;
		View root = LinearLayout.inflate(activity, R.layout.popup_pay_confirm, null);
		popupWindow = new PopupWindow(root, -1, -1, false);
		popupWindow.setOutsideTouchable(true);
		couponLayout = (FrameLayout) root.findViewById(R.id.coupon_container);
		confirmText = (TextView) root.findViewById(R.id.pay_confirm_text);
		couponNameText = (TextView) root.findViewById(R.id.coupon_name_text);
		discountText = (TextView) root.findViewById(R.id.discount_text);
		payButton = (TextView) root.findViewById(R.id.pay_button);
		cancelButton = (TextView) root.findViewById(R.id.coupon_cancel);
		rootLayout = (LinearLayout) root.findViewById(R.id.pay_confirm_root_layout);
		bonusLayout = (LinearLayout) root.findViewById(R.id.bonus_layout);
		bonusText = (TextView) root.findViewById(R.id.bonus_text);
		bindPayInfo(quiz, coupons);
		popupWindow.showAtLocation(parent, 0, 0, 0);
		new PopupAnimator().showScaleIn(rootLayout);
		cancelButton.setOnClickListener(new PayConfirmDismissListener());
		payButton.setOnClickListener(payBtnListener);
	}

	public static boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public static void dismiss() {
		new PopupAnimator().dismissWithDelay(popupWindow, rootLayout);
	}
}

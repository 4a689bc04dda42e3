/*
 * Shows a full-screen purchase sheet and fills it in for either an album or a single course,
 * keeping the window and its views in public static fields. show must run first: it inflates the
 * layout, assigns those fields, wires the buy button to the caller's listener and wires the close
 * area to dismissal. bindAlbumPurchase and bindCoursePurchase then rewrite the price line, the
 * coin and cash rows and the confirm text. Each of them also installs a listener on its own
 * option, so a tap rebinds the sheet to that option.
 */
package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.AlbumDetailModel;
import com.zendanix.fingame_android.model.crfa.DetailCourseModel;

public class PurchasePopup2 {

	public static PopupWindow purchasePopup;
	public static LinearLayout closeLayout;
	public static LinearLayout buyButtonLayout;
	public static LinearLayout coinRow;
	public static LinearLayout cashRow;
	public static LinearLayout paymentSection;
	public static LinearLayout contentLayout;
	public static FrameLayout overlayFrame;
	public static TextView priceText;
	public static TextView coinBalanceText;
	public static TextView cashBalanceText;
	public static TextView coinDeductText;
	public static TextView cashDeductText;
	public static TextView confirmText;
	public static TextView courseBuyText;
	public static TextView albumBuyText;

	/**
	 * Starts true. bindAlbumPurchase sets it true, and only CourseBuyListener sets it false, after
	 * its own rebind.
	 */
	public static boolean albumSelected = true;

	/**
	 * Only assigns views and listeners and sets no price text, so callers follow with
	 * bindAlbumPurchase or bindCoursePurchase.
	 */
	@TargetApi(19)
	public static void show(Context context, View parent, View.OnClickListener listener, DetailCourseModel course) {
		View content = LinearLayout.inflate(context, R.layout.shop_information_popup_layout, null);
		purchasePopup = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		purchasePopup.setOutsideTouchable(true);

		overlayFrame = (FrameLayout) content.findViewById(R.id.shopinformation_layout);
		closeLayout = (LinearLayout) content.findViewById(R.id.shopinformation_close_layout);
		coinRow = (LinearLayout) content.findViewById(R.id.shop_coin_text);
		cashRow = (LinearLayout) content.findViewById(R.id.shop_cash_text);
		buyButtonLayout = (LinearLayout) content.findViewById(R.id.shop_buy_layout);
		paymentSection = (LinearLayout) content.findViewById(R.id.shop_price_text);
		contentLayout = (LinearLayout) content.findViewById(R.id.shopinformation_content_layout);
		priceText = (TextView) content.findViewById(R.id.shop_select_price);
		coinBalanceText = (TextView) content.findViewById(R.id.shop_coin_price);
		cashBalanceText = (TextView) content.findViewById(R.id.shop_cash_price);
		coinDeductText = (TextView) content.findViewById(R.id.shop_coin_total_price);
		cashDeductText = (TextView) content.findViewById(R.id.shop_cash_total_price);
		confirmText = (TextView) content.findViewById(R.id.shop_buy_text);
		courseBuyText = (TextView) content.findViewById(R.id.shop_only_yi_layout);
		albumBuyText = (TextView) content.findViewById(R.id.shop_all_layout);

		buyButtonLayout.setOnClickListener(listener);
		ImageView cancel = (ImageView) content.findViewById(R.id.shop_cancel);

		closeLayout.setOnClickListener(new PurchaseDismissListener());

		purchasePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// The scale-in animation targets the inner content layout, which is the same view that
		// dismiss hands to PopupAnimator.
		new PopupAnimator().showScaleIn(contentLayout);

	}

	/**
	 * Requires show to have run, because every view written here is a static field assigned there.
	 * The AlbumBuyListener gets the same arguments, so tapping the album option redraws this same
	 * state.
	 */
	public static void bindAlbumPurchase(Context context, AlbumDetailModel album, int coinBalance, double cashBalance, int rechargeCoins) {
		albumBuyText.setOnClickListener(new AlbumBuyListener(context, album, coinBalance, cashBalance, rechargeCoins));
		albumSelected = true;
		albumBuyText.setBackground(context.getResources().getDrawable(R.drawable.select_album));
		courseBuyText.setBackground(context.getResources().getDrawable(R.drawable.noselect_course));
		paymentSection.setVisibility(View.VISIBLE);

		// Html.fromHtml lets the font tag colour just the coin figure. For example, courseCnt 12
		// and discountCoin 99 give a line naming 12 lessons and 99 coins, with 99 highlighted.
		String priceHtml = "购买专辑(" + album.courseCnt + "节)需<font color='#eb4e61'>" + album.discountCoin + "</font>疯币";
		priceText.setText(Html.fromHtml(priceHtml));
		// A zero coin balance hides the coin row. Otherwise the balance line and the deductible
		// line both show the same coinBalance.
		if (coinBalance == 0) {
			coinRow.setVisibility(View.GONE);
		} else {
			coinRow.setVisibility(View.VISIBLE);
			priceHtml = "疯币余额支付<font color='#eb4e61'>" + coinBalance + "</font>个";
			coinBalanceText.setText(Html.fromHtml(priceHtml));
			priceHtml = "可抵消<font color='#eb4e61'>" + coinBalance + "</font>疯币";
			coinDeductText.setText(Html.fromHtml(priceHtml));
		}
		if (cashBalance == 0) {
			cashRow.setVisibility(View.GONE);
		} else {
			cashRow.setVisibility(View.VISIBLE);
			// The cast truncates, so a cash balance of 12.9 shows as 12 in both the yuan line and
			// the deductible line.
			priceHtml = "现金余额支付<font color='#eb4e61'>" + (int) cashBalance + "</font>元";
			cashBalanceText.setText(Html.fromHtml(priceHtml));
			priceHtml = "可抵消<font color='#eb4e61'>" + (int) cashBalance + "</font>疯币";
			cashDeductText.setText(Html.fromHtml(priceHtml));
		}
		// With neither balance, the whole payment section is hidden again after being made VISIBLE
		// above.
		if (cashBalance == 0 && coinBalance == 0) {
			paymentSection.setVisibility(View.GONE);
		}
		// A positive rechargeCoins turns the button into a top-up prompt for that amount. Zero or
		// negative shows the album's discounted price instead.
		if (rechargeCoins > 0) {
			confirmText.setText("疯币不足，需充值" + rechargeCoins + "疯币");
		} else {
			confirmText.setText("确认购买(" + album.discountCoin + "疯币)");
		}
	}

	/**
	 * Same steps as bindAlbumPurchase, priced by crazyCoin instead, but albumSelected is left
	 * unchanged. A paid course (paidFlg 1) is labelled as already bought, and its
	 * CourseBuyListener ignores taps.
	 */
	public static void bindCoursePurchase(Context context, DetailCourseModel course, int coinBalance, double cashBalance, int rechargeCoins) {
		courseBuyText.setOnClickListener(new CourseBuyListener(course, context, coinBalance, cashBalance, rechargeCoins));
		if (course.paidFlg == 1) {
			courseBuyText.setText("课程已购买");
		} else {
			courseBuyText.setText("只买本节课程");
		}
		albumBuyText.setBackground(context.getResources().getDrawable(R.drawable.noselect_album));
		courseBuyText.setBackground(context.getResources().getDrawable(R.drawable.select_course));
		paymentSection.setVisibility(View.VISIBLE);

		String priceHtml = "购买课程需<font color='#eb4e61'>" + course.crazyCoin + "</font>疯币";
		priceText.setText(Html.fromHtml(priceHtml));
		if (coinBalance == 0) {
			coinRow.setVisibility(View.GONE);
		} else {
			coinRow.setVisibility(View.VISIBLE);
			priceHtml = "疯币余额支付<font color='#eb4e61'>" + coinBalance + "</font>个";
			coinBalanceText.setText(Html.fromHtml(priceHtml));
			priceHtml = "可抵消<font color='#eb4e61'>" + coinBalance + "</font>疯币";
			coinDeductText.setText(Html.fromHtml(priceHtml));
		}
		if (cashBalance == 0) {
			cashRow.setVisibility(View.GONE);
		} else {
			cashRow.setVisibility(View.VISIBLE);
			priceHtml = "现金余额支付<font color='#eb4e61'>" + (int) cashBalance + "</font>元";
			cashBalanceText.setText(Html.fromHtml(priceHtml));
			priceHtml = "可抵消<font color='#eb4e61'>" + (int) cashBalance + "</font>疯币";
			cashDeductText.setText(Html.fromHtml(priceHtml));
		}
		if (cashBalance == 0 && coinBalance == 0) {
			paymentSection.setVisibility(View.GONE);
		}

		// Button text follows the same rule as for albums, with crazyCoin as the price.
		if (rechargeCoins > 0) {
			confirmText.setText("疯币不足，需充值" + rechargeCoins + "疯币");
		} else {
			confirmText.setText("确认购买(" + course.crazyCoin + "疯币)");
		}
	}

	/**
	 * False before the first show, since no window exists yet.
	 */
	public static boolean isShowing() {
		return purchasePopup != null ? purchasePopup.isShowing() : false;
	}

	/**
	 * Hands both the window and its animated content to PopupAnimator; before any show, both
	 * fields are still null.
	 */
	public static void dismiss() {
		new PopupAnimator().dismissWithDelay(purchasePopup, contentLayout);
	}

}

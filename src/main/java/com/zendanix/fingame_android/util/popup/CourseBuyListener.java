/*
 * Click handler for the single-course option. It stores the course and balances when it is built.
 * On a click, if the course is not marked paid (paidFlg other than 1), it rebinds the purchase
 * popup to that course.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.model.crfa.DetailCourseModel;

final class CourseBuyListener implements View.OnClickListener {
	final int coinBalance;
	final Context context;
	final DetailCourseModel course;
	final double cashBalance;
	final int rechargeCoins;

	CourseBuyListener(DetailCourseModel course, Context context, int coinBalance, double cashBalance, int rechargeCoins) {
		this.course = course;
		this.context = context;
		this.coinBalance = coinBalance;
		this.cashBalance = cashBalance;
		this.rechargeCoins = rechargeCoins;
	}

	@Override
	public void onClick(final View v) {
		if (course.paidFlg != 1) {
			PurchasePopup2.bindCoursePurchase(context, course, coinBalance, cashBalance, rechargeCoins);
			// Cleared after the bind because bindCoursePurchase does not touch the flag.
			PurchasePopup2.albumSelected = false;
		}
	}
}

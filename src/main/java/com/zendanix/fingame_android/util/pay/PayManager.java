/*
 * Coordinates paying. init() stores the Activity and resets the static paid counters, and
 * queryBalance() asks the server for the balance. pay() splits a price across crazy coin, account
 * balance and cash, stores the split in the public counters and opens the purchase popup.
 * chargeCoin() posts the charge request whose reply ChargeCallback handles. The Activity, the
 * counters and the paying flag are all static, so init() must run before the other calls.
 */
package com.zendanix.fingame_android.util.pay;

import android.app.Activity;
import android.view.View;

import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.b.userbalance.UserBalancePageResult;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

public class PayManager {
	/**
	 * Set by the latest pay() call and reset to zero by init(). In every branch of pay() the three
	 * counters add up to the price passed in.
	 */
	public static int crazyCoinPaid, balancePaid, cashPaid;

	static Activity context;

	/**
	 * One shared instance, which init() returns after each reset.
	 */
	private static PayManager instance = new PayManager();

	public static PayManager init(Activity context) {
		PayManager.context = context;

		crazyCoinPaid = 0;
		balancePaid = 0;
		cashPaid = 0;

		return instance;
	}

	/**
	 * A value of -1 for type, amount or userBalance leaves that parameter out, except that a missing
	 * userBalance sends userBalance "0". Doubles become text such as "10.0".
	 */
	public void chargeCoin(int type, double amount, double userBalance, IWXAPI wxApi, PayCallback listener, String orderId) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (type != -1) {
			params.put("type", type + "");
		}
		if (amount != -1) {
			params.put("money", amount + "");
		}
		if (userBalance != -1) {
			params.put("userBalance", userBalance + "");
		} else {
			params.put("userBalance", "0");
		}
		ChargeCallback callback = new ChargeCallback(this, amount, orderId, wxApi, listener);
		callback.postSigned("userCharge", "chargeCoin", params);
	}

	public static boolean paying = false;

	public void queryBalance(View mTitle, View.OnClickListener mOnClickListener, PayCallback listener) {
		// Refuses a new query while the paying flag is set. ChargeCallback clears the flag when
		// its reply or error arrives.
		if (paying) {
			ToastUtil.showToast(context, "正在提交支付请求，请稍后。。。");
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		BalanceQueryCallback callback = new BalanceQueryCallback(this, listener);
		callback.postSigned("userBalance", "getUserBalance", params);
	}

	public void pay(UserBalancePageResult result, int money, View mTitle,
			View.OnClickListener mOnClickListener, String orderId) {
		UserBalanceModel balance = result.balance;

		int crazyCoin = balance.crazyCoin;
		// The total balance is formatted to text, parsed and cut toward zero; for example, a
		// formatted "12.8" becomes 12.
		int toc = (int) Double.parseDouble(BalanceUtil.formatTotalBalance(balance));
		if (crazyCoin > 0) {
			if (money <= crazyCoin) {
				// The popup opens only if none is showing, but the counters below are updated
				// either way. Across all branches, the popup's sixth, seventh and tenth arguments
				// match the coin, balance and cash parts stored here. The ninth argument is true
				// in the branches that leave a cash part.
				if (null == PurchasePopup.popup || !PurchasePopup.isShowing()) {
					PurchasePopup.show(context, mTitle, mOnClickListener, money, 0, 0, money, 0,
							false, false, 0, false, orderId);
				}
				crazyCoinPaid = money;
				balancePaid = 0;
				cashPaid = 0;
			} else {
				// Example: money 50 and crazyCoin 30 leave total 20 to be paid from balance or
				// cash.
				int total = money - crazyCoin;
				if (toc <= 0) {
					if (null == PurchasePopup.popup || !PurchasePopup.isShowing()) {
						PurchasePopup.show(context, mTitle, mOnClickListener, money, 0, 0,
								crazyCoin, 0, false, true, total, false, orderId);
					}
					crazyCoinPaid = crazyCoin;
					balancePaid = 0;
					cashPaid = total;
				} else {
					if (total <= toc) {
						if (null == PurchasePopup.popup || !PurchasePopup.isShowing()) {
							PurchasePopup.show(context, mTitle, mOnClickListener, money, 0, 0,
									crazyCoin, total, false, false, 0, false, orderId);
						}
						crazyCoinPaid = crazyCoin;
						balancePaid = total;
						cashPaid = 0;
					} else {
						// Example: money 50, crazyCoin 30 and toc 15 give 30 coin, 15 balance and
						// 5 in cash.
						int balance4Pay = money - crazyCoin - toc;
						if (null == PurchasePopup.popup || !PurchasePopup.isShowing()) {
							PurchasePopup.show(context, mTitle, mOnClickListener, money, 0, 0,
									crazyCoin, toc, false, true, balance4Pay, false, orderId);
						}
						crazyCoinPaid = crazyCoin;
						balancePaid = toc;
						cashPaid = balance4Pay;
					}
				}
			}
		} else {
			// Without crazy coin, the balance pays first. For example, toc 10 and money 25 give 10
			// balance and 15 cash, and toc 0 puts all 25 on cash.
			if (toc > 0) {
				if (toc >= money) {
					if (null == PurchasePopup.popup || !PurchasePopup.isShowing()) {
						PurchasePopup.show(context, mTitle, mOnClickListener, money, 0, 0, 0, money,
								false, false, 0, false, orderId);
					}
					crazyCoinPaid = 0;
					balancePaid = money;
					cashPaid = 0;
				} else {
					int total = money - toc;
					if (null == PurchasePopup.popup || !PurchasePopup.isShowing()) {
						PurchasePopup.show(context, mTitle, mOnClickListener, money, 0, 0, 0, toc,
								false, true, total, false, orderId);
					}
					crazyCoinPaid = 0;
					balancePaid = toc;
					cashPaid = total;
				}
			} else {
				if (null == PurchasePopup.popup || !PurchasePopup.isShowing()) {
					PurchasePopup.show(context, mTitle, mOnClickListener, money, 0, 0, 0, 0, false,
							true, money, false, orderId);
				}
				crazyCoinPaid = 0;
				balancePaid = 0;
				cashPaid = money;
			}
		}
	}
}

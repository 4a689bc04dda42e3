/*
 * Handles the balance query reply. On a zero result code it copies userBalance and cardUsableVal
 * into the result's balance and page and hands the result to the caller's PayCallback. Any other
 * code shows a toast instead.
 */
package com.zendanix.fingame_android.util.pay;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.GetUserBalanceResponse;
import com.zendanix.fingame_android.b.userbalance.UserBalancePageResult;
import com.zendanix.fingame_android.util.ToastUtil;

class BalanceQueryCallback extends
		DefaultApiCallback<GetUserBalanceResponse, UserBalancePageResult> {
	final PayManager outer;
	final PayCallback callback;

	BalanceQueryCallback(PayManager outer, PayCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onSuccess(GetUserBalanceResponse response, String responseBody) {
		UserBalancePageResult result = new UserBalancePageResult(response.status,
				response.message);
		if (result.code == 0) {
			result.balance = response.object.userBalance;
			result.page = response.object.cardUsableVal;

			callback.onBalanceLoaded(result);
		} else {
			// Uses the Activity stored by PayManager.init(), so init() must run before a query. On
			// failure the callback is not called.
			ToastUtil.showToast(PayManager.context, "获取账户信息失败，请稍后再试");
		}
	}

}

/*
 * Receives the loaded balance result, or the notice that payment is unavailable.
 */
package com.zendanix.fingame_android.util.pay;

import com.zendanix.fingame_android.b.userbalance.UserBalancePageResult;

public interface PayCallback {

	abstract void onBalanceLoaded(UserBalancePageResult result);

	abstract void onPayUnavailable();

}

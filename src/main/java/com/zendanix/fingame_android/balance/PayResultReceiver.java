/*
 * Broadcast receiver the coin purchase fragment registers for the "pay" action. Each broadcast it
 * receives calls BalanceApi.fetchUserBalance again, so the shown balance reloads after a payment
 * result.
 */
package com.zendanix.fingame_android.balance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.BalanceApi;

/**
 * 接收支付结果信息（实现为广播方式）
 */
class PayResultReceiver extends BroadcastReceiver {
    final CoinPurchaseFragment fragment;

    PayResultReceiver(CoinPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //收到支付广播后，再次获取余额
        BalanceApi.getInstance().fetchUserBalance();
    }
}

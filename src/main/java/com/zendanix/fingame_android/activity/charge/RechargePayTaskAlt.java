/*
 * Does the same as RechargePayTask: it pays the order string through Alipay's PayTask and posts
 * the result string to RechargeActivity's handler as message what 1.
 */
package com.zendanix.fingame_android.activity.charge;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class RechargePayTaskAlt implements Runnable {

    final RechargeActivity activity;
    final String payInfo;

    RechargePayTaskAlt(RechargeActivity rechargeActivity, String s) {
        activity = rechargeActivity;
        payInfo = s;
    }

    public void run() {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new PayTask(activity).pay(payInfo, true);
        activity.handler.sendMessage(msg);
    }
}

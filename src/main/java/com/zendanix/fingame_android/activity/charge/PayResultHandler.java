/*
 * Turns the Alipay result string that RechargeActivity's pay Runnables post as message what 1 into
 * the next screen. The status code picks the branch. The 9000 branch records the amount through
 * ChargeApi and opens WXPayEntryActivity with no fail extra, and broadcasts "pay_live_question"
 * when activity.isLive is set. 8000 only shows a confirming toast and stays on the page. 6001 and
 * every other code record the amount and open the same screen with a fail text.
 */
package com.zendanix.fingame_android.activity.charge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.util.pay.alipay.AlipayResult;
import com.zendanix.fingame_android.wxapi.WXPayEntryActivity;

class PayResultHandler extends Handler {

    final RechargeActivity activity;

    PayResultHandler(RechargeActivity rechargeActivity) {
        activity = rechargeActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Any other message type is ignored.
            default:
                break;
            case 1:
                // msg.obj is the raw string returned by PayTask.pay; anything that is not a String
                // would fail this cast.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                payResult.getResult();
                String result = payResult.getResultStatus();
                Intent intent = new Intent();
                // TextUtils.equals accepts a null status, which then falls through to the last
                // branch.
                if (TextUtils.equals(result, "9000")) {
                    ChargeApi.setChargeMoney(activity.amountText);
                    intent.setClass(activity, WXPayEntryActivity.class);
                    activity.startActivity(intent);
                    if (activity.isLive) {
                        Intent intent1 = new Intent("pay_live_question");
                        activity.sendBroadcast(intent1);
                    }
                } else if (TextUtils.equals(result, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(result, "6001")) {
                    // Cancel is reported the same way as a failure, but with its own text under
                    // the same "fail" key.
                    ChargeApi.setChargeMoney(activity.amountText);

                    intent.putExtra("fail", "操作已取消");
                    intent.setClass(activity, WXPayEntryActivity.class);
                    activity.startActivity(intent);
                } else {
                    ChargeApi.setChargeMoney(activity.amountText);
                    intent.putExtra("fail", "支付失败");
                    intent.setClass(activity, WXPayEntryActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}

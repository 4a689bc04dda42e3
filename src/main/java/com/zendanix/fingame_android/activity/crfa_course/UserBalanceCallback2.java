/*
 * Turns a user balance reply into a result for the video activity. When the code is 0, it copies
 * the user balance and the card usable value into balance and total, then asks the activity to
 * show the payment dialog. Any other code toasts a failure text instead.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.GetUserBalanceResponse;
import com.zendanix.fingame_android.b.userbalance.UserBalanceTotalResult;
import com.zendanix.fingame_android.util.ToastUtil;

class UserBalanceCallback2 extends DefaultApiCallback<GetUserBalanceResponse, UserBalanceTotalResult> {
    final CRFACourseVideoActivity activity;

    UserBalanceCallback2(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetUserBalanceResponse response, String extra) {
        UserBalanceTotalResult balanceResult = new UserBalanceTotalResult(response.status, response.message);
        if (balanceResult.code == 0) {
            // response.object must be non-null whenever the code is 0, or this line throws.
            balanceResult.balance = response.object.userBalance;
            balanceResult.total = response.object.cardUsableVal;
            activity.showPaymentDialog(balanceResult);
        } else {
            ToastUtil.showToast(activity, "获取账户信息失败，请稍后再试");
        }
    }
}

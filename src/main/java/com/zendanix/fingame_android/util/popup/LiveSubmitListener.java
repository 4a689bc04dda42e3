/*
 * Submits a live question on click, reading the question and the amount from LiveAnswerPopup's
 * static fields. An empty question shows a toast. A non-zero amount starts a balance fetch instead
 * of submitting. Otherwise the question is committed with amount 0.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.util.ToastUtil;

final class LiveSubmitListener implements View.OnClickListener {
    final Activity activity;
    final LiveModel liveModel;

    LiveSubmitListener(Activity activity, LiveModel liveModel) {
        this.activity = activity;
        this.liveModel = liveModel;
    }

    @Override
    public void onClick(View view) {
        String amount = LiveAnswerPopup.amountEdit.getText().toString();
        String question = LiveAnswerPopup.questionEdit.getText().toString();
        if (TextUtils.isEmpty(question)) {
            ToastUtil.showToast(activity, "问题不能为空");
        } else if (!TextUtils.isEmpty(amount) && !"0".startsWith(amount)) {
            BalanceApi balanceApi = BalanceApi.getInstance();
            // The question itself is not sent in this branch; only the user balance is fetched.
            balanceApi.fetchUserBalanceSecond();
        } else {
            // Reached for an empty amount or "0"; the question is committed with 0 as the amount
            // and -1 as the last argument.
            LiveApi.getInstance().commitLiveQuestion(liveModel.id, 0, question, -1);
        }
    }
}

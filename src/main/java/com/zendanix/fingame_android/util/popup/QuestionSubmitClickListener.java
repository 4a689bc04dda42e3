/*
 * Submits the question typed into LiveAnswerPopup's shared fields. Depending on the content, the
 * amount and liveMode, it shows a toast, fetches the balance, sends a free live question or sends
 * a Q&A submission.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.QaApi;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.qa.QuestionSubmitModel;
import com.zendanix.fingame_android.util.ToastUtil;

final class QuestionSubmitClickListener implements View.OnClickListener {
    final LiveModel liveModel;
    final QuestionSubmitModel submitModel;
    final ImageView toggleIcon;
    final Activity activity;
    final boolean liveMode;

    QuestionSubmitClickListener(Activity activity, boolean liveMode, LiveModel liveModel, ImageView toggleIcon, QuestionSubmitModel submitModel) {
        this.activity = activity;
        this.liveMode = liveMode;
        this.liveModel = liveModel;
        this.toggleIcon = toggleIcon;
        this.submitModel = submitModel;
    }

    @Override
    public void onClick(View v) {
        String guessStr = LiveAnswerPopup.amountEdit.getText().toString();
        String contentStr = LiveAnswerPopup.questionEdit.getText().toString();
        // Empty content stops here with a toast, and nothing is sent.
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.showToast(activity, "问题不能为空");
        } else if (!TextUtils.isEmpty(guessStr) && !"0".startsWith(guessStr)) {
            // With an amount entered, only non-live mode does anything, and what it does is
            // refresh the user balance.
            if (!liveMode) {
                BalanceApi.getInstance().fetchUserBalanceThird();
            }
        } else if (!liveMode) {
            // A non-live free question goes through LiveApi with amount 0 and -1 as the last
            // argument.
            LiveApi.getInstance().commitLiveQuestionWithCharge(liveModel.id, 0, contentStr, -1);
        } else {
            // The toggle's tag holds a drawable id set by ToggleIconClickListener. Private maps to
            // 0, public maps to 1, and any other id leaves 0.
            int priceType = 0;
            if (((Integer) toggleIcon.getTag()) == R.drawable.private_button) {
                priceType = 0;
            } else if (((Integer) toggleIcon.getTag()) == R.drawable.public_button) {
                priceType = 1;
            }
            QaApi.getInstance().commitQuestion(submitModel.comeFrom, submitModel.relatedId, submitModel.authorId, priceType, 0, contentStr, -1);
        }
    }
}

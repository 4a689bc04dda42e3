/*
 * Handles the reply to QuizCountdownPopup's timeout submission. An error dismisses the owning
 * popup and shows a timeout toast. A success wraps the response's status, message and answer
 * object in a QuizAnswerResponse2. When the code is 0 it posts the wrapper on the default
 * greenrobot EventBus; otherwise it shows a toast.
 */
package com.zendanix.fingame_android.util.popup;

import com.zendanix.fingame_android.event.quiz.QuizAnswerResponse2;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;

class SubmitAnswerCallback extends DefaultApiCallback<QuizAnswerResponse, QuizAnswerResponse2> {
    final QuizCountdownPopup owner;

    SubmitAnswerCallback(QuizCountdownPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onError(SystemError error, String s) {
        // The popup is dismissed before the toast, and the toast uses the owner's activity, which
        // must be set.
        owner.dismiss();
        ToastUtil.showToast(owner.activity, "对不起，已超时");
    }

    @Override
    public void onSuccess(QuizAnswerResponse response, String s) {
        // The response status becomes the wrapper's code, which decides between posting and
        // toasting below.
        QuizAnswerResponse2 model = new QuizAnswerResponse2(response.status, response.message);
        model.answer = response.object;
        if (model.code == 0) {
            // Subscribers to QuizAnswerResponse2 on the default bus receive the result; this class
            // does not dismiss the popup on success.
            de.greenrobot.event.EventBus.getDefault().post(model);
        } else {
            // StringFallbacks.firstNonEmpty receives the server message first and a fixed failure
            // text second.
            ToastUtil.showToast(owner.activity, StringFallbacks.firstNonEmpty(model.message, "提交答案失败"));
        }
    }
}

/*
 * Handles the server reply when QuizLiveFetchActivity submits an answer on this path. On a network
 * error it brings LeadQuizActivity back to the front and closes the image popup. On a reply with
 * code 0 it stores the returned answers on the activity and calls finishWithLose, whatever the
 * answers hold. On any other code it toasts the server message or a fixed text.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.Intent;
import android.widget.Toast;

import com.zendanix.fingame_android.activity.quiz.LeadQuizActivity;
import com.zendanix.fingame_android.event.quiz.QuizAnswerListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.popup.ImagePopup2;

class LeadQuizAnswerCallback extends DefaultApiCallback<QuizAnswerResponse, QuizAnswerListResponse>  {
    final QuizLiveFetchActivity activity;

    LeadQuizAnswerCallback(QuizLiveFetchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError error, String message) {
        Intent intent = new Intent();
        // With CLEAR_TOP, if LeadQuizActivity is already in the task, the activities above it are
        // closed and it is brought forward rather than started as a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, LeadQuizActivity.class);
        activity.startActivity(intent);
        ImagePopup2.dismiss();
    }

    @Override
    public void onSuccess(QuizAnswerResponse r, String rawMsg) {
        // The raw reply is wrapped in the event type, and the branch below tests the wrapper's
        // code rather than r.status directly.
        QuizAnswerListResponse response = new QuizAnswerListResponse(r.status, r.message);
        response.answerList = r.object;

        if (response.code == 0) {
            // answerModel is set before finishWithLose so that the finishing step can read it.
            activity.answerModel = response.answerList;
            activity.finishWithLose();
        } else {
            String text = StringFallbacks.firstNonEmpty(
                response.message,
                "提交答案失败"
            );
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}

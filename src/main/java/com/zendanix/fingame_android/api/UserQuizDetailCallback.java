/*
 * Extracts the quiz detail from a getUserQuizDetail reply and posts it as a QuizItemResponse
 * event.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizItemResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.UserQuizDetailResponse;
import de.greenrobot.event.EventBus;

class UserQuizDetailCallback extends
        DefaultApiCallback<UserQuizDetailResponse, QuizItemResponse> {

    final QuizService quizService;

    UserQuizDetailCallback(QuizService quizService) {
        this.quizService = quizService;

    }

    @Override
    public void onSuccess(UserQuizDetailResponse result, String msg) {
        QuizItemResponse response = new QuizItemResponse(result.status,
                result.message);

        // Guarded by a null check on the body rather than by the status. A non-zero status with a
        // body still fills quiz, and a missing body leaves it unset.
        if (result.object != null) {
            response.quiz = result.object.quizDetail;
        }

        EventBus.getDefault().post(response);
    }
}

/*
 * Turns a chapter quiz listing response into a CrfaQuizzesResponse event and posts it on the
 * default EventBus. It attaches the quizzes only when the status is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.CrfaQuizzesResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.GetCrfaQuizsByChapterResponse;
import de.greenrobot.event.EventBus;

class QuizsByChapterCallback extends DefaultApiCallback<GetCrfaQuizsByChapterResponse, CrfaQuizzesResponse> {
    final CourseApi courseApi;

    QuizsByChapterCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(GetCrfaQuizsByChapterResponse response, String tag) {
        CrfaQuizzesResponse event = new CrfaQuizzesResponse(response.status, response.message);
        // This checks response.status rather than the event's code. The event is posted either way
        // and carries the message for non-zero statuses.
        if (response.status == 0) {
            event.crfaQuizzes = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

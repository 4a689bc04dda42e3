/*
 * On any broadcast it receives, asks the quiz service to refresh quizzes by way 3 for the
 * activity's current course uuid.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.QuizService;

class CourseUuidReceiver extends BroadcastReceiver {
    final CRFACourseVideoActivity activity;

    CourseUuidReceiver(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // courseDetail must already be set by a successful detail load, or this dereference
        // throws.
        QuizService.getInstance().refreshQuizByWay(3, "" + activity.courseDetail.uuid);
    }
}

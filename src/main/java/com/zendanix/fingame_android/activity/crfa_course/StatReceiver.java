/*
 * On any broadcast, asks QuizService to refresh quizzes with way 3 for the current course uuid as
 * a string. courseDetail must already be loaded, or reading uuid throws NullPointerException.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.QuizService;

class StatReceiver extends BroadcastReceiver {
    final CourseVideoActivity activity;

    StatReceiver(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QuizService.getInstance().refreshQuizByWay(3, activity.courseDetail.uuid + "");
    }
}

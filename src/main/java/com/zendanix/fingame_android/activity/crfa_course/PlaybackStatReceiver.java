/*
 * Broadcast receiver that asks QuizService to refresh quizzes with way 3 and the current course's
 * uuid as a string. courseDetail must be set before the broadcast arrives.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.QuizService;

class PlaybackStatReceiver extends BroadcastReceiver {
    final CourseMP3Activity activity;

    PlaybackStatReceiver(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QuizService.getInstance().refreshQuizByWay(3, "" + activity.courseDetail.uuid);
    }
}

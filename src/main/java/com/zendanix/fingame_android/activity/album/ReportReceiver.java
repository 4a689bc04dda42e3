/*
 * Asks QuizService to refresh quizzes for each broadcast it receives. It reads the activity's
 * comeFrom and albumId at that moment, not when the receiver was created.
 */
package com.zendanix.fingame_android.activity.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.QuizService;

class ReportReceiver extends BroadcastReceiver {
    final AlbumGameActivity activity;

    ReportReceiver(AlbumGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QuizService.getInstance().refreshQuizByWay(activity.comeFrom, activity.albumId);
    }
}

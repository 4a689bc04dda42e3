package com.zendanix.fingame_android.record;

import android.media.MediaPlayer;

import com.zendanix.fingame_android.R;

/**
 * At the end of playback the clip is ready again (state 10002): the time ticks stop and the play
 * button and preview hint come back.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoCaptureActivity activity;

    PlaybackCompletionListener(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        VideoCaptureActivity.captureState = 10002;
        activity.progressHandler.removeMessages(1);
        activity.statusText.setText(activity.getResources().getString(R.string.capture_status_hint_preview));
        activity.playPauseButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.capture_start_play));
    }
}

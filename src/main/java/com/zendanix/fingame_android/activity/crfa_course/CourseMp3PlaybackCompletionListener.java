/*
 * Frees a MediaPlayer once it finishes playing and clears activity.mediaPlayer, so each player
 * lasts for one complete playback.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.media.MediaPlayer;

/**
 * 播放完成监听器：MediaPlayer 播放结束时回调。
 *
 * 逻辑：
 * - 释放当前 MediaPlayer 资源，并将 activity.mediaPlayer 置空，避免重复使用到已释放的实例。
 */
class CourseMp3PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CourseMp3RecordActivity activity;

    CourseMp3PlaybackCompletionListener(CourseMp3RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases mp, the player that finished, rather than whatever activity.mediaPlayer holds.
        mp.release();
        activity.mediaPlayer = null;
    }
}

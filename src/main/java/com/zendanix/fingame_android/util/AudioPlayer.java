/*
 * Wraps one MediaPlayer for playing audio from a path. The constructor registers this object as
 * the player's prepared and completion listener. setSource resets the player and prepares the new
 * source synchronously. onPrepared then starts playback and forwards the event to the
 * PlayerCallback given to setListener. pause and setSource must not be called after release, since
 * release nulls the player; only isPlaying tolerates a null player.
 */
package com.zendanix.fingame_android.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    public MediaPlayer mediaPlayer;
    private final int timeout = 5000;

    private boolean paused = false; // 是否暂停

    private PlayerCallback listener;

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public AudioPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            // 设置输出流方式
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // 设置准备 监听器
            mediaPlayer.setOnPreparedListener(this);
            // 设置 播放结束 监听器
            mediaPlayer.setOnCompletionListener(this);

        } catch (Exception ex) {
            Log.e("PlayerUtils", "error create", ex);
        }
    }

    public void pause() {
        mediaPlayer.pause();
        paused = true;
    }

    public void setSource(String path) {
        try {
            // reset returns the player to the idle state, so a new data source can be set even if
            // one was already loaded or playing.
            mediaPlayer.reset();
            //设置文件路径
            mediaPlayer.setDataSource(path);
            // Playback is not started here; it begins in onPrepared.
            mediaPlayer.prepare();
            //从头播放
            mediaPlayer.seekTo(0);
        } catch (IllegalArgumentException e) {
            // Errors are only printed, and the player stays in whatever state the failing call
            // left it.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public boolean isPlaying() {
        return null != mediaPlayer && mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("PlayerUtils", "onCompletion");
        if(listener!=null){
            listener.onCompletion(mp);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts before the listener is notified, so the callback sees a playing player.
        mp.start();
        Log.d("PlayerUtils", "onPrepared");
        if(listener!=null){
            listener.onPrepared(mp);
        }
    }
}

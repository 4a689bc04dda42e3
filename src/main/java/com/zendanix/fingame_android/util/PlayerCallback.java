/*
 * Receives the prepared and completion events that AudioPlayer forwards from its MediaPlayer.
 */
package com.zendanix.fingame_android.util;

import android.media.MediaPlayer;

public interface PlayerCallback {
    void onPrepared(MediaPlayer mediaPlayer);

    void onCompletion(MediaPlayer mediaPlayer);
}

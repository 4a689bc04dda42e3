/*
 * Plays short sounds from the app's assets, gated by a voice_switch flag stored through
 * PrefsHelper. Each playSound releases the previous player and creates a new one, but plays only
 * when the flag is on. stopSound also acts only while the flag is on.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class SoundUtil {
    private MediaPlayer player;

    public static void setVoiceEnabled(boolean enabled) {
        PrefsHelper.putBoolean("voice_switch", enabled);
    }

    public static boolean isVoiceEnabled() {
        return PrefsHelper.getBoolean("voice_switch");
    }

    public void stopSound() {
        if (isVoiceEnabled()) {
            if (player != null && player.isPlaying()) {
                player.stop();
            }
        }
    }

    public void playSound(Context context, String fileName) {
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getAssets().openFd(fileName);
            if (player != null) {
                player.release();
            }
            // A new player is created even when sound is off, and it then stays unprepared.
            player = new MediaPlayer();
            if (isVoiceEnabled()) {
                // The offset and length pick the asset's bytes out of the descriptor.
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                player.setLooping(false);
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally after both success and failure; MediaPlayer does not need the
            // descriptor kept open once setDataSource returns.
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Flips UserInfoPopup's shared mute flag on each click and swaps the shared sound icon to match;
 * UserInfoPopup sets both back to unmuted when it closes.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.R;

final class SoundToggleClickListener implements View.OnClickListener {
    /**
     * Used only to load the open or mute drawable.
     */
    final Context context;

    SoundToggleClickListener(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (UserInfoPopup.soundMuted) {
            UserInfoPopup.soundMuted = false;
            UserInfoPopup.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_open));
        } else {
            UserInfoPopup.soundMuted = true;
            UserInfoPopup.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_mute));
        }
    }
}

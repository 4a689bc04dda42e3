package com.zendanix.fingame_android.widget.jcvideo;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.util.popup.MessagePopup2;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.b;
import fm.jiecao.jcvideoplayer_lib.s;

/**
 * The audio course player: the JieCao player with a voice animation that runs while it plays, a
 * play-again panel shown at the end, and an offer to go on from the last position.
 */
public class JCVideoPlayer extends JCVideoPlayerStandard {

    private ImageView voiceAnim;

    private LinearLayout playAgainLayout;

    private int lastWatchTime;

    private OnClickListener lastWatchClickListener;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void releaseAllVideos() {
        s();
    }

    /**
     * The thumb is shown by setThumb.
     */
    public void setUp(String url, String thumb, String title) {
        setUp(url, 0, title);
    }

    public void setThumb(String thumb) {
        Glide.with(getContext()).load(thumb).into(P);
    }

    public void setImageViewVoiceAnim(ImageView voiceAnim) {
        this.voiceAnim = voiceAnim;
    }

    public void setPlayAgain(LinearLayout playAgainLayout) {
        this.playAgainLayout = playAgainLayout;
    }

    /**
     * Offered once, when playing next starts: the click listener gets the popup's confirm click.
     */
    public void setLastWatchTime(int position, OnClickListener clickListener) {
        this.lastWatchTime = position;
        this.lastWatchClickListener = clickListener;
    }

    public void seekTo(int position) {
        if (s.a.get() == this) {
            b.a().b.seekTo(position);
        }
    }

    public int getProgress() {
        return c.getProgress();
    }

    public int getCurrentPosition() {
        return getCurrentPositionWhenPlaying();
    }

    /**
     * Any click on the player or on the screen's play button plays or pauses.
     */
    @Override
    public void onClick(View v) {
        int state = g;
        super.onClick(n_2);
        if (state != STATE_PLAYING && state != STATE_PAUSE && g == STATE_PLAYING) {
            if (playAgainLayout != null) {
                playAgainLayout.setVisibility(INVISIBLE);
            }
            if (lastWatchTime > 0) {
                MessagePopup2.show(this, getContext(), lastWatchClickListener, "记忆您上次播放到" + TimeFormatter.format(lastWatchTime));
                lastWatchTime = 0;
            }
        }
        animateVoice();
    }

    @Override
    public void b() {
        super.b();
        if (playAgainLayout != null) {
            playAgainLayout.setVisibility(VISIBLE);
        }
        animateVoice();
    }

    private void animateVoice() {
        Drawable drawable = voiceAnim == null ? null : voiceAnim.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            if (g == STATE_PLAYING) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}

/*
 * Video player view built on JCVideoPlayerStandard that hides two of its views whenever a(Context)
 * runs and shows a caller-supplied play-again layout when b() runs. It also adds its own handling
 * for several click targets on top of the base onClick. Callers wire it up through setLastTime,
 * setBackClick and setPlayAgain. The saved position drives a one-time resume reminder popup.
 */
package com.zendanix.fingame_android.widget.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.util.popup.MessagePopup2;
import com.zendanix.fingame_android.widget.jcvideo.TimeFormatter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.b;
import fm.jiecao.jcvideoplayer_lib.n;
import fm.jiecao.jcvideoplayer_lib.s;

/**
 * 自定义视频播放器
 */
public class JCVideoCustomPlayer extends JCVideoPlayerStandard {

    /**
     * Saved position shown in the reminder; 0 or less means no reminder is shown.
     */
    private int lastPlayPosition;

    private OnClickListener lastPlayClickListener;

    /**
     * Optional external layout; while it is null, b() and the thumb clicks leave its visibility
     * alone.
     */
    private LinearLayout playAgainLayout;

    public JCVideoCustomPlayer(Context context) {
        super(context);
    }

    public JCVideoCustomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        hideExtraViews();
    }

    public void hideExtraViews() {
        R_2.setVisibility(View.GONE);
        b_3.setVisibility(View.GONE);
    }

    public void seekToPosition(int pos) {
        // pos is passed to seekTo unchanged, with no range check.
        b.a().b.seekTo(pos);
    }

    public int getPercent() {
        return c.getProgress();
    }

    @Override
    public void b() {
        super.b();
        if (playAgainLayout != null) {
            // INVISIBLE keeps n_2's space in the layout while the play-again layout is shown.
            n_2.setVisibility(View.INVISIBLE);
            playAgainLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Arms the reminder for the next last_time_btn click; a position of 0 disables it.
     */
    public void setLastTime(int position, OnClickListener clickListener) {
        this.lastPlayPosition = position;
        this.lastPlayClickListener = clickListener;
    }

    public void setBackClick(OnClickListener clickListener) {
        b_3.setOnClickListener(clickListener);
    }

    public void setPlayAgain(LinearLayout playAgainLayout) {
        this.playAgainLayout = playAgainLayout;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every view, so the branches below add to its behaviour
        // rather than replace it.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.last_time_btn) {
            if (lastPlayPosition > 0) {
                MessagePopup2.show(playAgainLayout, getContext(), lastPlayClickListener, "记忆您上次播放到" + TimeFormatter.format(lastPlayPosition));
                // Cleared after one popup, so later clicks on the same button do nothing until
                // setLastTime is called again.
                lastPlayPosition = 0;
            }
        } else if (id == R.id.thumb || id == R.id.imageview_course_watch_again) {
            // With an empty i, a toast is shown and the method returns before playAgainLayout is
            // hidden.
            if (TextUtils.isEmpty(i)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only g values 0 and 6 lead to a call here; any other value falls straight through to
            // hiding playAgainLayout.
            if (g == 0) {
                if (i.startsWith("file") || n.a(getContext()) || f) {
                    x();
                } else {
                    t();
                    // Returning here also leaves playAgainLayout visible.
                    return;
                }
            } else if (g == 6) {
                y();
            }

            if (playAgainLayout != null) {
                playAgainLayout.setVisibility(INVISIBLE);
            }

        } else if (id == R.id.surface_container) {
            N();
        } else if (id == R.id.restart_play_btn) {
            n();
        } else if (id == R.id.go_on_play_btn) {
            if (s.a.get() != null && s.a.get().getUrl() != b.a().b.getDataSource()) {
                s();
            } else {
                n();
            }
        }
    }

}

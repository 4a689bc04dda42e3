/*
 * Plays the video from the "url" extra in a full-screen JCVideoCustomPlayer, with Glide loading
 * the "img" extra into the player's P view. The back arrow finishes the screen. A system back
 * press first goes to JCVideoPlayer.n(), and leaves the screen only when that returns false.
 * onPause calls JCVideoPlayer.s().
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.widget.player.JCVideoCustomPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class CourseVideoFullScreenPlayActivity extends BaseActivity {
    private JCVideoCustomPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_full_screen_play);
        player = (JCVideoCustomPlayer) findViewById(R.id.custom_jcplayer);
        String url = getIntent().getStringExtra("url");
        String img = getIntent().getStringExtra("img");
        player.setUp(url, 2, "");
        // The player's back view is routed to onClick, where R.id.back finishes the screen.
        player.setBackClick(this);
        Glide.with(this).load(img).into(player.P);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When n() returns true, the press is consumed and the activity stays open.
        if (!JCVideoPlayer.n()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.s();
    }
}

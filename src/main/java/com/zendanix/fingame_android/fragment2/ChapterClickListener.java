/*
 * Handles a tap on a row of the fragment's chapter list by reading that row's ChapterModel from
 * mChapterAdapter and opening an album cover screen, with the chapter id passed as a String extra
 * named "id".
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumSpecialCoverActivity;
import com.zendanix.fingame_android.model.crfa.ChapterModel;

class ChapterClickListener implements com.jtech.b.b {
    final LiveRoomFragment liveActivity;

    ChapterClickListener(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void a(com.jtech.view.h parent, View view, int position) {
        ChapterModel chapter;
        chapter = this.liveActivity.mChapterAdapter.c(position);
        Intent intent = new Intent();
        int specialFlg = chapter.specialFlg;
        intent.putExtra("id", chapter.id + "");
        // Only a specialFlg of exactly 1 opens AlbumSpecialCoverActivity; any other value, 0
        // included, opens AlbumCoverActivity.
        if (specialFlg == 1) {
            intent.setClass(this.liveActivity.getActivity(), AlbumSpecialCoverActivity.class);
        } else {
            intent.setClass(this.liveActivity.getActivity(), AlbumCoverActivity.class);
        }

        this.liveActivity.startActivity(intent);
    }
}

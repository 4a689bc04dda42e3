/*
 * Opens a chapter's cover screen when an item in QuizListFragment's chapter list is tapped. The
 * tapped position is looked up through the host's chapterAdapter, and the chapter id is passed as
 * a String extra named "id". A chapter with specialFlg 1 goes to AlbumSpecialCoverActivity, and
 * every other value goes to AlbumCoverActivity.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumSpecialCoverActivity;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.jtech.b.b;
import com.jtech.view.h;

class AlbumChapterClickListener implements b {

    final QuizListFragment host;

    AlbumChapterClickListener(QuizListFragment host) {
        this.host = host;
    }

    @Override
    public void a(h mRecyclerItemView, View view, int i) {
        ChapterModel cm = host.chapterAdapter.c(i);
        // The numeric id is turned into a String by concatenation, so the receiving screen must
        // read it as a string extra.
        String id = cm.id + "";
        int specialFlg = cm.specialFlg;
        Intent intent = new Intent();
        intent.putExtra("id", id);
        if (specialFlg == 1) {//表示特殊章节
            intent.setClass(host.getActivity(), AlbumSpecialCoverActivity.class);
        } else
            intent.setClass(host.getActivity(), AlbumCoverActivity.class);

        host.startActivity(intent);
    }

}

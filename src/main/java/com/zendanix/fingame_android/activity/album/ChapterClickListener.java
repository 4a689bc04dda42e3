/*
 * Opens a chapter's cover screen when an item in the activity's gameListAdapter is tapped, passing
 * the chapter id as the "id" extra. A specialFlg of 1 selects AlbumSpecialCoverActivity, and any
 * other value selects AlbumCoverActivity.
 */
package com.zendanix.fingame_android.activity.album;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.model.crfa.ChapterModel;

class ChapterClickListener implements com.jtech.b.b {
    final AlbumGameActivity activity;

    ChapterClickListener(AlbumGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h item, View ctView, int position) {
        ChapterModel model = activity.gameListAdapter.c(position);
        Intent intent = new Intent();
        int coverFlag = model.specialFlg;
        // The concatenation turns the id into a String, which AlbumSpecialCoverActivity reads back
        // with getStringExtra("id").
        String id = "" + model.id;
        intent.putExtra("id", id);
        if (coverFlag == 1) {
            intent.setClass(activity, AlbumSpecialCoverActivity.class);
        } else {
            intent.setClass(activity, AlbumCoverActivity.class);
        }
        activity.startActivity(intent);
    }
}

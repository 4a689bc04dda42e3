/*
 * Handles a click on a suggested chapter row. It reads that chapter from the activity's suggestion
 * adapter and opens one of two cover screens, passing the chapter id as a string extra.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumSpecialCoverActivity;
import com.zendanix.fingame_android.model.crfa.ChapterModel;

class AlbumItemClickListener implements com.jtech.b.b {
    final CourseMP3Activity activity;

    AlbumItemClickListener(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h view, View parent, int position) {
        ChapterModel selected = activity.suggestChapterAdapter.c(position);
        Intent intent = new Intent();
        int specialFlag = selected.specialFlg;
        intent.putExtra("id", "" + selected.id);
        // A specialFlg of exactly 1 picks the special cover screen; any other value, 0 included,
        // opens the regular cover screen.
        if (specialFlag == 1) {
            intent.setClass(activity, AlbumSpecialCoverActivity.class);
        } else {
            intent.setClass(activity, AlbumCoverActivity.class);
        }
        activity.startActivity(intent);
    }
}

/*
 * Opens an album cover screen for a chapter tapped in the finish screen's chapter list, picking
 * the special cover screen when the chapter's specialFlg is 1 and the regular one otherwise.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumSpecialCoverActivity;
import com.zendanix.fingame_android.model.crfa.ChapterModel;

class ChapterItemClickListener implements com.jtech.b.b {
    final CourseLiveFinishActivity activity;

    ChapterItemClickListener(CourseLiveFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h holder, View view, int i) {
        ChapterModel chapter = activity.chapterAdapter.c(i);
        Intent intent = new Intent();
        // Concatenating with an empty string sends the numeric id as a String extra, so an id of
        // 42 arrives as "42".
        intent.putExtra("id", "" + chapter.id);
        if (chapter.specialFlg == 1) {
            intent.setClass(activity, AlbumSpecialCoverActivity.class);
        } else {
            intent.setClass(activity, AlbumCoverActivity.class);
        }
        activity.startActivity(intent);
    }
}

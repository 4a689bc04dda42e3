/*
 * Opens an album cover screen for the chapter at a given position in CourseVideoActivity's chapter
 * list. It takes the ChapterModel that chapterAdapter.c returns and passes that chapter's id as an
 * extra. The special cover screen is chosen only when specialFlg is 1.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumSpecialCoverActivity;
import com.zendanix.fingame_android.model.crfa.ChapterModel;

class ChapterItemClickListener implements com.jtech.b.b {
    final CourseVideoActivity activity;

    ChapterItemClickListener(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h holder, View view, int position) {
        ChapterModel data = activity.chapterAdapter.c(position);

        Intent intent = new Intent();
        int specialFlg = data.specialFlg;
        // Concatenating with an empty string makes the extra a String, so an id of 42 arrives as
        // "42".
        intent.putExtra("id", data.id + "");

        // Any specialFlg other than 1, such as 0 or 2, opens the ordinary AlbumCoverActivity.
        if (specialFlg == 1) {
            intent.setClass(activity,
                    AlbumSpecialCoverActivity.class);
        } else {
            intent.setClass(activity,
                    AlbumCoverActivity.class);
        }
        activity.startActivity(intent);
    }
}

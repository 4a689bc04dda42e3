/*
 * Opens an album cover screen for a tapped chapter in the activity's chapter list, passing the
 * chapter id as a string extra named "id". Chapters with specialFlg 1 go to the special cover
 * activity, and every other value goes to the regular one.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumSpecialCoverActivity;
import com.zendanix.fingame_android.model.crfa.ChapterModel;

class ChapterItemClickListener2 implements com.jtech.b.b {
    final CRFACourseVideoActivity activity;

    ChapterItemClickListener2(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.jtech.view.h parent, final View view, int position) {
        ChapterModel chapter = activity.chapterAdapter.c(position);
        Intent intent = new Intent();
        int specialFlg = chapter.specialFlg;
        // String concatenation turns the numeric id into a string extra.
        intent.putExtra("id", chapter.id + "");
        if (specialFlg == 1) {
            intent.setClass(activity, AlbumSpecialCoverActivity.class);
        } else {
            intent.setClass(activity, AlbumCoverActivity.class);
        }
        activity.startActivity(intent);
    }
}

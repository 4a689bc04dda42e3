/*
 * Opens the album cover screen for a tapped chapter in the answer-correct screen's chapter list,
 * reading the chapter from the activity's chapterAdapter.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumSpecialCoverActivity;
import com.zendanix.fingame_android.model.crfa.ChapterModel;

class CorrectChapterClickListener implements com.jtech.b.b {

  final QuizAnswerCorrectActivity activity;

  CorrectChapterClickListener(final QuizAnswerCorrectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.jtech.view.h recyclerItemView, View view, int i) {
    ChapterModel chapter = activity.chapterAdapter.c(i);
    Intent intent = new Intent();
    int specialFlg = chapter.specialFlg;
    // The id is sent as a String built by concatenation, so the cover screens must read it as a
    // string extra.
    intent.putExtra("id", chapter.id+"");
    // Only specialFlg 1 opens the special cover; 0 and every other value open the regular one.
    if (specialFlg == 1) {
      intent.setClass(activity, AlbumSpecialCoverActivity.class);
    } else {
      intent.setClass(activity, AlbumCoverActivity.class);
    }
    activity.startActivity(intent);
  }
}

/*
 * Opens a chapter cover screen for the chapter captured when its row was bound, starting it from
 * the adapter's f().
 */
package com.zendanix.fingame_android.adapter2;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumSpecialCoverActivity;
import com.zendanix.fingame_android.model.crfa.ChapterModel;

class ChapterClickListener implements View.OnClickListener {

    final ChapterModel model;
    final ChapterAdapter adapter;

    ChapterClickListener(ChapterAdapter adapter, ChapterModel chapter) {
        this.adapter = adapter;
        this.model =  chapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int special_flg = model.specialFlg;
        // The id is turned into a String with + "", so the target screen has to read this extra as
        // a String.
        intent.putExtra("id", model.id + "");//传递id
        // specialFlg 1 picks AlbumSpecialCoverActivity; 0 or any other value falls through to
        // AlbumCoverActivity.
        if (special_flg == 1) {
            intent.setClass(adapter.f(), AlbumSpecialCoverActivity.class);
        }
        else {
            intent.setClass(adapter.f(), AlbumCoverActivity.class);
        }
        adapter.f().startActivity(intent);
    }

}

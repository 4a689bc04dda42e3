/*
 * Opens the course picked from the activity's suggested course list. It sends the course's uuid
 * and chapter id as extras and picks the target screen from its flags.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.widget.jcvideo.JCVideoPlayer;

import java.util.List;

class CourseItemClickListener implements com.jtech.b.b {
    final CourseMP3Activity activity;

    CourseItemClickListener(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h view, View parent, int position) {
        List<?> items = activity.suggestCourseAdapter.k();
        CourseModel selected = (CourseModel) items.get(position);
        String courseUuid = selected.uuid;
        Intent intent = new Intent();
        intent.putExtra("uuid", courseUuid);
        intent.putExtra("id", selected.chapterId);
        // belongFlg 0 with attType 1 opens this audio activity again for the new course. belongFlg
        // 0 with any other attType opens the video screen, and any nonzero belongFlg opens the
        // CRFA video screen.
        if (selected.belongFlg == 0) {
            if (selected.attType == 1) {
                intent.setClass(activity, CourseMP3Activity.class);
            } else {
                intent.setClass(activity, CourseVideoActivity.class);
            }
        } else {
            intent.setClass(activity, CRFACourseVideoActivity.class);
        }
        activity.startActivity(intent);
        JCVideoPlayer.releaseAllVideos();
    }
}

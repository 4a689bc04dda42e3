/*
 * Handles a tap on a row of the fragment's course list by opening one of three course screens,
 * passing the course uuid as "uuid" and its chapterId as "id". The row is read with get(position),
 * so the position must be a valid index into that list.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.model.crfa.CourseModel;

class CourseClickListener implements com.jtech.b.b {
    final LiveRoomFragment liveActivity;

    CourseClickListener(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void a(com.jtech.view.h parent, View view, int position) {
        CourseModel course;
        // Reads the tapped row by position from mCourseAdapter's k().
        course = this.liveActivity.mCourseAdapter.k().get(position);
        final String uuid = course.uuid;
        Intent intent = new Intent();
        intent.putExtra("uuid", uuid);
        intent.putExtra("id", course.chapterId);
        // When belongFlg is 0, the screen depends on attType: 1 opens CourseMP3Activity and any
        // other value opens CourseVideoActivity. Any non-zero belongFlg opens
        // CRFACourseVideoActivity, whatever the attType.
        if (course.belongFlg == 0) {
            if (course.attType == 1) { // 1：MP3
                intent.setClass(this.liveActivity.getActivity(), CourseMP3Activity.class);
            } else {
                intent.setClass(this.liveActivity.getActivity(), CourseVideoActivity.class);
            }
        } else {
            intent.setClass(this.liveActivity.getActivity(), CRFACourseVideoActivity.class);
        }
        this.liveActivity.startActivity(intent);
    }
}

/*
 * Routes a tap in the activity's course list to the screen for that course, passing its uuid and
 * chapter id. Courses with belongFlg 0 open the MP3 screen when attType is 1 and the plain video
 * screen otherwise. Any other belongFlg opens another CRFA course video activity.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.model.crfa.CourseModel;

class CourseItemClickListener3 implements com.jtech.b.b {
    final CRFACourseVideoActivity activity;

    CourseItemClickListener3(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.jtech.view.h parent, final View view, int position) {
        CourseModel course = activity.courseAdapter.k().get(position);
        String uuid = course.uuid;
        Intent intent = new Intent();
        intent.putExtra("uuid", uuid);
        intent.putExtra("id", course.chapterId);
        if (course.belongFlg == 0) {
            if (course.attType == 1) {
                intent.setClass(activity, CourseMP3Activity.class);
            } else {
                intent.setClass(activity, CourseVideoActivity.class);
            }
        } else {
            intent.setClass(activity, CRFACourseVideoActivity.class);
        }
        activity.startActivity(intent);
    }
}

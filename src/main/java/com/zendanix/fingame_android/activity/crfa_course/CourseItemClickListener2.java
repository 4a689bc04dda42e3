/*
 * Opens the screen for the course at a given position in courseAdapter's list in
 * CourseVideoActivity. The course uuid and its chapterId are passed as extras.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.model.crfa.CourseModel;

class CourseItemClickListener2 implements com.jtech.b.b {
    final CourseVideoActivity activity;

    CourseItemClickListener2(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h holder, View view, int position) {
        CourseModel data = activity.courseAdapter.k().get(position);

        String courseUuid = data.uuid;
        Intent intent = new Intent();
        intent.putExtra("uuid", courseUuid);
        intent.putExtra("id", data.chapterId);

        // A belongFlg of 0 opens CourseMP3Activity when attType is 1 and CourseVideoActivity
        // otherwise; any non-zero belongFlg opens CRFACourseVideoActivity.
        if (data.belongFlg == 0) {
            if (data.attType == 1) {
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

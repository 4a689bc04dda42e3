/*
 * Launches a player screen for a course tapped in the finish screen's first course list, passing
 * the course's uuid and chapter id as extras. A course with belongFlg 0 opens the MP3 screen when
 * attType is 1 and the plain video screen otherwise; any other belongFlg opens the CRFA course
 * video screen.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.Intent;
import android.view.View;

import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.model.crfa.CourseModel;

class FirstCourseClickListener implements com.jtech.b.b {
    final CourseLiveFinishActivity activity;

    FirstCourseClickListener(CourseLiveFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h holder, View view, int i) {
        // The course is read from the adapter's backing list at the tapped position, so that list
        // and the on-screen rows must stay in the same order.
        CourseModel course = activity.courseAdapter.k().get(i);
        Intent intent = new Intent();
        intent.putExtra("uuid", course.uuid);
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

/*
 * Calls CourseApi's listCourseComments for activity.courseUuid with the arguments 0 and 3, on
 * whatever thread runs this Runnable.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.zendanix.fingame_android.api.CourseApi;

/**
 * 后台任务：调用 CourseApi.listCourseComments(courseUuid, 0, 3) 加载课程评论。
 */
class CourseVideoPrefetchRunnable implements Runnable {
    final CourseVideoActivity activity;

    CourseVideoPrefetchRunnable(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CourseApi.getInstance().listCourseComments(activity.courseUuid, 0, 3);
    }
}

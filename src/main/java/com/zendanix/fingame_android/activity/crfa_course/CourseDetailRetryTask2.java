/*
 * Posted 1000 ms after a successful reply whose event code is -131, it calls loadCourseDetail
 * again with the callback's courseId.
 */
package com.zendanix.fingame_android.activity.crfa_course;

class CourseDetailRetryTask2 implements Runnable {
    final CourseDetailCallback2 callback;

    CourseDetailRetryTask2(CourseDetailCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadCourseDetail(callback.courseId);
    }
}

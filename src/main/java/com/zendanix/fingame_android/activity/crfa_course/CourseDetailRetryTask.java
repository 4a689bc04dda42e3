/*
 * Delayed Runnable posted when the detail request errors with code -131; it reloads the same
 * chapter id on the callback's activity.
 */
package com.zendanix.fingame_android.activity.crfa_course;

class CourseDetailRetryTask implements Runnable {
    final CourseDetailCallback callback;

    CourseDetailRetryTask(CourseDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadCourseDetail(callback.chapterId);
    }
}

/*
 * Delayed Runnable that repeats the detail load on the callback's activity with the same chapter
 * id after a -131 status.
 */
package com.zendanix.fingame_android.activity.crfa_course;

class CourseDetailReloadTask implements Runnable {
    final CourseDetailCallback callback;

    CourseDetailReloadTask(CourseDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadCourseDetail(callback.chapterId);
    }
}

/*
 * Posted with a 1000 ms delay from CourseDetailCallback2.onError on code -131, it reloads the
 * detail for that callback's courseId.
 */
package com.zendanix.fingame_android.activity.crfa_course;

class CourseDetailRetryOnError implements Runnable {
    final CourseDetailCallback2 callback;

    CourseDetailRetryOnError(CourseDetailCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadCourseDetail(callback.courseId);
    }
}

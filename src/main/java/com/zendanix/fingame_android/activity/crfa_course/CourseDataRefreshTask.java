/*
 * Runnable that requests the comment list for the activity's courseUuid, passing the fixed
 * arguments 0 and 3.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.zendanix.fingame_android.api.CourseApi;

class CourseDataRefreshTask implements Runnable {
    final CourseMP3Activity activity;

    CourseDataRefreshTask(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CourseApi.getInstance().listCourseComments(activity.courseUuid, 0, 3);
    }
}

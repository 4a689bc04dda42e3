/*
 * Refresh callback for the portrait player that forwards c_() to a() on the question list popup's
 * static refreshLayout.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import com.zendanix.fingame_android.util.popup.QuestionListPopup;

class LivePlayerRefreshListener implements com.jtech.view.q {
    final CourseLivePlayerActivity activity;

    LivePlayerRefreshListener(CourseLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c_() {
        QuestionListPopup.refreshLayout.a();
    }
}

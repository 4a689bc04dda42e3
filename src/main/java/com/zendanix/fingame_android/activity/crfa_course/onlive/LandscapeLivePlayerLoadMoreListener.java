/*
 * When n() is called, asks LiveApi for live questions for this live's id, passing the question
 * adapter's c(true) value and the activity's pageInterval.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.util.popup.QuestionListPopup;

class LandscapeLivePlayerLoadMoreListener implements com.jtech.b.g {
    final CourseLivePlayerLandscapeActivity activity;

    LandscapeLivePlayerLoadMoreListener(CourseLivePlayerLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void n() {
        LiveApi.getInstance().getLiveQuestions(activity.liveConfig.live.id, QuestionListPopup.questionAdapter.c(true), activity.pageInterval);
    }
}

package com.zendanix.fingame_android.fragment2;

import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.util.popup.QuestionListPopup;

class LiveSubscribeListener implements com.jtech.b.g {
    final LiveRoomFragment liveActivity;

    LiveSubscribeListener(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void n() {
        // Pages through QuestionListPopup's static questionAdapter with getPageNum(true), so that
        // adapter must exist before this runs. The page size comes from the fragment.
        LiveApi.getInstance().getLiveQuestions(this.liveActivity.liveInfo.live.id, QuestionListPopup.questionAdapter.getPageNum(true), this.liveActivity.pageSize);
    }
}

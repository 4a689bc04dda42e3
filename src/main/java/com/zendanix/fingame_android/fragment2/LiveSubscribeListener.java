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
        // Pages through QuestionListPopup's static questionAdapter with c(true), so that
        // adapter must exist before this runs. The page size comes from the fragment.
        LiveApi.getInstance().getLiveQuestionsPaged(this.liveActivity.mLiveInfo.live.id, QuestionListPopup.questionAdapter.c(true), this.liveActivity.pageSize);
    }
}

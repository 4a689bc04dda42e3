/*
 * The refresh callback c_() only calls a() on QuestionListPopup's static refreshLayout, so that
 * layout must exist first.
 */
package com.zendanix.fingame_android.fragment2;

import com.zendanix.fingame_android.util.popup.QuestionListPopup;

class LiveRefreshListener implements com.jtech.view.q {
    final LiveRoomFragment liveActivity;

    LiveRefreshListener(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void c_() {
        QuestionListPopup.refreshLayout.a();
    }
}

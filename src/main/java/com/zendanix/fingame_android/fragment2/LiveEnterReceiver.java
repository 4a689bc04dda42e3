/*
 * Answers a broadcast by hiding AnimatedPopup and asking LiveApi to enter the fragment's live room
 * when its liveStatus is 0 or 1, or to fetch the live info again for any other status. The whole
 * body is skipped while the fragment's mPayFlag is set.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.util.popup.AnimatedPopup;

class LiveEnterReceiver extends BroadcastReceiver {
    final LiveRoomFragment liveActivity;

    LiveEnterReceiver(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only while mPayFlag is false and sets it at once. Repeated broadcasts
        // therefore cause a single enter request until the flag is cleared.
        if (!this.liveActivity.mPayFlag) {
            this.liveActivity.mPayFlag = true;
            AnimatedPopup.hide();
            // Statuses 0 and 1 take the same path. The second argument is 1 when
            // validLiveCouponCnt is above zero and 0 otherwise; for example, 3 coupons send 1 and
            // none sends 0.
            if (this.liveActivity.mLiveInfo.live.liveStatus == 0) {
                if (this.liveActivity.mLiveInfo.validLiveCouponCnt > 0) {
                    LiveApi.getInstance().enterLive(this.liveActivity.mLiveInfo.live.id, 1);
                } else {
                    LiveApi.getInstance().enterLive(this.liveActivity.mLiveInfo.live.id, 0);
                }
            } else if (this.liveActivity.mLiveInfo.live.liveStatus == 1) {
                if (this.liveActivity.mLiveInfo.validLiveCouponCnt > 0) {
                    LiveApi.getInstance().enterLive(this.liveActivity.mLiveInfo.live.id, 1);
                } else {
                    LiveApi.getInstance().enterLive(this.liveActivity.mLiveInfo.live.id, 0);
                }
            } else {
                LiveApi.getInstance().getLive();
            }
        }

    }
}

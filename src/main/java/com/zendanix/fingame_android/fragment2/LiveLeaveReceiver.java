/*
 * Reacts to any broadcast it receives by asking LiveApi to fetch the live info again; the intent's
 * contents and the fragment reference are never read.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.LiveApi;

class LiveLeaveReceiver extends BroadcastReceiver {
    final LiveRoomFragment liveActivity;

    LiveLeaveReceiver(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveApi.getInstance().getLive();
    }
}

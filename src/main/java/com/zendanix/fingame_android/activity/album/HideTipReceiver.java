/*
 * Makes the activity's gameLayout INVISIBLE when the broadcast arrives, which keeps its space in
 * the layout, unlike GONE.
 */
package com.zendanix.fingame_android.activity.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HideTipReceiver extends BroadcastReceiver {
    final AlbumCoverActivity activity;

    HideTipReceiver(AlbumCoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.gameLayout.setVisibility(View.INVISIBLE);
    }
}

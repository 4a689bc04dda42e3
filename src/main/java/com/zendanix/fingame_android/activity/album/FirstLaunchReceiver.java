/*
 * Hides PurchasePopup and starts a buyCourses2 purchase for the activity's albumDetail id when the
 * broadcast arrives. The activity's pendingBuy flag is set before the call, so further broadcasts
 * do nothing while it stays true.
 */
package com.zendanix.fingame_android.activity.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.util.popup.PurchasePopup;

class FirstLaunchReceiver extends BroadcastReceiver {
    final AlbumCoverActivity activity;

    FirstLaunchReceiver(AlbumCoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.pendingBuy) {
            activity.pendingBuy = true;
            PurchasePopup.hide();
            ChargeApi.getInstance().buyCourses2(activity.albumDetail.id, "");
        }
    }
}

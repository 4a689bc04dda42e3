/*
 * Handles a refreshIndexVal reply for the live index header of a GuessRecordAdapter. On status 0
 * it repaints the adapter's indexValueView, arrowView and changeView with the new index, then
 * queues the next refresh message five seconds out. The polling cycle therefore continues from
 * here only after a status-0 reply. Every reply, whatever its status, is also posted on the
 * EventBus as a GuessCurrIndexResponse carrying its status and message.
 */
package com.zendanix.fingame_android.adapter3;

import android.os.Bundle;
import android.os.Message;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.event.guess.GuessCurrIndexResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.guess.RefreshIndexValResponse;
import com.zendanix.fingame_android.util.NumberUtil;

import de.greenrobot.event.EventBus;

class RefreshCallback extends DefaultApiCallback<RefreshIndexValResponse, GuessCurrIndexResponse>{
    /**
     * The handler gives access to the adapter through owner. indexId is kept so the follow-up
     * message asks for the same index.
     */
    final RefreshHandler handler;
    final long indexId;

    RefreshCallback(RefreshHandler handler, long indexId) {
        this.handler = handler;
        this.indexId = indexId;
    }

    @Override
    public void onSuccess(RefreshIndexValResponse res, String status) {
        GuessCurrIndexResponse resp = new GuessCurrIndexResponse(res.status, res.message);
        // A non-zero status leaves currIndex unset, leaves the views untouched and queues nothing,
        // which ends the cycle until row 0 binds again.
        if (res.status == 0) {
            resp.currIndex = res.object;
            double increasePer = resp.currIndex.increasePer;
            handler.owner.indexValueView.setText(NumberUtil.formatTwoDecimals(resp.currIndex.indexVal));
            if (increasePer >= 0) {
                handler.owner.arrowView.setImageDrawable(handler.owner.f().getResources().getDrawable(R.drawable.stock_up));
                handler.owner.indexValueView.setTextColor(handler.owner.f().getResources().getColor(R.color.red_index));
                handler.owner.changeView.setBackgroundColor(handler.owner.f().getResources().getColor(R.color.red_index));
                handler.owner.changeView.setText("+" + resp.currIndex.increasePer + "%");
            } else if (increasePer < 0) {
                handler.owner.arrowView.setImageDrawable(handler.owner.f().getResources().getDrawable(R.drawable.stock_down));
                handler.owner.indexValueView.setTextColor(handler.owner.f().getResources().getColor(R.color.green_index));
                handler.owner.changeView.setBackgroundColor(handler.owner.f().getResources().getColor(R.color.green_index));
                NumberUtil.formatTwoDecimals(resp.currIndex.increasePer);
                handler.owner.changeView.setText(resp.currIndex.increasePer + "%");
            }

            // schedule the next refresh in 5 seconds
            Message msg = handler.owner.refreshHandler.obtainMessage();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", indexId);
            msg.setData(bundle);
            handler.owner.refreshHandler.sendMessageDelayed(msg, 5 * 1000);
        }
        EventBus.getDefault().post(resp);
    }
}

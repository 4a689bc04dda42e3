/*
 * On click, sends the amount typed in LiveAnswerPopup to LiveApi.getNumInQuestion together with
 * the live session id. The result of that request is not handled in this class.
 */
package com.zendanix.fingame_android.util.popup;

import android.text.TextUtils;
import android.view.View;

import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.model.live.LiveModel;

final class LiveBetListener implements View.OnClickListener {
    final LiveModel liveModel;

    LiveBetListener(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    @Override
    public void onClick(View view) {
        String amount = LiveAnswerPopup.amountEdit.getText().toString();
        int price;
        // An empty amount field is sent as 0.
        if (TextUtils.isEmpty(amount)) {
            LiveApi.getInstance().getNumInQuestion(liveModel.id, 0);
        } else {
            // Integer.parseInt throws NumberFormatException for text that is not an int, e.g.
            // "3000000000" exceeds the int range.
            price = Integer.parseInt(amount);
            LiveApi.getInstance().getNumInQuestion(liveModel.id, price);
        }
    }
}

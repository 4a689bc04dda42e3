/*
 * Sends the guess typed into LiveAnswerPopup's shared amount field for the given live session
 * through LiveApi.getNumInQuestion, and sends 0 when the field is empty.
 */
package com.zendanix.fingame_android.util.popup;

import android.text.TextUtils;
import android.view.View;

import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.model.live.LiveModel;

final class LiveGuessClickListener implements View.OnClickListener {

    /**
     * Live session whose id goes out with every guess.
     */
    final LiveModel liveModel;

    LiveGuessClickListener(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    @Override
    public void onClick(View v) {
        String guessStr = LiveAnswerPopup.amountEdit.getText().toString();
        if (TextUtils.isEmpty(guessStr)) {
            LiveApi.getInstance().getNumInQuestion(liveModel.id, 0);
        } else {
            // Field text such as "25" becomes 25; the empty case is handled above, so parseInt
            // never sees "".
            int guess = Integer.parseInt(guessStr);
            LiveApi.getInstance().getNumInQuestion(liveModel.id, guess);
        }

    }
}

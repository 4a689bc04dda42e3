/*
 * Turns each queued refresh message into a refreshIndexVal request for the index id in its bundle.
 * It passes a RefreshCallback that holds this handler, so the reply can reach the adapter.
 */
package com.zendanix.fingame_android.adapter3;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class RefreshHandler extends Handler {
    final GuessRecordAdapter owner;

    RefreshHandler(GuessRecordAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        long indexId = msg.getData().getLong("id");
        HashMap<String, String> params = new HashMap<>();
        params.put("indexId", indexId + "");

        new RefreshCallback(this, indexId).postSigned("guessIndex", "refreshIndexVal", params);
    }
}

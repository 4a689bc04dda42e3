/*
 * Turns each queued refresh message into a signed refreshIndexVal request to the guessIndex
 * service, carrying the index id read from the message's bundle. The reply goes to
 * RefreshIndexCallback, which updates the popup and queues the next message.
 */
package com.zendanix.fingame_android.util.popup;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class RefreshHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// 执行刷新操作
		long indexId = msg.getData().getLong("id");
		// 设置参数
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The id is sent as a decimal string; a bundle without an id key makes getLong return 0.
		parameters.put("indexId", "" + indexId);
		new RefreshIndexCallback(this, indexId).postSigned("guessIndex", "refreshIndexVal", parameters);
	}
}

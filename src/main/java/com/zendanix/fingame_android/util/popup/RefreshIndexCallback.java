/*
 * Handles the reply to an index refresh: on status 0 it pushes the new value into IndexGuessPopup
 * and queues another refresh five seconds later for the same index id. Any other status queues
 * nothing, which ends the refresh cycle.
 */
package com.zendanix.fingame_android.util.popup;

import android.os.Bundle;
import android.os.Message;

import com.zendanix.fingame_android.event.guess.GuessCurrIndexResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.guess.RefreshIndexValResponse;

class RefreshIndexCallback extends
		DefaultApiCallback<RefreshIndexValResponse, GuessCurrIndexResponse> {
	
	final RefreshHandler handler;
	/**
	 * Carried into the next message, so every later refresh asks for the same index.
	 */
	final long indexId;
	
	RefreshIndexCallback(RefreshHandler handler, long indexId) {
		this.handler = handler;
		this.indexId = indexId;
	}
	
	@Override
	public void onSuccess(RefreshIndexValResponse result, String tag) {
		GuessCurrIndexResponse event = new GuessCurrIndexResponse(
				result.status, result.message);
		// Status 0 is the only case that updates the display and schedules another round.
		if (result.status == 0) {
			// 传递model过来显示
			event.currIndex = result.object;
			// 执行刷新
			IndexGuessPopup.updateIndexValue(event.currIndex);
			// 发送消息刷新
			Message msg = IndexGuessPopup.refreshHandler.obtainMessage();
			// Uses what 1, so dismiss and GuessDismissListener can remove it.
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putSerializable("id", indexId);
			msg.setData(bundle);
			IndexGuessPopup.refreshHandler.sendMessageDelayed(msg, 5000);  // 设置5秒后发送消息刷新值
		} 
	}
}

/*
 * Handles the listUserBatch reply requested by PerformanceService.listTypeThreeBatches (gameType
 * 3), turning a QuizHistoryResponse into a UserPerformancePageResult event posted on the default
 * EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userperformance.UserPerformancePageResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.userperformance.QuizHistoryResponse;
import de.greenrobot.event.EventBus;

class PerformanceListTypeThreeCallback extends DefaultApiCallback<QuizHistoryResponse, UserPerformancePageResult>{

	final PerformanceService service;
	
	PerformanceListTypeThreeCallback(PerformanceService service) {
		this.service = service;
	}

	@Override
	public void onError(SystemError error, String tag){
		super.onError(error, tag);
	}
	
	@Override
	public void onSuccess(QuizHistoryResponse t, String tag){
		UserPerformancePageResult result = new UserPerformancePageResult(t.status, t.message);
		// On status 0, the list and the response's filterVal, stored as page, are copied; any
		// other status posts the result with only its status and message.
		if(t.status == 0){
			result.performances = t.object.performanceList;
			result.page = t.object.filterVal;
		}
		EventBus.getDefault().post(result);
	}
	
}

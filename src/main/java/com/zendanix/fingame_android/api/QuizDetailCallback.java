/*
 * Handles the reply to PerformanceService.getBatchDetail, posting a UserPerformanceBatchResult
 * event built from a QuizHistoryDetailResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userperformance.UserPerformanceBatchResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.userperformance.QuizHistoryDetailResponse;
import de.greenrobot.event.EventBus;

class QuizDetailCallback extends DefaultApiCallback<QuizHistoryDetailResponse, UserPerformanceBatchResult>{

	final PerformanceService service;
	
	QuizDetailCallback(PerformanceService service) {
		this.service = service;
	}

	@Override
	public void onError(SystemError error, String tag){
		super.onError(error, tag);
	}
	
	@Override
	public void onSuccess(QuizHistoryDetailResponse t, String tag){
		UserPerformanceBatchResult result = new UserPerformanceBatchResult(t.status, t.message);
		// Only when the event's code is 0 are userPerformance and batch copied from the response
		// body; otherwise the event carries its status and message alone.
		if(result.code == 0){
			result.performance = t.object.userPerformance;
			result.batch = t.object.batch;
		}
		EventBus.getDefault().post(result);
	}
	
}

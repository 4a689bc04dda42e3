/*
 * Holds a TaskBonusRuleModels object in taskBonusRule; the constructor only forwards the code and
 * message to ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.TaskBonusRuleModels;

public class LiveTaskBonusRuleResponse extends ApiResponse {
    public TaskBonusRuleModels taskBonusRule;
    public LiveTaskBonusRuleResponse(int retCode, String retMsg){
        super(retCode, retMsg);
    }
}

/*
 * Holds the same TaskBonusRuleModels type as LiveTaskBonusRuleResponse, but under the field name
 * taskBonusRules, plus code and message.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.TaskBonusRuleModels;

public class LiveTaskBonusRulesResponse extends ApiResponse {
    public TaskBonusRuleModels taskBonusRules;
    public LiveTaskBonusRulesResponse(int retCode, String retMsg){
        super(retCode, retMsg);
    }
}

/*
 * Reply carrying a TaskBonusRuleModels in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.TaskBonusRuleModels;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class TaskBonusRuleResponse extends BaseDataResponse {
    public TaskBonusRuleModels object;
}

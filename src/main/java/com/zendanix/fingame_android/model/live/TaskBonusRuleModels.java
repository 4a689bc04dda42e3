/*
 * Wraps a list of TaskBonusRuleModel together with a recommend count.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;
import java.util.List;

public class TaskBonusRuleModels implements Serializable {

    public List<TaskBonusRuleModel> rules;
    public int recommendCnt;
}

/*
 * One task rule, held as text, with its int bonus.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;

/**
 * 任务赚钱规则model
 */

public class TaskBonusRuleModel implements Serializable {

    public String rule;
    public int bonus;
}

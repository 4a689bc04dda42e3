/*
 * Maps a task-bonus-rule reply onto a LiveTaskBonusRulesResponse, storing the reply object in
 * taskBonusRules when the code is zero, and posts the event on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveTaskBonusRulesResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.TaskBonusRuleResponse;

/**
 * Uses the same reply type as TaskBonusRuleAltCallback, but the plural event class keeps its
 * subscribers separate from that one's.
 */
class TaskBonusRuleCallback extends DefaultApiCallback<TaskBonusRuleResponse, LiveTaskBonusRulesResponse> {
    final LiveApi owner;

    TaskBonusRuleCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        super.onError(error, json);
    }

    @Override
    public void onSuccess(TaskBonusRuleResponse response, String json) {
        LiveTaskBonusRulesResponse event = new LiveTaskBonusRulesResponse(response.status, response.message);
        if (event.code == 0) {
            event.taskBonusRules = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

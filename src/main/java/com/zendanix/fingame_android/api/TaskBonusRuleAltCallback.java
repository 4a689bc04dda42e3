/*
 * Maps a task-bonus-rule reply onto a LiveTaskBonusRuleResponse, copying the reply object into
 * taskBonusRule on a zero code, then posts it to the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveTaskBonusRuleResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.TaskBonusRuleResponse;

/**
 * Shares its reply type with TaskBonusRuleCallback but posts a different event class, so only
 * subscribers of LiveTaskBonusRuleResponse receive this one.
 */
class TaskBonusRuleAltCallback extends DefaultApiCallback<TaskBonusRuleResponse, LiveTaskBonusRuleResponse> {
    final LiveApi owner;

    TaskBonusRuleAltCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        super.onError(error, json);
    }

    @Override
    public void onSuccess(TaskBonusRuleResponse response, String json) {
        LiveTaskBonusRuleResponse event = new LiveTaskBonusRuleResponse(response.status, response.message);
        if (event.code == 0) {
            event.taskBonusRule = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

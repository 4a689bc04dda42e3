package com.zendanix.fingame_android.chat;

import com.tencent.TIMCallBack;
import com.tencent.rtmp.TXLog;

/**
 * The outcome of joining (join true) or leaving the room's group.
 */
class GroupCallback implements TIMCallBack {
    final ChatManager manager;
    final String groupId;
    final boolean join;

    /**
     * The last join or leave asked for; a join that a later leave or join overtook is ignored.
     */
    private static GroupCallback latest;

    GroupCallback(ChatManager manager, String groupId, boolean join) {
        this.manager = manager;
        this.groupId = groupId;
        this.join = join;
        latest = this;
    }

    @Override
    public void onSuccess() {
        if (join && latest == this) {
            manager.groupId = groupId;
            manager.sendCmd(2, "");
        }
    }

    @Override
    public void onError(int code, String desc) {
        TXLog.d("group " + groupId, "error:" + desc);
        if (join && manager.cmdListener != null) {
            manager.cmdListener.onChatStatus(code, desc);
        }
    }
}

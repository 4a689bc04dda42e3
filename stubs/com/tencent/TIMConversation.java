// Stand-in for Tencent IM's TIMConversation: sending to a group reaches every member; here that
// is this process's message listeners, once the group has been joined.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                TIMManager manager = TIMManager.getInstance();
                if (manager.identifier == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                // Only groups joined through this process's TIMGroupManager count; the real SDK
                // checks membership on the server.
                if (!TIMGroupManager.getInstance().joined.contains(peer)) {
                    callback.onError(ERR_NOT_GROUP_MEMBER, "not a member of group " + peer);
                    return;
                }
                msg.conversation = TIMConversation.this;
                callback.onSuccess(msg);
                List<TIMMessage> msgs = Collections.singletonList(msg);
                for (TIMMessageListener listener : new ArrayList<>(manager.listeners)) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
    }
}

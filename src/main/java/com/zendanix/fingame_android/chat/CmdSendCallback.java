/*
 * Send callback for a command message; it reports the outcome to the listener's cmdListener, if
 * one is set when the callback runs.
 */
package com.zendanix.fingame_android.chat;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.TXLog;

class CmdSendCallback implements TIMValueCallBack {
    final ChatManager listener;
    final int cmdType;
    final String payload;
    CmdSendCallback(ChatManager listener, int cmdType, String payload) {
        this.listener = listener;
        this.cmdType = cmdType;
        this.payload = payload;
    }

    @Override
    public void onSuccess(Object o) {
        onMessageSent((TIMMessage) o);
    }

    public void onMessageSent(TIMMessage msg) {
        if (listener.cmdListener != null) {
            // Type 5 also gets onCmdSent before the general result. Every type gets onCmdResult
            // with code 0, the original payload and the sent message.
            if (cmdType == 5) {
                listener.cmdListener.onCmdSent(0, cmdType, msg);
            }

            listener.cmdListener.onCmdResult(0, cmdType, payload, msg);
        }
    }

    @Override
    public void onError(int code, String desc) {
        TXLog.d("send cmd ", "error:" + desc);

        // A failure reports -1 with a null message; the SDK's error text goes only to the log.
        if (listener.cmdListener != null) {
            listener.cmdListener.onCmdResult(-1, cmdType, payload, null);
        }
    }
}

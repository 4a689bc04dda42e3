package com.zendanix.fingame_android.chat;

import android.text.TextUtils;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.rtmp.TXLog;
import com.zendanix.fingame_android.widget.onlive.LiveRoomCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The live room's chat: one IM group per room. Each command is a message holding JSON: cmd, data,
 * and the sender's userId, nickName, headPic (userType and vipStatus come from the anchor side).
 */
public class ChatManager implements TIMMessageListener {

    private static ChatManager instance = new ChatManager();
    public static ChatManager getInstance() {
        return instance;
    }

    ChatMessageListener cmdListener;
    /**
     * The joined group; null before the join succeeds and after leaving.
     */
    String groupId;

    private ChatManager() {
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * One listener at a time: the room screen now showing.
     */
    public void addMessageListener(ChatMessageListener listener) {
        cmdListener = listener;
    }

    public void removeMessageListener(ChatMessageListener listener) {
        if (cmdListener == listener) {
            cmdListener = null;
        }
    }

    /**
     * Once joined, the room is told this user entered (command 2).
     */
    public void joinGroup(String groupId) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new GroupCallback(this, groupId, true));
    }

    public void leaveGroup(String groupId) {
        if (TextUtils.equals(groupId, this.groupId)) {
            this.groupId = null;
        }
        TIMGroupManager.getInstance().quitGroup(groupId, new GroupCallback(this, groupId, false));
    }

    public void sendText(String text) {
        sendCmd(1, text);
    }

    /**
     * A gift, as JSON (command 4).
     */
    public void sendCustomMessage(String data) {
        sendCmd(4, data);
    }

    void sendCmd(int cmdType, String data) {
        UserProfile me = ChatUserManager.getInstance().profile;
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmdType)
                    .put("data", data)
                    .put("userId", me.userId)
                    .put("nickName", me.nickname)
                    .put("headPic", me.faceUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendMessage(msg, new CmdSendCallback(this, cmdType, data));
    }

    /**
     * Only the joined group's commands from other members are passed on: this user's own come
     * back through CmdSendCallback.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (cmdListener == null || groupId == null || msg.getConversation() == null
                    || !groupId.equals(msg.getConversation().getPeer())) {
                continue;
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    onCmd(new String(((TIMCustomElem) elem).getData()));
                }
            }
        }
        return false;
    }

    private void onCmd(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String userId = json.optString("userId");
            if (userId.equals(ChatUserManager.getInstance().getUserId())) {
                return;
            }
            if (cmdListener instanceof LiveRoomCallback && json.optInt("cmd") >= 8) {
                // 8: the room's state changed (status and data as LiveRoomCallback reads them);
                // 9: the live has ended.
                if (json.optInt("cmd") == 8) {
                    ((LiveRoomCallback) cmdListener).onWidgetStatusChanged(json.optInt("status"), json.optString("data"));
                } else if (json.optInt("cmd") == 9) {
                    ((LiveRoomCallback) cmdListener).onLiveFinished();
                }
                return;
            }
            TCSimpleUserInfo user = new TCSimpleUserInfo(userId, json.optString("nickName"),
                    json.optString("headPic"), json.optInt("userType"), json.optInt("vipStatus"));
            cmdListener.onMessageReceived(json.optInt("cmd"), user, json.optString("data"));
        } catch (JSONException e) {
            TXLog.d("chat", "not a room command: " + text);
        }
    }
}

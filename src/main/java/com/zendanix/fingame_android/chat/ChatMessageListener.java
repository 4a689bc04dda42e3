package com.zendanix.fingame_android.chat;

import com.tencent.TIMMessage;

/**
 * The live room's side of ChatManager. Command types: 1 text, 2 entering the room, 3 leaving,
 * 4 gift, 6 PK invitation, 7 question (8 room state and 9 live ended go to its LiveRoomCallback).
 */
public interface ChatMessageListener {
    /**
     * A command of type 5 was sent; onCmdResult follows.
     */
    void onCmdSent(int code, int cmdType, TIMMessage msg);

    /**
     * code 0 when the command reached the group, -1 otherwise; data is what was sent.
     */
    void onCmdResult(int code, int cmdType, String data, TIMMessage msg);

    /**
     * A command another member sent to the group.
     */
    void onMessageReceived(int cmdType, TCSimpleUserInfo userInfo, String data);

    /**
     * The room's group could not be joined.
     */
    void onChatStatus(int code, String message);
}

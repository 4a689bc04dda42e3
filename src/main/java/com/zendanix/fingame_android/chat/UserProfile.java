/*
 * Mutable profile of the current chat user, owned by ChatUserManager. String fields start empty
 * rather than null, so reads before a load give empty text. gender stays null until a profile is
 * loaded.
 */
package com.zendanix.fingame_android.chat;

import com.tencent.TIMFriendGenderType;

public class UserProfile {
    final ChatUserManager owner;
    public String userId;
    public String userSig;
    public String nickname;
    public String faceUrl;
    public TIMFriendGenderType gender;
    public String signature;
    public String remark;
    public String tag;
    public String location;
    public int loadState;

    public UserProfile(ChatUserManager owner) {
        this.owner = owner;
        this.userId = "";
        this.userSig = "";
        this.tag = "";
        this.nickname = "";
        this.faceUrl = "";
        this.signature = "";
        this.remark = "";
        this.location = "";
    }
}

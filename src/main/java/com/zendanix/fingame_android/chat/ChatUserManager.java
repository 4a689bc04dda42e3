/*
 * Eagerly created singleton holding the signed-in chat user's profile. queryUserInfo asks the
 * Tencent IM SDK for the self profile, and ProfileCallback copies it into profile. setUserId runs
 * the same query but wraps the caller's callback in UserIdCallback, which then replaces userId
 * with the given id.
 */
package com.zendanix.fingame_android.chat;

import com.tencent.TIMFriendshipManager;

public class ChatUserManager {

    private static ChatUserManager instance = new ChatUserManager();
    public static ChatUserManager getInstance() {
        return instance;
    }

    private ChatUserManager() {
    }

    String tag = getClass().getName();
    UserProfile profile = new UserProfile(this);

    public void setUserId(String uid, ResultCallback callback) {
        try {
            queryUserInfo(new UserIdCallback(this, uid, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryUserInfo(final ResultCallback cb) {
        try {
            TIMFriendshipManager.getInstance().getSelfProfile(new ProfileCallback(this, cb));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return profile.userId;
    }
}

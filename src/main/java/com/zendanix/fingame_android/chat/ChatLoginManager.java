package com.zendanix.fingame_android.chat;

import com.tencent.TIMManager;

/**
 * Signs in to the IM service with the identifier and signature the live server gave.
 */
public class ChatLoginManager {

    public static ChatLoginManager getInstance() {
        return SessionHolder.session;
    }

    ChatLoginManager() {
    }

    /**
     * identifier stays null until a login has succeeded.
     */
    final UserInfo userInfo = new UserInfo();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * After the sign-in the own profile is loaded; callback hears once, when both are done or one
     * failed.
     */
    public void login(String identifier, String userSig, ChatLoginCallback callback) {
        TIMManager.getInstance().login(identifier, userSig, new LoginResultCallback(this, identifier, callback));
    }

    public static class UserInfo {
        public String identifier;
    }
}

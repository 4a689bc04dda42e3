/*
 * Carries a chat login through two steps: the SDK sign-in, then ChatUserManager.setUserId with
 * this object as its ResultCallback, whose onFinish reports the outcome to the ChatLoginCallback.
 */
package com.zendanix.fingame_android.chat;

import com.tencent.TIMCallBack;

class LoginResultCallback implements TIMCallBack, ResultCallback {
    final ChatLoginManager manager;
    final String identifier;
    final ChatLoginCallback callback;

    LoginResultCallback(ChatLoginManager manager, String identifier, ChatLoginCallback callback) {
        this.manager = manager;
        this.identifier = identifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        ChatUserManager.getInstance().setUserId(identifier, this);
    }

    @Override
    public void onError(int code, String desc) {
        // A sign-in failure ends the login here, and setUserId is never called.
        callback.onError(code, desc);
    }

    @Override
    public void onResult(int code, String message) {

    }

    /**
     * The profile load ends here, through UserIdCallback.
     */
    @Override
    public void onFinish(int code, String message) {
        if (code == 0) {
            // Stored only when the profile step also returned 0, so a failed login keeps the
            // previous identifier, null at first.
            manager.userInfo.identifier = identifier;
            callback.launchLivePlayer();
        } else {
            callback.onError(code, message);
        }
    }
}

/*
 * Wraps the caller's callback for setUserId. When the profile query succeeds it stores the
 * requested id as the user id, and it logs failures. In both cases it passes the code and message
 * to the wrapped callback's onFinish.
 */
package com.zendanix.fingame_android.chat;

import android.util.Log;

class UserIdCallback implements ResultCallback {
    final ChatUserManager manager;
    final String userId;
    final ResultCallback callback;

    UserIdCallback(ChatUserManager manager, String userId, ResultCallback callback) {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message) {

        if (code == 0) {
            manager.profile.userId = userId;
        } else {
            Log.e(manager.tag, "setUserId failed:" + code + "," + message);
        }
        if (callback != null) {
            callback.onFinish(code, message);
        }
    }

    /**
     * Left empty; the shown code calls only onResult on this wrapper.
     */
    @Override
    public void onFinish(int code, String desc) {

    }
}

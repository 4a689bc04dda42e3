package com.zendanix.fingame_android.chat;

/**
 * The outcome of ChatLoginManager.login: the live player may open, or the error to show.
 */
public interface ChatLoginCallback {
    void launchLivePlayer();

    void onError(int errorCode, String errorMsg);
}

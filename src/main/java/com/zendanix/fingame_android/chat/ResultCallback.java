/*
 * Two-step result callback: ProfileCallback calls onResult, and UserIdCallback forwards to
 * onFinish.
 */
package com.zendanix.fingame_android.chat;

public interface ResultCallback {
    void onResult(int code, String message);
    void onFinish(int code, String message);
}

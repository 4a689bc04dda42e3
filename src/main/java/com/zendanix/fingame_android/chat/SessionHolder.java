package com.zendanix.fingame_android.chat;

/**
 * One shared likeButton instance, created when the class loads.
 */
class SessionHolder {
    static likeButton session = new likeButton();
}

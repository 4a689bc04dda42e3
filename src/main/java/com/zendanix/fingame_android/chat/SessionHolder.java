package com.zendanix.fingame_android.chat;

/**
 * One shared ChatLoginManager instance, created when the class loads.
 */
class SessionHolder {
    static ChatLoginManager session = new ChatLoginManager();
}

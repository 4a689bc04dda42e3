package com.zendanix.fingame_android.chat;

import android.content.Context;

import com.tencent.TIMManager;

/**
 * Starts the IM SDK once, when the app starts; ChatLoginManager signs in later.
 */
public class ChatInitializer {
    public static void init(Context context) {
        TIMManager.getInstance().init(context);
    }
}

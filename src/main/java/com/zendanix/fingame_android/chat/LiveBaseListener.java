package com.zendanix.fingame_android.chat;

import android.content.Context;
import android.util.Log;

import com.tencent.rtmp.ITXLiveBaseListener;

/**
 * Writes the live SDK's log to logcat, tagged with the app's package: SDK levels 1 to 4 are
 * error, warning, info and debug.
 */
public class LiveBaseListener implements ITXLiveBaseListener {
    final String packageName;

    public LiveBaseListener(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    public void OnLog(int level, String tag, String message) {
        int priority = level == 1 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : Log.DEBUG;
        Log.println(priority, packageName, tag + ": " + message);
    }
}

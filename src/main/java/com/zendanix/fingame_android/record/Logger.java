package com.zendanix.fingame_android.record;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Debug log of the capture screen; it writes only in a debuggable build of the app.
 */
final class Logger {
    private static boolean enabled;

    static void attach(Context context) {
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}

// Stand-in for the Tencent live SDK's TXLog: a line goes to TXLiveBase's listener, else to logcat.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void d(String tag, String message) {
        ITXLiveBaseListener listener = TXLiveBase.getInstance().listener;
        if (listener != null) {
            listener.OnLog(4, tag, message);
        } else {
            Log.d(tag, message);
        }
    }
}

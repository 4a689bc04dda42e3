// Stand-in for the Tencent live SDK's ITXLiveBaseListener (com.tencent.rtmp): receives the SDK's
// log lines, level 1 error to 4 debug.
package com.tencent.rtmp;

public interface ITXLiveBaseListener {
    void OnLog(int level, String tag, String message);
}

// Stand-in for the Tencent live SDK's TXLiveBase: holds the listener the SDK logs to.
package com.tencent.rtmp;

public class TXLiveBase {
    private static final TXLiveBase instance = new TXLiveBase();

    public ITXLiveBaseListener listener;

    public static TXLiveBase getInstance() {
        return instance;
    }
}

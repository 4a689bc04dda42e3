// Stand-in for the Tencent live SDK's TXLivePusher: only the SDK version (major, minor, patch) is
// asked for; the app never pushes a stream.
package com.tencent.rtmp;

public class TXLivePusher {
    public static int[] getSDKVersion() {
        return new int[]{1, 1, 0};
    }
}

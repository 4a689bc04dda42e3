// Stand-in for Bugly's CrashReport (com.tencent.bugly.imsdk.crashreport): crash reports go to a
// remote service that is not here; a crash stays with the platform's own handler.
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setAppVersion(String version) {
        }
    }
}

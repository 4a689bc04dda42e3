/*
 * Returns the channel name stored in the app's manifest meta-data, or "" when the package lookup
 * fails.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ChannelUtil {

    /**
     * 得到应用程序的渠道名称
     */
    public static String getChannelName(Context context) {
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for an absent key, so callers can get null as well as
            // "".
            channel = ai.metaData.getString("UMENG_CHANNEL");
            Log.d("ChannelUtil", " channel == " + channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}

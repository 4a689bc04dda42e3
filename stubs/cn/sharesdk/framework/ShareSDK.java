// Stand-in for ShareSDK (cn.sharesdk.framework). No platform app is here: signing in or sharing
// through a platform completes only with the account data a test's own call gave with setIdentity.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    static final HashMap<String, String> identities = new HashMap<>();

    public static void initSDK(Context context, String appKey) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }

    /** The data the platform would give for the signed-in account (null: the user backs out). */
    public static synchronized void setIdentity(String platformName, String exportedData) {
        identities.put(platformName, exportedData);
    }
}

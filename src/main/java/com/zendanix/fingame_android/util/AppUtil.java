/*
 * Both getters read the package info of the app's own package and fall back to a default when it
 * cannot be found.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version code and version name, from the package manager.
 */
public class AppUtil {

    /**
     * Returns null instead of throwing when the lookup fails, after printing the stack trace.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when the package info is missing.
        return info != null ? info.versionCode : 0;
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives an empty string rather than null when the package info is missing.
        return info != null ? info.versionName : "";
    }
}

/*
 * Returns the telephony device id when READ_PHONE_STATE is granted, and null otherwise.
 */
package com.zendanix.fingame_android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    public static String getDeviceId(Context context) {
        final String PERMISSION = Manifest.permission.READ_PHONE_STATE;
        // The permission is checked for the fixed package name com.zendanix.fingame_android, not
        // for the context's own package.
        boolean hasPermission = context.getPackageManager()
                .checkPermission(PERMISSION, "com.zendanix.fingame_android") == PackageManager.PERMISSION_GRANTED;

        //如果有权限，那么直接获取设备号
        if (hasPermission) {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // The method also returns null when no telephony service exists.
            if (telephonyManager != null) {
                return telephonyManager.getDeviceId();
            }
        }
        return null;
    }
}

/*
 * Vibrates the device once for the given number of milliseconds through the activity's vibrator
 * system service.
 */
package com.zendanix.fingame_android.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrationHelper {
    // 振动指定的毫秒数
    public static void vibrate(Activity activity,long milliseconds) {
        Vibrator myVibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        myVibrator.vibrate(milliseconds);
    }
}

/*
 * Returns firstValue unless it is null or empty; otherwise returns secondValue, even if that is
 * empty too.
 */
package com.zendanix.fingame_android.util;

import android.text.TextUtils;

public class StringFallbacks {

    public static String firstNonEmpty(String firstValue, String secondValue) {
        return !TextUtils.isEmpty(firstValue) ? firstValue : secondValue;
    }
}

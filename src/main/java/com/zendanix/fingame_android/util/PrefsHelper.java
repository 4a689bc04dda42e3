/*
 * Reads and writes typed values in one private preferences file named "finGame", fetched from the
 * application instance on every call. Writes use apply(), which updates memory at once and saves
 * to disk in the background, so a read right after a put sees the new value.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendanix.fingame_android.MyApplication;

public class PrefsHelper {

    // 存放字符串数据
    public static void putString(String key, String val){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("finGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.apply();
    }
    // 获取字符串数据
    public static String getString(String key){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("finGame", Context.MODE_PRIVATE);
        // Absent keys read back as null here, -1 from getInt and false from getBoolean. A stored
        // -1 or false therefore cannot be told apart from a missing key.
        return preferences.getString(key, null);
    }

    // 存放整型数据
    public static void putInt(String key, int val){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("finGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        editor.apply();
    }
    // 获取整型数据
    public static int getInt(String key){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("finGame", Context.MODE_PRIVATE);
        return preferences.getInt(key, -1);
    }

    // 存放布尔数据
    public static void putBoolean(String key, boolean val){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("finGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }
    // 获取布尔数据
    public static boolean getBoolean(String key){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("finGame", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    /**
     * The pay-back label uses the fixed key payBackLabelString and reads back null when nothing
     * was stored.
     */
    public static String getPayBackLabelString() {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("finGame", Context.MODE_PRIVATE);
        return sharedPreferences.getString("payBackLabelString", null);
    }

    public static void setPayBackLabelString(String labelString) {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("finGame", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("payBackLabelString", labelString);
        editor.apply();
    }
}

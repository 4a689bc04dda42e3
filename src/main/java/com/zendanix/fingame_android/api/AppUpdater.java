/*
 * Holds the shared state of one APK update, which DownloadTask and ProgressHandler both read: the
 * source address, a progress percentage, a cancel flag and a progress bar. DownloadTask fills the
 * fields while downloading, and ProgressHandler moves the bar and then calls installApk. saveFlag
 * and readFlag store booleans through PrefsHelper.
 */
package com.zendanix.fingame_android.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.util.PrefsHelper;

import java.io.File;

public class AppUpdater {
    private static AppUpdater instance = new AppUpdater();

    private AppUpdater() {
    }

    private String updateMessage = "有最新的软件包哦，亲快下载吧~\n有最新的软件包哦，亲快下载吧~\n有最新的软件包哦，亲快下载吧~\n有最新的软件包哦，亲快下载吧~\n有最新的软件包哦，亲快下载吧~";

    private Context context = MyApplication.getInstance();

    /**
     * Percentage from 0 to 100, written by DownloadTask and shown by ProgressHandler on message 1.
     */
    int progress;

    String downloadUrl = "http://softfile.3g.qq.com:8080/msoft/179/24659/43549/qq_hd_mini_1.4.apk";

    /**
     * DownloadTask checks this after each written buffer; setting it true ends the download loop.
     */
    boolean cancelled = false;
    ProgressBar progressBar;

    Handler progressHandler = new ProgressHandler(this);

    private Runnable downloadTask = new DownloadTask(this);

    final void installApk() {
        File apkFile = new File(
                "/sdcard/updatedemo/CrazyBonus.apk");
        // Returns quietly when no downloaded file is at the fixed path, so no installer is
        // started.
        if (!apkFile.exists())
            return;
        // 通过Intent安装APK文件
        Intent i = new Intent();
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    public static void saveFlag(String key, boolean value) {
        PrefsHelper.putBoolean(key, value);
    }

    public static boolean readFlag(String key) {
        return PrefsHelper.getBoolean(key);
    }
}

/*
 * Sets up the app process. onCreate stores the instance for static access and hooks up the push,
 * analytics and live-streaming SDKs, then initSdks adds crash reporting and chat setup. The class
 * also pins resources to a default configuration. It keeps a list of activities that exitApp
 * finishes before ending the process.
 */
package com.zendanix.fingame_android;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zendanix.fingame_android.chat.ChatInitializer;
import com.zendanix.fingame_android.chat.LiveBaseListener;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.tencent.bugly.imsdk.crashreport.CrashReport.UserStrategy;
import com.tencent.rtmp.ITXLiveBaseListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePusher;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MyApplication extends Application implements ITXLiveBaseListener {
    // アプリ情報
    private static Application instance;
    private List<Activity> activities = new LinkedList<>();

    public static String registrationId;

    /**
     * Returns null until onCreate has run.
     */
    public static Application getInstance() {
        return instance;
    }

    @Override
    public void OnLog(int level, String tag, String message) {
        // SDKのログレベルに応じて出力する
        switch (level) {
            // Maps SDK levels 1 to 4 onto error, warn, info and debug; any other level is logged
            // as debug.
            case 1:
                Log.e(tag, message);
                break;

            case 2:
                Log.w(tag, message);
                break;

            case 3:
                Log.i(tag, message);
                break;

            case 4:
                Log.d(tag, message);
                break;

            default:
                Log.d(tag, message);
                break;
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exitApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Ends the process after the tracked activities are asked to finish, so an activity never
        // passed to addActivity is closed only by the exit.
        System.exit(0);
    }

    public void initSdks() {

        int[] rtmpversion = TXLivePusher.getSDKVersion();
        // Crash reporting starts only when the SDK version has at least three parts and the first
        // two are positive. For example, version {4, 5, 1} is reported as "4.5.1", formatted with
        // Locale.US so the digits stay ASCII.
        if (null != rtmpversion && rtmpversion.length >= 3 && rtmpversion[0] > 0 && rtmpversion[1] > 0) {
            UserStrategy userStrategy = new UserStrategy(getApplicationContext());
            userStrategy.setAppVersion(String.format(Locale.US, "%d.%d.%d", rtmpversion[0], rtmpversion[1], rtmpversion[2]));
            CrashReport.initCrashReport(getApplicationContext(), "0", true, userStrategy);
        }
        // ChatInitializer
        ChatInitializer.init(getApplicationContext());

        // Replaces the listener that onCreate set to this application.
        TXLiveBase.getInstance().listener = new LiveBaseListener(getApplicationContext());

        Log.w("TCLog", "app init sdk");
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Every call resets the configuration to defaults, so system settings such as font scale
        // are dropped from the returned resources.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getResources();

        instance = this;

        // JPush init
        JPushInterface.init(this);
        // Stored statically so other code can read the push registration id after startup.
        registrationId = JPushInterface.getRegistrationID(this);
        // Umeng init
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.enableEncrypt(true);

        TXLiveBase.getInstance().listener = this;

        int[] rtmpversion = TXLivePusher.getSDKVersion();
        if (null != rtmpversion && rtmpversion.length >= 3 && rtmpversion[0] > 0 && rtmpversion[1] > 0) {
            Log.d("rtmpsdk", "init crash report");
        }
        initSdks();
    }
}

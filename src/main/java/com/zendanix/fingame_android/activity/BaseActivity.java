/*
 * Base class for the app's activities, with shared lifecycle behaviour. onCreate registers the
 * activity with the application and fetches the push registration id only while the shared static
 * is empty. The back key and finishWithCleanup both dismiss the static WaitDialog before
 * finishing. Pause and resume are reported to the analytics agent. Permission requests go through
 * PermissionsManager, and their results are forwarded back to it, so the two methods only work as
 * a pair. At most one LoadingDialog is tracked at a time.
 */
package com.zendanix.fingame_android.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.util.LoadingDialog;
import com.zendanix.fingame_android.util.dialog.WaitDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The callback only fires because onRequestPermissionsResult forwards each result to the same
     * PermissionsManager instance.
     */
    public void requestPermissions(String[] permissions, com.anthonycr.grant.PermissionsResultAction callback) {
        com.anthonycr.grant.PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, callback);
    }

    @Override
    public void finish() {
        super.finish();
    }

    // Resets the resource configuration to its defaults on every access
    @Override
    public Resources getResources() {
        final Resources res = super.getResources();
        // A Configuration that has been reset to defaults has a font scale of 1. Because it is
        // applied on every call, system font-size settings do not change this activity's text
        // size.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Holds the dialog opened by showProgressDialog, or null when none is tracked.
     */
    private LoadingDialog progressDialog;

    public void showProgressDialog(String content) {
        // Any earlier dialog is dismissed first, so repeated calls replace the dialog instead of
        // stacking new ones.
        dismissProgressDialog();
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(content);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so a later show always
        // starts fresh.
        progressDialog = null;
    }

    public void finishWithCleanup() {
        WaitDialog.dismiss();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called once here so the default configuration is applied before subclasses inflate their
        // layouts after super.onCreate.
        getResources();
        ((MyApplication) MyApplication.getInstance()).addActivity(this);

        // The registration id is a shared static, so it is fetched only while empty and then
        // reused by later activities.
        if (TextUtils.isEmpty(MyApplication.registrationId)) {
            MyApplication.registrationId = JPushInterface.getRegistrationID(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key is consumed by returning true. Other keys fall through to the default
        // handling and its result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCleanup();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.anthonycr.grant.PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

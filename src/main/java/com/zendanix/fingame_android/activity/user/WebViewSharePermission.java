/*
 * When the permission is granted, it captures the WebView into the activity's capturePath and
 * shares that image through ShareUtil. When denied, it does nothing.
 */
package com.zendanix.fingame_android.activity.user;

import com.anthonycr.grant.PermissionsResultAction;
import com.zendanix.fingame_android.util.ShareUtil;

class WebViewSharePermission extends PermissionsResultAction {

    final WebViewShareActivity activity;

    WebViewSharePermission(WebViewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {

        // The capture runs first because shareImage reads capturePath right after it.
        activity.captureWebView();
        ShareUtil.shareImage(activity, activity.capturePath, 1, null);
    }

    @Override
    public void onDenied(String permission) {

    }

}

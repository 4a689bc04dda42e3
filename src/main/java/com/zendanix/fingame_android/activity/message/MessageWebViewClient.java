/*
 * Keeps navigation inside the message WebView. Every link request is claimed by returning true,
 * and only http and https links are loaded again into the same view, so other schemes go nowhere.
 */
package com.zendanix.fingame_android.activity.message;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageWebViewClient extends WebViewClient {
    final MessageWebViewActivity activity;

    MessageWebViewClient(MessageWebViewActivity messageWebViewActivity) {
        this.activity = messageWebViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isWebUrl(url)) {
            view.loadUrl(url);
        }
        return true;
    }

    /**
     * Same scheme test as in MessageWebViewActivity; a null url returns false.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}

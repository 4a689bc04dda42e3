/*
 * Keeps navigation inside the WebView by loading every requested URL itself. When a page finishes,
 * it hides the activity's progress dialog and shows its content layout.
 */
package com.zendanix.fingame_android.activity.user;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

 class WebViewShareClient extends WebViewClient {

    final WebViewShareActivity activity;

    WebViewShareClient(WebViewShareActivity activity) {
        this.activity = activity;
    }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String e) {
            view.loadUrl(e);
            // Returning true tells the WebView that the load was handled here.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after every finished page, not only the first one.
            activity.dismissProgressDialog();
            activity.contentLayout.setVisibility(View.VISIBLE);
        }

    }

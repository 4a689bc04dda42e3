/*
 * Shows a message's web page. It takes "url" and "title" from the starting intent, sets the title
 * bar, enables JavaScript, turns off file access and installs MessageWebViewClient so followed
 * links stay in this view. The page loads only when isWebUrl accepts the url; otherwise the
 * WebView stays empty.
 */
package com.zendanix.fingame_android.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;

/**
 * Message web page Activity
 *
 */
public class MessageWebViewActivity extends BaseActivity {
	
	private String title;
	
	private String url;
	
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_webview);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		initWebView();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.mqz_item_left_layout:
			this.finishWithCleanup();
			break;
		}
	}

	/**
	 * Page display when initializing
	 */
	private void initWebView() {
		ViewHolder titleBar = new ViewHolder(this, this);
		titleBar.setTitle(title);
		webView = (WebView) findViewById(R.id.message_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setAllowFileAccess(false);
		webView.setWebViewClient(new MessageWebViewClient(this));
		if (isWebUrl(url)) {
			webView.loadUrl(url);
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
}

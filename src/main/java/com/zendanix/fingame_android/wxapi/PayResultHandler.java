/*
 * Shows a payment failure on the activity's screen. A message with what == 1 hides the content
 * layout, shows the error layout and displays obj as text; other codes are ignored.
 */
package com.zendanix.fingame_android.wxapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class PayResultHandler extends Handler {
	final WXPayEntryActivity activity;

	PayResultHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			String errorMessage = (String) message.obj;
			// A null or empty obj becomes "", so the error view is shown with blank text.
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = "";
			}

			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.GONE);

			activity.errorText.setText(errorMessage);
		}
			break;
		}
	}
}

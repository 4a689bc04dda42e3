/*
 * Closes the current MessagePopup2 when its close icon is tapped; does nothing if none was shown.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class MessagePopupCloseListener implements OnClickListener {
	@Override
	public void onClick(View v) {
		MessagePopup2.dismiss();
	}
}

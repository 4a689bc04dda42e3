/*
 * Stops the periodic index refresh once the guess popup closes, by removing any queued message
 * with what 1 from the shared refresh handler.
 */
package com.zendanix.fingame_android.util.popup;

import android.widget.PopupWindow.OnDismissListener;

final class GuessDismissListener implements OnDismissListener {
	@Override
	public void onDismiss() {
		IndexGuessPopup.refreshHandler.removeMessages(1);
	}
}

/*
 * Closes the MenuWithoutTopPopup held in its static field when the first menu option is tapped.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class MenuWithoutTopCloseListener implements OnClickListener {
	@Override
	public void onClick(View v) {
		MenuWithoutTopPopup.dismiss();
	}
}

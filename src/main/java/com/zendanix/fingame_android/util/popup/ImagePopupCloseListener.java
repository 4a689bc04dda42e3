/*
 * Closes the current ImagePopup2 through its animated dismiss when the close image is tapped.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class ImagePopupCloseListener implements OnClickListener {
	
	@Override
	public void onClick(View v) {
		ImagePopup2.dismiss();
	}
	
}

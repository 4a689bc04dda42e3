/*
 * Closes the current QuizStatsPopup through its animated dismiss; the popup attaches it to its
 * content area.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class QuizStatsCloseListener implements OnClickListener {
	@Override
	public void onClick(View v) {
		QuizStatsPopup.dismiss();
	}
}

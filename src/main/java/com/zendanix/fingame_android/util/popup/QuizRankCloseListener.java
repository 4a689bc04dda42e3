/*
 * Closes the current QuizRankPopup through its animated dismiss when the close icon is tapped.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;
import android.view.View.OnClickListener;

final class QuizRankCloseListener implements OnClickListener {
	@Override
	public void onClick(View v) {
		QuizRankPopup.dismiss();
	}
}

/*
 * Close-icon listener that sends every click to EditPopup.hide(), whichever view was clicked.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

/** Hides the EditPopup */
final class HideEditPopupListener implements View.OnClickListener {
	@Override public void onClick( View view ) {
		EditPopup.hide();
	}
}

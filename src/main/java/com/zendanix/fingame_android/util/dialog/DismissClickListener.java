/*
 * Click listener that closes the shared ImageDialog on any tap.
 */
package com.zendanix.fingame_android.util.dialog;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		ImageDialog.dismiss();
	}

}

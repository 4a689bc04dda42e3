package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs on the host's input view context; host.accountInput must be set before this runs.
 */
class ShowKeyboardTask implements Runnable {

	final AccountPickerPopup host;
	
	ShowKeyboardTask(AccountPickerPopup host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		InputMethodManager inputMgr = (InputMethodManager) host.accountInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
        // Toggles rather than shows: if the keyboard is already visible, this hides it.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}

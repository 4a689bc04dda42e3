package com.zendanix.fingame_android.util.popup;

class HideInputTask implements Runnable {
	final AccountPickerPopup host;
	
	HideInputTask(AccountPickerPopup host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		host.popup.dismiss();
		// inputView may be null; the popup is dismissed either way, before focus is cleared.
		if (host.inputView != null) host.inputView.clearFocus();
	}
}

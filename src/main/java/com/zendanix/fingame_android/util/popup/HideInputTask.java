package com.zendanix.fingame_android.util.popup;

class HideInputTask implements Runnable {
	final AccountPickerPopup host;
	
	HideInputTask(AccountPickerPopup host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		host.popupWindow.dismiss();
		// accountInput may be null; the popup is dismissed either way, before focus is cleared.
		if (host.accountInput != null) host.accountInput.clearFocus();
	}
}

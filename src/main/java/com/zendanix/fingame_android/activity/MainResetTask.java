package com.zendanix.fingame_android.activity;

import java.util.TimerTask;

class MainResetTask extends TimerTask {
	final MainActivity mainActivity;

	MainResetTask(MainActivity activity) {
		super();
		mainActivity = activity;
	}

	/**
	 * Clears isExit once the scheduled delay has passed.
	 */
	public void run() {
		mainActivity.isExit = false;
	}
}

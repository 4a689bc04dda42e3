package com.zendanix.fingame_android.activity;

import java.util.TimerTask;

class MainResetTask extends TimerTask {
	final MainActivity mainActivity;

	MainResetTask(MainActivity mainactivity) {
		super();
		mainActivity = mainactivity;
	}

	/**
	 * Clears exitPending once the scheduled delay has passed.
	 */
	public void run() {
		mainActivity.exitPending = false;
	}
}

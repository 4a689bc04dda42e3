/*
 * Forwards a click on a tab label to the activity's selectTab, passing the tab index fixed when
 * the listener was built.
 */
package com.zendanix.fingame_android.activity.userbalance;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final UserBalanceContainActivity activity;
	final int tabIndex;

	TabClickListener(UserBalanceContainActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View view) {
		activity.selectTab(tabIndex);
	}
}

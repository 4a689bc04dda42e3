/*
 * Click listener fixed to one tab index of LeadQuizActivity; a click selects that tab and records
 * the index as currentTab.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.view.View;

class LeadQuizTabClickListener implements View.OnClickListener{
	final LeadQuizActivity activity;
	final int position;
	
	LeadQuizTabClickListener(LeadQuizActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.selectTab(this.position);
		// Assigned after selectTab returns, so currentTab still holds the previous index while
		// selectTab runs.
		this.activity.currentTab = position;
	}
}

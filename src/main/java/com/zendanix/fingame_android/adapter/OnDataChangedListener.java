package com.zendanix.fingame_android.adapter;

/**
 * Called by RefreshablePagerAdapter.refresh before notifyDataSetChanged(), and only when a listener is set.
 */
public interface OnDataChangedListener {
	void onDataChanged();
}

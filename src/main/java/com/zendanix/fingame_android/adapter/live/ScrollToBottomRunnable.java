/*
 * Selects the last row of the adapter's ListView. It is posted from notifyDataSetChanged so the
 * list already knows the new item count when it runs.
 */
package com.zendanix.fingame_android.adapter.live;

class ScrollToBottomRunnable implements Runnable {
    final LiveMessageAdapter adapter;
    ScrollToBottomRunnable(LiveMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listView.setSelection(adapter.listView.getCount() - 1);
    }
}

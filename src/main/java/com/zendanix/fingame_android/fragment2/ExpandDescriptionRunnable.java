package com.zendanix.fingame_android.fragment2;

class ExpandDescriptionRunnable implements Runnable {
    final LiveRoomFragment liveActivity;

    ExpandDescriptionRunnable(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void run() {
        // getLineCount returns 0 before the TextView is laid out, so this must run after layout. 0
        // and 8 are View.VISIBLE and View.GONE.
        if (this.liveActivity.briefText.getLineCount() > LiveRoomFragment.briefMaxLines) {
            this.liveActivity.briefText.setMaxLines(LiveRoomFragment.briefMaxLines);
            this.liveActivity.briefLayout.setVisibility(0);
        } else {
            this.liveActivity.briefLayout.setVisibility(8);
        }

    }
}

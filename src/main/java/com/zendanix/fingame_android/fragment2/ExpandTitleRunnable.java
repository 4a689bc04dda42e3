package com.zendanix.fingame_android.fragment2;

class ExpandTitleRunnable implements Runnable {
    final LiveRoomFragment liveActivity;

    ExpandTitleRunnable(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void run() {
        // getLineCount returns 0 before the TextView is laid out, so this must run after layout. 0
        // and 8 are View.VISIBLE and View.GONE.
        if (this.liveActivity.descriptionText.getLineCount() > LiveRoomFragment.descriptionMaxLines) {
            this.liveActivity.descriptionText.setMaxLines(LiveRoomFragment.descriptionMaxLines);
            this.liveActivity.descriptionLayout.setVisibility(0);
        } else {
            this.liveActivity.descriptionLayout.setVisibility(8);
        }

    }
}

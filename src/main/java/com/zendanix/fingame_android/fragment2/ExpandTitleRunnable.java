/*
 * Checks mLiveBrief's line count. Above DESCRIPTION_MAX_LINES it clamps the text to that limit and
 * shows mDescriptionLayout (0 is View.VISIBLE); a count exactly at the limit counts as fitting,
 * and the layout is hidden (8 is View.GONE).
 */
package com.zendanix.fingame_android.fragment2;

class ExpandTitleRunnable implements Runnable {
    final LiveRoomFragment liveActivity;

    ExpandTitleRunnable(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void run() {
        if (this.liveActivity.mLiveBrief.getLineCount() > LiveRoomFragment.DESCRIPTION_MAX_LINES) {
            this.liveActivity.mLiveBrief.setMaxLines(LiveRoomFragment.DESCRIPTION_MAX_LINES);
            this.liveActivity.mDescriptionLayout.setVisibility(0);
        } else {
            this.liveActivity.mDescriptionLayout.setVisibility(8);
        }

    }
}

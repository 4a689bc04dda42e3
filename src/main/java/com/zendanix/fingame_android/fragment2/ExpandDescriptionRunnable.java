/*
 * Checks mAnchorBrief's line count. Above BRIEF_MAX_LINES it clamps the text to that limit and
 * shows mBriefLayout (0 is View.VISIBLE); at or below the limit it hides mBriefLayout (8 is
 * View.GONE).
 */
package com.zendanix.fingame_android.fragment2;

class ExpandDescriptionRunnable implements Runnable {
    final LiveRoomFragment liveActivity;

    ExpandDescriptionRunnable(LiveRoomFragment fragment) {
        this.liveActivity = fragment;
    }

    @Override
    public void run() {
        if (this.liveActivity.mAnchorBrief.getLineCount() > LiveRoomFragment.BRIEF_MAX_LINES) {
            this.liveActivity.mAnchorBrief.setMaxLines(LiveRoomFragment.BRIEF_MAX_LINES);
            this.liveActivity.mBriefLayout.setVisibility(0);
        } else {
            this.liveActivity.mBriefLayout.setVisibility(8);
        }

    }
}

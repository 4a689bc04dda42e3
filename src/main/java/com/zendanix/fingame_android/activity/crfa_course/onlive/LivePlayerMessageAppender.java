/*
 * Runnable that appends one chat entry to the portrait player's messageList and refreshes
 * viewerAdapter. Trimming before the add keeps the list at 1001 entries or fewer.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import com.zendanix.fingame_android.model.live.CompositeKey;

class LivePlayerMessageAppender implements Runnable {
    final CourseLivePlayerActivity activity;
    final CompositeKey message;

    LivePlayerMessageAppender(CourseLivePlayerActivity activity, CompositeKey message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Trim the list down to 900 entries once it grows past 1000
        if (activity.messageList.size() > 1000) {
            // At 1001 entries the 101 oldest are dropped, leaving 900 before the add.
            for (; activity.messageList.size() > 900; activity.messageList.remove(0)) ;
        }
        activity.messageList.add(message);
        activity.viewerAdapter.notifyDataSetChanged();
    }
}

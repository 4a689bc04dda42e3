/*
 * Runnable that appends one chat entry to the landscape player's message list and refreshes the
 * chat adapter. Because it trims before adding, the list holds at most 1001 entries.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import com.zendanix.fingame_android.model.live.CompositeKey;

class LandscapeLivePlayerMessageAppender implements Runnable {
    final CourseLivePlayerLandscapeActivity activity;
    final CompositeKey message;

    LandscapeLivePlayerMessageAppender(CourseLivePlayerLandscapeActivity activity, CompositeKey message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Trim the list down to 900 entries once it grows past 1000
        if (activity.messages.size() > 1000) {
            // At 1001 entries the 101 oldest are removed from the front, leaving 900 before the
            // new entry makes 901.
            for (; activity.messages.size() > 900; activity.messages.remove(0)) ;
        }
        activity.messages.add(message);
        activity.chatAdapter.notifyDataSetChanged();
    }
}

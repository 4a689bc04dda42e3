/*
 * Runs two timed loops for the landscape live player through its delayHandler. Message 1 announces
 * queued viewers from pendingUsers one every 400 ms: it adds a level-2 join line keyed by nickname
 * to the chat and puts users whose ifDeal is "1" into the viewer adapter. Message 2 counts arg1
 * down once per second and, at zero, re-enables the counter popup's submit button and sets
 * canSendCrazyGift.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.chat.TCSimpleUserInfo;
import com.zendanix.fingame_android.model.live.CompositeKey;
import com.zendanix.fingame_android.util.popup.CounterPopup;

class LandscapeLivePlayerEnterHandler extends Handler {
    final CourseLivePlayerLandscapeActivity activity;

    LandscapeLivePlayerEnterHandler(CourseLivePlayerLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 1) {
            if (message.what == 2) {
                int secondsLeft = message.arg1;
                // Each tick reposts itself with arg1 one lower: starting at 3, ticks 3, 2 and 1
                // repost, and the fourth message, about 3 s later, unlocks.
                if (secondsLeft != 0) {
                    Message next = activity.delayHandler.obtainMessage();
                    next.what = 2;
                    next.arg1 = secondsLeft - 1;
                    activity.delayHandler.sendMessageDelayed(next, 1000L);
                } else {
                    CounterPopup.enableSubmit();
                    activity.canSendCrazyGift = true;
                }
            }
        } else {
            activity.pendingUsers.remove(0);
            TCSimpleUserInfo user = activity.pendingUsers.get(0);
            CompositeKey joinMessage = new CompositeKey();
            joinMessage.setKey(user.nickname);
            joinMessage.setLabel(user.nickname + "进入直播间");
            joinMessage.setLevel(2);
            activity.appendMessage(joinMessage);
            if ("1".equals(user.ifDeal)) {
                activity.viewerAdapter.addUser(user);
            }
            if (activity.pendingUsers.size() > 1) {
                activity.delayHandler.sendEmptyMessageDelayed(1, 400L);
            } else {
                activity.pendingUsers.remove(0);
            }
        }
    }
}

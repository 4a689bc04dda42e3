/*
 * Walks the activity's gameViewPager backwards through the quiz fragments, one step per message.
 * Each step shows page quizTotal, calls onReady on it, posts message 1 again 310 ms later with the
 * same bundle, and decrements quizTotal. For example, with three fragments and quizTotal 2, the
 * pager jumps to page 2 and quizTotal drops to 1. It then moves to page 1 and quizTotal drops to
 * 0, and the final message lands in the first branch on page 0.
 */
package com.zendanix.fingame_android.activity.album;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.fragment.BaseFragment;

import java.util.ArrayList;

class FragmentSwitchHandler extends Handler {
    final AlbumGameActivity activity;

    FragmentSwitchHandler(AlbumGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        ArrayList fragmentList = (ArrayList) bundle.getSerializable("fragment");

        // Ends the walk. Paging is re-enabled, page 0 is shown, and onReady runs on the first
        // fragment when the list holds one.
        if (fragmentList == null || fragmentList.size() <= 0 || activity.quizTotal == 0) {
            activity.gameViewPager.setNoScroll(false);
            activity.gameViewPager.setCurrentItem(0);
            BaseFragment fragment = (fragmentList == null || fragmentList.isEmpty())
                    ? null : (BaseFragment) fragmentList.get(0);
            if (fragment != null) {
                fragment.onReady();
                activity.gameViewPager.setCurrentItem(0);
            }
            return;
        }

        // Paging stays disabled while the walk runs. fragmentList.get(quizTotal) needs quizTotal
        // to be a valid index into the list.
        activity.gameViewPager.setNoScroll(true);
        // Only the starting step, on the last page, switches pages without the smooth scroll;
        // later steps animate.
        if (activity.quizTotal == fragmentList.size() - 1) {
            BaseFragment fragment = (BaseFragment) fragmentList.get(activity.quizTotal);
            if (fragment != null) {
                activity.gameViewPager.setCurrentItem(activity.quizTotal, false);
                fragment.onReady();

                if (activity.quizTotal != 0) {
                    Message msgs = activity.handler.obtainMessage();
                    msgs.what = 1;
                    msgs.setData(bundle);
                    activity.handler.sendMessageDelayed(msgs, 310);
                } else {
                    activity.handler.sendEmptyMessageDelayed(1, 310);
                }

                // The decrement comes after the next message is scheduled, so that message sees
                // the new quizTotal once it is handled 310 ms later.
                activity.quizTotal--;
            }
        } else {
            BaseFragment fragment = (BaseFragment) fragmentList.get(activity.quizTotal);
            if (fragment != null) {
                fragment.onReady();
                activity.gameViewPager.setCurrentItem(activity.quizTotal);

                if (activity.quizTotal != 0) {
                    Message msgs = activity.handler.obtainMessage();
                    msgs.what = 1;
                    msgs.setData(bundle);
                    activity.handler.sendMessageDelayed(msgs, 310);
                } else {
                    activity.handler.sendEmptyMessageDelayed(1, 310);
                }
                activity.quizTotal--;
            }
        }
    }
}

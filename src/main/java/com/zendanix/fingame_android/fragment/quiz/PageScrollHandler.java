/*
 * Pages the quiz pager backwards, one page per message, from host.pageIndex down to page 0. Each
 * message carries the page list under "fragment". While pageIndex is not 0, the handler locks
 * manual swiping, shows that page, calls onReady on it unless host.isFetching is set, reposts
 * itself with the same data and decrements pageIndex. Steps are 310 ms apart, or 100 ms while
 * fetching. Once pageIndex is 0, swiping is unlocked and page 0 is shown and readied.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 从最后一页依次翻回第一页，翻页期间禁止手动滑动
 */
class PageScrollHandler extends Handler {

    final QuizListFragment host;

    PageScrollHandler(QuizListFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // The list is the one QuizListBuilder serialized under "fragment", and each repost passes
        // the same Bundle on, so every step sees it.
        ArrayList<BaseFragment> list = (ArrayList<BaseFragment>) data.getSerializable("fragment");

        // Example: 4 quiz pages plus the trailing page give a size of 5, and starting from
        // pageIndex 4 the messages show pages 4, 3, 2 and 1 in turn. The message that runs after
        // pageIndex reaches 0 takes the else branch.
        if (list != null && list.size() > 0 && host.pageIndex != 0) {
            host.quizPager.setNoScroll(true);

            // The last page is jumped to without animation and shown before onReady; other pages
            // get onReady first and then a smooth scroll.
            if (host.pageIndex == list.size() - 1) {
                BaseFragment flipFragment = list.get(host.pageIndex);
                if (flipFragment != null) {
                    // While host.isFetching is set, pages are only moved to, not readied, and the
                    // next step comes after 100 ms instead of 310 ms.
                    if (!host.isFetching) {
                        host.quizPager.setCurrentItem(host.pageIndex, false);
                        flipFragment.onReady();

                        if (host.pageIndex != 0) {
                            Message msg2 = host.delayHandler.obtainMessage();
                            msg2.what = 1;
                            msg2.setData(data);
                            host.delayHandler.sendMessageDelayed(msg2, 310);
                        } else {
                            host.delayHandler.sendEmptyMessageDelayed(1, 310);
                        }
                        // pageIndex drops right after queuing and before the delayed message runs,
                        // so the next step handles the page before this one.
                        host.pageIndex--;
                    } else {
                        host.quizPager.setCurrentItem(host.pageIndex, false);

                        if (host.pageIndex != 0) {
                            Message msg2 = host.delayHandler.obtainMessage();
                            msg2.what = 1;
                            msg2.setData(data);
                            host.delayHandler.sendMessageDelayed(msg2, 100);
                        } else {
                            host.delayHandler.sendEmptyMessageDelayed(1, 100);
                        }
                        host.pageIndex--;
                    }
                }
            } else {
                BaseFragment detailFragment = list.get(host.pageIndex);
                if (detailFragment != null) {
                    if (!host.isFetching) {
                        detailFragment.onReady();
                        host.quizPager.setCurrentItem(host.pageIndex);

                        if (host.pageIndex != 0) {
                            Message msg2 = host.delayHandler.obtainMessage();
                            msg2.what = 1;
                            msg2.setData(data);
                            host.delayHandler.sendMessageDelayed(msg2, 310);
                        } else {
                            host.delayHandler.sendEmptyMessageDelayed(1, 310);
                        }
                        host.pageIndex--;
                    } else {
                        host.quizPager.setCurrentItem(host.pageIndex);

                        if (host.pageIndex != 0) {
                            Message msg2 = host.delayHandler.obtainMessage();
                            msg2.what = 1;
                            msg2.setData(data);
                            host.delayHandler.sendMessageDelayed(msg2, 100);
                        } else {
                            host.delayHandler.sendEmptyMessageDelayed(1, 100);
                        }
                        host.pageIndex--;
                    }
                }
            }
        } else {
            // Reached once pageIndex is 0: swiping is unlocked, and page 0 is shown and, unless
            // fetching, readied.
            host.quizPager.setNoScroll(false);
            host.quizPager.setCurrentItem(0);

            BaseFragment flipFragment = list.get(0);
            if (flipFragment != null) {
                if (!host.isFetching) {
                    flipFragment.onReady();
                    host.quizPager.setCurrentItem(0);
                }
            }
        }
    }

}

package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zendanix.fingame_android.api.LiveApi;

class LivePlayerScrollListener extends RecyclerView.OnScrollListener {
    final CourseLivePlayerActivity activity;
    /**
     * This flag is set only by the latest onScrolled call, from its horizontal delta.
     */
    boolean scrolledDown;

    LivePlayerScrollListener(CourseLivePlayerActivity activity) {
        this.activity = activity;
        scrolledDown = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        // State 0 is SCROLL_STATE_IDLE; a fetch also needs the last scroll to have moved forward
        // and more data to remain.
        LinearLayoutManager linearlayoutmanager = (LinearLayoutManager) recyclerview.getLayoutManager();
        // Load the next page once scrolling stops at the last item
        if (i == 0 && linearlayoutmanager.findLastVisibleItemPosition() == linearlayoutmanager.getItemCount() - 1 && scrolledDown && !activity.noMoreData)
            LiveApi.getInstance().getAudiences(activity.liveConfig.live.id, activity.pageIndex, activity.pageSize);
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        // A zero or negative dx clears the flag, so a stop without forward movement loads nothing.
        if (i > 0)
            scrolledDown = true;
        else
            scrolledDown = false;
    }
}

package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zendanix.fingame_android.api.LiveApi;

class LandscapeLivePlayerScrollListener extends RecyclerView.OnScrollListener {
    final CourseLivePlayerLandscapeActivity activity;
    /**
     * This flag is set only by the latest onScrolled call, from its horizontal delta.
     */
    boolean scrolledDown;

    LandscapeLivePlayerScrollListener(CourseLivePlayerLandscapeActivity activity) {
        this.activity = activity;
        scrolledDown = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Besides the idle state, a fetch needs the last scroll to have moved forward and more
        // data to remain.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Load the next page once scrolling stops at the last item
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && scrolledDown && !activity.audienceEnded)
            LiveApi.getInstance().getAudiences(activity.liveConfig.live.id, activity.audiencePage, activity.audiencePageSize);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero or negative dx clears the flag, so a stop without forward movement loads nothing.
        if (dx > 0)
            scrolledDown = true;
        else
            scrolledDown = false;
    }
}

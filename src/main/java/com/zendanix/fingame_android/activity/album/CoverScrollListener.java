package com.zendanix.fingame_android.activity.album;

import com.zendanix.fingame_android.R;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.View;

/**
 * Fades headerLayout in as headerImage scrolls away, and shows the title once that starts.
 */
class CoverScrollListener extends OnScrollListener {
    final AlbumCoverActivity activity;

    CoverScrollListener(AlbumCoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // scrollY is a running sum of dy, so it only holds if every scroll since the top passes
        // through here.
        activity.scrollY = activity.scrollY + dy;
        int headerH = activity.headerLayout.getHeight();
        if (activity.headerImage != null) {
            int top = activity.headerImage.getHeight();
            if (activity.scrollY >= top - headerH) {
                activity.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                activity.titleText.setVisibility(View.VISIBLE);
                if (activity.scrollY < top) {
                    // For example, top 400, headerH 80 and scrollY 360 give alp 0.5 and alpha 0.5.
                    // From 400 on the alpha is 1.
                    float alp = (float) (top - activity.scrollY) / headerH;
                    activity.headerLayout.setAlpha(1 - alp);
                } else {
                    activity.headerLayout.setAlpha(1);
                }
            } else {
                activity.titleText.setVisibility(View.INVISIBLE);
                activity.headerLayout.setAlpha(1);
                activity.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

            }
        } else {
            // headerImage is fetched on the first scroll. That scroll only adds to scrollY.
            activity.headerImage = activity.adapter.getCoverView();
        }
    }
}

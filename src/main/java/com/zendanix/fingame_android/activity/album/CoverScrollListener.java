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

    CoverScrollListener(AlbumCoverActivity albumcoveractivity) {
        super();
        activity = albumcoveractivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int y) {
        super.onScrolled(recyclerview, i, y);
        // page is a running sum of dy, so it only holds if every scroll since the top passes
        // through here.
        activity.page = activity.page + y;
        int headerH = activity.headerLayout.getHeight();
        if (activity.headerImage != null) {
            int top = activity.headerImage.getHeight();
            if (activity.page >= top - headerH) {
                activity.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                activity.titleText.setVisibility(View.VISIBLE);
                if (activity.page < top) {
                    // For example, top 400, headerH 80 and page 360 give alp 0.5 and alpha 0.5.
                    // From 400 on the alpha is 1.
                    float alp = (float) (top - activity.page) / headerH;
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
            // headerImage is fetched on the first scroll. That scroll only adds to page.
            activity.headerImage = activity.adapter.getCoverView();
        }
    }
}

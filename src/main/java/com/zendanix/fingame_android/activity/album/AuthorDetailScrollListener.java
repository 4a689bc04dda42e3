package com.zendanix.fingame_android.activity.album;

import com.zendanix.fingame_android.R;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.View;

/**
 * Fades titleBar in as listHeaderView scrolls out, and shows the author name once that starts.
 */
class AuthorDetailScrollListener extends OnScrollListener {
    final AlbumAuthorDetailActivity activity;

    AuthorDetailScrollListener(AlbumAuthorDetailActivity activity) {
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
        int titleBarH = activity.titleBar.getHeight();
        if (activity.listHeaderView != null) {
            int top = activity.listHeaderView.getHeight();
            if (activity.scrollY >= top - titleBarH) {
                activity.titleBar.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                activity.authorNameView.setVisibility(View.VISIBLE);
                if (activity.scrollY < top) {
                    // For example, top 600, titleBarH 100 and scrollY 550 give alp 0.5 and alpha
                    // 0.5. At 500 the alpha is 0, and from 600 on it is 1.
                    float alp = (float) (top - activity.scrollY) / titleBarH;
                    activity.titleBar.setAlpha(1 - alp);
                } else {
                    activity.titleBar.setAlpha(1);
                }
            } else {
                activity.authorNameView.setVisibility(View.INVISIBLE);
                activity.titleBar.setAlpha(1);
                activity.titleBar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
        } else {
            // listHeaderView is fetched on the first scroll. That scroll only adds to scrollY.
            activity.listHeaderView = activity.adapter.getToggleLayout();
        }
    }
}

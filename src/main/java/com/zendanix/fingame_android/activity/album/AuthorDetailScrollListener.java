package com.zendanix.fingame_android.activity.album;

import com.zendanix.fingame_android.R;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.View;

/**
 * Fades emptyView in as footerView scrolls out, and shows the author name once that starts.
 */
class AuthorDetailScrollListener extends OnScrollListener {
    final AlbumAuthorDetailActivity activity;

    AuthorDetailScrollListener(AlbumAuthorDetailActivity albumauthordetailactivity) {
        super();
        activity = albumauthordetailactivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int y) {
        super.onScrolled(recyclerview, i, y);
        // pageIndex is a running sum of dy, so it only holds if every scroll since the top passes
        // through here.
        activity.pageIndex = activity.pageIndex + y;
        int footerH = activity.emptyView.getHeight();
        if (activity.footerView != null) {
            int top = activity.footerView.getHeight();
            if (activity.pageIndex >= top - footerH) {
                activity.emptyView.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                activity.authorNameView.setVisibility(View.VISIBLE);
                if (activity.pageIndex < top) {
                    // For example, top 600, footerH 100 and pageIndex 550 give alp 0.5 and alpha
                    // 0.5. At 500 the alpha is 0, and from 600 on it is 1.
                    float alp = (float) (top - activity.pageIndex) / footerH;
                    activity.emptyView.setAlpha(1 - alp);
                } else {
                    activity.emptyView.setAlpha(1);
                }
            } else {
                activity.authorNameView.setVisibility(View.INVISIBLE);
                activity.emptyView.setAlpha(1);
                activity.emptyView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
        } else {
            // footerView is fetched on the first scroll. That scroll only adds to pageIndex.
            activity.footerView = activity.adapter.getToggleLayout();
        }
    }
}

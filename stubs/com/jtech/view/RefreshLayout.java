// Stand-in for jtech JRecyclerView v1: RefreshLayout, a pull-to-refresh layout around a list (com.jtech.view.RefreshLayout).
package com.jtech.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final q listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.c_();
            }
        });
    }

    /** Ends the refresh: hides the spinner. */
    public void a() {
        setRefreshing(false);
    }
}

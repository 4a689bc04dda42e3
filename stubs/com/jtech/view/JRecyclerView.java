// Stand-in for jtech JRecyclerView v1: JRecyclerView (com.jtech.view.JRecyclerView), a RecyclerView that
// asks for the next page when scrolled to its end, reports item clicks, and can swipe or drag items.
package com.jtech.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;

import com.jtech.b.b;
import com.jtech.b.c;
import com.jtech.b.e;
import com.jtech.b.f;
import com.jtech.b.g;

public class JRecyclerView extends RecyclerView {
    private boolean loadMore;
    private boolean loading;
    private boolean finished;
    private g loadListener;
    private b itemClickListener;
    private c itemLongClickListener;
    private boolean swipe;
    private f swipeListener;
    private boolean move;
    private e moveListener;
    private boolean touchHelperAttached;

    public JRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnLoadListener(g listener) {
        this.loadListener = listener;
    }

    public void setOnItemClickListener(b listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(c listener) {
        this.itemLongClickListener = listener;
    }

    /** Lets items be swiped away to the end side, telling listener. */
    public void setSwipeEnd(boolean enabled, f listener) {
        this.swipe = enabled;
        this.swipeListener = listener;
        attachTouchHelper();
    }

    /** Lets items be dragged up and down, telling listener. */
    public void setMoveUpDown(boolean enabled, e listener) {
        this.move = enabled;
        this.moveListener = listener;
        attachTouchHelper();
    }

    private void attachTouchHelper() {
        if (touchHelperAttached || !(swipe || move)) {
            return;
        }
        touchHelperAttached = true;
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, ViewHolder holder) {
                return makeMovementFlags(move ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,
                        swipe ? ItemTouchHelper.END : 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, ViewHolder source, ViewHolder target) {
                return moveListener != null && moveListener.a(rv, source, target);
            }

            @Override
            public void onSwiped(ViewHolder holder, int direction) {
                if (swipeListener != null) {
                    swipeListener.a(holder, direction);
                }
            }
        }).attachToRecyclerView(this);
    }

    /** A page has arrived; more may follow. */
    public void setLoadCompleteState() {
        loading = false;
        finished = false;
    }

    /** No more pages. */
    public void setLoadFinishState() {
        loading = false;
        finished = true;
    }

    /** Called by the adapter when an item is tapped. */
    public void performItemClick(h holder, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.a(holder, view, position);
        }
    }

    /** Called by the adapter when an item is held. */
    public boolean performItemLongClick(h holder, View view, int position) {
        return itemLongClickListener != null && itemLongClickListener.b(holder, view, position);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Adapter adapter = getAdapter();
        if (getChildCount() == 0 || adapter == null) {
            return;
        }
        int last = getChildViewHolder(getChildAt(getChildCount() - 1)).getAdapterPosition();
        if (loadMore && !loading && !finished && loadListener != null && dy > 0
                && last == adapter.getItemCount() - 1) {
            loading = true;
            loadListener.n();
        }
    }
}

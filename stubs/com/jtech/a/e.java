// Stand-in for jtech JRecyclerView v1: the paged list adapter base (com.jtech.a.e). Subclasses make and bind
// item views; it keeps the data and the page counter, and hands item clicks to the JRecyclerView's listeners.
package com.jtech.a;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jtech.b.d;
import com.jtech.view.JRecyclerView;
import com.jtech.view.h;

import java.util.ArrayList;
import java.util.List;

public abstract class e<T> extends RecyclerView.Adapter<h> {
    private final Activity activity;
    private final List<T> data = new ArrayList<>();
    private int pageSize = 20;
    private int startPage;
    private int page;
    private d scrollListener;

    public e(Activity activity) {
        this.activity = activity;
    }

    /** Makes the item view for a view type. */
    public abstract View a(LayoutInflater inflater, ViewGroup parent, int viewType);

    /** Fills an item view with its model. */
    public abstract void a(h holder, T model, int position);

    /** The view type of a position. */
    public int b(int position) {
        return 0;
    }

    @Override
    public h onCreateViewHolder(final ViewGroup parent, int viewType) {
        final h holder = new h(a(LayoutInflater.from(activity), parent, viewType));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (parent instanceof JRecyclerView && position != RecyclerView.NO_POSITION) {
                    ((JRecyclerView) parent).performItemClick(holder, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return parent instanceof JRecyclerView && position != RecyclerView.NO_POSITION
                        && ((JRecyclerView) parent).performItemLongClick(holder, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(h holder, int position) {
        a(holder, data.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return b(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Activity f() {
        return activity;
    }

    public T c(int position) {
        return data.get(position);
    }

    public List<T> k() {
        return data;
    }

    /** Replaces the data with a first page. */
    public void a(List<T> list) {
        a(list, false);
    }

    /** A first page replaces the data; a further page is appended. */
    public void a(List<T> list, boolean loadMore) {
        list = list == null ? null : new ArrayList<>(list);
        if (loadMore) {
            page++;
        } else {
            data.clear();
            page = startPage;
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The page to request: the next one when loading more, else the first. */
    public int c(boolean loadMore) {
        return loadMore ? page + 1 : startPage;
    }

    public int j() {
        return pageSize;
    }

    public void e(int pageSize) {
        this.pageSize = pageSize;
    }

    public void d(int startPage) {
        this.startPage = startPage;
        this.page = startPage;
    }

    public void e() {
        notifyDataSetChanged();
    }

    public void a(d listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (scrollListener != null && rv.getChildCount() > 0) {
                    RecyclerView.ViewHolder first = rv.getChildViewHolder(rv.getChildAt(0));
                    scrollListener.a(first, first.getAdapterPosition());
                }
            }
        });
    }
}

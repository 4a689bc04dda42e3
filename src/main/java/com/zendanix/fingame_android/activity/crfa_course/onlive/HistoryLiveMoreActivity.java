/*
 * Shows a vertical, paged list of past live session covers. onCreate asks LiveApi for the first
 * batch, and each batch comes back as a LiveHistoryCoversResponse event that either fills or
 * extends the list, depending on loadingMore. The load callback n sets that flag and requests the
 * next batch with paging values read back from the adapter. The item, long-click and move
 * callbacks required by the jtech interfaces do nothing or return false.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.live.LiveHistoryCoverAdapter;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.event.live.LiveHistoryCoversResponse;
import com.zendanix.fingame_android.model.live.LiveHistoryCoverModel;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HistoryLiveMoreActivity extends BaseActivity implements com.jtech.b.b, com.jtech.b.c, com.jtech.b.d,
        com.jtech.b.e, com.jtech.b.f, com.jtech.b.g, com.jtech.view.q {
    private JRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private LiveHistoryCoverAdapter historyAdapter;
    /**
     * Page size 60 and start index 0 are given to the adapter once at setup; later requests read
     * paging values from the adapter, not from these fields.
     */
    private int pageIndex = 0, pageSize = 60;
    /**
     * Passed with every request and every adapter update; nothing in this class sets it back to
     * false once n sets it.
     */
    private boolean loadingMore = false;

    private void initViews() {
        new ViewHolder(this, this).setTitle("更多大咖");

        recyclerView = (JRecyclerView) findViewById(R.id.holder_recycler);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.base_color_app_main);

        // Load-more is turned on, while the swipe and up-down move options are off, with this
        // activity as their callback.
        recyclerView.setLoadMore(true);
        recyclerView.setSwipeEnd(false, this);
        recyclerView.setMoveUpDown(false, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new LiveHistoryCoverAdapter(HistoryLiveMoreActivity.this);
        historyAdapter.e(pageSize);
        historyAdapter.d(pageIndex);
        recyclerView.setAdapter(historyAdapter);
        recyclerView.setOnLoadListener(this);

        historyAdapter.a(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemLongClickListener(this);
    }

    /**
     * Left empty, so tapping a cover does nothing on this screen.
     */
    @Override
    public void a(com.jtech.view.h view, View v, int position) {
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean b(com.jtech.view.h view, View v, int position) {
        return false;
    }

    @Override
    public void c_() {
        // Only calls refreshLayout.a(), the same call the response handler makes first; no new
        // request is sent.
        refreshLayout.a();
    }

    @Override
    public void n() {
        // The flag is set before the request, so the response handler takes the load-more branch.
        loadingMore = true;
        LiveApi.getInstance().getHistoryPosters(historyAdapter.c(loadingMore), historyAdapter.j());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.begin_live_history_more);

        initViews();
        // 注册事件总线
        EventBus.getDefault().register(this);

        // First request, made with loadingMore still false.
        LiveApi.getInstance().getHistoryPosters(historyAdapter.c(loadingMore), historyAdapter.j());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销事件总线
        EventBus.getDefault().unregister(this);
    }

    //  事件响应
    public void onEventMainThread(LiveHistoryCoversResponse response) {
        // Runs for every response, failed or not, before the code is checked.
        refreshLayout.a();
        if (response.code == 0) {
            List<LiveHistoryCoverModel> histories = response.histories;
            if (histories != null) {
                // On a first load an empty list is ignored. During load-more an empty list sets
                // the finished state. In both cases a non-empty list sets the complete state and
                // goes to the adapter with the current flag.
                if (!loadingMore) {
                    if (histories.size() > 0) {
                        recyclerView.setLoadCompleteState();
                        historyAdapter.a(histories, loadingMore);
                    }
                } else {
                    if (histories.size() > 0) {
                        recyclerView.setLoadCompleteState();
                        historyAdapter.a(histories, loadingMore);
                    } else {
                        recyclerView.setLoadFinishState();
                    }
                }
            }
        }
    }
}

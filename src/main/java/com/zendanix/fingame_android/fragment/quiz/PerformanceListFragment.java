/*
 * Shows a paged, filterable list of user performance records in a pull-to-refresh recycler.
 * Requests go through PerformanceService.listBatches, and results arrive as
 * UserPerformanceListResult on the EventBus main-thread handler. The loadingMore flag is set
 * before each request and read when its response arrives, so it decides whether that response
 * replaces or extends the list. Filter choices from a popup set filterType and reload from the
 * start.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter3.UserPerformanceAdapter;
import com.zendanix.fingame_android.api.PerformanceService;
import com.zendanix.fingame_android.b.userperformance.UserPerformanceListResult;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.SimplePopupHolder;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PerformanceListFragment extends BaseFragment implements com.jtech.b.b,
com.jtech.b.c,com.jtech.b.d,com.jtech.b.e,com.jtech.b.f,com.jtech.b.g,com.jtech.view.q
{
	/**
	 * Shown only when a first-page load returns no items.
	 */
	private LinearLayout emptyView;
	private JRecyclerView recycler;
	private RefreshLayout refreshLayout;
	private UserPerformanceAdapter adapter;
	/**
	 * Handed to the adapter once in initViews, together with pageOffset.
	 */
	private int pageSize = 40;
	private int pageOffset = 0;
	/**
	 * Starts at -1, and the popup buttons set it from 0 to 3. Every response, successful or not,
	 * overwrites it with response.total before the next request reads it.
	 */
	private int filterType = -1;
	/**
	 * Set by c_ and n before each request and read in onEventMainThread. It must not change
	 * between a request and its response, or the page is merged the wrong way.
	 */
	private boolean loadingMore = false;
	
	@Override
	public void initViews() {
		inflateLayout(R.layout.fragment_performance_list);
		emptyView = (LinearLayout)rootView.findViewById(R.id.performance_list_fragment_empty_ll);
		recycler = (JRecyclerView)rootView.findViewById(R.id.performance_list_fragment_rv);
		refreshLayout = (RefreshLayout)rootView.findViewById(R.id.performance_list_fragment_srl);
		refreshLayout.setColorSchemeResources(R.color.font_red);
		recycler.setLoadMore(true);
		recycler.setSwipeEnd(false, this);
		recycler.setMoveUpDown(false, this);
		recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new UserPerformanceAdapter(getActivity());
		adapter.e(pageSize);
		adapter.d(pageOffset);
		recycler.setAdapter(adapter);
		recycler.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		recycler.setOnItemClickListener(this);
		recycler.setOnItemLongClickListener(this);
		// The registration is paired with unregister in onDestroy, so the bus stops delivering
		// results to a destroyed fragment.
		de.greenrobot.event.EventBus.getDefault().register(this);
		// The first load passes 0 as the filter, not the initial filterType of -1.
		PerformanceService.getInstance().listBatches(adapter.c(loadingMore), adapter.j(), 0);
	}

	/**
	 * These interface callbacks are empty or return false, so swipe, drag, tap and long press on
	 * items do nothing here.
	 */
	@Override
	public void a(RecyclerView.ViewHolder vh, int direction) {
		
	}

	@Override
	public void a(com.jtech.view.h itemview, View v, int position) {
		
	}

	@Override
	public boolean a(RecyclerView recyclerView,RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
		return false;
	}

	@Override
	public boolean b(com.jtech.view.h itemView, View childView, int position) {
		return false;
	}
	
	/**
	 * Reloads from the start with the current filter. Clearing loadingMore makes the response
	 * replace the adapter contents. The filter buttons in onClick also call this directly.
	 */
	@Override
	public void c_() 
	{
		loadingMore = false;
		PerformanceService.getInstance().listBatches(adapter.c(loadingMore), adapter.j(), filterType);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same page name, so analytics counts
		// them as one visit.
		MobclickAgent.onPageStart("\u6b65\u6b65\u4e3a\u8425\uff0c\u7b54\u9898\u8d26\u672c");
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPageEnd("\u6b65\u6b65\u4e3a\u8425\uff0c\u7b54\u9898\u8d26\u672c");
	}
	
	/**
	 * Requests the next batch. With loadingMore set, a non-empty response is appended and an empty
	 * one marks the list as finished.
	 */
	@Override
	public void n() 
	{
		loadingMore = true;
		PerformanceService.getInstance().listBatches(adapter.c(loadingMore), adapter.j(), filterType);
	}

	/**
	 * Each filter choice sets filterType to a value from 0 to 3, closes the popup and reloads the
	 * first page. dismiss_tv only closes the popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_quiz_tv:
			filterType = 0;
			SimplePopupHolder.dismiss();
			c_();
			break;
		case R.id.replayed_quiz_tv:
			filterType = 1;
			SimplePopupHolder.dismiss();
			c_();
			break;
		case R.id.stay_quiz_tv:
			filterType = 2;
			SimplePopupHolder.dismiss();
			c_();
			break;
		case R.id.remark_quiz_tv:
			filterType = 3;
			SimplePopupHolder.dismiss();
			c_();
			break;
		case R.id.dismiss_tv:
			SimplePopupHolder.dismiss();
			break;
		}
	}
	
	
	
	
	public void onEventMainThread(UserPerformanceListResult response)
	{
		refreshLayout.a();
		filterType = response.total;
		if(response.code == 0)
		{
			List<UserPerformanceModel> data = response.performances;
			
			// First-page result: the list is replaced and the empty view follows the item count.
			// For example, 0 items shows it and 12 items hides it.
			if(loadingMore == false)
			{
				recycler.setLoadCompleteState();
				adapter.a(data, loadingMore);
				if(data.size() == 0)
				{
					emptyView.setVisibility(View.VISIBLE);
				}
				else
				{
					emptyView.setVisibility(View.GONE);
				}
				return;
			}
			// Load-more result: the empty view is hidden in either case. When no items come back,
			// the recycler is put in its finished state and nothing is appended.
			emptyView.setVisibility(View.INVISIBLE);
			if(data.size() > 0)
			{
				recycler.setLoadCompleteState();
				adapter.a(data, loadingMore);
			}
			else
			{
				recycler.setLoadFinishState();
			}
		}
		else
		{
			// Code -131 fails silently. Any other failure shows the server message, or the
			// built-in text when the message is empty.
			if(response.code != -131)
			{
				String msg = com.zendanix.fingame_android.util.StringFallbacks.firstNonEmpty(response.message, "\u83b7\u53d6\u6e38\u620f\u8bb0\u5f55\u5931\u8d25");
				ToastUtil.showToast(getActivity(), msg);
			}
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
}

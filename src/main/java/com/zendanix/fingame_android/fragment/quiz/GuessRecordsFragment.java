/*
 * Shows the user's guess records as a paged list with pull-to-refresh and an empty-state view.
 * initViews builds the list, registers with EventBus and sends the first request to GuessIndexApi.
 * Replies come back later as GuessRecordsResponse events on the main thread. The loadingMore flag
 * links request and reply: c_ and refreshData clear it and n sets it before the adapter is asked
 * for a page, and the reply handler reads it to choose first-page or next-page handling. a(h,
 * View, int) opens a record's detail screen.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.quiz.QuizGuessHistoryDetailActivity;
import com.zendanix.fingame_android.adapter3.MyRecordAdapter;
import com.zendanix.fingame_android.api.GuessIndexApi;
import com.zendanix.fingame_android.event.guess.GuessRecordsResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.guess.GuessRecordsModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.SimplePopupHolder;
import com.jtech.b.b;
import com.jtech.b.c;
import com.jtech.b.g;
import com.jtech.b.e;
import com.jtech.view.q;
import com.jtech.b.d;
import com.jtech.view.JRecyclerView;
import com.jtech.b.f;
import com.jtech.view.h;
import com.jtech.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GuessRecordsFragment extends BaseFragment implements b, g, q,
		c, d, e, f {

	private LinearLayout emptyView;
	private JRecyclerView recyclerView;
	private RefreshLayout refreshLayout;
	private MyRecordAdapter adapter;
	private int pageSize = 40;

	private int pageIndex = 0;
	/** 0全部，1单机，2双人，3多人 **/
	private int queryType = -1;

	/**
	 * Read when the reply arrives, not when the request is sent, so it has to stay unchanged until
	 * the reply to the latest request is handled.
	 */
	private boolean loadingMore = false;

	/**
	 * Listeners are attached and the fragment is registered with EventBus before the first request
	 * goes out, because EventBus does not deliver an event to a subscriber that registers after it
	 * was posted.
	 */
	@Override
	public void initViews() {
		inflateLayout(R.layout.fragment_history_match);
		emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);

		recyclerView = (JRecyclerView) rootView.findViewById(R.id.list_view);
		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_container);
		refreshLayout.setColorSchemeResources(R.color.tintRed);

		recyclerView.setLoadMore(true);
		recyclerView.setSwipeEnd(false, this);
		recyclerView.setMoveUpDown(false, this);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new MyRecordAdapter(getActivity());
		adapter.e(pageSize);
		adapter.d(pageIndex);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		recyclerView.setOnItemClickListener(this);
		recyclerView.setOnItemLongClickListener(this);
		EventBus.getDefault().register(this);

		GuessIndexApi.getInstance().listGuessRecords(adapter.c(loadingMore), adapter.j());
	}

	/**
	 * A null emptyView means initViews has not run yet, so there is no adapter to ask and no
	 * request is sent.
	 */
	@Override
	public void refreshData() {
		if (emptyView != null) {
			loadingMore = false;
			GuessIndexApi.getInstance().listGuessRecords(adapter.c(loadingMore), adapter.j());
		}
	}

	@Override
	public void a(RecyclerView.ViewHolder holder, int direction) {
	}

	/**
	 * Gets the record at the tapped position from the adapter and starts
	 * QuizGuessHistoryDetailActivity with its recordId under the "id" extra, using request code
	 * 333.
	 */
	@Override
	public void a(h item, View view, int position) {
		Intent detailIntent = new Intent();
		GuessRecordsModel record = adapter.c(position);
		detailIntent.putExtra("id", record.recordId);
		detailIntent.setClass(getActivity(), QuizGuessHistoryDetailActivity.class);
		startActivityForResult(detailIntent, 333);
	}

	@Override
	public boolean a(RecyclerView rv, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
		return false;
	}

	@Override
	public boolean b(h item, View view, int position) {
		return false;
	}

	@Override
	public void c_() {
		// Cleared before adapter.c so the adapter asks for the first page.
		loadingMore = false;
		GuessIndexApi.getInstance().listGuessRecords(adapter.c(loadingMore), adapter.j());
	}

	/**
	 * onPause passes the same page name to onPageEnd, so the analytics start and end calls pair
	 * up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("步步为营，答题账本");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("步步为营，答题账本");
	}

	@Override
	public void n() {
		// Set before adapter.c so the adapter asks for the page after the ones already shown.
		loadingMore = true;
		GuessIndexApi.getInstance().listGuessRecords(adapter.c(loadingMore), adapter.j());
	}

	/**
	 * Handles the filter popup's buttons: each filter stores its number in queryType, dismisses
	 * the popup and reloads through c_. Cancel only dismisses the popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_all:
			queryType = 0;
			SimplePopupHolder.dismiss();
			c_();
			break;
		case R.id.btn_singleplayer:
			queryType = 1;
			SimplePopupHolder.dismiss();
			c_();
			break;
		case R.id.btn_twomember:
			queryType = 2;
			SimplePopupHolder.dismiss();
			c_();
			break;
		case R.id.btn_threemember:
			queryType = 3;
			SimplePopupHolder.dismiss();
			c_();
			break;
		case R.id.btn_cancel:
			SimplePopupHolder.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The list is handled only on code 0. On a first-page reply the empty view shows exactly when
	 * the list is empty. On a next-page reply the empty view is hidden, and an empty list puts the
	 * recycler into its finish state without passing anything to the adapter. Any other code
	 * except -131 shows a toast with the event's message, or the fixed fallback text chosen
	 * through StringFallbacks.firstNonEmpty.
	 */
	public void onEventMainThread(GuessRecordsResponse event) {
		refreshLayout.a();
		if (event.code == 0) {
			List<GuessRecordsModel> list = event.records;
			if (!loadingMore) {
				recyclerView.setLoadCompleteState();
				adapter.a(list, loadingMore);
				if (list.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
			} else {
				emptyView.setVisibility(View.INVISIBLE);
				if (list.size() > 0) {
					recyclerView.setLoadCompleteState();
					adapter.a(list, loadingMore);
				} else {
					recyclerView.setLoadFinishState();
				}
			}
		} else if (event.code != -131) {
			String errorMessage = StringFallbacks.firstNonEmpty(event.message, "获取游戏记录失败");
			ToastUtil.showToast(getActivity(), errorMessage);
		}
	}

	/**
	 * Matches the register call in initViews, so no events reach the fragment after it is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

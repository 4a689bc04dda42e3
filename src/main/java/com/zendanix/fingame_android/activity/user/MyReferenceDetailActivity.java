/*
 * Lists the user's referral detail rows under a total bonus, loading them through
 * UserApi.getReferralDetails. onCreate requests the first batch. c_ and n send further requests
 * with isLoadMore set to false and true respectively, and both take their two arguments from the
 * adapter. Each ReferenceDetailsHolder reply stops the refresh indicator; on success it stores the
 * bonus and list and calls refreshViews. refreshViews either hands the list to the adapter or, for
 * an empty load-more batch, puts the list in its finished state. isLoadMore is the state shared
 * between a request and the reply that answers it.
 */
package com.zendanix.fingame_android.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter4.ReferenceDetailAdapter;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.ReferenceDetailsHolder;
import com.zendanix.fingame_android.model.user.MyReferenceDetail;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyReferenceDetailActivity extends BaseActivity implements com.jtech.b.b, com.jtech.b.c, com.jtech.b.d, com.jtech.b.e, com.jtech.b.f, com.jtech.b.g, com.jtech.view.q{
	private TextView totalView;
	private JRecyclerView listView;
	private ReferenceDetailAdapter adapter;
	private RefreshLayout refreshLayout;
	
	/**
	 * Set just before each request and read when a reply arrives, so it always describes the most
	 * recent request sent.
	 */
	private boolean isLoadMore = false;
	/**
	 * pageSize and pageIndex reach the adapter only once, in initViews; later request arguments
	 * are read back from the adapter, not from these fields.
	 */
	private int pageSize = 60;
	private int pageIndex = 0;
	private List<MyReferenceDetail> detailList;
	/**
	 * Holds the last successful reply's bonus and is shown by refreshViews.
	 */
	private double bonus;
	
	private void initViews(){
		ViewHolder viewHolder = new ViewHolder(this, this);
		viewHolder.setTitle(getResources().getString(R.string.myReference));
		
		refreshLayout = (RefreshLayout)findViewById(R.id.swipeRefreshWidget);
		refreshLayout.setColorSchemeResources(R.color.blue);
		listView = (JRecyclerView)findViewById(R.id.list_topic);
		totalView = (TextView)findViewById(R.id.referenceBonus);
		
		adapter = new ReferenceDetailAdapter(this);
		listView.setLoadMore(true);
		listView.setSwipeEnd(false, this);
		listView.setMoveUpDown(false, this);
		listView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ReferenceDetailAdapter(this);
		adapter.e(pageSize);
		adapter.d(pageIndex);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this);
		adapter.a(this);
		refreshLayout.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	
	/**
	 * The bonus is formatted by NumberUtil and suffixed with 元. Then the list state is chosen. A
	 * reply to a non-load-more request always goes to the adapter, even if empty. A load-more
	 * reply goes to the adapter only if it has rows. For example, a load-more reply with zero rows
	 * leaves the adapter untouched and calls setLoadFinishState.
	 */
	private void refreshViews(){
		String showValue = NumberUtil.formatTwoDecimals(Double.valueOf(bonus));
		totalView.setText(showValue + "元");
		
		refreshLayout.a();

		if(!isLoadMore){ 
			listView.setLoadCompleteState();
			adapter.a(detailList, isLoadMore);
		} else if(detailList.size() > 0) {
			listView.setLoadCompleteState();
			adapter.a(detailList, isLoadMore);
		} else {
			listView.setLoadFinishState();
		}
	}

	/**
	 * The four a/b overrides are required by the implemented interfaces. They do nothing, and the
	 * two boolean ones return false.
	 */
	@Override
	public void a(RecyclerView.ViewHolder viewholder, int position) {
		
	}

	@Override
	public void a(com.jtech.view.h parent, View child, int position) {
		
	}

	@Override
	public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder sourceHolder, RecyclerView.ViewHolder currentHolder) {
		
		return false;
	}

	@Override
	public boolean b(com.jtech.view.h parent, View child, int position) {
		
		return false;
	}

	/**
	 * Sends a request with isLoadMore false, the same arguments the initial load in onCreate uses.
	 */
	@Override
	public void c_() {
		isLoadMore = false;
		UserApi.getInstance().getReferralDetails(adapter.c(isLoadMore), adapter.j());
	}

	/**
	 * Sends a request with isLoadMore true, so refreshViews treats the reply as an appended batch.
	 */
	@Override
	public void n() {
		isLoadMore = true;
		UserApi.getInstance().getReferralDetails(adapter.c(isLoadMore), adapter.j());
		
	}

	
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.mqz_item_left_layout:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreference_detail);
		initViews();
		EventBus.getDefault().register(this);
		// Runs after initViews because the adapter supplying the arguments is created there.
		UserApi.getInstance().getReferralDetails(adapter.c(isLoadMore), adapter.j());
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(ReferenceDetailsHolder event){
		// Called on both success and failure; the success path calls it again through
		// refreshViews.
		refreshLayout.a();
		if(event.code == 0){
			int userCnt = event.myReferenceDetails.object.referenceUserCnt;
			bonus = event.myReferenceDetails.object.referralBonus;
			detailList = event.myReferenceDetails.object.userDetailList;
			refreshViews();
		}else{
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "获取详情失败"));
		}
	}
}

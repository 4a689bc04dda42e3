package com.zendanix.fingame_android.activity.userbalance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter4.MoneyFlowAdapter;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.b.userbalance.UserBalanceDetailResult;
import com.zendanix.fingame_android.model.userbalance.MoneyFlowModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceDetailModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.ImagePopup;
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

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 用户的流水
 */
public class UserBalanceFlowDetailActivity extends BaseActivity implements b,g,q,c,d,e,f{

	private TextView totalMoney;
	private TextView frozenMoney;
	private TextView userCharge;
	private RefreshLayout swipeRefreshLayout;
	private JRecyclerView jRecyclerView;
	private MoneyFlowAdapter flowAdapter;
	/**
	 * offset and pageSize only seed the adapter. Every request takes its offset from
	 * flowAdapter.c(isRefresh).
	 */
	private int offset = 0;
	private int pageSize = 30;
	// 0 all, 1-4 the filters picked in the popup
	private int flowType = 0;
	/**
	 * Set before each fetch. It tells bindData whether the reply belongs to a load-more
	 * (true) or to a pull-to-refresh or filter change (false).
	 */
	private boolean isRefresh = false;
	private UserBalanceDetailModel balanceDetailModel;
	private ViewHolder vHolder;

	private void initViews() {
		vHolder = new ViewHolder(this,UserBalanceFlowDetailActivity.this);
		vHolder.setTitle(getResources().getString(R.string.user_balance_flow_title));
		vHolder.showRightIconImage(R.drawable.flow_top_more_bt);

		totalMoney = (TextView)findViewById(R.id.totalMoney);
		frozenMoney = (TextView)findViewById(R.id.frozenMoney);
		userCharge = (TextView)findViewById(R.id.userCharge);
		swipeRefreshLayout = (RefreshLayout)findViewById(R.id.fav_online_recycler_srl);
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh_scheme_color);
		jRecyclerView = (JRecyclerView)findViewById(R.id.fav_online_recycler_lv);
		jRecyclerView.setLoadMore(true);
		jRecyclerView.setSwipeEnd(false, this);
		jRecyclerView.setMoveUpDown(false,this);
		jRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		flowAdapter =  new MoneyFlowAdapter(this);
		flowAdapter.e(pageSize);
		flowAdapter.d(offset);
		jRecyclerView.setAdapter(flowAdapter);
		jRecyclerView.setOnLoadListener(this);
		flowAdapter.a(this);

		swipeRefreshLayout.setOnRefreshListener(this);

		jRecyclerView.setOnItemClickListener(this);
		jRecyclerView.setOnItemLongClickListener(this);
	}

	/**
	 * The header amounts are shown as plain string conversions. The refresh spinner always stops.
	 * On refresh the list always goes to the adapter. On load-more an empty list marks loading
	 * finished and leaves the adapter contents as they are.
	 */
	private void bindData(){
		totalMoney.setText(""+balanceDetailModel.totalMoney);
		userCharge.setText(""+balanceDetailModel.userCharge);
		frozenMoney.setText(""+balanceDetailModel.frozenMoney);
		swipeRefreshLayout.a();
		if(!isRefresh){
			jRecyclerView.setLoadCompleteState();
			flowAdapter.a(balanceDetailModel.moneyFlowList, isRefresh);
		}else{
			if(balanceDetailModel.moneyFlowList.size()>0){
				jRecyclerView.setLoadCompleteState();
				flowAdapter.a(balanceDetailModel.moneyFlowList, isRefresh);
			} else {
				jRecyclerView.setLoadFinishState();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_balance_flow_detail);
		initViews();
		EventBus.getDefault().register(this);
		// The first page is requested with isRefresh false, the same way as a refresh.
		BalanceApi.getInstance().fetchMoneyFlowDetail(flowAdapter.c(isRefresh), flowAdapter.j(), flowType);

	}

	@Override
	public void a(h itemView, View view, int position) {

	}

	@Override
	public boolean b(h itemView, View view, int position) {
		return false;
	}

	@Override
	public boolean a(RecyclerView recyclerView,RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
		return false;
	}

	@Override
	public void a(RecyclerView.ViewHolder viewHolder, int firstVisiblePosition) {

	}

	@Override
	public void c_() {
		isRefresh = false;
		BalanceApi.getInstance().fetchMoneyFlowDetail(flowAdapter.c(isRefresh), flowAdapter.j(), flowType);
	}
	@Override
	public void finish() {
		// Closes the popup before finishing, so its window does not stay after the activity.
		ImagePopup.dismiss();
		super.finish();
	}
	@Override
	public void n() {
		isRefresh = true;
		BalanceApi.getInstance().fetchMoneyFlowDetail(flowAdapter.c(isRefresh), flowAdapter.j(), flowType);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mqz_item_left_layout:
			finish();
			break;
			case R.id.mqz_item_right_layout:
			// Shows the popup only when none exists or it is hidden, so repeated taps do not open
			// a second one. flowType is passed so the popup can mark the current filter.
			if (ImagePopup.popupWindow == null || !ImagePopup.isShowing()) {
				ImagePopup.show(this, vHolder.rightLayout, this,flowType);
			}
			break;

			case R.id.image_layout1:
			// Each filter item sets flowType from 0 to 4, closes the popup, and requests through
			// c_(), so the reply is handled by the refresh branch of bindData.
			flowType = 0;
			ImagePopup.dismiss();
			c_();
			break;

			case R.id.image_layout2:
			flowType = 1;
			ImagePopup.dismiss();
			c_();
			break;

			case R.id.image_layout3:
			flowType = 2;
			ImagePopup.dismiss();
			c_();
			break;

			case R.id.image_layout4:
			flowType = 3;
			ImagePopup.dismiss();
			c_();
			break;
			case R.id.image_layout5:
			flowType = 4;
			ImagePopup.dismiss();
			c_();
			break;

			case R.id.bottom_layout:
			ImagePopup.dismiss();
			break;

			default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate.
		EventBus.getDefault().unregister(this);
	}
	public void onEventMainThread(UserBalanceDetailResult result) {
		// Code 0 binds the detail. Any other code shows the server message, or a fixed text when
		// that message is empty.
		if (result.code == 0) {
			balanceDetailModel = result.detail;
			List<MoneyFlowModel> moneyFlowModels = balanceDetailModel.moneyFlowList;
			bindData();
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(result.message, "获取流水失败，请稍后再试"));
			swipeRefreshLayout.a();
			jRecyclerView.setLoadCompleteState();
		}
	}
}

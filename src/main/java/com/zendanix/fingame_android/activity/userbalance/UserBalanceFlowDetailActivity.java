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
import com.jtech.listener.OnItemClickListener;
import com.jtech.listener.OnItemLongClickListener;
import com.jtech.listener.OnLoadListener;
import com.jtech.listener.OnMoveListener;
import com.jtech.listener.OnRefreshListener;
import com.jtech.listener.OnScrollListener;
import com.jtech.view.JRecyclerView;
import com.jtech.view.OnSwipeListener;
import com.jtech.view.RecyclerItemView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 用户的流水
 */
public class UserBalanceFlowDetailActivity extends BaseActivity implements OnItemClickListener,OnLoadListener,OnRefreshListener,OnItemLongClickListener,OnScrollListener,OnMoveListener,OnSwipeListener{

	private TextView totalMoney;
	private TextView frozenMoney;
	private TextView userCharge;
	private RefreshLayout swipeRefreshLayout;
	private JRecyclerView jRecyclerView;
	private MoneyFlowAdapter flowAdapter;
	/**
	 * offset and pageSize only seed the adapter. Every request takes its offset from
	 * flowAdapter.getRequestOffset(isRefresh).
	 */
	private int offset = 0;
	private int pageSize = 30;
	// 0 all, 1-4 the filters picked in the popup
	private int flowType = 0;
	/**
	 * Set before each fetch. It tells bindData whether the reply belongs to a pull-to-refresh
	 * (true) or to a load-more or filter change (false).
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
		flowAdapter.setPageSize(pageSize);
		flowAdapter.setOffset(offset);
		jRecyclerView.setAdapter(flowAdapter);
		jRecyclerView.setOnLoadListener(this);
		flowAdapter.setItemListener(this);

		swipeRefreshLayout.setOnRefreshListener(this);

		jRecyclerView.setOnItemClickListener(this);
		jRecyclerView.setOnItemLongClickListener(this);
	}

	/**
	 * The header amounts are shown as plain string conversions. The refresh spinner always stops.
	 * On load-more the list always goes to the adapter. On refresh an empty list marks loading
	 * finished and leaves the adapter contents as they are.
	 */
	private void bindData(){
		totalMoney.setText(""+balanceDetailModel.totalMoney);
		userCharge.setText(""+balanceDetailModel.userCharge);
		frozenMoney.setText(""+balanceDetailModel.frozenMoney);
		swipeRefreshLayout.refreshComplete();
		if(!isRefresh){
			jRecyclerView.setLoadCompleteState();
			flowAdapter.updateData(balanceDetailModel.moneyFlowList, isRefresh);
		}else{
			if(balanceDetailModel.moneyFlowList.size()>0){
				jRecyclerView.setLoadCompleteState();
				flowAdapter.updateData(balanceDetailModel.moneyFlowList, isRefresh);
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
		// The first page is requested with isRefresh false, the same way as load-more.
		BalanceApi.getInstance().fetchMoneyFlowDetail(flowAdapter.getRequestOffset(isRefresh), flowAdapter.getPageSize(), flowType);

	}

	@Override
	public void onItemClick(RecyclerItemView itemView, View view, int position) {

	}

	@Override
	public boolean onItemLongClick(RecyclerItemView itemView, View view, int position) {
		return false;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView,RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
		return false;
	}

	@Override
	public void onScrolled(RecyclerView.ViewHolder viewHolder, int firstVisiblePosition) {

	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		BalanceApi.getInstance().fetchMoneyFlowDetail(flowAdapter.getRequestOffset(isRefresh), flowAdapter.getPageSize(), flowType);
	}
	@Override
	public void finish() {
		// Closes the popup before finishing, so its window does not stay after the activity.
		ImagePopup.dismiss();
		super.finish();
	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		BalanceApi.getInstance().fetchMoneyFlowDetail(flowAdapter.getRequestOffset(isRefresh), flowAdapter.getPageSize(), flowType);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.col_left_tv:
			finish();
			break;
			case R.id.col_right_tv:
			// Shows the popup only when none exists or it is hidden, so repeated taps do not open
			// a second one. flowType is passed so the popup can mark the current filter.
			if (ImagePopup.popupWindow == null || !ImagePopup.isShowing()) {
				ImagePopup.show(this, vHolder.rightLayout, this,flowType);
			}
			break;

			case R.id.fav_popup_item_1_tv:
			// Each filter item sets flowType from 0 to 4, closes the popup, and requests through
			// onLoadMore, so the reply is handled by the load-more branch of bindData.
			flowType = 0;
			ImagePopup.dismiss();
			onLoadMore();
			break;

			case R.id.fav_popup_item_2_tv:
			flowType = 1;
			ImagePopup.dismiss();
			onLoadMore();
			break;

			case R.id.fav_popup_item_3_tv:
			flowType = 2;
			ImagePopup.dismiss();
			onLoadMore();
			break;

			case R.id.fav_all_popup_3_tv:
			flowType = 3;
			ImagePopup.dismiss();
			onLoadMore();
			break;
			case R.id.fav_popup_item_5_tv:
			flowType = 4;
			ImagePopup.dismiss();
			onLoadMore();
			break;

			case R.id.popup_blank_lay:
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
		}
	}
}

/*
 * Lets the user pick one payment way and returns it to the caller. initWayList fills parallel
 * lists of names and numbers, and initViews fills matching lists of layouts and icons in the same
 * order, so index 0 is way 2 and index 1 is way 1. A click on a layout goes through
 * RechargeWayOptionClickListener with that layout's index. Submit and the back layout both return
 * the pick as the "wayNo" and "way" extras with result code 1.
 */
package com.zendanix.fingame_android.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值方式选择
 * 
 */
public class RechargeWayActivity extends BaseActivity{

	/**
	 * All four lists must keep the same index order, because selectWay reads names, numbers and
	 * icons by one shared index.
	 */
	private List<LinearLayout> wayLayouts = new ArrayList<>();
	private List<ImageView> wayIcons      = new ArrayList<>();
	private List<String> wayNames         = new ArrayList<>();
	private List<Integer> wayNos          = new ArrayList<>();

	private String wayName;
	private int wayNo;
	Button  submitButton;

	/**
	 * Example: index 1 sets wayName to the second string and wayNo to 1, paints icon 1 orange and
	 * icon 0 gray.
	 */
	void selectWay(int index){
		
		wayName = wayNames.get(index);
		wayNo   = wayNos.get(index);

		for(int  i =0 ; i<wayIcons.size(); i++){
			if(index == i){
				wayIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_round_orange));	
			}else{
				wayIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_round_gray));
			}
		}
	}
	/**
	 * 初始化充值方式列表
	 */
	private void initWayList(){
		wayNames.add(getResources().getString(R.string.alipay));
		wayNames.add(getResources().getString(R.string.wechat));
		
		wayNos.add(2);
		wayNos.add(1);

	}
	/**
	 * 初始化界面
	 */
	private void initViews() {
		new ViewHolder(this, this).setTitle(getResources().getString(R.string.payway));

		LinearLayout alipayLayout  = (LinearLayout) findViewById(R.id.alipayMethodLayout);
		LinearLayout wxpayLayout   = (LinearLayout) findViewById(R.id.wxpayMethodLayout);
		
		wayLayouts.add(alipayLayout);
		wayLayouts.add(wxpayLayout);
		
		ImageView alipayWayIcon  = (ImageView) findViewById(R.id.alipayWayIcon);
		ImageView wxpayWayIcon   = (ImageView) findViewById(R.id.wxpayWayIcon);
		
		wayIcons.add(alipayWayIcon);
		wayIcons.add(wxpayWayIcon);
		
		/**
		 * 提交所选择的充值方式
		 */
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		//默认不选择任何一项支付方式
		submitButton.setEnabled(false);

		for(int i = 0 ; i < wayLayouts.size(); i++){
			wayLayouts.get(i).setOnClickListener(new RechargeWayOptionClickListener(this, i));
		}
	}

	@Override
	public void finishWithCleanup() {
		Intent intent = new Intent();
		intent.putExtra("wayNo", wayNo);
		intent.putExtra("way", wayName);
		setResult(1, intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.submitButton:
			// wayName stays null until selectWay runs, so this blocks submitting without a pick.
			if(TextUtils.isEmpty(wayName)){
				ToastUtil.showToast(this, "请选择至少一种支付方式");
			}else{
				Intent intent = new Intent();
				intent.putExtra("wayNo", wayNo);
				intent.putExtra("way", wayName);
				setResult(1, intent);
				finish();
			}
			break;
		case R.id.mqz_item_left_layout:
			finishWithCleanup();
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_way_activity);
		
		// Names and numbers are filled before the click listeners exist, so a later click can
		// index into them.
		initWayList();
		initViews();
	}
}

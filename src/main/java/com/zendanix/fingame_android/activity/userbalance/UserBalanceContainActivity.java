/*
 * Hosts two fragments, a balance page and a coin purchase page, in a pager with swiping turned
 * off, so pages change only through the two tab labels. Each label's TabClickListener calls
 * selectTab with its index. selectTab moves the pager and highlights that label and indicator
 * while greying the other. onCreate reads the starting tab from the "position" intent extra before
 * initViews, because initViews ends by selecting it. The right control opens the flow detail
 * screen, and the left control closes popups before finishing.
 */
package com.zendanix.fingame_android.activity.userbalance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.balance.BalanceFragment;
import com.zendanix.fingame_android.balance.CoinPurchaseFragment;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;
import com.zendanix.fingame_android.util.popup.MemberDiscountPopup;
import com.zendanix.fingame_android.widget.MyViewPager;

import java.util.ArrayList;

public class UserBalanceContainActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private FragmentAdapter pagerAdapter;
	private MyViewPager viewPager;
	private TextView firstTabLabel;
	private TextView secondTabLabel;
	private View firstTabIndicator;
	private View secondTabIndicator;

	/**
	 * Index i in tabLabels, tabIndicators and fragments must name the same tab. selectTab loops
	 * over tabLabels and indexes tabIndicators with the same i, so both lists must stay the same
	 * size.
	 */
	private ArrayList<TextView> tabLabels = new ArrayList<>();
	private ArrayList<View> tabIndicators = new ArrayList<>();
	private ArrayList<BaseFragment> fragments = new ArrayList<>();


	private int initialPosition;
	/**
	 * Expects a position from 0 to 1 once initViews has filled the lists. A value outside that
	 * range leaves every label greyed and every indicator hidden.
	 */
	final void selectTab(int position) {
		viewPager.setCurrentItem(position);
		for (int i = 0; i < tabLabels.size(); i++) {
			if (position == i){
				tabLabels.get(i).setTextColor(getResources().getColor(R.color.main_color));
				tabIndicators.get(i).setVisibility(View.VISIBLE);
				viewPager.setCurrentItem(i);
			}else {
				tabLabels.get(i).setTextColor(getResources().getColor(R.color.color_9));
				tabIndicators.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}
	private void initViews() {
		ViewHolder vh = new ViewHolder(this, UserBalanceContainActivity.this);
		vh.setTitle(getResources().getString(R.string.activity_balance_title));
		vh.setCountText(getResources().getString(R.string.user_balance_inner_contain_flow));
		viewPager = (MyViewPager) findViewById(R.id.user_coin_contain_vp);
		viewPager.setNoScroll(true);// 不能滑动
		pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		firstTabLabel = (TextView) findViewById(R.id.choice_tabs_1_label);
		secondTabLabel = (TextView) findViewById(R.id.choice_tabs_2_label);

		firstTabIndicator = findViewById(R.id.choice_tabs_1_indicator);
		secondTabIndicator = findViewById(R.id.choice_tabs_2_indicator);

		tabLabels.add(firstTabLabel);
		tabLabels.add(secondTabLabel);

		tabIndicators.add(firstTabIndicator);
		tabIndicators.add(secondTabIndicator);
		for (int i = 0; i < tabLabels.size(); i++) {
			tabLabels.get(i).setOnClickListener(new TabClickListener(this,i));
		}

		BalanceFragment balanceFragment = new BalanceFragment();
		CoinPurchaseFragment coinMarketFragment = new CoinPurchaseFragment();
		fragments.add(balanceFragment);
		fragments.add(coinMarketFragment);



		pagerAdapter.setFragments(fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// Runs after the adapter is attached so the pager has pages to move to.
		selectTab(initialPosition);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void finishWithCleanup() {
		ChoiceDialog.dismiss();
		MemberDiscountPopup.hide();
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mqz_item_left_layout:
			finishWithCleanup();
			break;
			case R.id.mqz_item_right_layout:
			Intent intent2 = new Intent();
			intent2.setClass(this, UserBalanceFlowDetailActivity.class);
			startActivity(intent2);
			break;
			default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The default 0 opens the balance tab, and 1 opens the coin purchase tab.
		initialPosition = intent.getIntExtra("position", 0);
		setContentView(R.layout.activity_balance_contain);   // 用户资金 父容器的界面
		initViews();
	}

}

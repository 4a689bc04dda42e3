/*
 * Shows the user's balance. onCreate requests it through BalanceApi and registers for EventBus
 * events, and onEventMainThread receives the UserBalanceRecordResult on the main thread. A
 * successful reply is stored in balance and drawn by bindBalance. bindBalance fills the bonus,
 * platform bonus and main money rows with totals, available and frozen amounts and progress bars,
 * and feeds a six-slice donut chart. Code -131 is dropped without a message, and any other failure
 * shows a toast. onClick handles the help label, the flow-detail row and the recharge and withdraw
 * buttons, and WaitDialog is dismissed when the screen finishes or opens another screen.
 */
package com.zendanix.fingame_android.activity.userbalance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.charge.WithdrawActivity;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.b.userbalance.UserBalanceRecordResult;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.WaitDialog;
import com.zendanix.fingame_android.widget.chart.DountChartView;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

import org.xclcharts.chart.PieData;

public class UserBalanceActivity extends BaseActivity {
	/**
	 * Slice list given to balance_dount_view; bindBalance adds six entries to it whenever the
	 * total is non-zero.
	 */
	private LinkedList<PieData> dountItems = new LinkedList<PieData>();
	/**
	 * Looks up every view that bindBalance and onClick use, so it must run after setContentView
	 * and before any reply is bound. It also makes the activity the click listener for the help
	 * label, the flow row and both buttons.
	 */
	private void initViews() {
		ViewHolder viewHolder = new ViewHolder(this, UserBalanceActivity.this);
		viewHolder.setTitle(getResources().getString(R.string.activity_balance_title));

		users_drawable = (TextView)findViewById(R.id.users_drawable);
		balance_dount_view = (DountChartView)findViewById(R.id.balance_dount_view);
		totalAmount = (TextView)findViewById(R.id.totalAmount);
		users_drawable.setOnClickListener(this);

		balance_flow_detail_ll = (LinearLayout)findViewById(R.id.balance_flow_detail_ll);
		recharge_btn = (Button)findViewById(R.id.recharge_btn);
		withdraw_btn = (Button)findViewById(R.id.withdraw_btn);

		bonusMoney_available = (TextView)findViewById(R.id.bonusMoney_available);
		bonusMoney_frozen = (TextView)findViewById(R.id.bonusMoney_frozen);
		bonusMoney_value = (TextView)findViewById(R.id.bonusMoney_value);
		platformBonus_available = (TextView)findViewById(R.id.platformBonus_available);
		platformBonus_frozen = (TextView)findViewById(R.id.platformBonus_frozen);
		platformBonus_value = (TextView)findViewById(R.id.platformBonus_value);
		bottom_mainMoney_available = (TextView)findViewById(R.id.bottom_mainMoney_available);
		bottom_mainMoney_frozen = (TextView)findViewById(R.id.bottom_mainMoney_frozen);
		bottom_mainMoney_value = (TextView)findViewById(R.id.bottom_mainMoney_value);
		bonusMoney_progress = (ProgressBar)findViewById(R.id.bonusMoney_progress);
		bottom_bonus_money_ll = (LinearLayout)findViewById(R.id.bottom_bonus_money_ll);
		bottom_bp_money_ll = (LinearLayout)findViewById(R.id.bottom_bp_money_ll);
		platformBonus_progress = (ProgressBar)findViewById(R.id.platformBonus_progress);
		mainMoney_progress = (ProgressBar)findViewById(R.id.mainMoney_progress);

		balance_flow_detail_ll.setOnClickListener(this);
		recharge_btn.setOnClickListener(this);
		withdraw_btn.setOnClickListener(this);
	}

	/**
	 * Reads balance, so it may only run after a reply with code 0 has set it. A zero total only
	 * swaps the two bottom layouts and leaves the amounts, bars and chart as they were. Otherwise
	 * each pool's available amount is its total minus its frozen part, and each share is that part
	 * divided by totalAmount.
	 */
	private void bindBalance() {

		double totalAmountValue = balance.totalAmount;
		// Exact double comparison: any non-zero total, however small, takes the else branch.
		if (totalAmountValue == 0.0){
			bottom_bonus_money_ll.setVisibility(View.GONE);
			bottom_bp_money_ll.setVisibility(View.VISIBLE);
		} else {
			bottom_bonus_money_ll.setVisibility(View.VISIBLE);
			bottom_bp_money_ll.setVisibility(View.GONE);
			double bonusMoneyAvailable = balance.bonusMoney - balance.frozenBonusMoney;
			double frozenBonusMoney = balance.frozenBonusMoney;
			double platformAvailable = balance.platformBonus - balance.frozenPlatformBonus;
			double frozenPlatformBonus = balance.frozenPlatformBonus;
			double surplusMainMoney = balance.mainMoney-balance.frozenMainMoney;
			double frozenMainMoney = balance.frozenMainMoney;

			double totalBonusNumber = balance.bonusMoney;
			double rollNumber = balance.platformBonus;
			double needNumber = balance.mainMoney;

			// The total is printed as a raw double, as in 100.0元, while the pool amounts go
			// through formatTwoDecimals.
			totalAmount.setText(totalAmountValue +"元");
			double bv = 0;
			double bm = 0;
			double pv = 0;
			double pm = 0;
			double mv = 0;
			double lv = 0;
			if(totalAmountValue!= 0){
				// Example: totalAmount 100, bonus 30 with 10 frozen, platform 20 with 5 frozen and
				// main 50 with 15 frozen give bv 0.2, bm 0.1, pv 0.15, pm 0.05, mv 0.35 and lv
				// 0.15.
				bv = bonusMoneyAvailable/totalAmountValue;
				bm = frozenBonusMoney/totalAmountValue;
				pv = platformAvailable/totalAmountValue;
				pm = frozenPlatformBonus/totalAmountValue;
				mv = surplusMainMoney/totalAmountValue;
				// remaining share, covers the frozen main money
				lv = 1.0-bv-bm-pv-pm-mv;
				NumberUtil.formatTwoDecimals(lv);
			}
			// A pool with a non-zero total sets its bar to the available part times 100, truncated
			// by the int cast, so 20 available out of 30 gives 66. A zero pool hides its bar and
			// both sub-labels and prints its total unformatted, as 0.0元.
			if(totalBonusNumber!=0){
				String bonusText = NumberUtil.formatTwoDecimals(totalBonusNumber);
				int temp = (int)((bonusMoneyAvailable/totalBonusNumber)*100);
				bonusMoney_progress.setProgress(temp);
				bonusMoney_frozen.setText("冻结："+NumberUtil.formatTwoDecimals(frozenBonusMoney)+"元");
				bonusMoney_available.setText("可用："+NumberUtil.formatTwoDecimals(bonusMoneyAvailable)+"元");
				bonusMoney_value.setText(bonusText +"元");
			} else {
				bonusMoney_progress.setVisibility(View.INVISIBLE);
				bonusMoney_frozen.setVisibility(View.INVISIBLE);
				bonusMoney_available.setVisibility(View.INVISIBLE);
				bonusMoney_value.setText(totalBonusNumber +"元");
			}
			// Same rule for the platform bonus pool.
			if(rollNumber!=0){
				String rollText = NumberUtil.formatTwoDecimals(rollNumber);
				int temp2 = (int) ((platformAvailable/rollNumber)*100);
				platformBonus_progress.setProgress(temp2);
				platformBonus_frozen.setText("冻结："+NumberUtil.formatTwoDecimals(frozenPlatformBonus)+"元");
				platformBonus_available.setText("可用："+NumberUtil.formatTwoDecimals(platformAvailable)+"元");
				platformBonus_value.setText(rollText+"元");
			} else {
				platformBonus_progress.setVisibility(View.INVISIBLE);
				platformBonus_frozen.setVisibility(View.INVISIBLE);
				platformBonus_available.setVisibility(View.INVISIBLE);
				platformBonus_value.setText(rollNumber+"元");
			}
			// Same rule for the main money pool.
			if(needNumber!=0){
				String needText = NumberUtil.formatTwoDecimals(needNumber);
				int surplusMainMoneyTemp = (int) ((surplusMainMoney/needNumber)*100);
				mainMoney_progress.setProgress(surplusMainMoneyTemp);
				bottom_mainMoney_available.setText("可用："+NumberUtil.formatTwoDecimals(surplusMainMoney)+"元");
				bottom_mainMoney_frozen.setText("冻结："+NumberUtil.formatTwoDecimals(frozenMainMoney)+"元");
				bottom_mainMoney_value.setText(needText+"元");
			} else {
				mainMoney_progress.setVisibility(View.INVISIBLE);
				bottom_mainMoney_frozen.setVisibility(View.INVISIBLE);
				bottom_mainMoney_available.setVisibility(View.INVISIBLE);
				bottom_mainMoney_value.setText(needNumber+"元");
			}

			// Each slice takes its share times 100 and an empty label. With the figures above, the
			// six slices in list order are 15, 5, 20, 10, 35 and 15.
			PieData smallPv = new PieData("","", pv * 100, Color.rgb(186, 233, 104));
			PieData smallPf = new PieData("","", pm * 100, Color.rgb(205, 243, 138));
			PieData mbmv = new PieData("","", bv * 100, Color.rgb(253, 100, 52));
			PieData mbmf = new PieData("","", bm * 100, Color.rgb(243, 161, 135));
			PieData bigMv = new PieData("","", mv * 100, Color.rgb(34, 184, 221));
			PieData bigMf = new PieData("","", lv * 100, Color.rgb(169, 234, 250));

			dountItems.add(smallPv);
			dountItems.add(smallPf);
			dountItems.add(mbmv);
			dountItems.add(mbmf);
			dountItems.add(bigMv);
			dountItems.add(bigMf);
			balance_dount_view.setChartData(dountItems);
			balance_dount_view.refreshChart();
			balance_dount_view.invalidate();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_balance);
		initViews();
		// No result is used here; the screen updates only when onEventMainThread later receives a
		// UserBalanceRecordResult.
		BalanceApi.getInstance().fetchBalanceList();
		EventBus.getDefault().register(this);
	}

	private TextView users_drawable;
	private Button recharge_btn;
	private Button withdraw_btn;
	// 流水
	private LinearLayout balance_flow_detail_ll;
	//钱数
	private TextView bonusMoney_available;
	private TextView bonusMoney_frozen;
	private TextView bonusMoney_value;

	private TextView platformBonus_available;
	private TextView platformBonus_frozen;
	private TextView platformBonus_value;

	private TextView bottom_mainMoney_available;
	private TextView bottom_mainMoney_frozen;
	private TextView bottom_mainMoney_value;
	//进度条
	private ProgressBar bonusMoney_progress;
	private LinearLayout bottom_bonus_money_ll;
	private LinearLayout bottom_bp_money_ll;

	private ProgressBar platformBonus_progress;
	private ProgressBar mainMoney_progress;
	// totalAmount
	private TextView totalAmount;
	/**
	 * Null until the first reply with code 0, and replaced by each later successful reply.
	 */
	private UserBalanceModel balance;
	private DountChartView balance_dount_view;
	@Override
	public void onClick(View v){
		// A click on mqz_item_left_layout finishes the screen, and the finish override then also
		// dismisses WaitDialog.
		switch (v.getId()) {
			case R.id.mqz_item_left_layout:
			finish();
			break;

			case R.id.users_drawable:
			// Reuses WaitDialog to show the three help strings separated by blank lines. It stays
			// up until a later dismiss, such as the one in finish or in the navigation cases
			// below.
			WaitDialog.show(this,"\n\n"+getResources().getString(R.string.users_drawable_content_1)+"\n\n\n"+getResources().getString(R.string.users_drawable_content_2)+"\n\n\n"+getResources().getString(R.string.users_drawable_content_3)+"\n\n");
			break;

			case R.id.balance_flow_detail_ll:
			Intent intent = new Intent();
			intent.setClass(this,UserBalanceFlowDetailActivity.class);
			startActivity(intent);
			// Closes the help dialog, if shown, once the next screen has been started.
			WaitDialog.dismiss();
			break;

			case R.id.recharge_btn:
			Intent recharge = new Intent();
			recharge.setClass(this,RechargeActivity.class);
			startActivity(recharge);
			WaitDialog.dismiss();
			break;

			case R.id.withdraw_btn:
			Intent withdraw = new Intent();
			withdraw.setClass(this,WithdrawActivity.class);
			startActivity(withdraw);
			WaitDialog.dismiss();
			break;

			default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so a reply that arrives after the screen is destroyed is not delivered to
		// it.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Called by EventBus on the main thread. Only code 0 updates the screen. Code -131 is ignored
	 * without a toast, and other codes toast the server message, or a fallback text when that
	 * message is null or empty.
	 */
	public void onEventMainThread(UserBalanceRecordResult result) {
		if (result.code == 0) {
			balance = result.balance;
			bindBalance();
		}else if(result.code != -131){
			String errMsg = result.message;
			if (TextUtils.isEmpty(errMsg)) {
				errMsg = "请求失败";
			}
			ToastUtil.showToast(this, errMsg);
		}
	}

	@Override
	public void finish(){
		// Dismisses after super.finish, so every path that finishes the screen, back navigation
		// included, also closes the WaitDialog.
		super.finish();
		WaitDialog.dismiss();
	}
}

/*
 * Shows the detail page for one past quiz round, fed by results that arrive over EventBus.
 * onCreate reads the quiz id, registers for events and asks PerformanceService for the batch
 * detail. The UserPerformanceBatchResult handler stores the batch and the user's performance, then
 * bindSummary fills the text fields and both half-pie charts. Tapping the share icon asks ShareApi
 * for a share link. The PromptText reply opens MenuPopup and stores the link and user info, which
 * the menu's options later pass to ShareUtil.share.
 */
package com.zendanix.fingame_android.activity.userperformance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.PerformanceService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.agreement.PromptText;
import com.zendanix.fingame_android.b.userperformance.UserPerformanceBatchResult;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.model.userperformance.BatchModel;
import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;
import com.zendanix.fingame_android.util.dialog.WaitDialog;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.MenuPopup;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.widget.chart.HalfPieView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

public class QuizHistoryDetailActivity extends BaseActivity {

	/**
	 * Taken from the "id" intent extra; stays -1 when the extra is missing, and that value is
	 * still sent to both the detail request and the share request.
	 */
	private int quizId;

	private LinearLayout topPanel;
	private LinearLayout bottomPanel;
	private TextView noPrizeTextTop;
	private TextView noPrizeTextBottom;

	private TextView timeRangeText;
	private TextView totalRoundsText;
	private TextView bonusAmountText;

	private TextView correctCountText;
	private TextView accuracyText;
	private TextView failCountText;
	private TextView playerCountText;
	private TextView winRateText;

	private TextView firstPartText;
	private TextView secondPartText;
	private TextView thirdPartText;

	private TextView sponsorPercentText;
	private TextView bonusPercentText;

	private TextView bonusPerUserText;
	private TextView winnerCountText;

	private LinearLayout firstPartPanel;
	private LinearLayout thirdPartPanel;
	private LinearLayout secondPartPanel;

	private LinearLayout sponsorPanel;
	private LinearLayout bonusPanel;

	private LinearLayout noPrizePanel;

	private HalfPieView threePartPie;
	private HalfPieView twoPartPie;

	/**
	 * Null until a successful UserPerformanceBatchResult arrives; the share-menu cases in onClick
	 * and the ll_second case check for null before using these.
	 */
	private BatchModel batch;
	private UserPerformanceModel performance;
	private UserInfoModel userInfo;
	/**
	 * Set together with userInfo only when a successful PromptText event arrives, so both stay
	 * null until the share link has been fetched.
	 */
	private String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

		Intent intent = getIntent();

		quizId = intent.getIntExtra("id", -1);

		setContentView(R.layout.layout_quiz_history_detail);

		initViews();

		// Registration comes before the request so the result event can reach onEventMainThread;
		// onDestroy undoes it.
		EventBus.getDefault().register(this);

		PerformanceService.getInstance().getBatchDetail(quizId);

	}

	@Override
	public void finishWithCleanup() {

		MenuPopup.dismiss();
		WaitDialog.dismiss();

		finish();

	}

	private void initViews() {

		// The activity is passed as the click listener, so the header's left and right items
		// (mqz_item_left_layout / mqz_item_right_layout) are handled in onClick.
		final ViewHolder viewHolder = new ViewHolder(this, this);
		viewHolder.setTitle(getResources().getString(
				R.string.quiz_history_detail));

		viewHolder.showRightIconImage(R.drawable.main_icon_share);

		topPanel = (LinearLayout) findViewById(R.id.ll_top);
		bottomPanel = (LinearLayout) findViewById(R.id.ll_bottom);

		noPrizeTextTop = (TextView) findViewById(R.id.tv_no_prize_top);
		noPrizeTextBottom = (TextView) findViewById(R.id.tv_no_prize_bottom);

		timeRangeText = (TextView) findViewById(R.id.tv_time);
		totalRoundsText = (TextView) findViewById(R.id.tv_total_rounds);
		bonusAmountText = (TextView) findViewById(R.id.tv_bonus_amt);

		correctCountText = (TextView) findViewById(R.id.tv_correct_cnt);

		accuracyText = (TextView) findViewById(R.id.tv_accuracy);
		failCountText = (TextView) findViewById(R.id.tv_fail_cnt);
		playerCountText = (TextView) findViewById(R.id.tv_player_cnt);
		winRateText = (TextView) findViewById(R.id.tv_win_rate);

		firstPartText = (TextView) findViewById(R.id.tv_first);
		secondPartText = (TextView) findViewById(R.id.tv_second);
		thirdPartText = (TextView) findViewById(R.id.tv_third);

		sponsorPercentText = (TextView) findViewById(R.id.tv_sponspr_rate);
		bonusPercentText = (TextView) findViewById(R.id.tv_bonus_rate);

		bonusPerUserText = (TextView) findViewById(R.id.tv_bonus_per_user_amount);
		winnerCountText = (TextView) findViewById(R.id.tv_user_cnt_win);

		firstPartPanel = (LinearLayout) findViewById(R.id.ll_first);
		thirdPartPanel = (LinearLayout) findViewById(R.id.ll_third);
		secondPartPanel = (LinearLayout) findViewById(R.id.ll_second);

		sponsorPanel = (LinearLayout) findViewById(R.id.ll_sponsor);
		bonusPanel = (LinearLayout) findViewById(R.id.ll_bonus);

		noPrizePanel = (LinearLayout) findViewById(R.id.ll_no_prize);

		threePartPie = (HalfPieView) findViewById(R.id.part_pie);
		twoPartPie = (HalfPieView) findViewById(R.id.two_part_pie);

		// The three legend rows open explanatory dialogs from onClick; rows later hidden with GONE
		// can no longer be tapped.
		secondPartPanel.setOnClickListener(this);
		thirdPartPanel.setOnClickListener(this);
		firstPartPanel.setOnClickListener(this);

	}

	/**
	 * Needs batch and performance to be set, so it is only called from the result handler.
	 */
	private void bindSummary() {

		double sponsorTotal = batch.forUserFromSponsor;

		int total = batch.userCnt;
		int lost = batch.loseUserCnt;
		double winCnt = batch.winUserCnt;

		double bonusTotal = batch.forUserFromBonusPool;
		double couponTotal = batch.couponMoney;

		// Only the first matching branch applies, so the all-won check beats the all-lost check.
		// For example, userCnt 10, winUserCnt 10 and no sponsor money hide both panels.
		// Coupon-only money (pool and sponsor both 0, coupon non-zero) hides just the bottom panel
		// and leaves the top one visible.
		if (winCnt == total && sponsorTotal == 0) {
			bottomPanel.setVisibility(View.INVISIBLE);
			topPanel.setVisibility(View.INVISIBLE);

			noPrizePanel.setVisibility(View.VISIBLE);

			noPrizeTextTop.setVisibility(View.VISIBLE);
			noPrizeTextBottom.setVisibility(View.VISIBLE);

			noPrizeTextTop.setText("此轮游戏均获得胜利，无奖学金分配");
			noPrizeTextBottom.setText("此轮游戏均获得胜利，无奖学金分配");
		} else if (lost == total) {

			noPrizePanel.setVisibility(View.VISIBLE);

			bottomPanel.setVisibility(View.INVISIBLE);
			topPanel.setVisibility(View.INVISIBLE);

			noPrizeTextTop.setVisibility(View.VISIBLE);
			noPrizeTextBottom.setVisibility(View.VISIBLE);

			noPrizeTextTop.setText("无奖励");
			noPrizeTextBottom.setText("无奖励");

		} else if (bonusTotal == 0 && sponsorTotal == 0 && couponTotal != 0) {
			bottomPanel.setVisibility(View.INVISIBLE);

			noPrizeTextBottom.setVisibility(View.VISIBLE);
			noPrizeTextBottom.setText("优惠券不参与奖学金分配");
		}

		// The start shows year, month, day and time, but the end shows only hours and minutes.
		long endTime = performance.batchEndTime;
		long startTime = performance.batchStartTime;

		String startStr = TimeFormatter
				.formatTimestamp(startTime, "yyyy MM-dd HH:mm");
		String endStr = TimeFormatter.formatTimestamp(endTime, "HH:mm");

		timeRangeText.setText(startStr + "-" + endStr);

		int correct = performance.correctCnt;
		int fail = performance.failCnt;

		// Accuracy is correct divided by all rounds; the cast to double stops integer division.
		// For example, 3 correct and 1 failed gives 0.75, shown as 75 through formatTwoDecimals.
		accuracyText.setText(NumberUtil
				.formatTwoDecimals(correct / ((double) correct + fail) * 100)
				+ "%");
		failCountText.setText(fail + " 次");
		correctCountText.setText(correct + " 次");
		bonusAmountText.setText(NumberUtil.formatTwoDecimals(performance.bonusAmt));
		totalRoundsText.setText((correct + fail) + "");

		int mWinCnt = batch.winUserCnt;
		int mTotal = batch.userCnt;

		// The double cast keeps the fraction: 3 winners out of 12 players gives 25. Unlike
		// accuracy, no "%" is appended here.
		winRateText.setText(NumberUtil.formatTwoDecimals((double) mWinCnt
				/ mTotal * 100));

		playerCountText.setText(mTotal + "");
		bonusPerUserText.setText("¥" + batch.bonusForUser);
		winnerCountText.setText(batch.winUserCnt + "人");

		// Both charts are bound even when a no-prize branch above has hidden the panels.
		bindThreePartPie();
		bindTwoPartPie();

	}

	/**
	 * Splits the 180° half circle between sponsor money and bonus-pool money. Only the sponsor
	 * share is divided and rounded; the bonus share is 1 minus it, so the two always add up to
	 * exactly 1.
	 */
	private void bindTwoPartPie() {

		double pool = batch.forUserFromBonusPool;
		double sponsor = batch.forUserFromSponsor;

		double total = sponsor + pool;

		BigDecimal poolDecimal = new BigDecimal(pool);
		BigDecimal sponsorDecimal = new BigDecimal(sponsor);
		BigDecimal totalDecimal = new BigDecimal(total);

		if (total != 0) {
			// Scale 4 with HALF_UP rounds the fraction to four decimals. For example, pool 30 and
			// sponsor 10 give 10/40 = 0.2500, so bonus is 0.7500 and the angles are 45° and 135°.
			BigDecimal sponsorPercent = sponsorDecimal.divide(totalDecimal, 4,
					BigDecimal.ROUND_HALF_UP);
			BigDecimal bonusPercent = (new BigDecimal(1))
					.subtract(sponsorPercent);

			double sponsorDubPercent = sponsorPercent.doubleValue();
			double bonusDubPercent = bonusPercent.doubleValue();

			// The pie's own partition list is changed in place, so it is cleared first to avoid
			// stacking slices from an earlier bind.
			List<Pair> items = twoPartPie.getPartitions();

			items.clear();

			float sponsorAngle = (float) (180 * sponsorDubPercent);
			// Taking bonusAngle as 180 minus the sponsor angle keeps the float angles summing to
			// exactly 180 despite rounding.
			float bonusAngle = 180 - sponsorAngle;

			// 0xed9527
			Pair<Float, Integer> sponsorItem = new Pair<Float, Integer>(
					sponsorAngle, Color.rgb(237, 149, 39));
			// 0x1ba760
			Pair<Float, Integer> bonusItem = new Pair<Float, Integer>(
					bonusAngle, Color.rgb(27, 167, 96));

			items.add(sponsorItem);
			items.add(bonusItem);

			// refreshPartitions picks up the edited list, then invalidate asks for a redraw.
			twoPartPie.refreshPartitions();
			twoPartPie.invalidate();

			// A zero share still adds a zero-angle slice to the pie, but its legend row is hidden
			// instead of showing 0%.
			if (sponsorDubPercent != 0) {
				sponsorPercentText.setText(NumberUtil
						.formatTwoDecimals(100 * sponsorDubPercent) + "%");
			} else {
				sponsorPanel.setVisibility(View.GONE);
			}

			if (bonusDubPercent != 0) {
				bonusPercentText.setText(NumberUtil
						.formatTwoDecimals(100 * bonusDubPercent) + "%");
			} else {
				bonusPanel.setVisibility(View.GONE);
			}

		} else {
			sponsorPanel.setVisibility(View.GONE);
			bonusPanel.setVisibility(View.GONE);
		}

	}

	/**
	 * Works like the two-part pie, with coupon money added as a third slice. Pool and sponsor
	 * shares are rounded; coupon takes the remainder, so the three fractions always add up to 1.
	 */
	private void bindThreePartPie() {

		// 3个百分比 贡献池 主办方 优惠券

		double pool = batch.forUserFromBonusPool;
		double sponsor = batch.forUserFromSponsor;
		double coupon = batch.couponMoney;

		double total = pool + coupon + sponsor;

		BigDecimal poolDecimal = new BigDecimal(pool);
		BigDecimal sponsorDecimal = new BigDecimal(sponsor);
		BigDecimal couponDecimal = new BigDecimal(coupon);
		BigDecimal totalDecimal = new BigDecimal(total);

		if (total != 0) {

			BigDecimal poolPercent = poolDecimal.divide(totalDecimal, 4,
					BigDecimal.ROUND_HALF_UP);
			BigDecimal sponsorPercent = sponsorDecimal.divide(totalDecimal, 4,
					BigDecimal.ROUND_HALF_UP);
			// Example: pool 50, sponsor 30 and coupon 20 give 0.5000 and 0.3000, so coupon is
			// 0.2000. The angles are coupon 36°, sponsor 54° and pool 90°, where pool is the
			// remainder of 180.
			BigDecimal couponPercent = new BigDecimal(1)
					.subtract(poolPercent).subtract(sponsorPercent);

			double poolDubPercent = poolPercent.doubleValue();
			double couponDubPercent = couponPercent.doubleValue();
			double sponsorDubPercent = sponsorPercent.doubleValue();

			List<Pair> items = threePartPie.getPartitions();

			items.clear();

			float couponAngle = (float) (180 * couponDubPercent);
			float sponsorAngle = (float) (180 * sponsorDubPercent);
			float poolAngle = 180 - sponsorAngle - couponAngle;

			// 0xf15723
			Pair<Float, Integer> couponItem = new Pair<Float, Integer>(
					couponAngle, Color.rgb(241, 87, 35));

			// 0xed9527
			Pair<Float, Integer> sponsorItem = new Pair<Float, Integer>(
					sponsorAngle, Color.rgb(237, 149, 39));

			// 0x1ba760
			Pair<Float, Integer> poolItem = new Pair<Float, Integer>(poolAngle,
					Color.rgb(27, 167, 96));

			// 是这3个颜色 红 绿 黄

			items.add(couponItem);
			// Slices are added in the order coupon, sponsor, pool, matching the first, second and
			// third legend rows below.
			items.add(sponsorItem);
			items.add(poolItem);

			threePartPie.refreshPartitions();
			threePartPie.invalidate();

			String couponStr;
			String sponsorStr;
			String poolStr;

			// Each legend row shows its percentage only when its share is positive; otherwise the
			// row is hidden with GONE.
			if (couponDubPercent != 0 && couponDubPercent > 0) {
				couponStr = NumberUtil
						.formatTwoDecimals(100 * couponDubPercent)
						+ "%";
				firstPartText.setText(couponStr);
			} else {
				firstPartPanel.setVisibility(View.GONE);
			}

			if (sponsorDubPercent != 0 && sponsorDubPercent > 0) {
				sponsorStr = NumberUtil.formatTwoDecimals(100
						* sponsorDubPercent)
						+ "%";
				secondPartText.setText(sponsorStr);
			} else {
				secondPartPanel.setVisibility(View.GONE);
			}

			if (poolDubPercent != 0 && poolDubPercent > 0) {
				poolStr = NumberUtil.formatTwoDecimals(100 * poolDubPercent)
						+ "%";
				thirdPartText.setText(poolStr);
			} else {
				thirdPartPanel.setVisibility(View.GONE);
			}

		} else {
			thirdPartPanel.setVisibility(View.GONE);
			secondPartPanel.setVisibility(View.GONE);
			firstPartPanel.setVisibility(View.GONE);
		}

	}

	/**
	 * Reply to the share request started from the header's right item. Code 0 carries the share
	 * link in event.text; any other code shows the event message, or a default text if it is
	 * empty.
	 */
	public void onEventMainThread(PromptText event) {
		if (event.code == 0) {

			// The isShowing check keeps repeated replies from opening a second menu. The popup is
			// anchored on twoPartPie, and its option clicks come back to onClick.
			if (!MenuPopup.isShowing()) {
				MenuPopup.show(twoPartPie, QuizHistoryDetailActivity.this,
						this);
			}

			shareUrl = event.text;

			// User info is read here, so the nickname and avatar used when sharing come from this
			// moment.
			userInfo = UserApi.getInstance().getUserInfo();

		} else {
			ToastUtil.showToast(this,
					StringFallbacks.firstNonEmpty(event.message, "获取信息失败"));
		}
	}

	/**
	 * On success, both models are replaced and every field is bound again; on failure, the page
	 * keeps whatever it showed before.
	 */
	public void onEventMainThread(UserPerformanceBatchResult event) {
		if (event.code == 0) {

			batch = event.batch;
			performance = event.performance;

			bindSummary();

		} else {

			ToastUtil.showToast(
					this,
					StringFallbacks.firstNonEmpty(event.message, "获取账本详情失败"));

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so a destroyed activity gets no more events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.mqz_item_left_layout:

			// Closes the popup and wait dialog before finishing, so neither is left open.
			finishWithCleanup();

			break;
		case R.id.mqz_item_right_layout:

			// Only starts the request; the share menu opens when the PromptText reply arrives.
			ShareApi.getInstance().shareUserPerformance(quizId);

			break;
		case R.id.ll_first:

			WaitDialog
					.show(this, getResources().getString(R.string.wait_tips1));

			break;
		case R.id.ll_second:

			// String.replace swaps every "x" in the tip for the sponsor name. No dialog is shown
			// when batch is null or the sponsor name is empty.
			String tip = getResources().getString(R.string.wait_tips2);

			if (batch != null) {
				String sponsorName = batch.sponsorName;
				if (!TextUtils.isEmpty(sponsorName)) {
					tip = tip.replace("x", sponsorName);
					WaitDialog.show(this, tip);
				}
			}

			break;
		case R.id.ll_third:

			WaitDialog
					.show(this, getResources().getString(R.string.wait_tips3));

			break;

		case R.id.menu_close_option:
			MenuPopup.dismiss();
			break;
		case R.id.menu_gray_option:
			// The gray and white options send both the message and the nickname title. The red
			// option below uses the ShareUtil.share overload without a title. Each option closes
			// the menu after sharing.
			if (performance != null) {

				String model = "我刚刚在疯狂奖学金中获得了" + performance.bonusAmt
						+ "元奖学金，不服来战！";

				String title = userInfo.nickName + "在此轮游戏中的战绩";

				ShareUtil.share(this, model, title, userInfo.headImg,
						shareUrl);

				MenuPopup.dismiss();
			}
			break;
		case R.id.menu_red_option:
			if (performance != null) {

				String model = "我刚刚在疯狂奖学金中获得了" + performance.bonusAmt
						+ "元奖学金，不服来战！";

				ShareUtil.share(this, model, userInfo.headImg, shareUrl);

				MenuPopup.dismiss();
			}
			break;
		case R.id.menu_white_option:
			if (performance != null) {

				String model = "我刚刚在疯狂奖学金中获得了" + performance.bonusAmt
						+ "元奖学金，不服来战！";

				String text = userInfo.nickName + "在此轮游戏中的战绩";

				ShareUtil.share(this, model, text,
						userInfo.headImg, shareUrl);

				MenuPopup.dismiss();
			}
			break;

		default:
			break;
		}

	}

}

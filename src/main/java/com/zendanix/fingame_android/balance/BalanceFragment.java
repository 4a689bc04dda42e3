/*
 * Shows the user's assets. initViews inflates the layout, binds the views, registers this fragment
 * on the EventBus and asks BalanceApi for the balance. A UserBalanceRecordResult delivered to
 * onEventMainThread is stored in balance and drawn by refreshBalance. That fills the total, one
 * row each for bonus, platform bonus and main money (total, available, frozen and an
 * available-percent bar), and a six-slice doughnut chart, or shows an empty placeholder when the
 * total is zero. Taps open a help dialog or the recharge and withdraw screens, and the bus
 * registration made in initViews is released in onDestroy.
 */
package com.zendanix.fingame_android.balance;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.charge.WithdrawActivity;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.b.userbalance.UserBalanceRecordResult;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.WaitDialog;
import com.zendanix.fingame_android.widget.chart.DountChartView;

import java.util.LinkedList;

import de.greenrobot.event.EventBus;
import org.xclcharts.chart.PieData;

public class BalanceFragment extends BaseFragment {

    /**
     * 我的资产布局根视图
     */
    private LinearLayout contentLayout;
    /**
     * 我的资产空值布局根视图
     */
    private LinearLayout emptyLayout;
    /**
     * 资产分布提示文本
     */
    private TextView detailLink;
    /**
     * 资产分布统计图
     */
    private DountChartView chartView;
    /**
     * 总资产额度
     */
    private TextView totalAmountText;
    /**
     * 帮助说明布局
     */
    private LinearLayout helpLayout;
    /**
     * 提现按钮
     */
    private Button withdrawButton;
    /**
     * 充值按钮
     */
    private Button rechargeButton;
    /**
     * -----以下余额信息
     */
    private TextView bonusTotalText;
    /**
     * Frozen bonus amount, shown as "冻结：…元"; refreshBalance hides it with INVISIBLE when
     * bonusMoney is 0.
     */
    private TextView bonusFrozenText;
    /**
     * Available bonus, computed as bonusMoney minus frozenBonusMoney rather than read directly
     * from the model.
     */
    private TextView bonusAvailableText;
    /**
     * Set to the available share of bonusMoney as a whole-number percent.
     */
    private ProgressBar bonusProgress;

    /**
     * Platform-bonus row, following the same show and hide rules as the bonus row, filled from
     * platformBonus and frozenPlatformBonus.
     */
    private TextView platformTotalText;
    private TextView platformFrozenText;
    private TextView platformAvailableText;
    private ProgressBar platformProgress;

    /**
     * Main-money row, following the same rules, filled from mainMoney and frozenMainMoney.
     */
    private TextView mainTotalText;
    private TextView mainFrozenText;
    private TextView mainAvailableText;
    private ProgressBar mainProgress;

    /**
     * 资产状况库数据
     */
    private UserBalanceModel balance;
    /**
     * 资产分布图数据
     */
    private LinkedList<PieData> chartSlices = new LinkedList<>();

    private boolean loadPending = true;

    /**
     * 初始化控件
     */
    private void bindViews() {
        /** 获取视图** */
        detailLink = (TextView) rootView.findViewById(R.id.detailLink);
        chartView = (DountChartView) rootView.findViewById(R.id.chartView);
        totalAmountText = (TextView) rootView.findViewById(R.id.totalAmountText);
        detailLink.setOnClickListener(this);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.helpLayout);
        withdrawButton = (Button) rootView.findViewById(R.id.withdrawButton);
        rechargeButton = (Button) rootView.findViewById(R.id.rechargeButton);

        bonusTotalText = (TextView) rootView.findViewById(R.id.bonusTotalText);
        bonusAvailableText = (TextView) rootView.findViewById(R.id.bonusAvailableText);
        bonusFrozenText = (TextView) rootView.findViewById(R.id.bonusFrozenText);

        platformTotalText = (TextView) rootView.findViewById(R.id.platformTotalText);
        platformFrozenText = (TextView) rootView.findViewById(R.id.platformFrozenText);
        platformAvailableText = (TextView) rootView.findViewById(R.id.platformAvailableText);

        mainTotalText = (TextView) rootView.findViewById(R.id.mainTotalText);
        mainFrozenText = (TextView) rootView.findViewById(R.id.mainFrozenText);
        mainAvailableText = (TextView) rootView.findViewById(R.id.mainAvailableText);

        bonusProgress = (ProgressBar) rootView.findViewById(R.id.bonusProgress);
        mainProgress = (ProgressBar) rootView.findViewById(R.id.mainProgress);
        platformProgress = (ProgressBar) rootView.findViewById(R.id.platformProgress);

        // After each refreshBalance exactly one of these two is VISIBLE: the placeholder when the
        // total is zero, the content otherwise.
        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);

        /**
         * -----设置图标点击事件
         */
        helpLayout.setOnClickListener(this);
        // All these views share this fragment as their listener, and onClick tells them apart by
        // view id.
        rechargeButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    /**
     * 刷新我的余额
     */
    private void refreshBalance() {
        // balance is read without a null check, so refreshBalance may only run after
        // onEventMainThread has stored a successful result.
        double totalAmount = balance.totalAmount;
        /**
         * 为零时，显示空布局占位图 ，不为零时，显示资产中心信息
         */
        if (totalAmount == 0) {
            // The test is an exact double comparison, so only a total of exactly 0.0 shows the
            // placeholder; the hidden content views keep whatever they last showed.
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            /*************************************************/
            /** -----计算分布图比重占比 ***/
            // 预留项-底色
            double backgroundPercentage = 0;
            // 红包可解冻
            double bonusAvailablePercentage = 0;
            // 红包冻结
            double bonusFrozenPercentage = 0;
            // 平台红包可用
            double platformBonusAvailablePercentage = 0;
            // 平台红包冻结
            double platformBonusFrozenPercentage = 0;
            // 元宝可解冻
            double acctAvailablePercentage = 0;


            /*************************************************/
            /** -----显示资产详情 ***/
            // 红包总额
            double bonusTotal = balance.bonusMoney;
            // 红包可解冻
            double bonusAvailable = balance.bonusMoney - balance.frozenBonusMoney;
            // 红包冻结
            double bonusFrozen = balance.frozenBonusMoney;
            // 平台红包总额
            double platformBonusTotal = balance.platformBonus;
            // 平台红包可用
            double platformBonusAvailable = balance.platformBonus - balance.frozenPlatformBonus;
            // 平台红包冻结
            double platformBonusFrozen = balance.frozenPlatformBonus;
            // 元宝总额
            double acctTotal = balance.mainMoney;
            // 元宝可用
            double acctAvailable = balance.mainMoney - balance.frozenMainMoney;
            // 元宝冻结
            double acctFrozen = balance.frozenMainMoney;

            // The total is concatenated raw rather than through formatTwoDecimals, so Java's
            // double-to-string rules apply; for example, 12.5 becomes "12.5元".
            totalAmountText.setText(totalAmount + "元");

            // Each share is a fraction of totalAmount, and the remainder is whatever the five
            // shares leave. For example, a total of 100 with bonus 40 (10 frozen), platform 20 (5
            // frozen) and main 40 (15 frozen) gives 0.30, 0.10, 0.15, 0.05 and 0.25. That leaves a
            // remainder of 0.15, which here equals the frozen main money.
            if (totalAmount != 0) {
                // 红包可解冻饼图比重
                bonusAvailablePercentage = bonusAvailable / totalAmount;
                // 红包不可解冻比重
                bonusFrozenPercentage = bonusFrozen / totalAmount;
                // 平台红包可解冻
                platformBonusAvailablePercentage = platformBonusAvailable / totalAmount;
                // 平台红包不可解冻
                platformBonusFrozenPercentage = platformBonusFrozen / totalAmount;
                // 元宝可解冻
                acctAvailablePercentage = acctAvailable / totalAmount;
                // 预留项底色
                backgroundPercentage = 1 - bonusAvailablePercentage - bonusFrozenPercentage
                        - platformBonusAvailablePercentage - platformBonusFrozenPercentage
                        - acctAvailablePercentage;
                NumberUtil.formatTwoDecimals(backgroundPercentage);
            }

            // -----------------页面显示数值
            // -----红包显示数值
            if (bonusTotal != 0) {
                String bonusTotalValue = NumberUtil.formatTwoDecimals(bonusTotal);
                // The divisor is non-zero inside this branch, and the cast truncates: 30 available
                // of 40 gives 75, and 2 of 3 gives 66.
                int bonusAvailableValue = (int) (bonusAvailable / balance.bonusMoney * 100);
                bonusProgress.setProgress(bonusAvailableValue);
                bonusProgress.setVisibility(View.VISIBLE);
                bonusFrozenText.setVisibility(View.VISIBLE);
                bonusAvailableText.setVisibility(View.VISIBLE);
                bonusFrozenText.setText("冻结：" + NumberUtil.formatTwoDecimals(bonusFrozen)
                        + "元");
                bonusAvailableText
                        .setText("可用：" + NumberUtil.formatTwoDecimals(bonusAvailable) + "元");
                bonusTotalText.setText((bonusTotalValue) + "元");
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so the three rows stay in
                // place whether or not an account is empty.
                bonusProgress.setVisibility(View.INVISIBLE);
                bonusFrozenText.setVisibility(View.INVISIBLE);
                bonusAvailableText.setVisibility(View.INVISIBLE);
                // The zero total is concatenated unformatted, so it shows as "0.0元", while
                // non-zero totals get two decimals.
                bonusTotalText.setText((bonusTotal) + "元");
            }

            // -----平台红包显示数值
            if (platformBonusTotal != 0) {
                String platformBonusTotalValue = NumberUtil.formatTwoDecimals(platformBonusTotal);
                // Same truncating whole-number percent as the bonus row, taken of platformBonus.
                int platformBonusAvailableValue = (int) (platformBonusAvailable
                        / balance.platformBonus * 100);
                platformProgress.setProgress(platformBonusAvailableValue);
                platformProgress.setVisibility(View.VISIBLE);
                platformFrozenText.setVisibility(View.VISIBLE);
                platformAvailableText.setVisibility(View.VISIBLE);

                platformFrozenText.setText("冻结：" + NumberUtil.formatTwoDecimals(platformBonusFrozen)
                        + "元");
                platformAvailableText.setText("可用：" + NumberUtil.formatTwoDecimals(platformBonusAvailable)
                        + "元");
                platformTotalText.setText((platformBonusTotalValue) + "元");
            } else {
                platformProgress.setVisibility(View.INVISIBLE);
                platformFrozenText.setVisibility(View.INVISIBLE);
                platformAvailableText.setVisibility(View.INVISIBLE);
                platformTotalText.setText((platformBonusTotal) + "元");
            }

            // 元宝显示数值
            if (acctTotal != 0) {
                String acctTotalValue = NumberUtil.formatTwoDecimals(acctTotal);

                // Same truncating percent, taken of mainMoney; frozen main money gets no chart
                // slice of its own and falls into the remainder.
                int acctAvailableValue = (int) (acctAvailable / balance.mainMoney * 100);
                mainProgress.setProgress(acctAvailableValue);
                mainProgress.setVisibility(View.VISIBLE);
                mainFrozenText.setVisibility(View.VISIBLE);
                mainAvailableText.setVisibility(View.VISIBLE);

                mainAvailableText.setText("可用：" + NumberUtil.formatTwoDecimals(acctAvailable)
                        + "元");

                mainFrozenText.setText("冻结：" + NumberUtil.formatTwoDecimals(acctFrozen) + "元");
                mainTotalText.setText((acctTotalValue) + "元");
            } else {
                mainProgress.setVisibility(View.INVISIBLE);
                mainFrozenText.setVisibility(View.INVISIBLE);
                mainAvailableText.setVisibility(View.INVISIBLE);
                mainTotalText.setText((acctTotal) + "元");
            }

            /*************************************************/
            /** -----显示分布图 ***/
            PieData sliceBGk = new PieData("", "",
                    platformBonusAvailablePercentage * 100, Color.rgb(186, 233, 104));
            // PieData values are percentages, the shares times 100 (0.15 becomes 15.0), with empty
            // labels and a fixed colour per slice.
            PieData sliceBFj = new PieData("", "",
                    platformBonusFrozenPercentage * 100, Color.rgb(205, 243, 138));
            PieData sliceAFh = new PieData("", "",
                    bonusAvailablePercentage * 100, Color.rgb(253, 100, 52));
            PieData sliceAFg = new PieData("", "",
                    bonusFrozenPercentage * 100, Color.rgb(243, 161, 135));
            PieData sliceCe = new PieData("", "",
                    acctAvailablePercentage * 100, Color.rgb(34, 184, 221));
            PieData sliceCk = new PieData("", "",
                    backgroundPercentage * 100, Color.rgb(169, 234, 250));

            // Clearing first makes each result replace the slices rather than add to them. The
            // order is platform available, platform frozen, bonus available, bonus frozen, main
            // available, then the remainder.
            chartSlices.clear();
            chartSlices.add(sliceBGk);
            chartSlices.add(sliceBFj);
            chartSlices.add(sliceAFh);
            chartSlices.add(sliceAFg);
            chartSlices.add(sliceCe);
            chartSlices.add(sliceCk);
            // The same list object is handed over each time; the chart is then asked to rebuild
            // and the view to redraw.
            chartView.setChartData(chartSlices);
            chartView.refreshChart();
            chartView.invalidate();
        }
    }

    @Override
    public void initViews() {
        inflateLayout(R.layout.fragment_balance);
        // Views are bound and the bus is registered before the balance request is sent, so the
        // result handled by onEventMainThread finds both in place.
        bindViews();
        /**
         * -----注册事件总线
         */
        EventBus.getDefault().register(this);
        /**
         * -----获取余额详情
         */
        BalanceApi.getInstance().fetchBalanceList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.helpLayout:
                // The help text is the three balance_remind strings separated by blank lines,
                // shown through WaitDialog.
                String message = "\n\n"
                        + getResources().getString(R.string.balance_remind1) + "\n\n\n"
                        + getResources().getString(R.string.balance_remind2) + "\n\n\n"
                        + getResources().getString(R.string.balance_remind3) + "\n\n";
                WaitDialog.show(getActivity(), message);
                break;
            case R.id.rechargeButton:
                Intent rechargeIntent = new Intent();
                rechargeIntent.setClass(getActivity(), RechargeActivity.class);
                startActivity(rechargeIntent);
                // Closes any WaitDialog still showing, such as the help text, once the recharge
                // screen has been launched.
                WaitDialog.dismiss();
                break;
            case R.id.withdrawButton:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WithdrawActivity.class);
                startActivity(intent);
                WaitDialog.dismiss();
                break;
            // Closes the hosting activity.
            case R.id.actionBarLeftBtn:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so views can be updated
     * here directly.
     */
    public void onEventMainThread(UserBalanceRecordResult result) {
        if (result.code == 0) {
            balance = result.balance;
            refreshBalance();
        } else if(result.code != -131) {
            String message = result.message;
            if (TextUtils.isEmpty(message)) {
                ToastUtil.showToast(getActivity(), "请求失败");
            } else {
                ToastUtil.showToast(getActivity(), message);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in initViews; without it the bus would keep a
        // reference to the destroyed fragment and go on delivering results to it.
        super.onDestroy();
        /**
         * -----注销事件总线
         */
        EventBus.getDefault().unregister(this);
    }
}

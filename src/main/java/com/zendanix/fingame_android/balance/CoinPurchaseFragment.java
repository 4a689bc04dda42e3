/*
 * Screen for buying coins from the cash balance. initViews registers a broadcast receiver for the
 * "pay" action, registers the fragment on EventBus, sets up the WeChat API, inflates the layout
 * and requests the user balance. The balance reply fills balanceAmount, paymentType and
 * confirmType. These drive the hint in onTextChanged and the branches in onClick. onClick either
 * asks for confirmation or calls ChargeApi.chargeCoin2 directly, and an order reply that carries a
 * token launches a WeChat payment.
 */
package com.zendanix.fingame_android.balance;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.response.payment.PaymentQueryResponse;
import com.zendanix.fingame_android.b.userbalance.UserBalanceStatsResult;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.InputUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;
import com.zendanix.fingame_android.util.popup.MemberDiscountPopup;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinPurchaseFragment extends BaseFragment implements TextWatcher {

    private EditText amountInput;
    private TextView balanceView;
    private TextView coinCountView;
    private TextView payHintView;

    private IWXAPI wxApi;

    private boolean firstLoad = true;
    private UserBalanceModel userBalance;
    /**
     * balanceAmount is the parsed total from the last balance reply and stays 0 until one arrives.
     * shortfall is the amount still missing, set in onTextChanged and later passed to
     * ChargeApi.setChargeMoney.
     */
    private double balanceAmount, shortfall;
    /**
     * Parsed when the pay view is clicked; the dialog and popup branches reuse it, so they rely on
     * that click having happened first.
     */
    private int coinAmount;
    /**
     * Both are copied from the balance reply (income and expense). A paymentType of 1 routes
     * purchases through MemberDiscountPopup, and confirmType is handed to that popup.
     */
    int paymentType = 0;
    int confirmType = 0;
    /**
     * Built once per fragment; registered in initViews and unregistered in onDestroyView, so those
     * two calls must stay paired.
     */
    private BroadcastReceiver payResultReceiver = new PayResultReceiver(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(payResultReceiver);
    }

    @Override
    public void initViews() {
        IntentFilter filter = new IntentFilter("pay");
        getActivity().registerReceiver(payResultReceiver, filter);
        // 这里传入appId
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // The API object is registered under the same app id that the PayReq below sends.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        inflateLayout(R.layout.layout_coin_purchase);
        bindViews();

        // The reply arrives through EventBus in onEventMainThread(UserBalanceStatsResult); the
        // registration on the next line is undone in onDestroy.
        BalanceApi.getInstance().fetchUserBalance();
        EventBus.getDefault().register(this);
    }


    private void bindViews() {
        coinCountView = (TextView) rootView.findViewById(R.id.cpl_count);
        balanceView = (TextView) rootView.findViewById(R.id.cpl_balance);
        payHintView = (TextView) rootView.findViewById(R.id.cpl_pay);
        amountInput = (EditText) rootView.findViewById(R.id.cpl_amount);
        // The fragment itself is the click listener and text watcher, so onClick and onTextChanged
        // below handle these two views.
        payHintView.setOnClickListener(this);
        amountInput.addTextChangedListener(this);
    }

    /**
     * 开始请求用户余额等数据
     */
    @Override
    public void refreshData() {
        // firstLoad limits fetching to the first refreshData call; later calls do nothing.
        if (firstLoad) {
            BalanceApi.getInstance().fetchUserBalance();
            firstLoad = false;
        }
    }

    /**
     * 请求用户数据返回时，刷新界面数据
     */
    private void showBalance() {
        // BalanceUtil's formatted total is parsed back into a double, so it must be plain numeric
        // text. The red value shown is that double, e.g. 12.5.
        balanceAmount = Double.parseDouble(BalanceUtil.formatTotalBalance(userBalance));

        String balanceStr = "现金账户购买，余额<font color=\"#ff0000\" >" + balanceAmount
                + "</font>元";
        balanceView.setText(Html.fromHtml(balanceStr));
        int crazyCoin = userBalance.crazyCoin;
        coinCountView.setText(crazyCoin + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s; Integer.parseInt needs a whole number within int range.
        String coinAmountStr = amountInput.getText().toString();
        if (!TextUtils.isEmpty(coinAmountStr)) {
            int coinAmountStr1 = Integer.parseInt(coinAmountStr);
            // The shortfall is worked out only when the typed amount is above the balance; an
            // equal amount counts as covered.
            if (balanceAmount < coinAmountStr1) {
                BigDecimal bb = new BigDecimal(coinAmountStr1);
                BigDecimal cc = new BigDecimal(balanceAmount);
                // new BigDecimal(double) keeps the exact binary value, so rounding to two places
                // half-up yields cents. With a balance of 0.1 and 1 typed, 1 minus
                // 0.1000000000000000055... is 0.8999999999999999944..., which rounds to 0.90 and
                // sets shortfall to 0.9.
                BigDecimal ff = bb.subtract(cc).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal mm = ff.divide(new BigDecimal(1));
                BigDecimal jj = ff.divideAndRemainder(new BigDecimal(1))[1];

                double amountmath = coinAmountStr1 - balanceAmount;
                double math = amountmath % 1.0;
                double cc1 = 0.00;
                shortfall = cc1;
                shortfall = ff.doubleValue();
                // With paymentType 1 the hint omits the amount; otherwise it shows the shortfall,
                // e.g. a balance of 12.5 and 20 typed gives 7.5.
                if (paymentType == 1)
                    payHintView.setText("余额不足，去充值");
                else
                    payHintView.setText("余额不足，还需充值" + shortfall + "元，去充值");
            } else {
                // A covered amount and an empty field both reset the hint to the plain buy label.
                payHintView.setText("购买疯币");
            }
        } else {
            payHintView.setText("购买疯币");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cpl_pay:
                // Parsed again here because onTextChanged stores only the shortfall.
                String coinAmountStr = amountInput.getText().toString();
                if (TextUtils.isEmpty(coinAmountStr)) {
                    ToastUtil.showToast(getActivity(), "您还没有输入需要购买的疯币数量");
                    return;
                }
                coinAmount = Integer.parseInt(coinAmountStr);
                // A covered purchase always asks for confirmation first. An uncovered one asks
                // only when paymentType is 1; otherwise it starts a charge order at once with 1 as
                // the first argument.
                if (balanceAmount >= coinAmount) {
                    if (paymentType == 1)
                        MemberDiscountPopup.show(getActivity(), coinCountView, this, "您确定要购买" + coinAmount + "疯币吗？", confirmType);
                    else
                        ChoiceDialog.show(getActivity(), this, "您确定要购买" + coinAmount + "疯币吗？", "确认", "取消");
                } else {///余额不足充值
                    if (paymentType == 1) {
                        MemberDiscountPopup.show(getActivity(), coinCountView, this, "您确定要购买" + coinAmount + "疯币吗？", confirmType);
                    } else {
                        ChargeApi.getInstance().chargeCoin2(1, coinAmount, 1);
                    }
                }
                break;
            // The negative-id button places the order with -1 as the first argument and shows
            // progress, which the next balance reply dismisses. The positive id only closes the
            // dialog.
            case R.id.choice_dialog_negative:
                ChargeApi.getInstance().chargeCoin2(-1, coinAmount, 1);
                ChoiceDialog.dismiss();
                showProgress(null);
                break;
            case R.id.choice_dialog_positive:
                ChoiceDialog.dismiss();
                break;

            // The popup confirmation repeats the balance check: -1 when the balance covers
            // coinAmount and 1 when it does not, the same arguments the dialog and direct paths
            // use.
            case R.id.discount_text:
                MemberDiscountPopup.hide();
                showProgress(null);
                if (balanceAmount >= coinAmount) {
                    ChargeApi.getInstance().chargeCoin2(-1, coinAmount, 1);
                } else {
                    ChargeApi.getInstance().chargeCoin2(1, coinAmount, 1);
                }
                break;
            case R.id.cancel:
                MemberDiscountPopup.hide();
                break;
        }

    }


    /**
     * On code 0 the balance is refetched and the keyboard hidden, and a non-empty token is read as
     * WeChat pay parameters. Any code other than 0 and -131 shows the server message, or a generic
     * failure toast when that message is empty; -131 shows nothing.
     */
    public void onEventMainThread(PaymentQueryResponse resp) {
        if (resp.code == 0) {
            BalanceApi.getInstance().fetchUserBalance();
            InputUtil.hideKeyboard(getActivity(), amountInput);

            String response = resp.token;
            if (!TextUtils.isEmpty(response)) {
                // The shortfall from the last onTextChanged is recorded as the charge amount, and
                // the coin-recharge flag is set, before the payment request goes out.
                ChargeApi.setChargeMoney(shortfall + "");
                ChargeApi.setCoinRecharge(true);
                WeChatPayModel wechatpayBean = new WeChatPayModel();
                try {
                    // getString throws on a missing key, which stops filling at that key. The
                    // error is only printed, and the request below is still built from the fields
                    // filled so far.
                    JSONObject jsonObject = new JSONObject(response);
                    wechatpayBean.appid = jsonObject.getString("appid");
                    wechatpayBean.noncestr = jsonObject.getString("noncestr");
                    wechatpayBean.orderId = jsonObject.getString("orderId");
                    wechatpayBean.packageValue = jsonObject.getString("package");
                    wechatpayBean.prepayid = jsonObject.getString("prepayid");
                    wechatpayBean.partnerid = jsonObject.getString("partnerid");
                    wechatpayBean.sign = jsonObject.getString("sign");
                    wechatpayBean.timestamp = jsonObject.getString("timestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PayReq payReq = new PayReq();
                payReq.appId = "YOUR_WECHAT_APP_ID";
                payReq.partnerId = wechatpayBean.partnerid;
                payReq.prepayId = wechatpayBean.prepayid;
                payReq.nonceStr = wechatpayBean.noncestr;
                payReq.timeStamp = wechatpayBean.timestamp;
                payReq.packageValue = wechatpayBean.packageValue;
                payReq.sign = wechatpayBean.sign;
                wxApi.sendReq(payReq);
            }
        } else if (resp.code != -131) {
            String msg = resp.message;
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(getActivity(), "请求失败");
            } else {
                ToastUtil.showToast(getActivity(), msg);
            }
        }
    }

    /**
     * 收到请求用户数据返回，刷新界面数据
     */
    public void onEventMainThread(UserBalanceStatsResult response) {
        // Progress shown by the order paths is dismissed on any balance reply, whether it succeeds
        // or fails.
        dismissProgress();
        if (response.code == 0) {
            userBalance = response.balance;
            // Because income and expense set the payment flow, that flow can change each time the
            // balance reloads.
            paymentType = response.income;
            confirmType = response.expense;
            showBalance();
        } else if (response.code != -131) {
            String msg = response.message;
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(getActivity(), "请求失败");
            } else {
                ToastUtil.showToast(getActivity(), msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in initViews; the broadcast receiver was already
        // removed in onDestroyView.
        EventBus.getDefault().unregister(this);
    }

}

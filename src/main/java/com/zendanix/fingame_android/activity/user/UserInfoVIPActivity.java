/*
 * Shows the user's VIP card and sells or renews membership. onCreate registers a broadcast
 * receiver for the "pay_live_question" action, sets up ShareSDK and the WeChat API, subscribes to
 * EventBus and requests the card info; the VipCardInfo subscriber stores the model and redraws the
 * card. Paying runs in steps: pay_layout asks PayManager for the balance, onBalanceLoaded hands
 * the balance and price to PayManager.pay, and a tap on popup_purchase_option1_layer, handled in
 * this onClick, either buys directly or charges coins first. Exchange codes go through
 * ExchangeCodeHelper and ChargeApi.buyVipByTicket, and successful purchase replies reload the card
 * info.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.b.userbalance.UserBalancePageResult;
import com.zendanix.fingame_android.response.payment.PaymentOrderResponse;
import com.zendanix.fingame_android.response.payment.PaymentRecordResponse;
import com.zendanix.fingame_android.event.user.VipCardInfo;
import com.zendanix.fingame_android.model.user.VipCardInfoModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.pay.PayCallback;
import com.zendanix.fingame_android.util.pay.PayManager;
import com.zendanix.fingame_android.util.popup.ExchangeCodeHelper;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class UserInfoVIPActivity extends BaseActivity implements PayCallback {

    private LinearLayout cardLayout;
    private LinearLayout payLayout;
    private TextView     titleView;
    private TextView     expireView;
    private TextView     discountPriceView;
    private TextView     originalPriceView;
    private TextView     couponButton;
    private VipCardInfoModel vipCardInfo;
    private IWXAPI wxApi;
    /**
     * Package-private; within this file it is only cleared, when the purchase option is tapped.
     */
    boolean payPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private BroadcastReceiver payReceiver = new UserInfoVipReceiver(this);

    //-----initializers

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle("VIP 会员");

        cardLayout = (LinearLayout) findViewById(R.id.vip_card_layout);
        payLayout  = (LinearLayout) findViewById(R.id.pay_layout);

        titleView             = (TextView)findViewById(R.id.vip_title);
        expireView            = (TextView)findViewById(R.id.vip_expire);
        couponButton          = (TextView)findViewById(R.id.pay_coupon);

        discountPriceView     = (TextView)findViewById(R.id.current_price);
        originalPriceView     = (TextView)findViewById(R.id.original_price);

        payLayout.setOnClickListener(this);
        couponButton.setOnClickListener(this);
    }

    private void updateVipView() {
        // Each known status sets the background, price lines and strike-through; any status other
        // than -1, 1 or 0 leaves the views as they were. With discountPrice 98 and price 198,
        // status -1 shows "立即开通 ¥98元/年" above a struck-through "原价 ¥198元/年".
        if (vipCardInfo.status == -1) {
            expireView.setVisibility(View.GONE);
            cardLayout.setBackground(getResources().getDrawable(R.drawable.vip_card_closed));
            discountPriceView.setText("立即开通 \u00a5" + vipCardInfo.discountPrice + "元/年");
            originalPriceView.setText("原价 \u00a5" + vipCardInfo.price + "元/年");
            // OR-ing the flag keeps the paint's existing flags, and repeating it on each redraw
            // has no further effect.
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (vipCardInfo.status == 1) {
            expireView.setVisibility(View.GONE);
            cardLayout.setBackground(getResources().getDrawable(R.drawable.vip_card_closed));
            discountPriceView.setText("马上续费 \u00a5" + vipCardInfo.discountPrice + "元/年");
            originalPriceView.setText("原价 \u00a5" + vipCardInfo.price + "元/年");
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (vipCardInfo.status == 0) {
            expireView.setVisibility(View.VISIBLE);
            cardLayout.setBackground(getResources().getDrawable(R.drawable.vip_card_open));
            // Only status 0 shows the expiry line, formatted from vipExpireTime as yyyy-MM-dd.
            expireView.setText(TimeFormatter.formatTimestamp(vipCardInfo.vipExpireTime, "yyyy-MM-dd") + " 到期");
            discountPriceView.setText("马上续费 \u00a5" + vipCardInfo.discountPrice + "元/年");
            originalPriceView.setText("原价 \u00a5" + vipCardInfo.price + "元/年");
            originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    //-----PayCallback

    @Override
    public void onBalanceLoaded(UserBalancePageResult balancePage) {
        // Without loaded card info there is no price, so a balance that arrives before the
        // VipCardInfo event ends here.
        if (vipCardInfo == null) {
            return;
        }
        // The prompt is HTML-styled text with the discount price inside a colored font tag.
        String body = "购买会员需<font color='#eb4e61'>" + vipCardInfo.discountPrice + "</font>疯币";
        PayManager.init(this).pay(balancePage, vipCardInfo.discountPrice, cardLayout, this, body);
    }

    @Override
    public void onPayUnavailable() {
        // Closes the purchase popup and buys through ChargeApi without the coin-charging step.
        PurchasePopup.hide();
        ChargeApi.getInstance().buyVip();
    }

    //-----BaseActivity overridden methods

    @Override
    public void finishWithCleanup() {
        setResult(1);
        finish();
    }

    //-----OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;

            case R.id.pay_layout:
                PayManager.init(this).queryBalance(cardLayout, this, this);
                break;

            case R.id.pay_coupon:
                ExchangeCodeHelper.show(this,cardLayout,this);
                break;

            case R.id.popup_purchase_option1_layer:
                payPending = false;
                // PayManager.paying is set here and cleared when a PaymentRecordResponse arrives,
                // whatever its code.
                PayManager.paying = true;

                // These are static PayManager values read at tap time; this method does not set
                // them.
                int crazyCoinTotal = PayManager.crazyCoinPaid;
                double balanceRMB = PayManager.balancePaid;
                int crazyCoinCash = PayManager.cashPaid;

                // For example, with crazyCoinPaid 100 and discountPrice 98 the VIP is bought
                // directly; with crazyCoinPaid 50 the coin charge runs instead, passing 1 and
                // cashPaid when cashPaid is above 0, or -1 and -1.0 otherwise.
                if (crazyCoinTotal >= vipCardInfo.discountPrice) {
                    ChargeApi.getInstance().buyVip();
                } else {
                    if(crazyCoinCash > 0)
                        PayManager.init(this).chargeCoin(1, crazyCoinCash, balanceRMB, wxApi, this, "user_vip");
                    else
                        PayManager.init(this).chargeCoin(-1, -1.0d, balanceRMB, wxApi,this, "user_vip");
                }
                break;

            case R.id.exchange_confirm:
                // codeInput is static helper state; when it is null the tap does nothing.
                if (ExchangeCodeHelper.codeInput != null) {
                    String code = ExchangeCodeHelper.codeInput.getText().toString();
                    // Only a code of exactly 10 characters is sent; anything else, including empty
                    // text, gets the 10-digit toast.
                    if (!TextUtils.isEmpty(code) && code.length() == 10)
                        ChargeApi.getInstance().buyVipByTicket(code);
                    else
                        ToastUtil.showToast(this, "请输入10位兑换码");
                }
                break;

        }
    }

    //-----super overridden

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_vip_detail);

        IntentFilter filter = new IntentFilter("pay_live_question");
        registerReceiver(payReceiver, filter);
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        initViews();
        EventBus.getDefault().register(this);
        // Requested last, after the EventBus registration, so the VipCardInfo reply has a
        // subscriber to reach.
        UserApi.getInstance().getVipCardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(payReceiver);
    }

    //-----EventBus subscribers

    public void onEventMainThread(PaymentOrderResponse event) {
        // On success the exchange-code popup is closed and the card info is reloaded to show the
        // new status.
        if (event.code == 0) {
            ExchangeCodeHelper.dismiss();
            UserApi.getInstance().getVipCardInfo();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "购买失败，请稍后再试"));
        }
    }

    public void onEventMainThread(PaymentRecordResponse event) {
        // Cleared before the code check so a failed payment also ends the paying state.
        PayManager.paying = false;
        if (event.code == 0) {
            PurchasePopup.hide();
            UserApi.getInstance().getVipCardInfo();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "支付失败，请稍后再试"));
        }
    }

    public void onEventMainThread(VipCardInfo event) {
        if (event.code == 0) {
            // updateVipView reads vipCardInfo, so it is only called after the field has been
            // assigned.
            vipCardInfo = event.vipCardInfo;
            updateVipView();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "获取数据失败，请稍后再试"));
        }
    }
}

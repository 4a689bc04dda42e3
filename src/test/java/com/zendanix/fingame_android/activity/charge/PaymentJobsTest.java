/*
 * Drives the payment screens end to end under Robolectric against an in-process fake server:
 * recharge by Alipay and WeChat, withdrawing, buying VIP with coins, with a WeChat top-up or with
 * a code, and the pay result screen. Each test signs in, opens screens the way the app does, taps
 * through them, then checks both what the screens show and the orders, withdraws and balances the
 * fake server holds. The next screen is built from the intent the previous one started, and
 * WeChat's reply is simulated by starting the app's pay entry activity with its error extras. The
 * server is started before each test and event subscriptions are reset around it, so the tests
 * depend only on the starting balances the server holds for the two test phones.
 */
package com.zendanix.fingame_android.activity.charge;

import static com.zendanix.fingame_android.Screens.awaitNext;
import static com.zendanix.fingame_android.Screens.awaitText;
import static com.zendanix.fingame_android.Screens.awaitToast;
import static com.zendanix.fingame_android.Screens.tap;
import static com.zendanix.fingame_android.Screens.text;
import static com.zendanix.fingame_android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.user.IdentityBindActivity;
import com.zendanix.fingame_android.activity.user.UserInfoActivity;
import com.zendanix.fingame_android.activity.user.UserInfoVIPActivity;
import com.zendanix.fingame_android.activity.userbalance.UserBalanceContainActivity;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** A27-A30: recharging, withdrawing, buying VIP and the payment result screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Before
    public void startServer() throws Exception {
        // The server must be up before any screen is built, because every screen used here loads
        // its data from it on setup.
        FakeServer.start();
        freshEventBus();
    }

    /** Drops the event subscriptions of the screens a test leaves open (before it and after it). */
    @After
    public void freshEventBus() throws Exception {
        Screens.freshEventBus();
    }

    /** Signs in and opens the funds screen as home does, on the given tab, once it has its data. */
    private static Activity openFunds(String phone, String password, int position) {
        Screens.signIn(phone, password);
        // The tab index travels as the "position" extra, just as the home screen passes it.
        Activity funds = Robolectric.buildActivity(UserBalanceContainActivity.class,
                new Intent().putExtra("position", position)).setup().get();
        // Tab 0 is ready once the total amount is shown and tab 1 once the coin count is; the
        // lambda yields null until then and true after.
        Screens.await(() -> text(funds, position == 0 ? R.id.totalAmountText : R.id.cpl_count).length() > 0 ? true : null);
        return funds;
    }


    /** WeChat answering the app: it starts the app's WXPayEntryActivity with its result. */
    private static Activity wechatAnswers(int errCode, String errStr) {
        // The tests pass 0 for a completed payment and -2 for a cancelled one.
        return Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode)
                .putExtra(WXAPIFactory.EXTRA_ERR_STR, errStr)).setup().get();
    }

    private static JsonObject lastOrder() {
        // Waits until the server has recorded at least one order, so callers can check an order
        // right after tapping submit.
        String id = Screens.await(FakeServer::lastOrderId);
        JsonObject order = null;
        // Scans the whole orders table and keeps the last row whose id matches; the result stays
        // null if no row matches.
        for (com.google.gson.JsonElement row : FakeServer.table("orders")) {
            order = id.equals(row.getAsJsonObject().get("orderId").getAsString()) ? row.getAsJsonObject() : order;
        }
        return order;
    }

    private static double money(String phone, String kind) {
        // The kind names a field of the user's balance object, such as mainMoney or platformBonus.
        return FakeServer.user(phone).getAsJsonObject("balance").get(kind).getAsDouble();
    }

    private static int coins(String phone) {
        return FakeServer.user(phone).get("crazyCoin").getAsInt();
    }

    /** Opens the way picker from the recharge screen, picks a way and hands the choice back. */
    private static void chooseWay(Activity recharge, int wayLayout) {
        tap(recharge, R.id.rechargeWayLayout);
        // Robolectric only records the started intent, so the way picker is built from it by hand.
        Intent request = shadowOf(recharge).getNextStartedActivity();
        Activity way = Robolectric.buildActivity(RechargeWayActivity.class, request).setup().get();
        // Submit stays disabled until a way is tapped.
        assertFalse(way.findViewById(R.id.submitButton).isEnabled());
        tap(way, wayLayout);
        tap(way, R.id.submitButton);
        assertTrue(way.isFinishing());
        // Robolectric does not deliver results between activities itself, so the picker's result
        // code and intent are handed back to the recharge screen explicitly.
        shadowOf(recharge).receiveResult(request, shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
    }

    /** Opens the recharge screen from the funds screen and fills in the amount and Alipay. */
    private static Activity openAlipayRecharge(String amount) {
        Activity funds = openFunds("13800000001", "123456", 0);
        tap(funds, R.id.rechargeButton);
        Activity recharge = Screens.next(funds);
        type(recharge, R.id.rechargeAmountInput, amount);
        chooseWay(recharge, R.id.alipayMethodLayout);
        assertEquals("支付宝", text(recharge, R.id.rechargeWay));
        return recharge;
    }

    @Test
    public void alipayRechargeOnceReallyPaidShowsTheAmountAndTheNewBalance() {
        Activity recharge = openAlipayRecharge("50");
        // Queues "9000" as the reply to the next Alipay pay call, the code the app treats as paid.
        PayTask.answerNext("9000");
        tap(recharge, R.id.submitButton);
        Intent result = awaitNext(recharge);
        // Way 2 marks an Alipay order; the WeChat test expects 1.
        assertEquals(2, lastOrder().get("way").getAsInt());
        // The balance changes only once the server marks the order paid, not when the Alipay reply
        // arrives.
        FakeServer.markPaid(lastOrder().get("orderId").getAsString());

        Activity paid = Screens.open(result);
        assertEquals("50", text(paid, R.id.appPayMessage));
        assertEquals(View.GONE, paid.findViewById(R.id.appPayErrorLayout).getVisibility());
        // The starting main money of 100 plus the 50 recharged gives 150.
        assertEquals(150.0, money("13800000001", "mainMoney"), 0.001);
        Activity funds = Robolectric.buildActivity(UserBalanceContainActivity.class).setup().get();
        // A fresh funds screen must reload the total, 150 of main money plus 25 of other funds.
        awaitText(funds, R.id.totalAmountText, "175.0元");
    }

    @Test
    public void alipayAnswersOtherThanPaidLeaveTheOrderUnpaid() {
        Activity recharge = openAlipayRecharge("50");
        // With no answer queued the Alipay reply is a cancel, which opens the result screen with
        // only the error part visible.
        tap(recharge, R.id.submitButton);
        Activity cancelled = Screens.open(awaitNext(recharge));
        assertEquals("操作已取消", text(cancelled, R.id.appPayErrorText));
        assertEquals(View.GONE, cancelled.findViewById(R.id.appPayStatusLayout).getVisibility());

        // "8000" means the result is still being confirmed, so the screen only shows a toast and
        // opens no result screen.
        PayTask.answerNext("8000");
        tap(recharge, R.id.submitButton);
        awaitToast("支付结果确认中");

        PayTask.answerNext("4000");
        tap(recharge, R.id.submitButton);
        assertEquals("支付失败", text(Screens.open(awaitNext(recharge)), R.id.appPayErrorText));
        // Each of the three taps created its own order, yet none was paid and the main money is
        // still 100.
        assertEquals(3, FakeServer.table("orders").size());
        assertEquals(0, lastOrder().get("status").getAsInt());
        assertEquals(100.0, money("13800000001", "mainMoney"), 0.001);
    }

    @Test
    public void wechatRechargeNeedsAnAmountAndAWayAndStaysUnpaidWhenWeChatCancels() {
        Activity funds = openFunds("13800000001", "123456", 0);
        tap(funds, R.id.rechargeButton);
        Activity recharge = Screens.next(funds);
        View submit = recharge.findViewById(R.id.submitButton);
        // Submit needs both an amount and a way: it is still disabled after the amount alone.
        assertFalse(submit.isEnabled());
        type(recharge, R.id.rechargeAmountInput, "30");
        assertFalse(submit.isEnabled());
        chooseWay(recharge, R.id.wxpayMethodLayout);
        assertEquals("微信", text(recharge, R.id.rechargeWay));
        assertTrue(submit.isEnabled());

        tap(recharge, R.id.submitButton);
        JsonObject order = lastOrder();
        assertEquals(1, order.get("way").getAsInt());
        assertEquals(30.0, order.get("money").getAsDouble(), 0.001);
        Screens.idle(300);
        // With WeChat the order is created but no screen is started in the app; the reply comes
        // later through the entry activity.
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // -2 is WeChat's cancel code, and its error text is shown as given.
        Activity cancelled = wechatAnswers(-2, "用户取消");
        Screens.idle(100);
        assertEquals("用户取消", text(cancelled, R.id.appPayErrorText));
        tap(cancelled, R.id.appPayCloseButton);
        assertTrue(cancelled.isFinishing());
        assertEquals(0, lastOrder().get("status").getAsInt());
        assertEquals(100.0, money("13800000001", "mainMoney"), 0.001);
    }

    /** Opens the withdraw screen from the funds screen once it shows the bound account. */
    private static Activity openWithdraw() {
        Activity funds = openFunds("13800000001", "123456", 0);
        tap(funds, R.id.withdrawButton);
        Activity withdraw = Screens.next(funds);
        awaitText(withdraw, R.id.textview_chargeAccount, "小明的微信");
        return withdraw;
    }

    private static View passwordPopup(Activity withdraw, String password) {
        // Takes the latest popup window the application showed, which the next button opened.
        View popup = shadowOf(withdraw.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.withdraw_password_input)).setText(password);
        popup.findViewById(R.id.withdraw_confirm).performClick();
        return popup;
    }

    @Test
    public void withdrawShowsTheFeeAndTaxAndSubmitsWithThePayPassword() {
        Activity withdraw = openWithdraw();
        // The balance line shows 125.00 as the amount that can be withdrawn.
        assertEquals("余额：125.00元", text(withdraw, R.id.textview_balance));
        type(withdraw, R.id.edittext_charge_amont, "122");
        // The fee is 1% of the amount: 122 gives 1.22.
        assertEquals("1.22元", text(withdraw, R.id.textview_tariffs));
        assertEquals("0.40元", text(withdraw, R.id.textview_tax));
        // The net sum is the amount less fee and tax: 122 - 1.22 - 0.40 = 120.38.
        assertEquals("120.38元", text(withdraw, R.id.textview_waybillNumber));

        tap(withdraw, R.id.nextbutton);
        passwordPopup(withdraw, "abc12345");
        Activity done = Screens.open(awaitNext(withdraw));
        assertEquals(WithdrawResultSuccessActivity.class, done.getClass());
        assertEquals("提现 ¥122 已提交申请", text(done, R.id.textview_msg1));
        assertEquals("微信(小明的微信)", text(done, R.id.textview_nickName));
        assertEquals(122.0, FakeServer.table("withdraws").get(0).getAsJsonObject().get("money").getAsDouble(), 0.001);
        // Withdrawing 122 of the 125 leaves 3 of platform bonus, so the withdrawal took that part
        // of the balance as well.
        assertEquals(3.0, money("13800000001", "platformBonus"), 0.001);
    }

    @Test
    public void withdrawChecksTheAmountThePasswordAndTheIdAndShowsARefusal() {
        Activity withdraw = openWithdraw();
        tap(withdraw, R.id.nextbutton);
        // An empty amount is refused with a toast before any popup is shown.
        awaitToast("可提现余额不能为空");
        type(withdraw, R.id.edittext_charge_amont, "200");
        tap(withdraw, R.id.nextbutton);
        // 200 is more than the 125 that can be withdrawn, so the app refuses it locally.
        awaitToast("余额不足");

        type(withdraw, R.id.edittext_charge_amont, "50");
        tap(withdraw, R.id.nextbutton);
        View popup = passwordPopup(withdraw, "wrong1234");
        View hint = popup.findViewById(R.id.password_hint_layout);
        // A wrong pay password keeps the popup open and shows the hint instead of starting a
        // screen.
        Screens.await(() -> hint.getVisibility() == View.VISIBLE ? true : null);
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        // Freezing 100 of main money in the first user row makes the server refuse the next
        // withdraw, which the app shows on its failure screen with no withdraw row stored.
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("balance")
                .addProperty("frozenMainMoney", 100);
        passwordPopup(withdraw, "abc12345");
        Activity failed = Screens.open(awaitNext(withdraw));
        assertEquals("提现失败,余额不足", text(failed, R.id.textview_failReason));
        assertEquals(0, FakeServer.table("withdraws").size());

        // Without an id card number the app sends the user to bind an identity before withdrawing.
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().remove("idCardNo");
        Activity noId = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        awaitText(noId, R.id.textview_chargeAccount, "小明的微信");
        type(noId, R.id.edittext_charge_amont, "10");
        tap(noId, R.id.nextbutton);
        assertEquals(IdentityBindActivity.class.getName(), awaitNext(noId).getComponent().getClassName());
    }

    @Test
    public void withdrawAfterAnAlipayOneGoesToTheOnlyBoundWeChat() {
        // Sets the last withdraw way to 2, yet WeChat is the only bound account, so the result
        // screen must still name WeChat.
        Screens.stateRow("users", "cellphone", "13800000001").addProperty("lastWithdrawType", 2);
        Activity withdraw = openWithdraw();
        type(withdraw, R.id.edittext_charge_amont, "50");
        tap(withdraw, R.id.nextbutton);
        passwordPopup(withdraw, "abc12345");
        assertEquals("微信(小明的微信)", text(Screens.open(awaitNext(withdraw)), R.id.textview_nickName));
    }

    /** Opens the VIP screen from the profile, as the user does, once it shows the offer. */
    private static Activity openVip(String phone, String password) {
        Screens.signIn(phone, password);
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile must have loaded the nickname before the VIP row is tapped.
        Screens.await(() -> text(profile, R.id.id_user_nickname_text).length() > 0 ? true : null);
        tap(profile, R.id.id_vip_layout);
        Activity vip = Screens.next(profile);
        assertEquals(UserInfoVIPActivity.class, vip.getClass());
        // The VIP screen is ready once it shows the price line.
        Screens.await(() -> text(vip, R.id.current_price).length() > 0 ? true : null);
        return vip;
    }

    private static View purchasePopup(Activity screen) {
        tap(screen, R.id.pay_layout);
        // Polls until the application has shown a popup, then returns that popup's content view.
        return Screens.await(() -> shadowOf(screen.getApplication()).getLatestPopupWindow() == null ? null
                : shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView());
    }

    @Test
    public void vipIsBoughtWithCoins() {
        Activity vip = openVip("13800000001", "123456");
        // A user who is not yet VIP sees the open offer and no expiry line.
        assertEquals("立即开通 \u00a598元/年", text(vip, R.id.current_price));
        assertEquals(View.GONE, vip.findViewById(R.id.vip_expire).getVisibility());

        View popup = purchasePopup(vip);
        assertEquals("确认购买(98疯币)", ((TextView) popup.findViewById(R.id.popup_purchase_confirm)).getText().toString());
        popup.findViewById(R.id.popup_purchase_option1_layer).performClick();

        View expire = vip.findViewById(R.id.vip_expire);
        Screens.await(() -> expire.getVisibility() == View.VISIBLE ? true : null);
        assertTrue(text(vip, R.id.vip_expire).endsWith(" 到期"));
        assertEquals("马上续费 \u00a598元/年", text(vip, R.id.current_price));
        // The first user starts with 200 coins and the yearly VIP costs 98, leaving 102.
        assertEquals(102, coins("13800000001"));
        assertTrue(FakeServer.user("13800000001").get("vipExpireTime").getAsLong() > System.currentTimeMillis());
    }

    @Test
    public void vipWithTooFewCoinsWaitsForWeChatAndIsBoughtWhenThePaymentReturns() {
        Activity vip = openVip("13800000002", "654321");
        long expireBefore = FakeServer.user("13800000002").get("vipExpireTime").getAsLong();
        View popup = purchasePopup(vip);
        // The second user has 5 coins, so 93 more are needed for the 98-coin price.
        assertEquals("疯币不足，需充值93疯币", ((TextView) popup.findViewById(R.id.popup_purchase_confirm)).getText().toString());
        popup.findViewById(R.id.popup_purchase_option1_layer).performClick();

        JsonObject order = lastOrder();
        // Tapping the option starts a WeChat order and closes the popup while the payment is
        // pending.
        Screens.await(() -> PurchasePopup.isShowing() ? null : true);
        // Until the order is paid nothing changes: no coins spent and the expiry as before.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(0, coins("13800000002"));
        assertEquals(expireBefore, FakeServer.user("13800000002").get("vipExpireTime").getAsLong());

        FakeServer.markPaid(order.get("orderId").getAsString());
        Activity paid = wechatAnswers(0, null);
        // The result screen shows the amount of the pending charge, 93.0.
        assertEquals("93.0", text(paid, R.id.appPayMessage));
        tap(paid, R.id.appPayOkButton);
        // After the payment the 93 coins are topped up and the 98 spent at once, so the coins fall
        // back to 0.
        Screens.await(() -> coins("13800000002") == 0 ? true : null);
        // One year is added to the old expiry: 365 × 86,400,000 ms = 31,536,000,000 ms.
        assertEquals(expireBefore + 365 * 86400000L, FakeServer.user("13800000002").get("vipExpireTime").getAsLong());
    }

    @Test
    public void vipPayBeforeTheCardInfoCameShowsNoFalseNetworkError() {
        Screens.signIn("13800000001", "123456");
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Screens.await(() -> text(profile, R.id.id_user_nickname_text).length() > 0 ? true : null);
        // The card info request fails; the network is back before the user taps to buy.
        FakeServer.stop();
        tap(profile, R.id.id_vip_layout);
        Activity vip = Screens.next(profile);
        Screens.idle(500);
        FakeServer.start();
        // Clearing the user cache and signing in again gives the app a working session before the
        // tap.
        UserApi.clearUserCache();
        Screens.signIn("13800000001", "123456");
        int toasts = ShadowToast.shownToastCount();
        tap(vip, R.id.pay_layout);
        Screens.idle(1000);
        // No toast may be shown by the tap, so a stale load failure must not surface as a network
        // error.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void vipCodeMustHaveTenCharactersAndBeUnused() {
        Activity vip = openVip("13800000001", "123456");
        tap(vip, R.id.pay_coupon);
        View popup = shadowOf(vip.getApplication()).getLatestPopupWindow().getContentView();
        EditText code = popup.findViewById(R.id.exchange_code_input);
        // A seven-character code fails the local length check before any request.
        code.setText("VIP2024");
        popup.findViewById(R.id.exchange_confirm).performClick();
        awaitToast("请输入10位兑换码");
        code.setText("VIP2024USE");
        popup.findViewById(R.id.exchange_confirm).performClick();
        // A ten-character code the server does not accept is refused with its message.
        awaitToast("兑换码无效或已被使用");

        code.setText("VIP2024ABC");
        popup.findViewById(R.id.exchange_confirm).performClick();
        View expire = vip.findViewById(R.id.vip_expire);
        Screens.await(() -> expire.getVisibility() == View.VISIBLE ? true : null);
        // The accepted code is marked used in the server's ticket table, and the screen shows an
        // expiry.
        assertEquals(1, FakeServer.table("vipTickets").get(0).getAsJsonObject().get("used").getAsInt());
    }

    @Test
    public void resultScreenBroadcastsTheFlagTheCoinScreenWaitsFor() {
        // Position 1 opens the coin tab, which must show its coin count before input.
        Activity funds = openFunds("13800000001", "123456", 1);
        type(funds, R.id.cpl_amount, "500");
        tap(funds, R.id.cpl_pay);
        // Buying 500 coins needs a charge of 375.0, which the app keeps until the payment returns.
        Screens.await(() -> "375.0".equals(ChargeApi.getChargeMoney()) ? true : null);
        FakeServer.markPaid(lastOrder().get("orderId").getAsString());
        // Marking the order paid on the server does not refresh the tab: it still shows the old
        // 200 coins.
        assertEquals("200", text(funds, R.id.cpl_count));

        Activity paid = wechatAnswers(0, null);
        assertEquals("375.0", text(paid, R.id.appPayMessage));
        // Only the OK tap on the result screen sends the update the coin tab listens for, which
        // raises the count to 200 + 500 = 700.
        tap(paid, R.id.appPayOkButton);
        assertTrue(paid.isFinishing());
        awaitText(funds, R.id.cpl_count, "700");
        assertEquals("现金账户购买，余额0.0元", text(funds, R.id.cpl_balance));
    }
}

/*
 * Tests UserBalanceContainActivity, whose tab is chosen by the position extra: 0 shows the funds
 * overview, from which the money flow is opened, and 1 shows the coin purchase. Each test starts
 * FakeServer, clears the event bus before and after, and opens the screen with openFunds after
 * signing in as a seeded user. Results are checked both on screen and in the server's user record,
 * through its crazyCoin count and its balance's mainMoney.
 */
package com.zendanix.fingame_android.activity.userbalance;

import static com.zendanix.fingame_android.Screens.awaitText;
import static com.zendanix.fingame_android.Screens.awaitToast;
import static com.zendanix.fingame_android.Screens.tap;
import static com.zendanix.fingame_android.Screens.text;
import static com.zendanix.fingame_android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.FakeServer;

/** A24-A26: the funds overview, the money-flow history and buying coins. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Before
    public void startServer() throws Exception {
        FakeServer.start();
        // Clearing before the test keeps subscriptions left by screens of another test from
        // reacting to this one.
        freshEventBus();
    }

    /** Drops the event subscriptions of the screens a test leaves open (before it and after it). */
    @After
    public void freshEventBus() throws Exception {
        Screens.freshEventBus();
    }

    /** Signs in and opens the funds screen as home and the side menu do, on the given tab. */
    private static Activity openFunds(String phone, String password, int position) {
        Screens.signIn(phone, password);
        Activity funds = Robolectric.buildActivity(UserBalanceContainActivity.class,
                new Intent().putExtra("position", position)).setup().get();
        // Lets the tab's first requests run before a test reads the screen.
        Screens.idle(300);
        return funds;
    }

    private static int coins(String phone) {
        // Reads the coin count straight from the server state rather than the screen.
        return FakeServer.user(phone).get("crazyCoin").getAsInt();
    }

    @Test
    public void fundsOverviewShowsEachPartOfTheBalanceAndTheHelp() {
        Activity funds = openFunds("13800000001", "123456", 0);
        // The total of 125.0 is main 100.00 plus bonus 20.00 plus platform 5.00.
        awaitText(funds, R.id.totalAmountText, "125.0元");
        assertEquals("100.00元", text(funds, R.id.mainTotalText));
        assertEquals("可用：100.00元", text(funds, R.id.mainAvailableText));
        assertEquals("冻结：0.00元", text(funds, R.id.mainFrozenText));
        assertEquals("20.00元", text(funds, R.id.bonusTotalText));
        assertEquals("5.00元", text(funds, R.id.platformTotalText));

        tap(funds, R.id.helpLayout);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) help.findViewById(R.id.tip_dialog_message)).getText().toString()
                .contains(funds.getString(R.string.balance_remind1)));
    }

    @Test
    public void anEmptyAccountShowsTheEmptyOverview() {
        Activity funds = openFunds("13800000004", "222222", 0);
        View content = funds.findViewById(R.id.contentLayout);
        // This account has no funds, so the content layout is hidden and the empty layout shown.
        Screens.await(() -> content.getVisibility() == View.GONE ? true : null);
        assertEquals(View.VISIBLE, funds.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void moneyFlowListsTheLinesFiltersThemByTypeAndLoadsMore() {
        JsonArray flows = FakeServer.state().getAsJsonArray("moneyFlows");
        for (int i = 0; i < 40; i++) {
            // Copies the first seeded line field by field, then sets its own id, type 9 and brief,
            // giving 40 lines of one type for the type filter to drop later.
            JsonObject seed = flows.get(0).getAsJsonObject(), line = new JsonObject();
            seed.entrySet().forEach(e -> line.add(e.getKey(), e.getValue()));
            line.addProperty("id", 2000 + i);
            line.addProperty("referenceType", 9);
            line.addProperty("brief", "消费" + i);
            flows.add(line);
        }
        Activity funds = openFunds("13800000001", "123456", 0);
        tap(funds, R.id.mqz_item_right_layout);
        Activity flow = Screens.next(funds);
        assertEquals(UserBalanceFlowDetailActivity.class, flow.getClass());
        RecyclerView list = flow.findViewById(R.id.fav_online_recycler_lv);
        // The first page holds 30 lines; the 2 seeded lines plus the 40 added make 42, all listed
        // after the scroll loads the rest.
        Screens.await(() -> list.getAdapter().getItemCount() == 30 ? true : null);
        assertEquals("125.0", text(flow, R.id.totalMoney));
        assertEquals("100.0", text(flow, R.id.userCharge));

        list.scrollBy(0, 100000);
        Screens.await(() -> list.getAdapter().getItemCount() == 42 ? true : null);

        tap(flow, R.id.mqz_item_right_layout);
        View popup = shadowOf(flow.getApplication()).getLatestPopupWindow().getContentView();
        // The third filter option leaves a single line, the seeded prize line, since none of the
        // added type 9 lines match it.
        popup.findViewById(R.id.image_layout3).performClick();
        Screens.await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        // Lets the remaining row bind before its text is read.
        Screens.idle(100);
        assertEquals("竞猜奖金", ((TextView) list.getChildAt(0).findViewById(R.id.tv_brief)).getText().toString());
    }

    @Test
    public void coinsAreBoughtWithTheBalanceAfterConfirming() {
        Activity funds = openFunds("13800000001", "123456", 1);
        awaitText(funds, R.id.cpl_count, "200");
        assertEquals("现金账户购买，余额125.0元", text(funds, R.id.cpl_balance));
        type(funds, R.id.cpl_amount, "10");
        assertEquals("购买疯币", text(funds, R.id.cpl_pay));
        // Paying from the balance first shows a confirm dialog; ChoiceDialog.cancelView carries
        // the confirm label here, so tapping it confirms.
        tap(funds, R.id.cpl_pay);
        assertEquals("确认", ChoiceDialog.cancelView.getText().toString());
        ChoiceDialog.cancelView.performClick();

        awaitText(funds, R.id.cpl_count, "210");
        assertEquals("现金账户购买，余额115.0元", text(funds, R.id.cpl_balance));
        assertEquals(210, coins("13800000001"));
        // 10 coins cost 10 yuan: coins go from 200 to 210, the shown balance from 125.0 to 115.0
        // and main money from 100.0 to 90.0.
        assertEquals(90.0, FakeServer.user("13800000001").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
    }

    @Test
    public void coinPurchaseChecksTheInputAndAShortBalanceAsksWeChatWhichLeavesItUnpaid() {
        Activity funds = openFunds("13800000001", "123456", 1);
        awaitText(funds, R.id.cpl_count, "200");
        tap(funds, R.id.cpl_pay);
        // Paying with no amount entered is refused with a toast.
        awaitToast("您还没有输入需要购买的疯币数量");

        type(funds, R.id.cpl_amount, "500");
        // 500 coins cost 500 yuan against a balance of 125.0, so 375.0 is missing and the button
        // becomes a charge prompt.
        assertEquals("余额不足，还需充值375.0元，去充值", text(funds, R.id.cpl_pay));
        tap(funds, R.id.cpl_pay);
        // The charge creates an order on the server and sets the charge amount to the missing
        // 375.0.
        String order = Screens.await(FakeServer::lastOrderId);
        Screens.await(() -> "375.0".equals(ChargeApi.getChargeMoney()) ? true : null);
        JsonObject row = FakeServer.table("orders").get(0).getAsJsonObject();
        assertEquals(order, row.get("orderId").getAsString());
        // The order stays at status 0 and neither coins nor main money change, since no payment
        // comes back.
        assertEquals(0, row.get("status").getAsInt());
        assertEquals(200, coins("13800000001"));
        assertEquals(100.0, FakeServer.user("13800000001").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
        assertEquals("200", text(funds, R.id.cpl_count));
    }

    @Test
    public void aMemberBuysCoinsThroughTheDiscountOffer() {
        Activity funds = openFunds("13800000002", "654321", 1);
        awaitText(funds, R.id.cpl_count, "0");
        type(funds, R.id.cpl_amount, "5");
        tap(funds, R.id.cpl_pay);
        View offer = shadowOf(funds.getApplication()).getLatestPopupWindow().getContentView();
        TextView discount = offer.findViewById(R.id.discount_text);
        // 会员9折 means members pay 90 percent, so 5 coins cost 4.5 instead of 5.
        assertEquals("会员9折购买", discount.getText().toString());
        // Taking the discount offer buys the coins without the confirm dialog used for plain
        // balance purchases.
        discount.performClick();

        awaitText(funds, R.id.cpl_count, "5");
        assertEquals(5, coins("13800000002"));
        assertEquals(0.5, FakeServer.user("13800000002").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
    }
}

/*
 * Drives the live tab (LeadCRFAActivity with "position" 2) under Robolectric against FakeServer,
 * one job per test: sign in, edit the server's JSON state, tap views, then assert on started
 * intents, toasts, popups and server tables. liveTab opens a screen and waits for its first load
 * to settle. tapFor, toastOf, started and until wait through Screens.await instead of sleeping.
 * Every controller built here is kept in opened and torn down after the test. startServer runs
 * before each test and resets the static state the tests share.
 */
package com.zendanix.fingame_android.fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.activity.crfa_course.onlive.CourseLivePlayerActivity;
import com.zendanix.fingame_android.activity.crfa_course.onlive.CourseLivePlayerLandscapeActivity;
import com.zendanix.fingame_android.activity.crfa_course.onlive.HistoryLiveMoreActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.model.live.EnterLiveModel;
import com.zendanix.fingame_android.model.live.GetLiveModel;
import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.pay.PayManager;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.LiveAnswerPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.util.popup.QuestionListPopup;
import com.zendanix.fingame_android.util.popup.TaskBonusPopup;
import com.zendanix.fingame_android.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** L1-L6: the live tab (LeadCRFAActivity at position 2, as MainActivity's crfa_text_layout_2 opens it). */
@RunWith(RobolectricTestRunner.class)
public class LiveTabJobsTest {

    /** Screens opened by a test, closed after it so none of them hears the next test's events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs before every test, so each test starts from FakeServer.start and from the resets below.
     */
    @Before
    public void startServer() throws Exception {
        FakeServer.start();
        // PayManager.paying is static, so it is cleared here; l2WithoutCoins waits for it to be
        // false again after its own payment request.
        PayManager.paying = false;
        // Screens other tests left open keep listening on the default bus; this test gets a bus
        // of its own, and none of their started screens.
        Screens.freshEventBus();
        // Empties the application's queue of started-activity intents left by earlier tests, so
        // what this test reads from that queue comes from its own taps.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    @After
    public void closeScreens() {
        // opened is an instance field and JUnit builds a new instance per test, so only the
        // screens this test built are closed.
        for (ActivityController<?> screen : opened) {
            // setup() left each screen resumed, so it is walked back through pause and stop before
            // destroy.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Each call builds a new tab through setup() (create, start, resume) and returns once the
     * first load has settled; tests reload the tab this way after changing server state.
     */
    private Activity liveTab() {
        Intent intent = new Intent().putExtra("position", 2);
        ActivityController<LeadCRFAActivity> tab = Robolectric.buildActivity(LeadCRFAActivity.class, intent).setup();
        opened.add(tab);
        // Load done means one of three outcomes: the no-data layout shows, the title has text, or
        // a toast appeared. The toast count covers the whole test, so once any toast was shown, a
        // later call no longer waits on that branch.
        until(() -> tab.get().findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE
                || ((TextView) tab.get().findViewById(R.id.title_text)).length() > 0 || ShadowToast.shownToastCount() > 0);
        return tab.get();
    }

    /** Starts the screen that {@code from} asked for last, with its intent. */
    private Activity next(Activity from) {
        // Consumes the latest intent from from and builds the activity class it names with that
        // same intent; a name that does not load fails the test as an AssertionError.
        Intent intent = started(from);
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app run until {@code done} holds (at most 10 s). */
    private static void until(BooleanSupplier done) {
        // Screens.await keeps polling while its supplier returns null, so false is mapped to null
        // and true to a non-null value.
        Screens.await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** Taps {@code view} and waits for a new popup window in {@code popup} to show; returns its content. */
    private static View tapFor(Supplier<PopupWindow> popup, View view) {
        // The window held before the tap is remembered so a popup left open by an earlier tap is
        // not taken for the new one; the wait ends only on a different window that is showing.
        PopupWindow before = popup.get();
        view.performClick();
        return Screens.await(() -> popup.get() != before && popup.get().isShowing() ? popup.get().getContentView() : null);
    }

    /** Taps {@code view} and waits for the toast it brings. */
    private static String toastOf(View view) {
        // Counting first means an older toast's text is never returned; the latest text is read
        // only once the count has grown.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        return Screens.await(() -> ShadowToast.shownToastCount() > before ? ShadowToast.getTextOfLatestToast() : null);
    }

    /** The intent of the screen {@code from} starts (waits for it). */
    private static Intent started(Activity from) {
        // peek waits without consuming; get then takes the intent off the queue, so in l1 each of
        // the three row taps is matched by its own started(tab).
        Screens.await(() -> shadowOf(from).peekNextStartedActivity());
        return shadowOf(from).getNextStartedActivity();
    }

    private static String screenOf(Intent intent) {
        // Intents here carry a component, so screens are compared by class name string.
        return intent.getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window; the View overload below is used for popup content.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static JsonObject live(int index) {
        // Returns the server's own live object; tests edit it in place, e.g. l1 sets
        // lives[0].liveStatus to 2 and then opens a fresh tab to make the server's reply reflect
        // it.
        return FakeServer.state().getAsJsonArray("lives").get(index).getAsJsonObject();
    }

    private static JsonObject user(int index) {
        // The tests pair index 0 with 13800000001 and index 1 with 13800000002.
        return FakeServer.state().getAsJsonArray("users").get(index).getAsJsonObject();
    }

    private static void tapRow(Activity a, int listId, int position) {
        ((RecyclerView) a.findViewById(listId)).getChildAt(position).performClick();
    }

    @Test
    public void l1TheLiveOnAirWithItsRowsOrTheNextWithACountdown() {
        Screens.signIn("13800000001", "123456");
        Activity tab = liveTab();
        assertTrue(Screens.texts(tab).containsAll(Arrays.asList("老王", "首席策略师", "正在直播......", "MACD实战")));
        assertEquals("进入直播间", text(tab, R.id.enter_btn_text));
        tapRow(tab, R.id.finished_course_list, 0);
        assertEquals(CRFACourseVideoActivity.class.getName(), screenOf(started(tab)));
        tapRow(tab, R.id.course_list, 0);
        assertEquals(CourseVideoActivity.class.getName(), screenOf(started(tab)));
        tapRow(tab, R.id.chapter_list, 0);
        assertEquals(AlbumCoverActivity.class.getName(), screenOf(started(tab)));

        // The live ends: the next one (free, a day away) shows its time and counts down.
        live(0).addProperty("liveStatus", 2);
        // The earlier tab keeps its old data; only a newly built tab reloads, and both stay in
        // opened until the test ends.
        tab = liveTab();
        assertTrue(text(tab, R.id.status_text).startsWith("直播时间"));
        String first = text(tab, R.id.enter_btn_text);
        assertTrue(first.startsWith("直播倒计时"));
        assertFalse(tab.findViewById(R.id.enter_btn).isEnabled());
        Screens.idle(1000);
        // The countdown is checked only by its text changing after Screens.idle(1000).
        assertNotEquals(first, text(tab, R.id.enter_btn_text));
    }

    @Test
    public void l1WithoutNetworkTheRetryLayoutReloadsAndWithoutLiveTheServerSays() {
        Screens.signIn("13800000001", "123456");
        String server = ApiConfig.apiBaseUrl;
        // Requests go to port 1 on the loopback address so the first load fails; the real address
        // is restored before the retry tap.
        ApiConfig.apiBaseUrl = "http://127.0.0.1:1/";
        Activity tab = liveTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_none_data).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.content_scroll).getVisibility());
        ApiConfig.apiBaseUrl = server;
        tab.findViewById(R.id.txtError).performClick();
        until(() -> tab.findViewById(R.id.layout_none_data).getVisibility() == View.GONE);
        assertEquals("MACD实战", text(tab, R.id.title_text));

        // Removed from the highest index down: removing index 0 first would shift the others, and
        // remove(2) would then hit a missing element in a three-entry array.
        FakeServer.state().getAsJsonArray("lives").remove(2);
        FakeServer.state().getAsJsonArray("lives").remove(1);
        FakeServer.state().getAsJsonArray("lives").remove(0);
        assertEquals("暂无直播", toastOf(tab.findViewById(R.id.txtError)));
    }

    @Test
    public void l2ALiveCouponPaysTheTicketAndTheIMLoginOpensThePortraitPlayer() {
        Screens.signIn("13800000001", "123456");
        Activity tab = liveTab();
        // The coupon offer: its title "确定使用" uses the live coupon.
        View offer = tapFor(() -> MessagePopup.popupWindow, tab.findViewById(R.id.enter_btn));
        offer.findViewById(R.id.title).performClick();
        Intent player = started(tab);
        assertEquals(CourseLivePlayerActivity.class.getName(), screenOf(player));
        // The player gets the live config, the IM group of the live, and the recommend-bonus flag
        // as extras.
        assertEquals(1L, ((GetLiveModel) player.getSerializableExtra("live_config")).live.id);
        assertEquals("@TGS#live1", ((EnterLiveModel) player.getSerializableExtra("live_info")).groupid);
        assertTrue(player.getBooleanExtra("isHaveRecommendBonus", false));
        assertEquals("[1]", FakeServer.user("13800000001").getAsJsonArray("paidLives").toString());
        assertEquals(1, FakeServer.table("coupons").get(1).getAsJsonObject().get("status").getAsInt());
        assertEquals(200, FakeServer.user("13800000001").get("crazyCoin").getAsInt());
    }

    @Test
    public void l2CoinsPayTheTicketAndALandscapeLiveOpensTheLandscapePlayer() {
        Screens.signIn("13800000001", "123456");
        // screenMode 1 is what makes the landscape player open below.
        live(0).addProperty("screenMode", 1);
        Activity tab = liveTab();
        View offer = tapFor(() -> MessagePopup.popupWindow, tab.findViewById(R.id.enter_btn));
        // "不使用" declines the coupon: the ticket is paid in coins.
        View purchase = tapFor(() -> PurchasePopup.popup, offer.findViewById(R.id.confirm_text));
        assertEquals("购买直播门票需5疯币", text(purchase, R.id.popup_purchase_title));
        purchase.findViewById(R.id.popup_purchase_option1_layer).performClick();
        assertEquals(CourseLivePlayerLandscapeActivity.class.getName(), screenOf(started(tab)));
        // 200 coins minus the 5-coin ticket named in the popup title gives 195.
        assertEquals(195, FakeServer.user("13800000001").get("crazyCoin").getAsInt());
        assertEquals("[1]", FakeServer.user("13800000001").getAsJsonArray("paidLives").toString());
    }

    @Test
    public void l2WithoutCoinsTheTicketWaitsForWeChatAndEntersOnceItIsPaid() {
        Screens.signIn("13800000002", "654321");
        live(0).addProperty("ticket", 20);
        Activity tab = liveTab();
        View purchase = tapFor(() -> PurchasePopup.popup, tab.findViewById(R.id.enter_btn));
        assertEquals("疯币不足，需充值15疯币", text(purchase, R.id.popup_purchase_confirm));
        purchase.findViewById(R.id.popup_purchase_option1_layer).performClick();
        // The pay-request toast is read after this second tap on the enter button and an idle of
        // the main looper.
        tab.findViewById(R.id.enter_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("正在提交支付请求，请稍后。。。", ShadowToast.getTextOfLatestToast());
        // paying falls back to false once the order request has finished, and only then is the
        // order read.
        until(() -> !PayManager.paying);
        // WeChat never answers: the order stays unpaid and the live closed.
        String order = FakeServer.lastOrderId();
        // The order's money, 15.0, is the shortfall between the 20 ticket and the 5 coins held.
        assertEquals(15.0, FakeServer.table("orders").get(0).getAsJsonObject().get("money").getAsDouble(), 0.001);
        assertEquals("[]", FakeServer.user("13800000002").getAsJsonArray("paidLives").toString());
        // After 500 ms of idling, nothing has been started while the order is unpaid.
        Screens.idle(500);
        assertNull(shadowOf(tab).peekNextStartedActivity());

        // The order is marked paid on the server before the payment screen's OK is tapped, so the
        // entry that follows finds it paid.
        FakeServer.markPaid(order);
        // Error code 0 in the WeChat SDK's extra means the payment succeeded.
        Intent answer = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0);
        Activity wx = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        wx.findViewById(R.id.appPayOkButton).performClick();
        assertEquals(CourseLivePlayerActivity.class.getName(), screenOf(started(tab)));
        assertEquals("[1]", FakeServer.user("13800000002").getAsJsonArray("paidLives").toString());
        assertEquals(0, FakeServer.user("13800000002").get("crazyCoin").getAsInt());
    }

    @Test
    public void l2BeforeTheStartTheTicketIsBookedAndTheCashbackRulesShow() {
        Screens.signIn("13800000001", "123456");
        live(0).addProperty("liveStatus", 2);
        live(1).addProperty("ticket", 3);
        live(1).addProperty("recommendBonus", 2);
        // lives[1] gets the bonus rules of lives[0], whose first rule is what the rules popup is
        // checked to start with.
        live(1).add("bonusRules", live(0).get("bonusRules"));
        Activity tab = liveTab();
        // Ticket 3 and bonus 2 are shown with two decimals on the button.
        assertEquals("门票3.00元(推荐返现2.00元)", text(tab, R.id.enter_btn_text));
        View offer = tapFor(() -> MessagePopup.popupWindow, tab.findViewById(R.id.enter_btn));
        View rules = tapFor(() -> TaskBonusPopup.popupWindow, offer.findViewById(R.id.title));
        assertEquals("成功推荐:0人", text(rules, R.id.recommend_text));
        assertTrue(text(rules, R.id.rules_text).startsWith("邀请第1位好友进入观看直播，奖励1元"));
        assertTrue(text(tab, R.id.enter_btn_text).startsWith("预购成功，直播倒计时"));
        // The booking records 2, the id of lives[1], and no player is started.
        assertEquals("[2]", FakeServer.user("13800000001").getAsJsonArray("paidLives").toString());
        assertNull(shadowOf(tab).peekNextStartedActivity());
        // Its action invites friends: the live's share menu.
        tapFor(() -> MenuWithoutTopPopup.popupWindow, rules.findViewById(R.id.action_button));
    }

    @Test
    public void l2ALiveThatEndedMeanwhileIsRefused() {
        Screens.signIn("13800000001", "123456");
        Activity tab = liveTab();
        live(0).addProperty("liveStatus", 2);
        View offer = tapFor(() -> MessagePopup.popupWindow, tab.findViewById(R.id.enter_btn));
        assertEquals("直播已结束", toastOf(offer.findViewById(R.id.title)));
        assertNull(shadowOf(tab).peekNextStartedActivity());
    }

    /** The question list from the bottom bar, then its "ask" button (the live is paid). */
    private static View askPopup(Activity tab) {
        // The answer popup's content is read right after the click, with no wait, so it must
        // already be set by then.
        View list = tapFor(() -> QuestionListPopup.popup, tab.findViewById(R.id.bottom_bar));
        list.findViewById(R.id.live_question_list_bottom).performClick();
        return LiveAnswerPopup.popup.getContentView();
    }

    @Test
    public void l3AFreeAndAPaidQuestionReachTheAnchor() {
        Screens.signIn("13800000001", "123456");
        // Marks live 1 as paid for this user, so the question popups open instead of a ticket
        // offer.
        user(0).getAsJsonArray("paidLives").add(1);
        Activity tab = liveTab();
        View ask = askPopup(tab);
        assertEquals("MACD怎么看背离？", QuestionListPopup.questionAdapter.c(0).question);
        ((EditText) ask.findViewById(R.id.live_question_edit)).setText("老师怎么看MACD背离？");
        ask.findViewById(R.id.live_answer_layout).performClick();
        until(() -> !LiveAnswerPopup.isShowing());

        ask = askPopup(tab);
        ((EditText) ask.findViewById(R.id.live_question_edit)).setText("银行股还能买吗？");
        ((EditText) ask.findViewById(R.id.live_answer_price_edit)).setText("3");
        ask.findViewById(R.id.live_direction_rank_hint).performClick();
        View rank = ask.findViewById(R.id.live_current_rank);
        // The rank line is hidden until the rank hint is tapped, so its text is read only once it
        // is visible.
        until(() -> rank.getVisibility() == View.VISIBLE);
        assertEquals("当前金额，您的排名在第0位", text(ask, R.id.live_current_rank));
        ask.findViewById(R.id.live_answer_layout).performClick();
        until(() -> !LiveAnswerPopup.isShowing());
        com.google.gson.JsonArray questions = FakeServer.table("questions");
        // Questions are appended in the order sent, so the free one is second to last and the paid
        // one last.
        JsonObject free = questions.get(questions.size() - 2).getAsJsonObject();
        JsonObject paid = questions.get(questions.size() - 1).getAsJsonObject();
        assertEquals("老师怎么看MACD背离？", free.get("question").getAsString());
        assertEquals(0, free.get("money").getAsInt());
        assertEquals("银行股还能买吗？", paid.get("question").getAsString());
        assertEquals(3, paid.get("money").getAsInt());
        // The main balance is 97.0 after the paid question, which was priced at 3; the free one
        // has money 0.
        assertEquals(97.0, FakeServer.user("13800000001").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
    }

    @Test
    public void l3AnEmptyQuestionIsRefusedAndTooLittleBalanceGoesToRecharge() {
        Screens.signIn("13800000001", "123456");
        user(0).getAsJsonArray("paidLives").add(1);
        Activity tab = liveTab();
        View ask = askPopup(tab);
        assertEquals("问题不能为空", toastOf(ask.findViewById(R.id.live_answer_layout)));
        ((EditText) ask.findViewById(R.id.live_question_edit)).setText("银行股还能买吗？");
        ((EditText) ask.findViewById(R.id.live_answer_price_edit)).setText("500");
        ask.findViewById(R.id.live_answer_layout).performClick();
        // The recharge intent carries the price, question text, live id and isLive flag from the
        // question popup.
        Intent recharge = started(tab);
        assertEquals(RechargeActivity.class.getName(), screenOf(recharge));
        assertEquals(500, recharge.getIntExtra("money", 0));
        assertEquals("银行股还能买吗？", recharge.getStringExtra("question"));
        assertEquals(1L, recharge.getLongExtra("live_id", 0));
        assertTrue(recharge.getBooleanExtra("isLive", false));
    }

    @Test
    public void l4TheTitleBarSharesTheLiveToWeChatFriendsAndMoments() {
        Screens.signIn("13800000001", "123456");
        ShareSDK.setIdentity(Wechat.NAME, "{}");
        ShareSDK.setIdentity(WechatMoments.NAME, "{}");
        Activity tab = liveTab();
        View share = tab.findViewById(R.id.mqz_item_right_layout);
        tapFor(() -> MenuWithoutTopPopup.popupWindow, share).findViewById(R.id.menu_gray_option).performClick();
        until(() -> FakeServer.table("shares").size() == 1);
        tapFor(() -> MenuWithoutTopPopup.popupWindow, share).findViewById(R.id.menu_red_option).performClick();
        until(() -> FakeServer.table("shares").size() == 2);
        // The second share, from the red option, carries "1" as its extraInfo.
        assertEquals("1", FakeServer.table("shares").get(1).getAsJsonObject().get("extraInfo").getAsString());

        // Without lives[0], asking for share info fails and the tap yields a toast.
        FakeServer.state().getAsJsonArray("lives").remove(0);
        assertEquals("获取分享信息失败，请稍后再试", toastOf(share));
    }

    @Test
    public void l5ASuggestedQuizStartsOrAsksForARecharge() {
        Screens.signIn("13800000002", "654321");
        Activity tab = liveTab();
        tapRow(tab, R.id.quiz_list, 0);
        View start = CouponQuizPopup.popupWindow.getContentView().findViewById(R.id.start_button_layout);
        start.performClick();
        // The click above is the first tap; toastOf taps the start button a second time and
        // returns the fetching toast.
        assertEquals("正在获取题目，请稍后", toastOf(start));
        assertEquals(QuizFetchActivity.class.getName(), screenOf(started(tab)));
        // The second user's main balance reads 3.0 once the quiz has started.
        assertEquals(3.0, FakeServer.user("13800000002").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);

        // A balance of 0 makes the same start tap show the low-balance dialog.
        user(1).getAsJsonObject("balance").addProperty("mainMoney", 0);
        tapRow(tab, R.id.quiz_list, 0);
        CouponQuizPopup.popupWindow.getContentView().findViewById(R.id.start_button_layout).performClick();
        // secondButton is static, so the wait also needs it shown, not just set.
        until(() -> MessageDialog.secondButton != null && MessageDialog.secondButton.isShown());
        assertEquals("账户余额不足", text(MessageDialog.secondButton.getRootView(), R.id.dialog_message));
        MessageDialog.secondButton.performClick();
        Intent recharge = started(tab);
        assertEquals(RechargeActivity.class.getName(), screenOf(recharge));
        // The recharge screen is asked for 2 in this case.
        assertEquals(2, recharge.getIntExtra("money", 0));
    }

    @Test
    public void l6PastLivesOpenAsCourseVideos() {
        Screens.signIn("13800000001", "123456");
        Activity tab = liveTab();
        tab.findViewById(R.id.history_text).performClick();
        Activity history = next(tab);
        assertEquals(HistoryLiveMoreActivity.class, history.getClass());
        RecyclerView covers = (RecyclerView) history.findViewById(R.id.holder_recycler);
        // The list fills after a load, so the test waits for exactly one child before tapping it.
        until(() -> covers.getChildCount() == 1);
        covers.getChildAt(0).findViewById(R.id.iv_cover).performClick();
        Intent video = started(history);
        assertEquals(CourseVideoActivity.class.getName(), screenOf(video));
        // The past live's uuid "c-203" is handed on to the video screen.
        assertEquals("c-203", video.getStringExtra("uuid"));
        history.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(history.isFinishing());
    }
}

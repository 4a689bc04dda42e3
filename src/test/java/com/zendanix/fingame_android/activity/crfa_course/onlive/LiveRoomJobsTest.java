/*
 * Robolectric tests that drive the portrait and landscape live player screens through whole user
 * flows: watching, chatting, gifting, buying coins, quizzes, PK, paid questions, the leaderboard,
 * referral rules, sharing, slides, leaving and the end of a live. Tests seed FakeServer's JSON
 * state, then call room(), which signs in and enters live 1 from the live tab, and then tap views
 * and wait on the result. Most flows are private helpers taking the view ids of one layout, so the
 * same steps run once per screen orientation. The helpers find shown popups and dialogs through
 * static fields of those popup and dialog classes. Every opened controller goes into one list that
 * closeScreens tears down after each test.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import static com.zendanix.fingame_android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;
import com.zendanix.fingame_android.util.dialog.ConfirmDialog;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.pay.PayManager;
import com.zendanix.fingame_android.util.popup.CounterPopup;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.GiftPopup;
import com.zendanix.fingame_android.util.popup.LiveAnswerPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.PKDetailPopup;
import com.zendanix.fingame_android.util.popup.PkInfoPopup;
import com.zendanix.fingame_android.util.popup.PopupQueue;
import com.zendanix.fingame_android.util.popup.QuestionListPopup;
import com.zendanix.fingame_android.util.popup.QuizDetailPopup;
import com.zendanix.fingame_android.util.popup.QuizRankPopup;
import com.zendanix.fingame_android.util.popup.TaskBonusPopup;
import com.zendanix.fingame_android.widget.onlive.LiveRoomCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** L7-L18: inside the live players. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

    /**
     * Controllers this test built, in build order; room() adds the live tab before the player, so
     * index 0 is the tab after a single room() call.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Restart the server before anything signs in or enters a room, so each test starts from
        // the seeded state.
        FakeServer.start();
        // Static flag that outlives a test; it is reset so a purchase left running by an earlier
        // test cannot affect the next one.
        PayManager.paying = false;
        // Screens other tests left open keep listening on the default bus; this test gets a bus
        // of its own, and none of their started screens.
        Screens.freshEventBus();
        // Drains the application's queue of started intents, so started() in this test never
        // returns an intent an earlier test caused.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Closes what the test opened, so none of it hears what comes next. */
    @After
    public void closeScreens() {
        // The three dialog helpers keep their dialogs in static fields; dismissing them here stops
        // a leftover dialog from being returned to the next test.
        ConfirmDialog.dismiss();
        ChoiceDialog.dismiss();
        MessageDialog.dismiss();
        // A room still open is left as its exit does (popups closed, player stopped, group left).
        for (ActivityController<?> screen : opened) {
            // A room already finishing has run its exit, so only rooms still open are sent through
            // the exit path before their controllers are destroyed.
            if (screen.get() instanceof LiveRoomCallback && !screen.get().isFinishing()) {
                ((LiveRoomCallback) screen.get()).onExitRequested();
                ((LiveRoomCallback) screen.get()).onExitRequested();
            }
        }
        // Gives the exit work started above time to run before the controllers are destroyed.
        Screens.idle(500);
        for (ActivityController<?> screen : opened) {
            // Runs each controller through pause, stop and destroy, so its listeners and timers
            // stop as a real activity's would.
            screen.pause().stop().destroy();
        }
        // Cleared, so the next room() call, which runs this method first, does not tear down the
        // same controllers twice.
        opened.clear();
        // Same drain as at setup, so intents started while closing do not reach the next test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /**
     * Wraps a condition for Screens.await, which takes a supplier: false maps to null and true to
     * a non-null value, so the wait ends once the condition holds.
     */
    private static void until(BooleanSupplier done) {
        Screens.await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    /**
     * Returns the live's object inside the server state itself, so addProperty or remove on it
     * changes what the app reads from the server next.
     */
    private static JsonObject live(int index) {
        return FakeServer.state().getAsJsonArray("lives").get(index).getAsJsonObject();
    }

    /**
     * Builds and sets up whatever activity the intent names, resolving the class by name from the
     * intent's component. A name that cannot be loaded fails the test with an AssertionError
     * rather than an unchecked exception.
     */
    private Activity open(Intent intent) {
        try {
            // setup() runs the lifecycle up to resume, so the screen's views and its first server
            // calls exist when this returns.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // Registered so closeScreens tears it down even if the test fails part way.
            opened.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the screen has started some activity, then takes that intent off the queue. Each
     * intent is returned once, so a later call gets the next one started.
     */
    private static Intent started(Activity from) {
        Screens.await(() -> shadowOf(from).peekNextStartedActivity());
        return shadowOf(from).getNextStartedActivity();
    }

    /** Enters live 1 (paid) from the live tab as user 13800000001; screenMode 1 landscape, 2 portrait. */
    private Activity room(int screenMode) {
        // Closes any room opened earlier in the same test, so tests that open both layouts in turn
        // never have two rooms listening to the group at once.
        closeScreens();
        Screens.signIn("13800000001", "123456");
        // Marks live 1 as paid for the first user, so the enter button leads straight into the
        // player rather than a purchase step.
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("paidLives").add(1);
        // Must be set before the tab loads: the mode chosen here decides which player class the
        // tab starts, 1 for landscape and 2 for portrait.
        live(0).addProperty("screenMode", screenMode);
        // Position 2 opens the tab host on its live tab.
        ActivityController<LeadCRFAActivity> tab = Robolectric.buildActivity(LeadCRFAActivity.class,
                new Intent().putExtra("position", 2)).setup();
        opened.add(tab);
        // The enter button only works once the live's details are loaded, and a non-empty title
        // text marks that.
        until(() -> ((TextView) tab.get().findViewById(R.id.title_text)).length() > 0);
        tab.get().findViewById(R.id.enter_btn).performClick();
        // The player's intent is taken from the tab and built by hand, because Robolectric does
        // not start activities on its own.
        Activity player = open(started(tab.get()));
        // Gives the player time to join the group and load its stream, quiz, audience and slides
        // before the test checks them.
        Screens.idle(1000);
        return player;
    }

    /** Another member of the room sends a command through the IM stand-in. */
    private static void fromOther(int cmd, String data, int userType) throws Exception {
        // Most commands carry status 0; the four-argument form sets the status only the
        // anchor-state command needs.
        fromOther(cmd, data, userType, 0);
    }

    private static void fromOther(int cmd, String data, int userType, int status) throws Exception {
        // The JSON the room parses from a custom IM element: the command number, status and
        // payload, plus the sender's id, name, avatar, user type and VIP flag.
        JSONObject json = new JSONObject().put("cmd", cmd).put("status", status).put("data", data).put("userId", "fg100002")
                .put("nickName", "小红").put("headPic", "h2").put("userType", userType).put("vipStatus", 0);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // Sent into live 1's group, which the room joined on entering. A send error fails the test
        // at once rather than leaving the room silently unchanged.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "@TGS#live1").sendMessage(msg,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        throw new AssertionError(desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage m) {
                    }
                });
        // The room handles the message on the main looper; idling 300 ms lets that run before the
        // caller asserts.
        Screens.idle(300);
    }

    /** The stream the room's player was told to play, or null. */
    private static String playing(Activity room) throws Exception {
        // Reads private fields by reflection: the room's livePlayer and that player's playUrl. A
        // field missing from either class throws NoSuchFieldException and fails the test.
        java.lang.reflect.Field player = room.getClass().getDeclaredField("livePlayer");
        player.setAccessible(true);
        Object livePlayer = player.get(room);
        // No player object counts the same as nothing playing; leave() relies on this after
        // exiting.
        if (livePlayer == null) {
            return null;
        }
        java.lang.reflect.Field url = livePlayer.getClass().getDeclaredField("playUrl");
        url.setAccessible(true);
        return (String) url.get(livePlayer);
    }

    /** Whether a visible text on the screen contains {@code part}. */
    private static boolean shows(Activity screen, String part) {
        return shows(screen.getWindow().getDecorView(), part);
    }

    private static boolean shows(View root, String part) {
        // Visibility is checked at every level on the way down, so a view under a hidden or gone
        // parent never counts even if it is itself visible.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches on a part of the text, so a chat row whose text holds a name and a line can be
        // matched by either part.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the raw visibility constant, compared against View.VISIBLE or View.GONE in the
     * asserts.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * L7 in one room: the stream, the quiz bar, the slides button and the audience come from the
     * server; each kind of IM message from another member changes the room.
     */
    private void watch(Activity room, int quizTitle, int ppt, int count, int audience, int assistant, int viewer,
                       int waiting) throws Exception {
        // The stream URL comes from the server's base URL plus the stream path for live 1, so it
        // only matches when the room played the stream the server returned.
        assertEquals(FakeServer.baseUrl() + "h5/stream.flv?id=1", playing(room));
        assertEquals("步步为盈:今天直播讲的指标是？", text(room, quizTitle));
        assertEquals(View.VISIBLE, shown(room, ppt));
        assertEquals("3", text(room, count));
        // The audience list fills in after a separate request, so the test waits for its two
        // entries instead of asserting at once.
        until(() -> ((RecyclerView) room.findViewById(audience)).getAdapter().getItemCount() == 2);

        // Command 1 is a chat line; the sender's userType decides where it lands. Type 0 goes into
        // the chat list, type 1 into the view passed as assistant, and type 2 into the view passed
        // as viewer.
        fromOther(1, "老师好", 0);
        until(() -> shows(room, "老师好"));
        fromOther(1, "今晚加课", 1);
        assertEquals("小红：今晚加课", text(room, assistant));
        fromOther(1, "欢迎大家", 2);
        assertEquals("小红：欢迎大家", text(room, viewer));
        // Command 2 announces someone entering: a system line appears and the viewer count goes
        // from 3 to 4.
        fromOther(2, "", 0);
        until(() -> shows(room, "小红进入直播间"));
        assertEquals("4", text(room, count));
        // Command 3 from userType 2 shows the waiting layout; command 2 from the same type hides
        // it again.
        fromOther(3, "", 2);
        assertEquals(View.VISIBLE, shown(room, waiting));
        fromOther(2, "", 2);
        assertEquals(View.GONE, shown(room, waiting));
        // Command 4 carries a gift as JSON in its data; the room shows the sender's name and the
        // gift text on two lines.
        fromOther(4, "{\"type\":2,\"desc\":\"送一个金错刀币\"}", 0);
        assertTrue(shows(room, "小红\n送一个金错刀币"));
        // Command 7 replaces the quiz in the bar; the bar keeps its prefix before the new title.
        fromOther(7, "{\"uuid\":\"l-4002\",\"title\":\"KDJ的参数是？\"}", 1);
        assertEquals("步步为盈:KDJ的参数是？", text(room, quizTitle));
        // The room's state from the anchor side: a system line, then the stream paused.
        fromOther(8, "主播暂时离开", 2, 2);
        until(() -> shows(room, "主播暂时离开"));
        fromOther(8, "2", 2, 4);
        assertEquals(View.VISIBLE, shown(room, waiting));
    }

    @Test
    public void l7WatchThePortraitRoom() throws Exception {
        Activity room = room(2);
        // Screen mode 2 must start the portrait player.
        assertEquals(CourseLivePlayerActivity.class, room.getClass());
        // The portrait layout's ids, in the order watch() takes them.
        watch(room, R.id.current_question, R.id.ppt_button, R.id.viewer_count, R.id.chat_list,
                R.id.assistant_message_text, R.id.viewer_message_text, R.id.stream_status_layout);
    }

    @Test
    public void l7WatchTheLandscapeRoom() throws Exception {
        Activity room = room(1);
        // Screen mode 1 must start the landscape player.
        assertEquals(CourseLivePlayerLandscapeActivity.class, room.getClass());
        // The landscape layout's ids in the same order; both layouts must behave alike for the
        // same messages.
        watch(room, R.id.tv_quiz_title, R.id.iv_ppt, R.id.tv_audience_count, R.id.rv_audience_list,
                R.id.tv_host_message, R.id.tv_assistant_message, R.id.ll_host_wait_layout);
    }

    /** Taps {@code view} and waits for the toast it brings. */
    private static String toastOf(View view) {
        // The count is taken before the tap, so a toast shown by the tap itself, even
        // synchronously, is the one returned, and an older toast never is.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        return Screens.await(() -> ShadowToast.shownToastCount() > before ? ShadowToast.getTextOfLatestToast() : null);
    }

    /** Taps {@code view} and waits for a new popup window in {@code popup} to show; returns its content. */
    private static View tapFor(Supplier<PopupWindow> popup, View view) {
        // Compares the popup object by identity: the wait ends only when the static field holds a
        // different PopupWindow that is showing. The same instance shown again would never satisfy
        // it.
        PopupWindow before = popup.get();
        view.performClick();
        return Screens.await(() -> popup.get() != before && popup.get().isShowing() ? popup.get().getContentView() : null);
    }

    /** The first view of {@code type} under {@code root} (with {@code text} when given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given, the root is cast to TextView, so type must then be TextView or a
        // subclass. The search is depth-first and returns the first match in child order.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** L8: types a line in the room's input dialog and sends it. */
    private static View say(Activity room, int input, String line) {
        // Tapping the room's input button opens a dialog; the latest dialog is taken to be that
        // input bar.
        room.findViewById(input).performClick();
        View bar = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(bar, EditText.class, null).setText(line);
        // The send button is returned untapped, so the caller either taps it or passes it to
        // toastOf to catch a refusal.
        return find(bar, TextView.class, "发送");
    }

    @Test
    public void l8AChatLineIsEchoedInBothRoomsOnceTheIMTookIt() throws Exception {
        Activity room = room(2);
        // A sent line must come back into the chat list, and with the signed-in user's name,
        // before the test moves on.
        say(room, R.id.chat_input_button, "大家好").performClick();
        until(() -> shows(room, "大家好"));
        assertTrue(shows(room, "小明"));
        // A line of only a space is refused with a toast instead of being sent.
        assertEquals("请输入内容", toastOf(say(room, R.id.chat_input_button, " ")));

        // room(1) closes the portrait room first; in the landscape layout the input is opened from
        // iv_share.
        Activity landscape = room(1);
        say(landscape, R.id.iv_share, "老师讲得好").performClick();
        until(() -> shows(landscape, "老师讲得好"));
    }

    @Test
    public void l8WithoutTheRoomsGroupTheLineIsNotSent() throws Exception {
        // An empty group id leaves the room without a group to send to. The send fails with code
        // -1, shown in the toast, and the line is never echoed.
        live(0).addProperty("groupid", "");
        Activity room = room(2);
        assertEquals("发送失败，错误码：-1", toastOf(say(room, R.id.chat_input_button, "大家好")));
        assertFalse(shows(room, "大家好"));
    }

    /** L9 in one room: a knee once per 10 s, then a coin, counted down from the user's coins. */
    private void gifts(Activity room, int giftButton) {
        // The counter popup shows the user's coin count, 200 in the seeded state.
        View counter = tapFor(() -> CounterPopup.popupWindow, room.findViewById(giftButton));
        assertEquals("200", ((TextView) counter.findViewById(R.id.count)).getText().toString());
        View submit = counter.findViewById(R.id.submit);
        // The first option is the free knee gift, sent with no coins.
        submit.performClick();
        until(() -> shows(room, "小明\n献上一个膝盖"));
        assertFalse(submit.isEnabled());
        // The knee button stays disabled for the whole 10 s; idling 10 000 ms then 1 100 ms shows
        // it is still off at 10 s and back on by 11.1 s.
        Screens.idle(10000);
        assertFalse(submit.isEnabled());
        Screens.idle(1100);
        assertTrue(submit.isEnabled());

        // The second option is the coin gift, which takes one coin, so the count falls from 200 to
        // 199.
        counter.findViewById(R.id.option_two_layout).performClick();
        submit.performClick();
        until(() -> shows(room, "小明\n送一个金错刀币"));
        assertEquals("199", ((TextView) counter.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void l9BothGiftsInThePortraitRoom() throws Exception {
        // action_one opens the gift counter in the portrait room.
        gifts(room(2), R.id.action_one);
    }

    @Test
    public void l9BothGiftsInTheLandscapeRoom() throws Exception {
        // iv_emoji opens the gift counter in the landscape room.
        gifts(room(1), R.id.iv_emoji);
    }

    @Test
    public void l9ACoinGiftNeedsCoins() throws Exception {
        // With no coins, the coin gift is refused by a toast before anything is sent.
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("crazyCoin", 0);
        Activity room = room(2);
        View counter = tapFor(() -> CounterPopup.popupWindow, room.findViewById(R.id.action_one));
        counter.findViewById(R.id.option_two_layout).performClick();
        assertEquals("账户余额不足，请充值", toastOf(counter.findViewById(R.id.submit)));
    }

    /** L10 in one room: the amount checks, then coins bought from the balance. */
    private void buyCoins(Activity room, int giftButton, Supplier<PopupWindow> buy) {
        View counter = tapFor(() -> CounterPopup.popupWindow, room.findViewById(giftButton));
        // The counter's confirm opens the shop popup, held in a different static field per layout,
        // so the caller passes the supplier for its own layout.
        View shop = tapFor(buy, counter.findViewById(R.id.confirm));
        EditText amount = (EditText) shop.findViewById(R.id.gift_amount);
        View confirm = shop.findViewById(R.id.confirm);
        // An empty amount and an amount of 0 are each refused by their own toast before any
        // purchase is asked.
        assertEquals("您还没有输入需要购买的疯币数量", toastOf(confirm));
        amount.setText("0");
        assertEquals("输入疯币数需大于0", toastOf(confirm));
        amount.setText("10");
        confirm.performClick();
        // A valid amount asks again in a ChoiceDialog whose message repeats the amount.
        assertEquals("您确定要购买10疯币吗？", ((TextView) ChoiceDialog.okView.getRootView()
                .findViewById(R.id.dialog_confirm_message)).getText().toString());
        // In this dialog cancelView is the button labelled as confirm, so tapping it goes ahead
        // with the purchase.
        assertEquals("确认", ChoiceDialog.cancelView.getText().toString());
        ChoiceDialog.cancelView.performClick();
        // Ten coins bought on top of 200 leave 210 on the server; the buy is paid from the
        // balance, which the test then expects at 90.
        until(() -> FakeServer.user("13800000001").get("crazyCoin").getAsInt() == 210);
        assertEquals(90.0, FakeServer.user("13800000001").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
    }

    @Test
    public void l10BuyCoinsForGiftsInThePortraitRoom() throws Exception {
        // In the portrait room the shop popup is held in PopupQueue.popupWindow.
        buyCoins(room(2), R.id.action_one, () -> PopupQueue.popupWindow);
    }

    @Test
    public void l10BuyCoinsForGiftsInTheLandscapeRoom() throws Exception {
        // In the landscape room the shop popup is held in GiftPopup.popupWindow.
        buyCoins(room(1), R.id.iv_emoji, () -> GiftPopup.popupWindow);
    }

    @Test
    public void l10MoreCoinsThanTheBalanceGoToAWeChatOrderThatStaysUnpaid() throws Exception {
        Activity room = room(2);
        View counter = tapFor(() -> CounterPopup.popupWindow, room.findViewById(R.id.action_one));
        View shop = tapFor(() -> PopupQueue.popupWindow, counter.findViewById(R.id.confirm));
        ((EditText) shop.findViewById(R.id.gift_amount)).setText("150");
        TextView confirm = (TextView) shop.findViewById(R.id.confirm);
        // For 150 coins the balance is not enough; the button's label turns into a recharge prompt
        // naming the 25.0 still needed.
        assertEquals("余额不足，还需充值25.0元，去充值", confirm.getText().toString());
        confirm.performClick();
        // Tapping it creates a WeChat order for the missing 25.0 that stays at status 0, since no
        // payment is completed.
        until(() -> FakeServer.lastOrderId() != null);
        assertEquals(25.0, FakeServer.table("orders").get(0).getAsJsonObject().get("money").getAsDouble(), 0.001);
        assertEquals(0, FakeServer.table("orders").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void l10AnAmountThatIsNoNumberKeepsTheBuyLabelInBothRooms() throws Exception {
        Activity room = room(2);
        View counter = tapFor(() -> CounterPopup.popupWindow, room.findViewById(R.id.action_one));
        View shop = tapFor(() -> PopupQueue.popupWindow, counter.findViewById(R.id.confirm));
        ((EditText) shop.findViewById(R.id.gift_amount)).setText("-");
        // A "-" cannot be parsed as a number, so the label stays the plain buy label rather than a
        // recharge prompt, in both layouts.
        assertEquals("购买疯币", ((TextView) shop.findViewById(R.id.confirm)).getText().toString());

        Activity landscape = room(1);
        counter = tapFor(() -> CounterPopup.popupWindow, landscape.findViewById(R.id.iv_emoji));
        shop = tapFor(() -> GiftPopup.popupWindow, counter.findViewById(R.id.confirm));
        ((EditText) shop.findViewById(R.id.gift_amount)).setText("-");
        assertEquals("购买疯币", ((TextView) shop.findViewById(R.id.confirm)).getText().toString());
    }

    /** L11 in one room: the quiz of the bar is fetched, answered right, its analysis bought, then closed. */
    private void quiz(Activity room, int bar) {
        // The bar's quiz details come up in QuizDetailPopup; its start button fetches the quiz.
        View detail = tapFor(() -> QuizDetailPopup.popup, room.findViewById(bar));
        detail.findViewById(R.id.quiz_start_answer).performClick();
        Intent fetched = started(room);
        // The default passed is true, so the test fails if the extra is missing as well as if it
        // is set for a PK.
        assertFalse(fetched.getBooleanExtra("isPK", true));
        Activity quiz = open(fetched);
        assertEquals(QuizLiveFetchActivity.class, quiz.getClass());
        assertEquals("今天直播讲的指标是？", ((TextView) quiz.findViewById(R.id.text_title)).getText().toString());
        // Fetching a paid quiz takes its fee from the balance, leaving 98.0 in the seeded state.
        assertEquals(98.0, FakeServer.user("13800000001").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
        // The more-time prop: its count drops, 15 s are added, and the server spent one.
        assertEquals("3", text(quiz, R.id.text_right));
        // The right-hand button spends one more-time prop: its count goes from 3 to 2.
        quiz.findViewById(R.id.button_right).performClick();
        Screens.awaitText(quiz, R.id.text_right, "2");
        // All non-digits are stripped before parsing, so a countdown text such as "00:42" is read
        // as 42. The wait ends once more than 30 s are shown, which needs the 15 s the prop adds.
        until(() -> Integer.parseInt(text(quiz, R.id.text_countdown).replaceAll("\\D", "")) > 30);
        // The prop at index 2 of the user's props on the server also drops to 2, so the spend
        // reached the server.
        assertEquals(2, FakeServer.user("13800000001").getAsJsonArray("props").get(2).getAsJsonObject().get("usableNum").getAsInt());
        View submit = quiz.findViewById(R.id.text_submit);
        // Submitting with no option chosen is refused by a toast.
        assertEquals("请至少选择一个答案", toastOf(submit));
        quiz.findViewById(R.id.layout_option_1).performClick();
        submit.performClick();
        // A second submit after a successful one is refused with a toast saying it was already
        // submitted, while the finish screen opens.
        assertEquals("您已提交过，请勿重复提交，正在为您跳转，请稍后。。。", toastOf(submit));
        Activity finish = open(started(quiz));
        // The quiz screen closes itself once it hands over to the finish screen.
        assertTrue(quiz.isFinishing());
        // Option A was right, so its result icon shows the yes drawable, and the title reports the
        // win and its scholarship of 4.00.
        assertEquals(R.drawable.ic_choice_yes, Screens.drawn(finish.getWindow().getDecorView(), R.id.quiz_option_a_result_icon));
        assertEquals("游戏胜利,获得奖学金4.00元", ((TextView) finish.findViewById(R.id.mqz_item_title)).getText().toString());
        // The analysis is hidden until the view-answer button is tapped; the tap loads it from the
        // server, hence the wait.
        assertEquals(View.GONE, finish.findViewById(R.id.quiz_answer_analysis_layout).getVisibility());
        finish.findViewById(R.id.quiz_view_answer_layout).performClick();
        until(() -> finish.findViewById(R.id.quiz_answer_analysis_layout).getVisibility() == View.VISIBLE);
        assertEquals("本场直播讲解MACD。", ((TextView) finish.findViewById(R.id.quiz_answer_analysis_text)).getText().toString());
        finish.findViewById(R.id.quiz_finish_layout).performClick();
        assertTrue(finish.isFinishing());
        // Live 1 has only one quiz, so after it is answered the room hides its quiz bar.
        Screens.idle(1000);
        // The room moves on to its next quiz; live 1 has no other.
        until(() -> room.findViewById(bar).getVisibility() == View.GONE);
    }

    @Test
    public void l11AnswerAQuizInThePortraitRoom() throws Exception {
        quiz(room(2), R.id.question_tip_layout);
    }

    @Test
    public void l11AnswerAQuizInTheLandscapeRoom() throws Exception {
        quiz(room(1), R.id.ll_quiz_bar);
    }

    @Test
    public void l11ATappedImageAnswerIsSentAtOnce() throws Exception {
        // Answer type 1 switches quiz 4001 to image answers, set before entering so the room
        // fetches it that way.
        Screens.stateRow("quizzes", "quizId", 4001).addProperty("answerType", 1);
        Activity room = room(2);
        tapFor(() -> QuizDetailPopup.popup, room.findViewById(R.id.question_tip_layout))
                .findViewById(R.id.quiz_start_answer).performClick();
        Activity quiz = open(started(room));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.layout_image_answers).getVisibility());
        // Tapping an image option submits at once, with no submit tap, and the finish screen
        // reports the win.
        quiz.findViewById(R.id.mark_option_1).performClick();
        assertEquals("游戏胜利,获得奖学金4.00元", text(open(started(quiz)), R.id.mqz_item_title));
    }

    @Test
    public void l11WithoutBalanceTheQuizAsksForARechargeAndTheQuizScreenKeepsTheBackKey() throws Exception {
        // Main money, bonus money and platform bonus all set to 0, so no part of the balance can
        // pay the quiz fee.
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("balance")
                .addProperty("mainMoney", 0);
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("balance")
                .addProperty("bonusMoney", 0);
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("balance")
                .addProperty("platformBonus", 0);
        Activity room = room(2);
        View detail = tapFor(() -> QuizDetailPopup.popup, room.findViewById(R.id.question_tip_layout));
        detail.findViewById(R.id.quiz_start_answer).performClick();
        // Instead of the quiz, a MessageDialog asks for a recharge; its second button leads to
        // RechargeActivity.
        until(() -> MessageDialog.secondButton != null && MessageDialog.secondButton.isShown());
        assertEquals("账户余额不足", ((TextView) MessageDialog.secondButton.getRootView().findViewById(R.id.dialog_message))
                .getText().toString());
        MessageDialog.secondButton.performClick();
        assertEquals(RechargeActivity.class.getName(), started(room).getComponent().getClassName());

        // The quiz screen is opened directly, not through the room, to check that it consumes the
        // back key and stays open.
        Intent intent = new Intent(room, QuizLiveFetchActivity.class);
        Activity quiz = open(intent);
        // onKeyDown returning true means the screen handled back itself; the screen must not
        // finish from it.
        assertTrue(quiz.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
        assertFalse(quiz.isFinishing());
    }

    /**
     * The payload of a PK invitation (command 6): PK 1 with 30 s allowed, a bet of 1 and a limit
     * of 10 people.
     */
    private static final String PK = "{\"id\":1,\"totalCnt\":0,\"correctCnt\":0,\"allowedTime\":30,\"userQuizStatus\":0,"
            + "\"betTimes\":1,\"betMoney\":1,\"status\":1,\"personLimit\":10,\"difficultLevel\":1}";

    /** L12 in one room: the anchor's PK invitation is accepted and won, then its details paged. */
    private void pk(Activity room, int entry) throws Exception {
        // Cleared first so the wait below only ends on the popup opened by this invitation, not
        // one left from before.
        PkInfoPopup.popup = null;
        // The invitation is sent as userType 2 and makes the room show PkInfoPopup.
        fromOther(6, PK, 2);
        until(() -> PkInfoPopup.popup != null && PkInfoPopup.isShowing());
        PkInfoPopup.popup.getContentView().findViewById(R.id.start_answer).performClick();
        Intent fetched = started(room);
        // The fetch intent must carry the PK flag this time, and the quiz shows the PK's question.
        assertTrue(fetched.getBooleanExtra("isPK", false));
        Activity quiz = open(fetched);
        assertEquals("MACD金叉指的是？", ((TextView) quiz.findViewById(R.id.text_title)).getText().toString());
        quiz.findViewById(R.id.layout_option_1).performClick();
        quiz.findViewById(R.id.text_submit).performClick();
        Activity finish = open(started(quiz));
        assertEquals("游戏胜利", ((TextView) finish.findViewById(R.id.mqz_item_title)).getText().toString());
        // Option 1 is right: the finish screen reports the win, and the server records correctFlg
        // 1 for the player in the PK.
        assertEquals(1, FakeServer.table("pks").get(0).getAsJsonObject().getAsJsonArray("users").get(0)
                .getAsJsonObject().get("correctFlg").getAsInt());

        View detail = tapFor(() -> PKDetailPopup.popupWindow, room.findViewById(entry));
        // The details popup pages through the user's PKs; with one PK it shows page 1 of 1 and the
        // win waiting for settlement.
        assertEquals("1/1", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("游戏胜利,等待结算", ((TextView) detail.findViewById(R.id.status_text)).getText().toString());
        // With one page both arrows refuse by toast: left at the first page, right at the last.
        assertEquals("已经是第一页", toastOf(detail.findViewById(R.id.left_icon)));
        assertEquals("已经是最后一页", toastOf(detail.findViewById(R.id.right_icon)));
    }

    @Test
    public void l12AcceptAPkInThePortraitRoom() throws Exception {
        // pk_entry_button opens the PK details in the portrait room.
        pk(room(2), R.id.pk_entry_button);
    }

    @Test
    public void l12AcceptAPkInTheLandscapeRoom() throws Exception {
        // iv_pk_entry opens the PK details in the landscape room.
        pk(room(1), R.id.iv_pk_entry);
    }

    @Test
    public void l12APkIsAcceptedOnceAndNeedsBalance() throws Exception {
        // A user record already in PK 1 with correctFlg -1 makes the room treat the user as
        // already joined, so start is refused by a toast.
        FakeServer.state().getAsJsonArray("pks").get(0).getAsJsonObject().getAsJsonArray("users")
                .add(new com.google.gson.JsonParser().parse("{\"userId\":100001,\"instanceId\":1,\"correctFlg\":-1}"));
        Activity room = room(2);
        fromOther(6, PK, 2);
        until(() -> PkInfoPopup.isShowing());
        assertEquals("您已参加过本次PK", toastOf(PkInfoPopup.popup.getContentView().findViewById(R.id.start_answer)));

        // With the PK's users emptied and all three balances zeroed, the same invitation no longer
        // refuses by toast but asks for a recharge.
        FakeServer.state().getAsJsonArray("pks").get(0).getAsJsonObject().add("users", new com.google.gson.JsonArray());
        JsonObject balance = FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("balance");
        balance.addProperty("mainMoney", 0);
        balance.addProperty("bonusMoney", 0);
        balance.addProperty("platformBonus", 0);
        fromOther(6, PK, 2);
        until(() -> PkInfoPopup.isShowing());
        PkInfoPopup.popup.getContentView().findViewById(R.id.start_answer).performClick();
        until(() -> MessageDialog.secondButton != null && MessageDialog.secondButton.isShown());
        assertEquals("账户余额不足", ((TextView) MessageDialog.secondButton.getRootView().findViewById(R.id.dialog_message))
                .getText().toString());
    }

    /** The room's question list, then its "ask" button. */
    private static View askPopup(Activity room, int questions) {
        // The room's question list opens first; its bottom button opens the ask popup, whose
        // content is returned.
        View list = tapFor(() -> QuestionListPopup.popup, room.findViewById(questions));
        assertEquals("MACD怎么看背离？", QuestionListPopup.questionAdapter.c(0).question);
        list.findViewById(R.id.live_question_list_bottom).performClick();
        return LiveAnswerPopup.popup.getContentView();
    }

    /** L13 in one room: a free question, then a paid one after checking its place in the queue. */
    private void ask(Activity room, int questions) {
        View ask = askPopup(room, questions);
        ((EditText) ask.findViewById(R.id.live_question_edit)).setText("老师怎么看MACD背离？");
        // A question with no price is a free question; the popup closes once it is sent.
        ask.findViewById(R.id.live_answer_layout).performClick();
        until(() -> !LiveAnswerPopup.isShowing());

        ask = askPopup(room, questions);
        ((EditText) ask.findViewById(R.id.live_question_edit)).setText("银行股还能买吗？");
        ((EditText) ask.findViewById(R.id.live_answer_price_edit)).setText("3");
        // Tapping the rank hint asks the server where this price would place the question, shown
        // as a rank text once it returns.
        ask.findViewById(R.id.live_direction_rank_hint).performClick();
        View rank = ask.findViewById(R.id.live_current_rank);
        until(() -> rank.getVisibility() == View.VISIBLE);
        assertEquals("当前金额，您的排名在第0位", ((TextView) rank).getText().toString());
        ask.findViewById(R.id.live_answer_layout).performClick();
        until(() -> !LiveAnswerPopup.isShowing());
        // The last two rows in the questions table are the two asked here, in order: the free one
        // first, then the paid one with money 3.
        com.google.gson.JsonArray asked = FakeServer.table("questions");
        assertEquals("老师怎么看MACD背离？", asked.get(asked.size() - 2).getAsJsonObject().get("question").getAsString());
        assertEquals(3, asked.get(asked.size() - 1).getAsJsonObject().get("money").getAsInt());
        // The paid question takes its 3 from the balance, leaving 97.0 in the seeded state.
        assertEquals(97.0, FakeServer.user("13800000001").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
    }

    @Test
    public void l13AskTheAnchorInThePortraitRoom() throws Exception {
        // donate_layout opens the question list in the portrait room.
        ask(room(2), R.id.donate_layout);
    }

    @Test
    public void l13AskTheAnchorInTheLandscapeRoom() throws Exception {
        // ll_rank opens the question list in the landscape room.
        ask(room(1), R.id.ll_rank);
    }

    @Test
    public void l13AnEmptyQuestionIsRefusedAndTooLittleBalanceGoesToRecharge() throws Exception {
        Activity room = room(2);
        View ask = askPopup(room, R.id.donate_layout);
        // An empty question is refused by toast before the price is looked at.
        assertEquals("问题不能为空", toastOf(ask.findViewById(R.id.live_answer_layout)));
        ((EditText) ask.findViewById(R.id.live_question_edit)).setText("银行股还能买吗？");
        ((EditText) ask.findViewById(R.id.live_answer_price_edit)).setText("500");
        ask.findViewById(R.id.live_answer_layout).performClick();
        Intent recharge = started(room);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge intent carries the price, the question text, live id 1 and the live flag,
        // so the question can be sent after recharging.
        assertEquals(500, recharge.getIntExtra("money", 0));
        assertEquals("银行股还能买吗？", recharge.getStringExtra("question"));
        assertEquals(1L, recharge.getLongExtra("live_id", 0));
        assertTrue(recharge.getBooleanExtra("isLive", false));
    }

    @Test
    public void l13AnAmountThatIsNoWholeNumberIsRefusedInBothRooms() throws Exception {
        View ask = askPopup(room(2), R.id.donate_layout);
        ((EditText) ask.findViewById(R.id.live_question_edit)).setText("MACD?");
        ((EditText) ask.findViewById(R.id.live_answer_price_edit)).setText("1.5");
        assertEquals("请输入正确的金额", toastOf(ask.findViewById(R.id.live_answer_layout)));

        ask = askPopup(room(1), R.id.ll_rank);
        ((EditText) ask.findViewById(R.id.live_question_edit)).setText("MACD?");
        ((EditText) ask.findViewById(R.id.live_answer_price_edit)).setText("1.5");
        assertEquals("请输入正确的金额", toastOf(ask.findViewById(R.id.live_answer_layout)));
    }

    /** L14 in one room: the room's leaderboard after a lost quiz, the player on top with 1 failure, 1 point. */
    private void leaderboard(Activity room, int bar, int rankButton) {
        View detail = tapFor(() -> QuizDetailPopup.popup, room.findViewById(bar));
        detail.findViewById(R.id.quiz_start_answer).performClick();
        Activity quiz = open(started(room));
        // Option 2 is wrong, so the quiz is lost.
        quiz.findViewById(R.id.layout_option_2).performClick();
        quiz.findViewById(R.id.text_submit).performClick();
        // The finish screen's intent is taken off the queue without opening it; only the room's
        // leaderboard is checked.
        started(quiz);
        View rank = tapFor(() -> QuizRankPopup.popupWindow, room.findViewById(rankButton));
        assertTrue(shows(rank, "小明"));
        // The right count, wrong count and score texts joined, the first two as shown and the
        // score after a space, give "0/1 1分": one lost quiz still counts a point.
        assertEquals("0/1 1分", ((TextView) rank.findViewById(R.id.tv_rightAnswCount)).getText() + ""
                + ((TextView) rank.findViewById(R.id.tv_wrongAnswCount)).getText() + " "
                + ((TextView) rank.findViewById(R.id.tv_pkscore)).getText());
    }

    @Test
    public void l14TheQuizLeaderboardInThePortraitRoom() throws Exception {
        // In the portrait room the leaderboard opens from follow_button.
        leaderboard(room(2), R.id.question_tip_layout, R.id.follow_button);
    }

    @Test
    public void l14TheQuizLeaderboardInTheLandscapeRoom() throws Exception {
        // In the landscape room the leaderboard opens from iv_like.
        leaderboard(room(1), R.id.ll_quiz_bar, R.id.iv_like);
    }

    /** L15 in one room: the referral bonus rules, closed again. */
    private void bonusRules(Activity room, int bonusButton) {
        View rules = tapFor(() -> TaskBonusPopup.popupWindow, room.findViewById(bonusButton));
        // The user has recommended no one, and the rules start with the bonus for the first
        // invited friend.
        assertEquals("成功推荐:0人", ((TextView) rules.findViewById(R.id.recommend_text)).getText().toString());
        assertTrue(((TextView) rules.findViewById(R.id.rules_text)).getText().toString()
                .startsWith("邀请第1位好友进入观看直播，奖励1元"));
        rules.findViewById(R.id.close_button).performClick();
        // The close button must close the popup; the wait checks it is no longer showing.
        until(() -> !TaskBonusPopup.isShowing());
    }

    @Test
    public void l15TheReferralBonusRulesInBothRoomsOnlyWhenTheLiveHasABonus() throws Exception {
        Activity room = room(2);
        // In the portrait room the rules open from like_button.
        bonusRules(room, R.id.like_button);
        // The portrait room is left through its exit button and the dialog's cancelView, which
        // here is the button that goes ahead with leaving.
        room.findViewById(R.id.dialog_anchor_view).performClick();
        ConfirmDialog.cancelView.performClick();
        bonusRules(room(1), R.id.iv_favorite);

        // With recommendBonus 0 the live has no referral bonus, and a new portrait room hides the
        // button.
        live(0).addProperty("recommendBonus", 0);
        assertEquals(View.GONE, room(2).findViewById(R.id.like_button).getVisibility());
    }

    /** L16 in one room: the plain share to WeChat friends, reported to the server. */
    private void share(Activity room, int shareButton) {
        // Registers a WeChat identity with ShareSDK, set before the share menu is opened.
        ShareSDK.setIdentity(Wechat.NAME, "{}");
        View menu = tapFor(() -> MenuWithoutTopPopup.popupWindow, room.findViewById(shareButton));
        // The gray option is the plain share; the share is reported to the server, and its
        // extraInfo holds "1".
        menu.findViewById(R.id.menu_gray_option).performClick();
        until(() -> FakeServer.table("shares").size() == 1);
        assertEquals("1", FakeServer.table("shares").get(0).getAsJsonObject().get("extraInfo").getAsString());
    }

    @Test
    public void l16ShareThePortraitRoom() throws Exception {
        Activity room = room(2);
        // In the portrait room the share menu opens from shop_button.
        share(room, R.id.shop_button);
        // With live 1 removed from the server, the room can no longer fetch its share info and
        // refuses by toast.
        FakeServer.state().getAsJsonArray("lives").remove(0);
        assertEquals("获取分享信息失败，请稍后再试", toastOf(room.findViewById(R.id.shop_button)));
    }

    @Test
    public void l16ShareTheLandscapeRoom() throws Exception {
        // In the landscape room the share menu opens from iv_gift.
        share(room(1), R.id.iv_gift);
    }

    @Test
    public void l16AWonPkIsSharedToMomentsFromItsDetails() throws Exception {
        // Registers a WeChat Moments identity before the PK flow, so the share from the PK details
        // can go ahead.
        ShareSDK.setIdentity(WechatMoments.NAME, "{}");
        Activity room = room(2);
        pk(room, R.id.pk_entry_button);
        // The status line of the PK details opens the share menu; the red option shares the won
        // PK, and one row appears in the shares table.
        View menu = tapFor(() -> MenuWithoutTopPopup.popupWindow,
                PKDetailPopup.popupWindow.getContentView().findViewById(R.id.status_layout));
        menu.findViewById(R.id.menu_red_option).performClick();
        until(() -> FakeServer.table("shares").size() == 1);
    }

    @Test
    public void l17SlidesInBothRooms() throws Exception {
        Activity room = room(2);
        room.findViewById(R.id.ppt_button).performClick();
        Activity slides = open(started(room));
        // The portrait slides button opens the normal slides screen, starting on page 1 of 2.
        assertEquals(PPTNormalActivity.class, slides.getClass());
        TextView index = (TextView) slides.findViewById(R.id.index_indicator);
        assertEquals("1/2", index.getText().toString());
        // The page picture is loaded from the server; pageShown waits until the image view has a
        // drawable.
        assertNotNull(pageShown(slides));
        ((ViewPager) slides.findViewById(R.id.ppt_normal_zoom_pager)).setCurrentItem(1);
        assertEquals("2/2", index.getText().toString());
        slides.findViewById(R.id.zoom_button).performClick();
        Activity zoom = open(started(slides));
        // The zoom screen starts on page 1 of 2 even though the slides screen was on page 2.
        assertEquals("1/2", ((TextView) zoom.findViewById(R.id.ppt_zoom_index_indicator)).getText().toString());
        assertNotNull(pageShown(zoom));
        zoom.findViewById(R.id.ppt_zoom_back_button).performClick();
        assertTrue(zoom.isFinishing());
        // Going back from the zoom screen finishes it, and the slides screen then finishes as
        // well.
        until(slides::isFinishing);

        Activity landscape = room(1);
        landscape.findViewById(R.id.iv_ppt).performClick();
        Intent intent = started(landscape);
        // The landscape room opens the zoom screen directly, without the normal slides screen, and
        // hides its close button.
        assertEquals(PPTZoomActivity.class.getName(), intent.getComponent().getClassName());
        Activity landscapeZoom = open(intent);
        assertEquals(View.GONE, landscapeZoom.findViewById(R.id.ppt_zoom_close_button).getVisibility());
        assertEquals("1/2", ((TextView) landscapeZoom.findViewById(R.id.ppt_zoom_index_indicator)).getText().toString());
    }

    /** The picture a PPT page of the screen shows once the server stand-in's page has loaded. */
    private static Drawable pageShown(Activity slides) {
        // Null until the page's image has loaded, so Screens.await keeps waiting while the view
        // has no drawable.
        return Screens.await(() -> ((ImageView) slides.findViewById(R.id.image_preview)).getDrawable());
    }

    /** Whether another member's message still reaches live 1's group through the IM stand-in. */
    private static boolean groupJoined() {
        // Index 1 marks that a callback came, index 0 that it was a success; the wait below ends
        // on either outcome.
        boolean[] sent = new boolean[2];
        TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMCustomElem());
        // Sent through the same conversation the tests use, so a send error means the client is no
        // longer in live 1's group.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "@TGS#live1").sendMessage(msg,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        sent[1] = true;
                    }

                    @Override
                    public void onSuccess(TIMMessage m) {
                        sent[0] = sent[1] = true;
                    }
                });
        until(() -> sent[1]);
        return sent[0];
    }

    /** L18 in one room: leaving is confirmed first; then the player stops and the group is left. */
    private void leave(Activity room, int leaveButton, String question) throws Exception {
        // The first tap opens a ConfirmDialog whose message differs between the two layouts.
        room.findViewById(leaveButton).performClick();
        assertEquals(question, ((TextView) ConfirmDialog.okView.getRootView().findViewById(R.id.dialog_confirm_message))
                .getText().toString());
        // okView keeps the room open: the room must not be finishing after it.
        ConfirmDialog.okView.performClick();
        assertFalse(room.isFinishing());
        room.findViewById(leaveButton).performClick();
        // On the second tap the cancelView is the button labelled to go ahead, and tapping it
        // leaves.
        assertEquals("确定", ConfirmDialog.cancelView.getText().toString());
        ConfirmDialog.cancelView.performClick();
        assertTrue(room.isFinishing());
        // Leaving clears the room's player, so playing() reads null.
        assertEquals(null, playing(room));
        Screens.idle(300);
        // After a short idle the group is left, so a send to the group fails.
        assertFalse(groupJoined());
    }

    @Test
    public void l18ARoomClosedWithoutItsExitHearsNoMoreChat() throws Exception {
        // Each pair is a screen mode and the id of the text where a userType 1 chat line would
        // appear in that layout.
        for (int[] screen : new int[][] {{2, R.id.assistant_message_text}, {1, R.id.tv_host_message}}) {
            Activity room = room(screen[0]);
            // Removes the last controller, the player, and destroys it without running the room's
            // exit, leaving the tab open.
            opened.remove(opened.size() - 1).pause().stop().destroy();
            fromOther(1, "还有人吗", 1);
            // The destroyed room's view keeps its text, which must not contain the line sent after
            // the room was closed.
            assertFalse(text(room, screen[1]).contains("还有人吗"));
        }
    }

    @Test
    public void l18LeaveThePortraitRoom() throws Exception {
        // The portrait room leaves from dialog_anchor_view and asks its own question.
        leave(room(2), R.id.dialog_anchor_view, "确定退出直播间吗？");
    }

    @Test
    public void l18LeaveTheLandscapeRoom() throws Exception {
        // The landscape room leaves from iv_share_anchor with a differently worded question.
        leave(room(1), R.id.iv_share_anchor, "确定离开直播间吗？");
    }

    @Test
    public void l18WhenTheLiveEndsTheSummaryShowsItsSuggestionsAndLeadsBackToTheTab() throws Exception {
        Activity room = room(2);
        // room() adds the tab before the player, so index 0 is the live tab.
        Activity tab = opened.get(0).get();
        // liveStatus 2 on the server plus command 9 from the anchor side ends the live, and the
        // room opens the summary for live 1.
        live(0).addProperty("liveStatus", 2);
        fromOther(9, "", 2);
        Intent summaryIntent = started(room);
        assertEquals(1L, summaryIntent.getLongExtra("id", 0));
        assertTrue(room.isFinishing());
        // The ended room has finished and left the group.
        assertFalse(groupJoined());
        Activity summary = open(summaryIntent);
        // The summary loads its details from the server, so the test waits until the anchor name
        // is filled in.
        until(() -> ((TextView) summary.findViewById(R.id.anchor_name)).length() > 0);
        assertEquals("老王", ((TextView) summary.findViewById(R.id.anchor_name)).getText().toString());
        assertEquals("2", ((TextView) summary.findViewById(R.id.view_count)).getText().toString());
        ((RecyclerView) summary.findViewById(R.id.chapter_list)).getChildAt(0).performClick();
        assertEquals(AlbumCoverActivity.class.getName(), started(summary).getComponent().getClassName());
        ((RecyclerView) summary.findViewById(R.id.course_list)).getChildAt(0).performClick();
        assertEquals(CourseVideoActivity.class.getName(), started(summary).getComponent().getClassName());
        ((RecyclerView) summary.findViewById(R.id.quiz_list)).getChildAt(0).performClick();
        // The first quiz opens CouponQuizPopup, whose start button opens the quiz fetch screen.
        CouponQuizPopup.popupWindow.getContentView().findViewById(R.id.start_button_layout).performClick();
        assertEquals(QuizFetchActivity.class.getName(), started(summary).getComponent().getClassName());
        // The more button opens the history live list.
        summary.findViewById(R.id.more_button).performClick();
        assertEquals(HistoryLiveMoreActivity.class.getName(), started(summary).getComponent().getClassName());

        summary.findViewById(R.id.live_finish_back_button).performClick();
        assertTrue(summary.isFinishing());
        // Going back finishes the summary, and the tab reloads until its title shows the expected
        // text.
        until(() -> "基金定投策略".equals(((TextView) tab.findViewById(R.id.title_text)).getText().toString()));
    }
}

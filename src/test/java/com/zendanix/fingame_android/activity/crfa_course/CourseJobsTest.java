/*
 * Robolectric tests cover the course hub, chapter course lists, single CRFA course pages, and
 * album video and audio lessons, each signed in as the seed user against FakeServer. They also
 * cover buying by card, coins or WeChat, as well as comments, votes and sharing. Helpers such as
 * me, broke and own set up each case by editing the user's live record in FakeServer.state();
 * paid, watched, marked and courseNum read the record back to check what the server stored. The
 * setup clears every static popup reference and the teardown dismisses any popup still showing,
 * because those fields outlive a single test. await, awaitShown and awaitText idle the looper and
 * clock in 100 ms steps until a condition holds.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumGameActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.adapter2.CommentAdapter;
import com.zendanix.fingame_android.model.crfa.CommentModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.AnimatedPopup;
import com.zendanix.fingame_android.util.popup.BasicPopup;
import com.zendanix.fingame_android.util.popup.ConfirmPopup;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.EditPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup2;
import com.zendanix.fingame_android.util.popup.PurchasePopup2;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.util.popup.TipPopup2;
import com.zendanix.fingame_android.widget.MyViewPager;
import com.zendanix.fingame_android.widget.jcvideo.JCVideoPlayer;
import com.zendanix.fingame_android.widget.player.JCVideoCustomPlayer;
import com.zendanix.fingame_android.wxapi.WXPayEntryActivity;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** Issue 14, jobs C1-C13: the course hub, CRFA chapter courses, buying, lessons, comments, sharing. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    @Before
    public void startServer() {
        // Frames run only as the clock moves, so the waiting hourglass (an endless animation) lets
        // the looper go idle.
        ShadowChoreographer.setPaused(true);
        // A fresh process: no popup of an earlier test is held by the shared popups.
        ConfirmPopup.popup = null;
        PurchasePopup.popup = null;
        PurchasePopup2.purchasePopup = null;
        EditPopup.popup = null;
        TipPopup2.popup = null;
        MenuWithoutTopPopup.popupWindow = null;
        CouponQuizPopup.popupWindow = null;
        MessagePopup2.popupWindow = null;
        AnimatedPopup.popup = null;
        BasicPopup.popup = null;
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
    }

    @After
    public void closePopups() {
        // Dismisses every static popup still showing, and the message dialog, so no window from
        // this test stays open in the fields the next setup resets.
        for (PopupWindow w : new PopupWindow[]{ConfirmPopup.popup, PurchasePopup.popup,
                PurchasePopup2.purchasePopup, EditPopup.popup, TipPopup2.popup, MenuWithoutTopPopup.popupWindow,
                CouponQuizPopup.popupWindow, MessagePopup2.popupWindow, AnimatedPopup.popup, BasicPopup.popup}) {
            if (w != null && w.isShowing()) {
                w.dismiss();
            }
        }
        MessageDialog.dismiss();
    }

    private static String nextScreen(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's record of started activities,
        // so each call reports a later start, and null once none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The seed user's live record in the server stand-in. */
    private static JsonObject me() {
        // Returns the record object itself rather than a copy, so addProperty and add on it change
        // what FakeServer answers afterwards. An AssertionError means the seed has no user with
        // that cellphone.
        for (JsonElement u : FakeServer.state().getAsJsonArray("users")) {
            if ("13800000001".equals(u.getAsJsonObject().get("cellphone").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError();
    }

    /** Leaves the seed user without coins, cards or balance, so buying needs WeChat. */
    private static void broke() {
        me().addProperty("crazyCoin", 0);
        me().addProperty("cards", 0);
        for (String k : new String[]{"mainMoney", "bonusMoney", "platformBonus"}) {
            me().getAsJsonObject("balance").addProperty(k, 0);
        }
    }

    private static boolean paid(String uuid) {
        // JsonArray.contains compares by equals, and two JsonPrimitives holding the same string
        // are equal, so a uuid stored as a plain string matches.
        return me().getAsJsonArray("paidCourses").contains(new JsonPrimitive(uuid));
    }

    private static String toast() {
        // Idles 100 ms first so that a toast posted from the click's callbacks has appeared. The
        // result is the latest toast of the test, which can be an older one if no new toast came.
        Screens.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Scrolling and then idling lets the holder be laid out; without a laid-out holder
        // findViewHolderForAdapterPosition returns null, and itemView would throw.
        list.scrollToPosition(position);
        Screens.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What a pull on the list does: the layout's own refresh listener runs. */
    private static void pull(Activity activity, int layoutId) {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls it, which runs the
        // screen's refresh code without a drag gesture. A missing field or denied access becomes
        // an AssertionError.
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(activity.findViewById(layoutId))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View popupView(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    private static Activity chapterOne() {
        // Chapter 1 is opened with its id and title, the same extras c1HubTabsAndMoreMenu sees the
        // hub send. The list counts as ready once the first course's label shows.
        Intent intent = new Intent().putExtra("id", 1L).putExtra("title", "第一章 财务报表基础");
        Activity list = Robolectric.buildActivity(CRFACourseListActivity.class, intent).setup().get();
        awaitText(list, "课程1: ");
        return list;
    }

    /** WeChat answers by starting the app's pay entry screen; the user closes it. */
    private static void weChatAnswers(int errCode) {
        // The error code goes in the extra the WeChat SDK reads. The tests pass 0 and then mark
        // the order paid or failed on FakeServer; c8BuyTheAlbumByWeChatOrFail shows that this
        // answer alone does not complete a purchase.
        Intent answer = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        entry.findViewById(R.id.appPayOkButton).performClick();
        Screens.idle(100);
    }

    private static boolean shows(Activity screen, String text) {
        // Matches substrings across every text Screens.texts finds, so a label that merely
        // contains the wanted text also counts.
        for (String t : Screens.texts(screen)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the looper and the clock run until {@code result} gives a value (at most 10 s). */
    private static <T> T await(Supplier<T> result) {
        // 100 rounds of 100 ms give the 10 s limit; for example, a condition that holds after 250
        // ms returns in the third round. A null result means "not yet", so callers map a false
        // condition to null, as the ? true : null lambdas do.
        for (int i = 0; i < 100; i++) {
            Screens.idle(100);
            T value = result.get();
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("nothing came within 10 s");
    }

    private static void awaitShown(Supplier<PopupWindow> popup) {
        // The supplier is called again in each round because the static popup field may be
        // replaced between rounds.
        await(() -> popup.get() != null && popup.get().isShowing() ? true : null);
    }

    private static void awaitText(Activity screen, String text) {
        await(() -> shows(screen, text) ? true : null);
    }

    @Test
    public void c1HubTabsAndMoreMenu() {
        // The hub is reached from the home screen's course entry, as a user would reach it, and
        // Screens.next returns the started screen as an Activity.
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.crfa_right_layout).performClick();
        Activity hub = Screens.next(home);
        assertEquals(LeadCRFAActivity.class, hub.getClass());
        awaitText(hub, "总进度：");
        // There are two chapter rows; tapping the first must open CRFACourseListActivity with id 1
        // and the chapter's title.
        await(() -> ((RecyclerView) hub.findViewById(R.id.mlist)).getAdapter().getItemCount() == 2 ? true : null);
        row(hub, R.id.mlist, 0).performClick();
        Intent chapter = shadowOf(hub).getNextStartedActivity();
        assertEquals(CRFACourseListActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals(1L, chapter.getLongExtra("id", 0));
        assertEquals("第一章 财务报表基础", chapter.getStringExtra("title"));
        // The more-menu button sits in the dropdown's parent; after 1 s of idling the dropdown
        // must be gone.
        View dropdown = hub.findViewById(R.id.ll_dropdown);
        ((View) dropdown.getParent()).findViewById(R.id.mqz_item_right_layout).performClick();
        Screens.idle(1000);
        assertEquals(View.GONE, dropdown.getVisibility());

        // The first tab lists albums, and tapping the first album opens AlbumCoverActivity with id
        // "11" as a string. The pager stays on page 0 until the third tab moves it to 2.
        hub.findViewById(R.id.ll_tab_item_first).performClick();
        await(() -> ((RecyclerView) hub.findViewById(R.id.recycle_view)).getAdapter().getItemCount() == 2 ? true : null);
        row(hub, R.id.recycle_view, 0).findViewById(R.id.linearlayout_item_course_list_album).performClick();
        Intent album = shadowOf(hub).getNextStartedActivity();
        assertEquals(AlbumCoverActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("11", album.getStringExtra("id"));
        assertEquals(0, ((MyViewPager) hub.findViewById(R.id.vp_page)).getCurrentItem());
        hub.findViewById(R.id.ll_tab_item_third).performClick();
        assertEquals(2, ((MyViewPager) hub.findViewById(R.id.vp_page)).getCurrentItem());

        // ll_share opens ConfirmPopup, whose three buttons each lead to a different screen. The
        // popup is opened again before each button, and nextScreen consumes each intent so every
        // assert sees only the latest start.
        hub.findViewById(R.id.ll_share).performClick();
        ConfirmPopup.popup.getContentView().findViewById(R.id.exit_confirm).performClick();
        assertEquals(CourseMyAddActivity.class.getName(), nextScreen(hub));
        hub.findViewById(R.id.ll_share).performClick();
        View menu = ConfirmPopup.popup.getContentView();
        menu.findViewById(R.id.exit_final).performClick();
        assertEquals(CRFABuyCollectActivity.class.getName(), nextScreen(hub));
        hub.findViewById(R.id.ll_share).performClick();
        ConfirmPopup.popup.getContentView().findViewById(R.id.exit_cancel).performClick();
        assertEquals(CRFAStaticsActivity_.class.getName(), nextScreen(hub));
    }

    @Test
    public void c1HubProgressIsAWholePercent() {
        // Marks c-101 and c-102 as fully watched. The hub must then show total progress as a whole
        // percent, 29 in both the label and the progress bar.
        JsonObject watched = new JsonObject();
        watched.addProperty("c-101", 100);
        watched.addProperty("c-102", 100);
        me().add("watched", watched);
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.crfa_right_layout).performClick();
        Activity hub = Screens.next(home);
        awaitText(hub, "总进度：");
        assertEquals("总进度：29%", text(hub.getWindow().getDecorView(), R.id.tv_total_progress));
        assertEquals(29, ((ProgressBar) hub.findViewById(R.id.progress_bar)).getProgress());
    }

    @Test
    public void c2ACourseWatched12300TimesShows1Point23Wan() {
        // Worked example: 12300 views appear as 1.23万, that is 12300 / 10000 = 1.23 in units of
        // ten thousand.
        Screens.stateRow("courses", "uuid", "c-101").addProperty("watchedNum", 12300);
        assertEquals("1.23万", text(row(chapterOne(), R.id.recyclerView, 0), R.id.tv_popularity_count));
    }

    @Test
    public void c2ChapterCoursesListRefreshPageAndOpen() {
        Activity list = chapterOne();
        assertEquals("课程1: 资产负债表", text(row(list, R.id.recyclerView, 0), 2131559591));
        assertEquals("课程3: 现金流量表", text(row(list, R.id.recyclerView, 2), 2131559591));
        assertEquals("2次", text(list.getWindow().getDecorView(), R.id.cardUsableText));

        // the chapter grows past one page of 60 and the last course is bought elsewhere
        JsonArray courses = FakeServer.state().getAsJsonArray("courses");
        // Adds 58 copies of course index 1 (i runs from 4 to 61), each with its own id, uuid,
        // title and seq. With the three seed courses the chapter then has 61, one more than a page
        // of 60.
        for (int i = 4; i <= 61; i++) {
            JsonObject c = new JsonParser().parse(courses.get(1).toString()).getAsJsonObject();
            c.addProperty("id", 1000 + i);
            c.addProperty("uuid", "c-x" + i);
            c.addProperty("title", "附加课" + i);
            c.addProperty("seq", 10 + i);
            courses.add(c);
        }
        me().getAsJsonArray("paidCourses").add("c-103");
        pull(list, R.id.ptr_frame);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        // The pull reloads from the first page, so at first the list shows exactly 60.
        await(() -> rv.getAdapter().getItemCount() == 60 ? true : null);

        // Scrolls in 3000 px steps, at most 30 times, stopping as soon as the count moves past 60
        // because the second page arrived. Row 60 is then the 61st course.
        for (int i = 0; i < 30 && rv.getAdapter().getItemCount() == 60; i++) {
            rv.scrollBy(0, 3000);
            Screens.idle(200);
        }
        assertEquals(61, rv.getAdapter().getItemCount());
        assertEquals("课程61: 附加课61", text(row(list, R.id.recyclerView, 60), 2131559591));

        // Row 1 is c-102; tapping it opens CRFACourseVideoActivity with that uuid and chapter id
        // 1.
        row(list, R.id.recyclerView, 1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CRFACourseVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c-102", next.getStringExtra("uuid"));
        assertEquals(1L, next.getLongExtra("id", 0));
    }

    @Test
    public void c2ListFailsWhenOfflineAndRetries() {
        // the network is down: nothing answers on the server's address
        ApiConfig.apiBaseUrl = "http://127.0.0.1:1/";
        Intent intent = new Intent().putExtra("id", 1L).putExtra("title", "第一章 财务报表基础");
        Activity list = Robolectric.buildActivity(CRFACourseListActivity.class, intent).setup().get();
        // With no server reachable, the empty-state layout appears. The base URL is set back to
        // FakeServer before tapping retry, so the second load succeeds and hides that layout
        // again.
        await(() -> list.findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE ? true : null);
        ApiConfig.apiBaseUrl = FakeServer.baseUrl();
        list.findViewById(R.id.txtError).performClick();
        awaitText(list, "课程1: ");
        assertEquals(View.GONE, list.findViewById(R.id.layout_none_data).getVisibility());
    }

    @Test
    public void c3BuyAllCoursesOfAChapterWithACard() {
        Activity list = chapterOne();
        // confirmPayLayout offers the whole chapter for 10 coins. Option 1 buys it, after which
        // c-103 counts as paid and the user holds 1 card.
        list.findViewById(R.id.confirmPayLayout).performClick();
        awaitShown(() -> PurchasePopup.popup);
        assertEquals("购买全部课程需10疯币",
                ((TextView) popupView(PurchasePopup.popup, R.id.popup_purchase_title)).getText().toString());
        popupView(PurchasePopup.popup, R.id.popup_purchase_option1_layer).performClick();
        awaitText(list, "已购买全部课程");
        assertTrue(paid("c-103"));
        assertEquals(1, me().get("cards").getAsInt());
    }

    @Test
    public void c3BuyAllByWeChatPaidOrFailed() {
        // broke leaves nothing to pay with, so option 1 creates a WeChat order. Awaiting
        // lastOrderId yields that order's id, and the course is still unpaid at this point.
        broke();
        Activity list = chapterOne();
        list.findViewById(R.id.confirmPayLayout).performClick();
        awaitShown(() -> PurchasePopup.popup);
        popupView(PurchasePopup.popup, R.id.popup_purchase_option1_layer).performClick();
        String order = await(FakeServer::lastOrderId);
        Screens.idle(300);
        assertTrue(!paid("c-103"));

        // The chapter shows as bought only after WeChat answers and the order is marked paid; 3.5
        // s of idling gives the screen time to reflect the paid order.
        weChatAnswers(0);
        FakeServer.markPaid(order);
        Screens.idle(3500);
        awaitText(list, "已购买全部课程");
        assertTrue(paid("c-103"));

        // a second chapter, whose order fails
        Intent intent = new Intent().putExtra("id", 2L).putExtra("title", "第二章 投资组合");
        Activity two = Robolectric.buildActivity(CRFACourseListActivity.class, intent).setup().get();
        awaitText(two, "课程1: ");
        two.findViewById(R.id.confirmPayLayout).performClick();
        awaitShown(() -> PurchasePopup.popup);
        popupView(PurchasePopup.popup, R.id.popup_purchase_option1_layer).performClick();
        // Waits for a new order id, different from the first chapter's, so the markFailed below
        // applies to the second order.
        await(() -> order.equals(FakeServer.lastOrderId()) ? null : true);
        Screens.idle(300);
        weChatAnswers(0);
        FakeServer.markFailed(FakeServer.lastOrderId());
        Screens.idle(3500);
        // A failed order leads to CRFACourseOrderDealFailActivity, where a long press on the
        // message copies the mail address and confirms with a toast.
        Activity fail = Screens.next(two);
        assertEquals(CRFACourseOrderDealFailActivity.class, fail.getClass());
        fail.findViewById(R.id.orderDealFailMsg).performLongClick();
        assertEquals("邮箱复制成功", toast());
    }

    @Test
    public void c4MailChapterMaterials() {
        // Mailing materials needs the whole chapter paid, so c-103 is added first; the edit popup
        // then comes prefilled with the user's address.
        me().getAsJsonArray("paidCourses").add("c-103");
        Activity list = chapterOne();
        list.findViewById(R.id.payLayout).performClick();
        assertEquals("xiaoming@example.com", EditPopup.editText.getText().toString());
        EditPopup.editText.setText("not-an-address");
        // A malformed address is refused with a toast. A valid one adds exactly one row to the
        // mails table, and an immediate second send is refused as too frequent, so the table still
        // holds one row.
        popupView(EditPopup.popup, R.id.popup_edit_item).performClick();
        assertEquals("请填写正确的邮箱地址", toast());

        EditPopup.editText.setText("ming@example.org");
        popupView(EditPopup.popup, R.id.popup_edit_item).performClick();
        await(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, FakeServer.table("mails").size());
        assertEquals("ming@example.org", FakeServer.table("mails").get(0).getAsJsonObject().get("email").getAsString());

        popupView(EditPopup.popup, R.id.popup_edit_item).performClick();
        await(() -> "请不要频繁操作".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, FakeServer.table("mails").size());
    }

    @Test
    public void c4UnpaidChapterAsksToBuyFirst() {
        Activity list = chapterOne();
        // Without the chapter paid, the mail button shows TipPopup2 with the buy-all tip instead
        // of the edit popup.
        list.findViewById(R.id.payLayout).performClick();
        assertNotNull(TipPopup2.popup);
        assertTrue(TipPopup2.popup.isShowing());
        assertEquals(list.getString(R.string.tip_buy_all_courses), ((TextView) popupView(
                TipPopup2.popup, R.id.popup_common_content_title)).getText().toString());
    }

    private static Activity crfaCourse(String uuid) {
        // The page is ready once its title text is filled; it then idles 300 ms more before tests
        // read other views.
        Intent intent = new Intent().putExtra("uuid", uuid).putExtra("id", 1L);
        Activity page = Robolectric.buildActivity(CRFACourseVideoActivity.class, intent).setup().get();
        await(() -> ((TextView) page.findViewById(R.id.video_title_text)).getText().length() > 0 ? true : null);
        Screens.idle(300);
        return page;
    }

    private static JCVideoCustomPlayer player(Activity page) {
        return (JCVideoCustomPlayer) page.findViewById(R.id.video_player);
    }

    private static double watched(String uuid) {
        JsonObject w = me().getAsJsonObject("watched");
        // Returns 0 when the user has no watched object yet, or no entry for this course.
        return w == null || !w.has(uuid) ? 0 : w.get(uuid).getAsDouble();
    }

    @Test
    public void c5WatchAFreeCrfaCourseAndSaveProgress() {
        Activity page = crfaCourse("c-101");
        assertEquals("资产负债表", text(page.getWindow().getDecorView(), R.id.video_title_text));
        assertEquals("老王", text(page.getWindow().getDecorView(), R.id.author_name_text));
        assertEquals("免费", text(page.getWindow().getDecorView(), R.id.buy_btn_text));
        assertEquals("入门", text(page.getWindow().getDecorView(), R.id.lable_text1));
        assertEquals("评论 (2)", text(page.getWindow().getDecorView(), R.id.comment_title_text));
        // A free course has no mask, and the player's URL is built from FakeServer's base URL and
        // the course uuid.
        assertEquals(View.GONE, page.findViewById(R.id.video_mask_view).getVisibility());
        assertEquals(FakeServer.baseUrl() + "h5/media?id=c-101", player(page).getUrl());

        // With progress 40 on the player's c, leaving through the back button must store 40 under
        // watched; the value is read back after the page is finishing.
        player(page).c.setProgress(40);
        page.findViewById(R.id.back_image).performClick();
        assertTrue(page.isFinishing());
        await(() -> watched("c-101") > 0 ? true : null);
        assertEquals(40.0, watched("c-101"), 0.01);
    }

    @Test
    public void c5UnpaidCourseStaysMasked() {
        Activity page = crfaCourse("c-103");
        // An unpaid course shows its price, keeps the mask visible and gives the player no URL.
        assertEquals("购买课程", text(page.getWindow().getDecorView(), R.id.buy_btn_text));
        assertEquals("10", text(page.getWindow().getDecorView(), R.id.video_price_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_mask_view).getVisibility());
        assertEquals(null, player(page).getUrl());
        // too little watched to be saved
        page.findViewById(R.id.back_image).performClick();
        Screens.idle(500);
        assertEquals(0.0, watched("c-103"), 0.001);
    }

    @Test
    public void c7BuyOneCourseFromTheMask() {
        Activity page = crfaCourse("c-103");
        // Tapping the mask offers the single course for 10 coins. After option 1 the page shows it
        // as bought, removes the mask and gives the player its URL, with 1 card left on the user.
        page.findViewById(R.id.video_mask_view).performClick();
        awaitShown(() -> PurchasePopup.popup);
        assertEquals("购买课程需10疯币",
                ((TextView) popupView(PurchasePopup.popup, R.id.popup_purchase_title)).getText().toString());
        popupView(PurchasePopup.popup, R.id.popup_purchase_option1_layer).performClick();
        awaitText(page, "已购买");
        assertTrue(paid("c-103"));
        assertEquals(1, me().get("cards").getAsInt());
        assertEquals(View.GONE, page.findViewById(R.id.video_mask_view).getVisibility());
        assertEquals(FakeServer.baseUrl() + "h5/media?id=c-103", player(page).getUrl());
    }

    @Test
    public void c7BuyOneCourseByWeChat() {
        broke();
        Activity page = crfaCourse("c-103");
        // Buying from btn_detail_buy with nothing to pay with creates a WeChat order; the button
        // keeps its buy text until the order is marked paid.
        page.findViewById(R.id.btn_detail_buy).performClick();
        awaitShown(() -> PurchasePopup.popup);
        popupView(PurchasePopup.popup, R.id.popup_purchase_option1_layer).performClick();
        String order = await(FakeServer::lastOrderId);
        Screens.idle(300);
        assertEquals("购买课程", text(page.getWindow().getDecorView(), R.id.buy_btn_text));
        weChatAnswers(0);
        FakeServer.markPaid(order);
        await(() -> shows(page, "已购买") ? true : null);
        assertTrue(paid("c-103"));
    }

    private static void addComments(String uuid, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject m = new JsonObject();
            // Each comment gets id 9500 + i, status 1 and the given course, with createTime values
            // 1 ms apart.
            m.addProperty("id", 9500 + i);
            m.addProperty("courseUuid", uuid);
            m.addProperty("userId", 100002);
            m.addProperty("content", "补充评论" + i);
            m.addProperty("status", 1);
            m.addProperty("createTime", 1700000200000L + i);
            FakeServer.state().getAsJsonArray("comments").add(m);
        }
    }

    @Test
    public void c9ReadAllCommentsFromTheCoursePage() {
        addComments("c-101", 4);
        Activity page = crfaCourse("c-101");
        // The two seed comments plus the four added make 6 in the count, while the course page
        // itself lists only 3. The full list shows all 6, and 7 after one more is added and the
        // list is pulled.
        await(() -> shows(page, "评论 (6)") ? true : null);
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.comments_recycler)).getAdapter().getItemCount());
        page.findViewById(R.id.more_comments_text).performClick();
        Activity all = Screens.next(page);
        assertEquals(CRFACommentListActivity.class, all.getClass());
        RecyclerView rv = (RecyclerView) all.findViewById(R.id.comment_list_rv);
        await(() -> rv.getAdapter().getItemCount() == 6 ? true : null);

        addComments("c-101", 1);
        pull(all, R.id.comment_srl);
        await(() -> rv.getAdapter().getItemCount() == 7 ? true : null);

        all.findViewById(R.id.mqz_item_right_layout).performClick();
        Intent write = shadowOf(all).getNextStartedActivity();
        assertEquals(CRFACommentSendActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("c-101", write.getStringExtra("uuid"));
    }

    @Test
    public void c10PostACommentAndThePageReloads() {
        Intent intent = new Intent().putExtra("uuid", "c-101").putExtra("id", 1L);
        // The controller is kept so the page can be paused and stopped while the writing screen is
        // in front, and later restarted.
        ActivityController<CRFACourseVideoActivity> c =
                Robolectric.buildActivity(CRFACourseVideoActivity.class, intent).setup();
        Activity page = c.get();
        await(() -> shows(page, "评论 (2)") ? true : null);
        page.findViewById(R.id.comment_send_image).performClick();
        Activity write = Screens.next(page);
        assertEquals(CRFACommentSendActivity.class, write.getClass());
        // This mirrors the lifecycle of a page covered by another screen; the restart and resume
        // below are what make the page show the new comment.
        c.pause().stop();

        EditText box = (EditText) write.findViewById(R.id.crfa_comment_send_et);
        box.setText("老师讲得好");
        write.findViewById(R.id.mqz_item_right_layout).performClick();
        await(() -> write.isFinishing() ? true : null);
        // Index 2 is the new comment, stored after the two seed ones.
        assertEquals("老师讲得好", FakeServer.table("comments").get(2).getAsJsonObject().get("content").getAsString());

        c.restart().start().resume();
        await(() -> shows(page, "评论 (3)") ? true : null);
        // The new comment comes first in the page's adapter, read here through c(0).
        assertEquals("老师讲得好", ((CommentModel) ((CommentAdapter)
                ((RecyclerView) page.findViewById(R.id.comments_recycler)).getAdapter()).c(0)).content);
    }

    @Test
    public void c10EmptyOrLongCommentIsRefusedAndUnpaidMustBuy() {
        Activity write = Robolectric.buildActivity(CRFACommentSendActivity.class,
                new Intent().putExtra("uuid", "c-101")).setup().get();
        // Sending an empty box shows BasicPopup. Then 1001 characters, one over the limit of a
        // thousand, give a too-long toast; no comment is stored and the screen stays open.
        write.findViewById(R.id.mqz_item_right_layout).performClick();
        assertTrue(BasicPopup.popup.isShowing());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 1001; i++) {
            longText.append('字');
        }
        ((EditText) write.findViewById(R.id.crfa_comment_send_et)).setText(longText);
        write.findViewById(R.id.mqz_item_right_layout).performClick();
        assertEquals("评论内容过长，不能超过一千个字符", toast());
        Screens.idle(500);
        assertEquals(2, FakeServer.table("comments").size());
        assertTrue(!write.isFinishing());

        // On the unpaid c-103, the write button opens the purchase popup and starts no screen.
        Activity page = crfaCourse("c-103");
        page.findViewById(R.id.comment_send_image).performClick();
        awaitShown(() -> PurchasePopup.popup);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    private static boolean marked(String uuid) {
        return me().getAsJsonArray("marks").contains(new JsonPrimitive(uuid));
    }

    private static int courseNum(String uuid, String field) {
        for (JsonElement c : FakeServer.table("courses")) {
            if (uuid.equals(c.getAsJsonObject().get("uuid").getAsString())) {
                // Throws an AssertionError carrying the uuid when no course has it; the field must
                // hold an int.
                return c.getAsJsonObject().get(field).getAsInt();
            }
        }
        throw new AssertionError(uuid);
    }

    @Test
    public void c11FavouriteLikeAndDislike() {
        Activity page = crfaCourse("c-101");
        View root = page.getWindow().getDecorView();
        // The mark button toggles: the first tap adds c-101 to marks, and a second tap 300 ms
        // later removes it.
        page.findViewById(R.id.mark_image).performClick();
        await(() -> marked("c-101") ? true : null);
        Screens.idle(300);
        page.findViewById(R.id.mark_image).performClick();
        await(() -> marked("c-101") ? null : true);

        // A like raises goodNum to 13, both on the page and on the server.
        page.findViewById(R.id.label_layout1).performClick();
        await(() -> "13".equals(text(root, R.id.good_count_text)) ? true : null);
        assertEquals(13, courseNum("c-101", "goodNum"));
        // one vote per course: the dislike after a like sends nothing
        page.findViewById(R.id.like_layout).performClick();
        Screens.idle(500);
        assertEquals("1", text(root, R.id.bad_count_text));
        assertEquals(1, courseNum("c-101", "badNum"));

        // c-102 has no earlier vote in this test, so its dislike is sent and badNum becomes 1.
        Activity bought = crfaCourse("c-102");
        bought.findViewById(R.id.like_layout).performClick();
        await(() -> "1".equals(text(bought.getWindow().getDecorView(), R.id.bad_count_text)) ? true : null);
        assertEquals(1, courseNum("c-102", "badNum"));

        Activity locked = crfaCourse("c-103");
        // Voting on the locked c-103 asks the user to buy first and leaves its goodNum at 5.
        locked.findViewById(R.id.label_layout1).performClick();
        awaitShown(() -> PurchasePopup.popup);
        assertEquals(5, courseNum("c-103", "goodNum"));
    }

    @Test
    public void c12ShareACourse() {
        Activity page = crfaCourse("c-101");
        // collect_layout opens the share menu, and its gray option closes it.
        page.findViewById(R.id.collect_layout).performClick();
        await(() -> MenuWithoutTopPopup.isShowing() ? true : null);
        popupView(MenuWithoutTopPopup.popupWindow, R.id.menu_gray_option).performClick();
        assertTrue(!MenuWithoutTopPopup.isShowing());
    }

    private static Activity albumCourse(Class<? extends Activity> screen, String uuid, int titleId) {
        // Album lessons are opened by uuid alone, whereas crfaCourse also passes the chapter id.
        Activity page = Robolectric.buildActivity(screen, new Intent().putExtra("uuid", uuid)).setup().get();
        await(() -> ((TextView) page.findViewById(titleId)).getText().length() > 0 ? true : null);
        Screens.idle(300);
        return page;
    }

    private static void own(String... uuids) {
        for (String uuid : uuids) {
            me().getAsJsonArray("paidCourses").add(uuid);
        }
    }

    @Test
    public void c6AlbumVideoLesson() {
        // c-201 is a free lesson: it has no mask, a media URL, the album name shown, and the
        // unlock entry hidden.
        Activity page = albumCourse(CourseVideoActivity.class, "c-201", R.id.tv_title);
        View root = page.getWindow().getDecorView();
        assertEquals("什么是价值投资", text(root, R.id.tv_title));
        assertEquals("免费", text(root, R.id.tv_buy_status));
        assertEquals(View.GONE, page.findViewById(R.id.maskView).getVisibility());
        JCVideoCustomPlayer video = (JCVideoCustomPlayer) page.findViewById(R.id.video_player_jc);
        assertEquals(FakeServer.baseUrl() + "h5/media?id=c-201", video.getUrl());
        assertEquals("价值投资入门", text(root, R.id.tv_album_name));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_start_unlock).getVisibility());

        // There is no previous lesson, so the previous button only shows a toast; the album entry
        // opens AlbumCoverActivity with id "11".
        page.findViewById(R.id.tv_pre_course).performClick();
        assertEquals("没有上一个", toast());
        page.findViewById(R.id.ll_album_entry).performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumCoverActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("11", album.getStringExtra("id"));

        // Calling b on the player shows the replay layout; watching again sets the player's g to
        // the library's playing state and hides that layout.
        video.b();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_replay).getVisibility());
        page.findViewById(R.id.imageview_course_watch_again).performClick();
        assertEquals(fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.STATE_PLAYING, video.g);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_replay).getVisibility());

        // With progress 60, going to the next lesson opens c-202 as an audio lesson, finishes this
        // page and stores 60 for c-201.
        video.c.setProgress(60);
        page.findViewById(R.id.tv_next_course).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseMP3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("c-202", next.getStringExtra("uuid"));
        assertTrue(page.isFinishing());
        await(() -> watched("c-201") > 0 ? true : null);
        assertEquals(60.0, watched("c-201"), 0.01);

        // Owning the rest of the album makes c-203 playable. As the last lesson it has no next
        // one, and its unlock entry opens AlbumGameActivity with comeFrom 3 and the lesson uuid as
        // id.
        own("c-202", "c-203");
        Activity last = albumCourse(CourseVideoActivity.class, "c-203", R.id.tv_title);
        assertEquals("进阶游戏", text(last.getWindow().getDecorView(), R.id.tv_unlock_next));
        last.findViewById(R.id.tv_next_course).performClick();
        assertEquals("没有下一个", toast());
        last.findViewById(R.id.ll_start_unlock).performClick();
        Intent game = shadowOf(last).getNextStartedActivity();
        assertEquals(AlbumGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("comeFrom", 0));
        assertEquals("c-203", game.getStringExtra("id"));
    }

    @Test
    public void c6Mp3LessonResumesWhereTheUserLeft() {
        // A saved position of 50 for c-301 and a connected Wi-Fi network are set before the page
        // opens. With those in place, play shows the resume prompt, and confirming it moves the
        // player to 300000.
        me().add("watched", new JsonObject());
        me().getAsJsonObject("watched").addProperty("c-301", 50.0);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity page = albumCourse(CourseMP3Activity.class, "c-301", R.id.title_text);
        View root = page.getWindow().getDecorView();
        assertEquals("基金入门(音频)", text(root, R.id.title_text));
        JCVideoPlayer audio =
                (JCVideoPlayer) page.findViewById(R.id.video_player);
        assertEquals(FakeServer.baseUrl() + "h5/media?id=c-301", audio.getUrl());

        page.findViewById(R.id.play).performClick();
        assertTrue(MessagePopup2.isShowing());
        View prompt = MessagePopup2.popupWindow.getContentView();
        assertTrue(text(prompt, R.id.message_save_title).startsWith("记忆您上次播放到"));
        prompt.findViewById(R.id.message_save_confirm_text).performClick();
        assertEquals(300000, audio.getCurrentPosition());

        // Progress 80 is stored when leaving by back; the wait ends only once watched reads
        // exactly 80.
        audio.c.setProgress(80);
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        await(() -> watched("c-301") == 80 ? true : null);
    }

    @Test
    public void c8BuyTheWholeAlbumWithCoins() {
        // With c-202 already owned, c-203 still offers the whole 3-lesson album for 25 coins. The
        // purchase marks both lessons paid, removes the mask and leaves 175 coins.
        own("c-202");
        Activity page = albumCourse(CourseVideoActivity.class, "c-203", R.id.tv_title);
        assertEquals("专辑购买:¥25", text(page.getWindow().getDecorView(), R.id.tv_buy_status));
        page.findViewById(R.id.ll_buy_album).performClick();
        awaitShown(() -> PurchasePopup2.purchasePopup);
        assertEquals("购买专辑(3节)需25疯币", text(PurchasePopup2.purchasePopup.getContentView(), R.id.shop_select_price));
        popupView(PurchasePopup2.purchasePopup, R.id.shop_buy_layout).performClick();
        await(() -> "已购买".equals(text(page.getWindow().getDecorView(), R.id.tv_buy_status)) ? true : null);
        assertTrue(paid("c-202") && paid("c-203"));
        assertEquals(175, me().get("crazyCoin").getAsInt());
        assertEquals(View.GONE, page.findViewById(R.id.maskView).getVisibility());
    }

    @Test
    public void c8BuyTheAlbumByWeChatOrFail() {
        // Only 5 in main balance and nothing else, so buying the album creates a WeChat order, and
        // the 5 appears as the cash part of the popup.
        broke();
        me().getAsJsonObject("balance").addProperty("mainMoney", 5);
        Activity page = albumCourse(CourseVideoActivity.class, "c-203", R.id.tv_title);
        page.findViewById(R.id.ll_buy_album).performClick();
        awaitShown(() -> PurchasePopup2.purchasePopup);
        popupView(PurchasePopup2.purchasePopup, R.id.shop_buy_layout).performClick();
        String order = await(FakeServer::lastOrderId);
        Screens.idle(300);

        // WeChat says paid, but the order is not: the album is not bought
        weChatAnswers(0);
        Screens.idle(1000);
        assertEquals("专辑购买:¥25", text(page.getWindow().getDecorView(), R.id.tv_buy_status));
        assertTrue(!paid("c-203"));

        // Reopening the popup shows the balance part unchanged and no coins credited. A new order
        // is then marked paid before WeChat answers, and the album counts as bought.
        page.findViewById(R.id.ll_buy_album).performClick();
        await(() -> PurchasePopup2.purchasePopup.isShowing() ? true : null);
        // Nothing of the unpaid order was taken: the balance part is still balance, no coins came of it.
        assertEquals("现金余额支付5元", text(PurchasePopup2.purchasePopup.getContentView(), R.id.shop_cash_price));
        assertEquals(0, me().get("crazyCoin").getAsInt());
        popupView(PurchasePopup2.purchasePopup, R.id.shop_buy_layout).performClick();
        await(() -> order.equals(FakeServer.lastOrderId()) ? null : true);
        FakeServer.markPaid(FakeServer.lastOrderId());
        weChatAnswers(0);
        await(() -> "已购买".equals(text(page.getWindow().getDecorView(), R.id.tv_buy_status)) ? true : null);
        assertTrue(paid("c-202") && paid("c-203"));
    }

    /** The seed's course quiz q-1007, suggested on the audio course c-301 of a special album. */
    private static Activity audioCourseWithAQuiz() {
        // Points quiz q-1007 at c-301 so the audio page lists it as its single suggestion.
        for (JsonElement q : FakeServer.state().getAsJsonArray("quizzes")) {
            if ("q-1007".equals(q.getAsJsonObject().get("uuid").getAsString())) {
                q.getAsJsonObject().addProperty("courseUuid", "c-301");
            }
        }
        Activity page = albumCourse(CourseMP3Activity.class, "c-301", R.id.title_text);
        await(() -> ((RecyclerView) page.findViewById(R.id.course_list)).getAdapter().getItemCount() == 1 ? true : null);
        return page;
    }

    @Test
    public void c13PlayASuggestedQuiz() {
        Activity page = audioCourseWithAQuiz();
        // Tapping the suggestion opens CouponQuizPopup. A second tap on start gives the
        // please-wait toast, and then QuizFetchActivity starts with the quiz model.
        row(page, R.id.course_list, 0).performClick();
        assertTrue(CouponQuizPopup.isShowing());
        View start = popupView(CouponQuizPopup.popupWindow, R.id.start_button_layout);
        start.performClick();
        start.performClick();
        assertEquals("正在获取题目，请稍后", toast());
        // getNextStartedActivity returns null until a screen starts, so it serves directly as the
        // wait condition.
        Intent game = await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(QuizFetchActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("q-1007", ((QuizModel) game.getSerializableExtra("quiz")).uuid);
    }

    @Test
    public void c13TooLittleMoneyLeadsToRecharge() {
        // With no money and no coupons, start brings up MessageDialog, and its second button opens
        // RechargeActivity with money 1.
        broke();
        FakeServer.state().add("coupons", new JsonArray());
        Activity page = audioCourseWithAQuiz();
        row(page, R.id.course_list, 0).performClick();
        popupView(CouponQuizPopup.popupWindow, R.id.start_button_layout).performClick();
        await(() -> MessageDialog.secondButton != null
                && MessageDialog.secondButton.isShown() ? true : null);
        MessageDialog.secondButton.performClick();
        Intent recharge = shadowOf(page).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(1, recharge.getIntExtra("money", 0));
    }

    @Test
    public void c7BuyOneAudioLessonOfAnAlbum() {
        Activity page = albumCourse(CourseMP3Activity.class, "c-202", R.id.title_text);
        // The audio lesson c-202 stays masked until bought. shop_only_yi_layout picks the single
        // lesson for 10 coins instead of the album; afterwards only c-202 is paid, 190 coins
        // remain and the player gets its URL.
        assertEquals(View.VISIBLE, page.findViewById(R.id.free_mask).getVisibility());
        page.findViewById(R.id.free_mask).performClick();
        awaitShown(() -> PurchasePopup2.purchasePopup);
        PopupWindow buy = PurchasePopup2.purchasePopup;
        popupView(buy, R.id.shop_only_yi_layout).performClick();
        assertEquals("购买课程需10疯币", text(buy.getContentView(), R.id.shop_select_price));
        popupView(buy, R.id.shop_buy_layout).performClick();
        await(() -> page.findViewById(R.id.free_mask).getVisibility() == View.GONE ? true : null);
        assertEquals("成功购买本课程，您可以收听啦！", ShadowToast.getTextOfLatestToast());
        assertTrue(paid("c-202") && !paid("c-203"));
        assertEquals(190, me().get("crazyCoin").getAsInt());
        assertEquals(FakeServer.baseUrl() + "h5/media?id=c-202",
                ((JCVideoPlayer) page.findViewById(R.id.video_player)).getUrl());
    }
}

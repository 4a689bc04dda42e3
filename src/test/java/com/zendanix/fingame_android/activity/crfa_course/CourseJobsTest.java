package com.zendanix.fingame_android.activity.crfa_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.google.gson.JsonObject;
import com.zendanix.fingame_android.util.popup.ConfirmPopup;
import com.zendanix.fingame_android.util.popup.EditPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendanix.fingame_android.widget.MyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** Issue 14, jobs C1-C13: the course hub, CRFA chapter courses, buying, lessons, comments, sharing. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    @Before
    public void startServer() {
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
    }

    private static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The seed user's live record in the server stand-in. */
    private static JsonObject me() {
        for (com.google.gson.JsonElement u : FakeServer.state().getAsJsonArray("users")) {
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
        return me().getAsJsonArray("paidCourses").contains(new com.google.gson.JsonPrimitive(uuid));
    }

    private static String toast() {
        Screens.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.scrollToPosition(position);
        Screens.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What a pull on the list does: the layout's own refresh listener runs. */
    private static void pull(Activity activity, int layoutId) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(activity.findViewById(layoutId))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View popupView(android.widget.PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    private static Activity chapterOne() {
        Intent intent = new Intent().putExtra("id", 1L).putExtra("title", "第一章 财务报表基础");
        Activity list = Robolectric.buildActivity(CRFACourseListActivity.class, intent).setup().get();
        awaitText(list, "课程1: ");
        return list;
    }

    /** WeChat answers by starting the app's pay entry screen; the user closes it. */
    private static void weChatAnswers(int errCode) {
        Intent answer = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        entry.findViewById(R.id.appPayOkButton).performClick();
        Screens.idle(100);
    }

    private static boolean shows(Activity screen, String text) {
        for (String t : Screens.texts(screen)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void awaitText(Activity screen, String text) {
        Screens.await(() -> shows(screen, text) ? true : null);
    }

    @Test
    public void c1HubTabsAndMoreMenu() {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.crfa_right_layout).performClick();
        Activity hub = Screens.next(home);
        assertEquals(LeadCRFAActivity.class, hub.getClass());
        awaitText(hub, "总进度：");
        assertTrue(shows(hub, "第一章 财务报表基础"));

        hub.findViewById(R.id.ll_tab_item_first).performClick();
        awaitText(hub, "价值投资入门");
        assertEquals(0, ((MyViewPager) hub.findViewById(R.id.vp_page)).getCurrentItem());
        hub.findViewById(R.id.ll_tab_item_third).performClick();
        assertEquals(2, ((MyViewPager) hub.findViewById(R.id.vp_page)).getCurrentItem());

        hub.findViewById(R.id.ll_share).performClick();
        View menu = ConfirmPopup.popup.getContentView();
        menu.findViewById(R.id.exit_final).performClick();
        assertEquals(CRFABuyCollectActivity.class.getName(), nextScreen(hub));
        hub.findViewById(R.id.ll_share).performClick();
        ConfirmPopup.popup.getContentView().findViewById(R.id.exit_cancel).performClick();
        assertEquals(CRFAStaticsActivity_.class.getName(), nextScreen(hub));
    }

    @Test
    public void c2ChapterCoursesListRefreshPageAndOpen() {
        Activity list = chapterOne();
        assertTrue(shows(list, "课程1: 资产负债表"));
        assertTrue(shows(list, "课程3: 现金流量表"));
        assertEquals("2次", ((TextView) list.findViewById(R.id.cardUsableText)).getText().toString());

        me().getAsJsonArray("paidCourses").add("c-103");
        pull(list, R.id.ptr_frame);
        awaitText(list, "已购买全部课程");

        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        rv.scrollBy(0, 1);
        Screens.idle(500);
        assertEquals(3, rv.getAdapter().getItemCount());

        row(list, R.id.recyclerView, 1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CRFACourseVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c-102", next.getStringExtra("uuid"));
        assertEquals(1L, next.getLongExtra("id", 0));
    }

    @Test
    public void c2ListFailsWhenOfflineAndRetries() {
        FakeServer.stop();
        Intent intent = new Intent().putExtra("id", 1L).putExtra("title", "第一章 财务报表基础");
        Activity list = Robolectric.buildActivity(CRFACourseListActivity.class, intent).setup().get();
        Screens.await(() -> list.findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE ? true : null);
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
        list.findViewById(R.id.txtError).performClick();
        awaitText(list, "课程1: ");
        assertEquals(View.GONE, list.findViewById(R.id.layout_none_data).getVisibility());
    }

    @Test
    public void c3BuyAllCoursesOfAChapterWithACard() {
        Activity list = chapterOne();
        list.findViewById(R.id.confirmPayLayout).performClick();
        Screens.await(() -> PurchasePopup.popup);
        assertEquals("购买全部课程需10疯币",
                ((TextView) popupView(PurchasePopup.popup, R.id.popup_purchase_title)).getText().toString());
        popupView(PurchasePopup.popup, R.id.popup_purchase_option1_layer).performClick();
        awaitText(list, "已购买全部课程");
        assertTrue(paid("c-103"));
        assertEquals(1, me().get("cards").getAsInt());
    }

    @Test
    public void c3BuyAllByWeChatPaidOrFailed() {
        broke();
        Activity list = chapterOne();
        list.findViewById(R.id.confirmPayLayout).performClick();
        Screens.await(() -> PurchasePopup.popup);
        popupView(PurchasePopup.popup, R.id.popup_purchase_option1_layer).performClick();
        String order = Screens.await(FakeServer::lastOrderId);
        Screens.idle(300);
        assertTrue(!paid("c-103"));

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
        Screens.await(() -> PurchasePopup.popup.isShowing() ? true : null);
        popupView(PurchasePopup.popup, R.id.popup_purchase_option1_layer).performClick();
        Screens.await(() -> order.equals(FakeServer.lastOrderId()) ? null : true);
        Screens.idle(300);
        weChatAnswers(0);
        FakeServer.markFailed(FakeServer.lastOrderId());
        Screens.idle(3500);
        Activity fail = Screens.next(two);
        assertEquals(CRFACourseOrderDealFailActivity.class, fail.getClass());
        fail.findViewById(R.id.orderDealFailMsg).performLongClick();
        assertEquals("邮箱复制成功", toast());
    }

    @Test
    public void c4MailChapterMaterials() {
        me().getAsJsonArray("paidCourses").add("c-103");
        Activity list = chapterOne();
        list.findViewById(R.id.payLayout).performClick();
        assertEquals("xiaoming@example.com", EditPopup.editText.getText().toString());
        EditPopup.editText.setText("not-an-address");
        popupView(EditPopup.popup, R.id.popup_edit_item).performClick();
        assertEquals("请填写正确的邮箱地址", toast());

        EditPopup.editText.setText("ming@example.org");
        popupView(EditPopup.popup, R.id.popup_edit_item).performClick();
        Screens.await(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, FakeServer.table("mails").size());
        assertEquals("ming@example.org", FakeServer.table("mails").get(0).getAsJsonObject().get("email").getAsString());

        popupView(EditPopup.popup, R.id.popup_edit_item).performClick();
        Screens.await(() -> "请不要频繁操作".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(1, FakeServer.table("mails").size());
    }

    @Test
    public void c4UnpaidChapterAsksToBuyFirst() {
        Activity list = chapterOne();
        list.findViewById(R.id.payLayout).performClick();
        assertNotNull(com.zendanix.fingame_android.util.popup.TipPopup2.popup);
        assertTrue(com.zendanix.fingame_android.util.popup.TipPopup2.popup.isShowing());
        assertEquals(list.getString(R.string.tip_buy_all_courses), ((TextView) popupView(
                com.zendanix.fingame_android.util.popup.TipPopup2.popup, R.id.popup_common_content_title)).getText().toString());
    }
}

/*
 * Robolectric tests drive the coupon list screen, signed in as a seed user against FakeServer, and
 * check what it lists, which screen each coupon's button opens, paging and the share menu.
 * couponList reaches the list the way a user does, through the home screen's side menu. The tests
 * then read rows through row, tap views, and inspect either the intents Robolectric records or the
 * static MenuWithoutTopPopup.popupWindow. Some tests change FakeServer.state() before or after the
 * list loads, so the server can answer differently from what the screen already shows.
 */
package com.zendanix.fingame_android.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.activity.quiz.LeadQuizActivity;
import com.zendanix.fingame_android.model.coupon.CouponModel;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** A31: the coupon list, using a coupon and sharing a live coupon. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Before
    public void signIn() {
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
    }

    /** The coupon list as the side menu opens it, once its first page has arrived. */
    private static Activity couponList() {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TextView nickname = home.findViewById(R.id.nickname_text);
        // A filled nickname is taken as the sign that the home screen has loaded; until then the
        // lambda returns null, which keeps the wait going.
        Screens.await(() -> nickname.length() > 0 ? true : null);
        home.findViewById(R.id.side_menu_coupon).performClick();
        Activity coupons = Screens.next(home);
        // Waits for at least one row of the first page, then idles 200 ms more before any test
        // reads the rows.
        Screens.await(() -> list(coupons).getAdapter().getItemCount() > 0 ? true : null);
        Screens.idle(200);
        return coupons;
    }

    private static RecyclerView list(Activity coupons) {
        return coupons.findViewById(R.id.jrecyclerview);
    }

    /** The row at this position, scrolled into view. */
    private static View row(Activity coupons, int position) {
        // Scrolling and then idling lets RecyclerView lay the row out;
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // and the next call would then throw a NullPointerException.
        list(coupons).scrollToPosition(position);
        Screens.idle(100);
        return list(coupons).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the coupon's share area and waits for the share menu it opens. */
    private static PopupWindow shareMenu(Activity coupons, int position) {
        // popupWindow is static, so a menu from an earlier tap may still be held there; only a
        // different instance that is also showing counts as the menu this tap opened.
        PopupWindow before = MenuWithoutTopPopup.popupWindow;
        row(coupons, position).findViewById(R.id.cost_bac).performClick();
        return Screens.await(() -> MenuWithoutTopPopup.popupWindow != before
                && MenuWithoutTopPopup.isShowing() ? MenuWithoutTopPopup.popupWindow : null);
    }

    private static String awaitToast(String text) {
        return Screens.await(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }

    @Test
    public void couponsAreListedAndAUsableOneOpensItsGame() {
        Activity coupons = couponList();
        assertEquals("2张", text(coupons.getWindow().getDecorView(), R.id.coupon_title_txt));
        assertEquals(3, list(coupons).getAdapter().getItemCount());
        assertEquals("竞猜抵用券", text(row(coupons, 0), R.id.name_view));
        assertEquals("立即使用", text(row(coupons, 0), R.id.coupon_status));
        assertEquals("直播体验券", text(row(coupons, 1), R.id.name_view));
        assertEquals("立即使用", text(row(coupons, 1), R.id.coupon_status));
        assertEquals("过期抵用券", text(row(coupons, 2), R.id.name_view));
        assertEquals("已过期", text(row(coupons, 2), R.id.coupon_status));

        // Row 0 starts LeadQuizActivity carrying the coupon with id 701, row 1 starts
        // LeadCRFAActivity with position 2, and the expired row 2 starts nothing.
        // getNextStartedActivity takes each intent off Robolectric's record, so every check sees
        // only the latest tap.
        row(coupons, 0).findViewById(R.id.coupon_status).performClick();
        Intent quiz = shadowOf(coupons).getNextStartedActivity();
        assertEquals(LeadQuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(701, ((CouponModel) quiz.getSerializableExtra("coupon")).id);

        row(coupons, 1).findViewById(R.id.coupon_status).performClick();
        Intent course = shadowOf(coupons).getNextStartedActivity();
        assertEquals(LeadCRFAActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("position", 0));

        row(coupons, 2).findViewById(R.id.coupon_status).performClick();
        assertNull(shadowOf(coupons).getNextStartedActivity());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Appends 45 copies of the first coupon with ids 7100 to 7144, so together with the three
        // seed coupons the server holds 48. Parsing the JSON text gives each copy its own object.
        for (int i = 0; i < 45; i++) {
            JsonObject c = new JsonParser().parse(FakeServer.state().getAsJsonArray("coupons").get(0).toString()).getAsJsonObject();
            c.addProperty("id", 7100 + i);
            c.addProperty("name", "抵用券" + i);
            FakeServer.state().getAsJsonArray("coupons").add(c);
        }
        Activity coupons = couponList();
        // Only the first page of 40 arrives at first; scrolling far past the end must fetch the
        // remaining 8, for a total of 48.
        assertEquals(40, list(coupons).getAdapter().getItemCount());

        list(coupons).scrollBy(0, 100000);
        Screens.await(() -> list(coupons).getAdapter().getItemCount() == 48 ? true : null);
    }

    @Test
    public void aLiveCouponIsSharedToAFriendOrToMoments() {
        Activity coupons = couponList();
        PopupWindow menu = shareMenu(coupons, 1);
        menu.getContentView().findViewById(R.id.menu_gray_option).performClick();
        assertFalse(menu.isShowing());

        PopupWindow again = shareMenu(coupons, 1);
        again.getContentView().findViewById(R.id.menu_red_option).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void aCouponTheServerNoLongerHoldsCannotBeShared() {
        Activity coupons = couponList();
        PopupWindow before = MenuWithoutTopPopup.popupWindow;
        // The coupon is removed on the server only after the list has shown it, so row 1 is still
        // on screen when its share area is tapped.
        FakeServer.state().getAsJsonArray("coupons").remove(1);
        row(coupons, 1).findViewById(R.id.cost_bac).performClick();
        awaitToast("优惠券不存在");
        // The reference is unchanged from before the tap, so no share menu was created.
        assertSame(before, MenuWithoutTopPopup.popupWindow);
    }
}

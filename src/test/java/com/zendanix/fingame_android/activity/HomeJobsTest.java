package com.zendanix.fingame_android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.coupon.CouponListActivity;
import com.zendanix.fingame_android.activity.message.MessageListActivity;
import com.zendanix.fingame_android.activity.user.AboutUsActivity;
import com.zendanix.fingame_android.activity.user.AccountSecurityActivity;
import com.zendanix.fingame_android.activity.user.LoginActivity;
import com.zendanix.fingame_android.activity.user.MyReferenceActivity;
import com.zendanix.fingame_android.activity.user.UserInfoActivity;
import com.zendanix.fingame_android.activity.userbalance.UserBalanceContainActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;
import com.zendanix.fingame_android.util.popup.TipPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FakeServer;

/** A7-A10: the home dashboard, its side menu, logging out and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private Activity home;

    @Before
    public void signInAndOpenHome() {
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
        home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TextView nickname = home.findViewById(R.id.nickname_text);
        Screens.await(() -> nickname.length() > 0 ? true : null);
    }

    private String opens(int id) {
        home.findViewById(id).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheUsersMoneyAndItsEntriesOpenTheirScreens() {
        assertEquals("小明", ((TextView) home.findViewById(R.id.nickname_text)).getText().toString());
        assertEquals("125.0", ((TextView) home.findViewById(R.id.total_amount_text)).getText().toString());
        assertEquals("200.00", ((TextView) home.findViewById(R.id.crazy_coin_text)).getText().toString());

        assertEquals(UserInfoActivity.class.getName(), opens(R.id.user_avatar));
        assertEquals(UserBalanceContainActivity.class.getName(), opens(R.id.total_amount_text));
        assertEquals(MessageListActivity.class.getName(), opens(R.id.header_wrapper_layout));
    }

    @Test
    public void sideMenuRowsOpenTheirScreens() {
        home.findViewById(R.id.mqz_item_left_layout).performClick();
        assertEquals("小明", ((TextView) home.findViewById(R.id.side_menu_name)).getText().toString());

        assertEquals(UserInfoActivity.class.getName(), opens(R.id.side_menu_profile));
        assertEquals(MyReferenceActivity.class.getName(), opens(R.id.side_menu_reference));
        assertEquals(UserBalanceContainActivity.class.getName(), opens(R.id.side_menu_balance));
        assertEquals(CouponListActivity.class.getName(), opens(R.id.side_menu_coupon));
        assertEquals(AccountSecurityActivity.class.getName(), opens(R.id.side_menu_security));
        assertEquals(AboutUsActivity.class.getName(), opens(R.id.side_menu_about_us));
    }

    @Test
    public void theSideMenuCouponRowOpensTheListBeforeHomeDataHasCome() {
        // No home data cached, and the home request fails.
        UserApi.saveHomeModel(null);
        FakeServer.stop();
        home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Screens.idle(500);
        assertEquals(CouponListActivity.class.getName(), opens(R.id.side_menu_coupon));
    }

    @Test
    public void logoutFromTheSideMenuClearsTheTicketAndReturnsToLogin() {
        home.findViewById(R.id.side_menu_logout).performClick();
        ChoiceDialog.okView.performClick();

        Intent login = Screens.await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(UserApi.getUserTicket());
    }

    @Test
    public void updatePromptIsShownForANewerVersionAndLaterIsRemembered() {
        FakeServer.state().getAsJsonObject("version").addProperty("versionCode", 2);
        Robolectric.buildActivity(MainActivity_.class).setup();
        PopupWindow prompt = Screens.await(() -> TipPopup.isShowing() ? TipPopup.popupWindow : null);

        prompt.getContentView().findViewById(R.id.cancel).performClick();
        Screens.idle(300);
        assertFalse(prompt.isShowing());

        Robolectric.buildActivity(MainActivity_.class).setup();
        Screens.idle(500);
        assertSame(prompt, TipPopup.popupWindow);
    }
}

/*
 * Tests sign-in, password reset and first-login setup on LoginActivity and the screens it leads
 * to, against a FakeServer started for each test. Screens a tap starts are checked through
 * awaitNext, which yields the started intent, and any that must be driven further are built from
 * that intent with Robolectric. SMS codes are read from the server with awaitCode rather than
 * typed as fixed values, so each code step needs its send step first. Phones 13900000009 to
 * 13900000011 are handled as new users, which is how the first-login paths are reached.
 */
package com.zendanix.fingame_android.activity.user;

import static com.zendanix.fingame_android.Screens.awaitNext;
import static com.zendanix.fingame_android.Screens.tap;
import static com.zendanix.fingame_android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.api.UserApi;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** A3-A6: signing in with a code, a password or WeChat, resetting the password, first-login setup. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Before
    public void startServer() {
        FakeServer.start();
    }

    private static String awaitToast(String text) {
        // Resolves only once the latest toast equals the text; an earlier toast with other text
        // keeps the wait going.
        return Screens.await(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }

    private static String awaitCode(String phone) {
        // Returns the code as soon as the server has issued one for the phone; until then the wait
        // goes on.
        return Screens.await(() -> FakeServer.smsCode(phone));
    }

    @Test
    public void passwordLoginSavesTheTicketAndOpensHome() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edit, "13800000001");
        type(login, R.id.password_edit, "123456");
        tap(login, R.id.login_final_button);

        assertEquals(MainActivity_.class.getName(), awaitNext(login).getComponent().getClassName());
        awaitToast("登录成功");
        // A stored ticket is what marks the session as signed in.
        assertNotNull(UserApi.getUserTicket());
    }

    @Test
    public void codeLoginOfANewPhoneLeadsToFirstLoginSetup() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password tab is selected when the screen opens; tapping the tab layout switches to
        // the code tab.
        assertEquals(login.getColor(R.color.login_text_selected), ((TextView) login.findViewById(R.id.password_tab_label)).getCurrentTextColor());
        tap(login, R.id.tab_layout_2_b_pass);
        assertEquals(login.getColor(R.color.login_text_selected), ((TextView) login.findViewById(R.id.code_tab_label)).getCurrentTextColor());
        type(login, R.id.phone_edit, "13900000009");
        tap(login, R.id.send_code_button);
        awaitToast("验证码已发送，请注意查看");
        type(login, R.id.code_edit, awaitCode("13900000009"));
        tap(login, R.id.login_final_button);

        // A phone with no account goes to LeadSettingActivity instead of home.
        assertEquals(LeadSettingActivity.class.getName(), awaitNext(login).getComponent().getClassName());
    }

    @Test
    public void loginChecksItsInputAndShowsARefusal() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit phone fails the phone check; the five-character password below then fails
        // the password check.
        type(login, R.id.phone_edit, "1380000");
        type(login, R.id.password_edit, "123456");
        tap(login, R.id.login_final_button);
        awaitToast(login.getString(R.string.phone_alert_info));

        type(login, R.id.phone_edit, "13800000001");
        type(login, R.id.password_edit, "12345");
        tap(login, R.id.login_final_button);
        awaitToast(login.getString(R.string.password_alert_info));

        type(login, R.id.password_edit, "wrong-password");
        tap(login, R.id.login_final_button);
        // Input that passes the local checks but is rejected by the server shows the server's
        // refusal.
        awaitToast("账号或密码错误");

        tap(login, R.id.tab_layout_2_b_pass);
        type(login, R.id.code_edit, "123");
        tap(login, R.id.login_final_button);
        // On the code tab a three-digit code is refused locally, since four digits are required.
        awaitToast("请输入4位验证码");
        Screens.idle(300);
        // After all these refusals nothing has been started and no ticket stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserApi.getUserTicket());
    }

    @Test
    public void wechatLoginAsksForAPhoneToBindOnceAndTheNextIsNotNew() {
        // Sets the identity that WeChat authorisation returns, with openid wx-100.
        ShareSDK.setIdentity(Wechat.NAME, "{\"openid\":\"wx-100\",\"nickname\":\"微信小王\"}");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.wxlogin_layout);
        Intent bind = awaitNext(login);
        assertEquals(BindCellphoneWithWechatActivity.class.getName(), bind.getComponent().getClassName());

        Activity binding = Robolectric.buildActivity(BindCellphoneWithWechatActivity.class, bind).setup().get();
        type(binding, R.id.bind_phone_text, "13900000010");
        tap(binding, R.id.send_code_layout);
        type(binding, R.id.code_text, awaitCode("13900000010"));
        tap(binding, R.id.submit_button);

        assertEquals(LeadSettingActivity.class.getName(), awaitNext(binding).getComponent().getClassName());
        // Binding stores the openid against the new phone, so the next WeChat login finds the
        // account.
        assertEquals("wx-100", FakeServer.user("13900000010").get("wxId").getAsString());

        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(again, R.id.wxlogin_layout);
        // With the openid bound, the same WeChat login goes straight home.
        assertEquals(MainActivity_.class.getName(), awaitNext(again).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndTheNewOneSignsIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.forget_pass_layout);
        Activity check = Screens.next(login);
        type(check, R.id.phone_edit, "13800000001");
        // Tapping the SMS hint sends a code to the entered phone.
        tap(check, R.id.sms_hint_layout);
        type(check, R.id.code_edit, awaitCode("13800000001"));
        tap(check, R.id.next_button);

        Intent next = awaitNext(check);
        assertEquals(NewPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity reset = Robolectric.buildActivity(NewPasswordActivity.class, next).setup().get();
        type(reset, R.id.new_pwd, "newpass1");
        type(reset, R.id.confirm_pwd, "newpass2");
        tap(reset, R.id.submit_button);
        // Passwords that differ are refused with a toast and the screen stays open for the
        // corrected entry.
        awaitToast("新密码和确认密码不一致");
        type(reset, R.id.confirm_pwd, "newpass1");
        tap(reset, R.id.submit_button);
        // The screen finishes once the reset is accepted.
        Screens.await(() -> reset.isFinishing() ? true : null);

        // Signing in with the new password shows the server stored it.
        Screens.signIn("13800000001", "newpass1");
    }

    @Test
    public void firstLoginSetupTakesARandomNicknameAndChecksTheReferralCode() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tab_layout_2_b_pass);
        type(login, R.id.phone_edit, "13900000011");
        tap(login, R.id.send_code_button);
        type(login, R.id.code_edit, awaitCode("13900000011"));
        tap(login, R.id.login_final_button);
        Activity setup = Robolectric.buildActivity(LeadSettingActivity.class, awaitNext(login)).setup().get();

        tap(setup, R.id.random_nickname_icon);
        EditText nickname = setup.findViewById(R.id.nickname_text);
        Screens.await(() -> nickname.length() > 0 ? true : null);
        // A three-character referral code is refused with the length toast; clearing it lets setup
        // complete, since an empty code is accepted.
        type(setup, R.id.referral_text, "abc");
        tap(setup, R.id.complete_button);
        awaitToast("推荐码大于6位！");
        type(setup, R.id.referral_text, "");
        type(setup, R.id.password_text, "secret1");
        tap(setup, R.id.complete_button);

        assertEquals(MainActivity_.class.getName(), awaitNext(setup).getComponent().getClassName());
        // The nickname the random button filled in is the one saved to the server.
        assertEquals(nickname.getText().toString(), FakeServer.user("13900000011").get("nickName").getAsString());
        assertTrue(setup.isFinishing());
    }
}

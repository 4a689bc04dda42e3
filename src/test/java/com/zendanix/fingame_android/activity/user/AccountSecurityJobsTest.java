/*
 * Robolectric tests that drive the account-security screens against FakeServer and check both the
 * text the screens show and the JSON records the server keeps. Each test starts the fake server
 * and clears event subscriptions first. openSecurity signs in and opens the overview, and every
 * later step must follow it because it sets the shared security field. open and awaitNext start
 * the next screen, and returnTo feeds a finished screen's result back to its caller, standing in
 * for the result round trip. Polling lambdas return null while their condition fails and true once
 * it holds.
 */
package com.zendanix.fingame_android.activity.user;

import static com.zendanix.fingame_android.Screens.awaitToast;
import static com.zendanix.fingame_android.Screens.tap;
import static com.zendanix.fingame_android.Screens.text;
import static com.zendanix.fingame_android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FakeServer;

/** A17-A23: account security, the bound phone, the withdrawal password and accounts, ID, about us. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityJobsTest {

    /**
     * Set only by openSecurity, so a test must call openSecurity before it uses this field.
     */
    private Activity security;

    @Before
    public void startServer() throws Exception {
        FakeServer.start();
        freshEventBus();
    }

    /** Drops the event subscriptions of the screens a test leaves open (before it and after it). */
    @After
    public void freshEventBus() throws Exception {
        Screens.freshEventBus();
    }

    /** Signs in and opens the security screen as the side menu does, once it shows the phone. */
    private void openSecurity(String phone, String password) {
        Screens.signIn(phone, password);
        security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The phone field stays empty until the profile reply arrives, so assertions made before
        // this wait would read blank fields.
        Screens.await(() -> text(security, R.id.phone_text).length() > 0 ? true : null);
    }

    /** Opens the screen a row of {@code from} starts. */
    private static Activity open(Activity from, int id) {
        tap(from, id);
        return Screens.next(from);
    }

    /** Opens the screen {@code from} starts once the server has answered. */
    private static Activity awaitNext(Activity from) {
        // The next screen is only started after an asynchronous server reply, so
        // getNextStartedActivity is polled until it is not null and the intent is then built into
        // a running screen.
        return Screens.open(Screens.await(() -> shadowOf(from).getNextStartedActivity()));
    }

    /** Waits until {@code screen} closes and hands its result to {@code caller}. */
    private static void returnTo(Activity caller, Activity screen) {
        // Polling isFinishing makes sure the screen has already set its result before that result
        // is read.
        Screens.await(() -> screen.isFinishing() ? true : null);
        // receiveResult matches the caller's request for this intent and delivers the result code
        // and intent to its onActivityResult. That is how the caller reloads or moves on.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** Answers the permission request the screen made as the user would. */
    private static void answerPermission(Activity screen, boolean grant) {
        String[] asked = {Manifest.permission.CALL_PHONE};
        if (grant) {
            // The grant is recorded before the callback runs, so a permission check made inside
            // onRequestPermissionsResult already sees it.
            shadowOf(screen.getApplication()).grantPermissions(asked);
        }
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request also leaves an intent in the queue of started activities, and it
        // is dropped here. Without this, a test's next getNextStartedActivity would return that
        // intent instead of the dial intent.
        shadowOf(screen).getNextStartedActivity();
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static String awaitCode(String phone) {
        // FakeServer only holds a code once the send request has reached it, so the lookup is
        // polled until it is not null.
        return Screens.await(() -> FakeServer.smsCode(phone));
    }

    /**
     * Counts the entries in the user's server-side accounts array whose type field equals type. In
     * these tests WeChat accounts have type 1 and Alipay accounts type 2, so after one Alipay bind
     * accountsOfType(phone, 2) returns 1.
     */
    private static int accountsOfType(String phone, int type) {
        int n = 0;
        for (JsonElement a : FakeServer.user(phone).getAsJsonArray("accounts")) {
            n += a.getAsJsonObject().get("type").getAsInt() == type ? 1 : 0;
        }
        return n;
    }

    @Test
    public void overviewShowsWhatIsSetAndReloadsOnReturn() {
        openSecurity("13800000001", "123456");
        // The middle four digits of the bound phone are masked: 13800000001 is shown as
        // 138****0001.
        assertEquals("138****0001", text(security, R.id.phone_text));
        assertEquals(security.getString(R.string.password_alterable), text(security, R.id.login_password_text));
        assertEquals(security.getString(R.string.password_alterable), text(security, R.id.pay_password_text));
        assertEquals("已绑定", text(security, R.id.bind_account_text));
        assertEquals("已绑定", text(security, R.id.identity_text));

        // Editing the first user's JSON in the server state changes what the next profile load
        // returns, without going through any screen.
        JsonObject me = FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject();
        me.remove("payPassword");
        me.remove("idCardNo");
        me.add("accounts", new JsonArray());
        // Opening a sub-screen and backing out of it makes the overview reload, so the changed
        // server state only shows after the return.
        Activity identity = open(security, R.id.identity_row);
        tap(identity, R.id.mqz_item_left_layout);
        returnTo(security, identity);
        // The reload is asynchronous, so the first changed field is polled before the remaining
        // ones are asserted.
        Screens.await(() -> "未设置".equals(text(security, R.id.pay_password_text)) ? true : null);
        assertEquals("未绑定", text(security, R.id.bind_account_text));
        assertEquals("未绑定", text(security, R.id.identity_text));
    }

    @Test
    public void boundPhoneIsChangedBySmsCode() {
        openSecurity("13800000001", "123456");
        Activity check = open(security, R.id.cellphone_row);
        type(check, R.id.phone_text, "13800000002");
        // The check screen compares the typed number with the signed-in number, and Next stays
        // disabled while they differ.
        assertFalse(check.findViewById(R.id.next_button).isEnabled());
        type(check, R.id.phone_text, "13800000001");
        Activity bind = open(check, R.id.next_button);

        type(bind, R.id.phone_text, "13900000020");
        tap(bind, R.id.send_code_layout);
        awaitToast("验证码已发送，请注意查看");
        type(bind, R.id.code_text, awaitCode("13900000020"));
        tap(bind, R.id.submit_button);
        returnTo(check, bind);
        // The bind screen reports the new number to the check screen in the cellphone extra of its
        // result, and the check screen then closes back to the overview.
        assertEquals("13900000020", shadowOf(bind).getResultIntent().getStringExtra("cellphone"));
        returnTo(security, check);

        Screens.await(() -> "139****0020".equals(text(security, R.id.phone_text)) ? true : null);
        // FakeServer looks users up by phone, so after the change only the new number finds the
        // record.
        assertNotNull(FakeServer.user("13900000020"));
        assertNull(FakeServer.user("13800000001"));
    }

    @Test
    public void newPhoneIsCheckedBeforeAndByTheServer() {
        openSecurity("13800000001", "123456");
        Intent intent = new Intent().putExtra("cellphone", "13800000001");
        // The bind screen is built directly with the current number as its cellphone extra,
        // skipping the check step.
        Activity bind = Robolectric.buildActivity(BindCellphoneActivity.class, intent).setup().get();
        // A seven-digit number is refused locally before any code is requested.
        type(bind, R.id.phone_text, "1390000");
        tap(bind, R.id.send_code_layout);
        awaitToast("请输入正确的手机号");
        // Binding the number the account already has is refused even though the code has a valid
        // length.
        type(bind, R.id.phone_text, "13800000001");
        type(bind, R.id.code_text, "1234");
        tap(bind, R.id.submit_button);
        awaitToast("不能绑定当前账号");
        type(bind, R.id.phone_text, "13900000021");
        // Only a three-digit code is wrong here, so the four-digit rule is the one reported.
        type(bind, R.id.code_text, "123");
        tap(bind, R.id.submit_button);
        awaitToast("请输入4位验证码");

        // 13800000002 belongs to the other test user, so the server refuses to send it a code.
        type(bind, R.id.phone_text, "13800000002");
        tap(bind, R.id.send_code_layout);
        awaitToast("该手机号已被其他账号绑定");
        type(bind, R.id.phone_text, "13900000021");
        // No code was ever sent for 13900000021, so the server rejects 1234 as a wrong code.
        type(bind, R.id.code_text, "1234");
        tap(bind, R.id.submit_button);
        awaitToast("验证码错误");
        assertFalse(bind.isFinishing());
        // After every refusal the screen stays open and the server record keeps the old number.
        assertEquals("13800000001", FakeServer.user("13800000001").get("cellphone").getAsString());
    }

    @Test
    public void withdrawalPasswordAndQuestionAreSetThenAccountsCanBeBound() {
        // This user has no withdrawal password, so the password row opens the setting screen.
        openSecurity("13800000002", "654321");
        Activity setting = open(security, R.id.pay_password_row);
        type(setting, R.id.set_password_layout_set_edit, "abcd1234");
        type(setting, R.id.set_password_layout_set_edit_confirm, "abcd1234");
        type(setting, R.id.set_password_pass_question_layout_edit_question, "我的生日");
        type(setting, R.id.set_password_pass_question_layout_edit_answer, "五月");
        tap(setting, R.id.set_password_submit_button);
        returnTo(security, setting);

        // Once the server stores the password, the reloaded row shows the alterable text instead
        // of the unset text.
        Screens.await(() -> security.getString(R.string.password_alterable).equals(text(security, R.id.pay_password_text)) ? true : null);
        assertEquals("abcd1234", FakeServer.user("13800000002").get("payPassword").getAsString());
        assertEquals("我的生日", FakeServer.user("13800000002").get("securityQuest").getAsString());
        // With a withdrawal password set, the bind-account row goes straight to the
        // account-binding screen.
        assertEquals(AccountBindActivity.class.getName(), open(security, R.id.bindAccount_row).getClass().getName());
    }

    @Test
    public void withdrawalPasswordSettingChecksItsInput() {
        openSecurity("13800000002", "654321");
        // Without a withdrawal password, the bind-account row opens the password-setting screen
        // first.
        Activity setting = open(security, R.id.bindAccount_row);
        type(setting, R.id.set_password_pass_question_layout_edit_question, "我的生日");
        type(setting, R.id.set_password_pass_question_layout_edit_answer, "五月");
        // Each row holds the password, its confirmation and the toast expected when they are
        // submitted. The letters-only pair and the pair that differs in the last character show
        // the other two rules.
        String[][] cases = {
                {"abc123", "abc123", setting.getString(R.string.password_instruction_6_to_16_chinese_diff_nickname)},
                {"abcdefgh", "abcdefgh", setting.getString(R.string.set_withdraw_pwd_letter_and_number)},
                {"abcd1234", "abcd1235", setting.getString(R.string.set_withdraw_pwd_not_same)}};
        for (String[] c : cases) {
            type(setting, R.id.set_password_layout_set_edit, c[0]);
            type(setting, R.id.set_password_layout_set_edit_confirm, c[1]);
            tap(setting, R.id.set_password_submit_button);
            awaitToast(c[2]);
        }
        type(setting, R.id.set_password_layout_set_edit_confirm, "abcd1234");
        // An empty security answer disables submit, so no toast can be awaited for that case.
        type(setting, R.id.set_password_pass_question_layout_edit_answer, "");
        assertFalse(setting.findViewById(R.id.set_password_submit_button).isEnabled());

        type(setting, R.id.set_password_pass_question_layout_edit_answer, "五月");
        tap(setting, R.id.set_password_submit_button);
        // When the password is set from this entry point, the screen starts account binding with
        // password_setting set to true instead of only closing.
        Intent bind = Screens.await(() -> shadowOf(setting).getNextStartedActivity());
        assertEquals(AccountBindActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("password_setting", false));
    }

    @Test
    public void withdrawalPasswordIsResetByAnsweringTheSecurityQuestion() {
        openSecurity("13800000001", "123456");
        Activity check = open(security, R.id.pay_password_row);
        // The first user's stored security question is loaded from the server, so it is polled
        // before the screen is used.
        Screens.await(() -> "我的小学".equals(text(check, R.id.id_question_text)) ? true : null);
        assertEquals("(拨通后拨打分机号8001)", text(check, R.id.id_phone_text));
        type(check, R.id.id_answer_input, "实验小学");
        tap(check, R.id.id_button_next);
        // The answer is checked by the server, so the reset screen only starts after the reply
        // arrives.
        Activity reset = awaitNext(check);
        assertEquals(reset.getString(R.string.reset_withdraw_password), text(reset, R.id.mqz_item_title));

        type(reset, R.id.new_pwd2, "newpass99");
        type(reset, R.id.confirm_pwd2, "newpass99");
        tap(reset, R.id.submit_button);
        // Two returns are needed because the reset screen closes back to the check screen, which
        // then closes back to the overview.
        returnTo(check, reset);
        returnTo(security, check);
        assertEquals("newpass99", FakeServer.user("13800000001").get("payPassword").getAsString());
    }

    @Test
    public void resetRefusesAWrongAnswerAndBadPasswordsAndCallsTheService() {
        openSecurity("13800000001", "123456");
        Activity check = open(security, R.id.pay_password_row);
        Screens.await(() -> "我的小学".equals(text(check, R.id.id_question_text)) ? true : null);
        type(check, R.id.id_answer_input, "中心小学");
        tap(check, R.id.id_button_next);
        awaitToast("安全问题答案错误");
        // A wrong answer starts no screen.
        assertNull(shadowOf(check).getNextStartedActivity());

        tap(check, R.id.id_call_icon);
        answerPermission(check, true);
        Intent call = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With CALL_PHONE granted, the call icon dials the service number with ACTION_CALL.
        assertEquals("tel:000-00000000", call.getDataString());

        Intent intent = new Intent().putExtra("question", "我的小学").putExtra("answer", "实验小学");
        // The reset screen is built directly with the question and answer extras the check screen
        // would pass to it.
        Activity reset = Robolectric.buildActivity(ResetWithdrawPasswordActivity.class, intent).setup().get();
        // Each row holds the new password, its confirmation and the error expected for it. The
        // format rules are checked before the mismatch check.
        String[][] cases = {
                {"abc1234", "abc1234", reset.getString(R.string.password_error_format)},
                {"abcdefgh", "abcdefgh", reset.getString(R.string.password_error_format_2)},
                {"abc1234!", "abc1234!", reset.getString(R.string.password_error_format_4)},
                {"abcd1234", "abcd1235", reset.getString(R.string.password_confirm_error)}};
        for (String[] c : cases) {
            type(reset, R.id.new_pwd2, c[0]);
            type(reset, R.id.confirm_pwd2, c[1]);
            tap(reset, R.id.submit_button);
            awaitToast(c[2]);
        }
        // The test idles 300 ms so that any request a refused submit might have sent can reach the
        // server before the stored password, still abc12345, is compared.
        Screens.idle(300);
        assertEquals("abc12345", FakeServer.user("13800000001").get("payPassword").getAsString());
    }

    /** Taps a bind or unbind button and types the withdrawal password into the popup it shows. */
    private static void enterPassword(Activity bind, int button, String password) {
        tap(bind, button);
        // The popup is not part of the activity's view tree, so it is fetched as the application's
        // latest popup window and driven through its own views.
        View popup = shadowOf(bind.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.withdraw_password_input)).setText(password);
        popup.findViewById(R.id.withdraw_confirm).performClick();
    }

    private Activity openAccounts() {
        openSecurity("13800000001", "123456");
        Activity bind = open(security, R.id.bindAccount_row);
        // The bound WeChat nickname appears only after the accounts load, so waiting for it means
        // the bind screen is ready.
        Screens.await(() -> "小明的微信".equals(text(bind, R.id.wechat_text)) ? true : null);
        return bind;
    }

    @Test
    public void alipayAccountIsBoundAfterThePasswordCheck() {
        Activity bind = openAccounts();
        // abc12345 is the stored withdrawal password, so the server check passes and the Alipay
        // screen is started.
        enterPassword(bind, R.id.btn_alipay_bind, "abc12345");
        Activity alipay = awaitNext(bind);
        type(alipay, R.id.input_alipay_account, "xiaoming@alipay.com");
        type(alipay, R.id.input_real_name, "张三");
        // On this screen left_btn submits the account.
        tap(alipay, R.id.left_btn);
        returnTo(bind, alipay);

        assertEquals("xiaoming@alipay.com", text(bind, R.id.alipay_text));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_alipay_unbind).getVisibility());
        // The Alipay account is stored once, as the only entry of type 2.
        assertEquals(1, accountsOfType("13800000001", 2));
    }

    @Test
    public void wechatAccountIsUnboundAndBoundAgain() {
        Activity bind = openAccounts();
        enterPassword(bind, R.id.btn_wechat_unbind, "abc12345");
        // After unbinding, the WeChat row shows the unbound text and the server keeps no type 1
        // account.
        Screens.await(() -> bind.getString(R.string.unbind_account).equals(text(bind, R.id.wechat_text)) ? true : null);
        assertEquals(0, accountsOfType("13800000001", 1));

        // The WeChat identity set here provides the nickname that the rebound account then shows.
        ShareSDK.setIdentity(Wechat.NAME, "{\"openid\":\"wx-200\",\"nickname\":\"小明微信\"}");
        enterPassword(bind, R.id.btn_wechat_bind, "abc12345");
        Screens.await(() -> "小明微信".equals(text(bind, R.id.wechat_text)) ? true : null);
        assertEquals(1, accountsOfType("13800000001", 1));
        // Unbinding emptied the array, so the rebound WeChat account is the first entry.
        assertEquals("小明微信", FakeServer.user("13800000001").getAsJsonArray("accounts").get(0).getAsJsonObject().get("account").getAsString());
    }

    @Test
    public void accountBindingRefusesAWrongPasswordAndEmptyFields() {
        Activity bind = openAccounts();
        enterPassword(bind, R.id.btn_wechat_unbind, "wrong1234");
        View popup = shadowOf(bind.getApplication()).getLatestPopupWindow().getContentView();
        // A wrong password leaves the popup open with its hint visible and does not unbind
        // anything.
        Screens.await(() -> popup.findViewById(R.id.password_hint_layout).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(1, accountsOfType("13800000001", 1));

        // Built without extras, the Alipay screen checks the account first and the real name next,
        // and sends nothing to the server while either is empty.
        Activity alipay = Robolectric.buildActivity(AccountAliPayBindActivity.class).setup().get();
        tap(alipay, R.id.left_btn);
        awaitToast("账户不能为空");
        type(alipay, R.id.input_alipay_account, "xiaoming@alipay.com");
        tap(alipay, R.id.left_btn);
        awaitToast("真实姓名不能为空");
        assertEquals(0, accountsOfType("13800000001", 2));
    }

    @Test
    public void realNameIsVerifiedAndThenShownReadOnly() {
        openSecurity("13800000002", "654321");
        Activity identity = open(security, R.id.identity_row);
        type(identity, R.id.name_text, "李红");
        // The last character of this 18-character ID is X, and it is accepted.
        type(identity, R.id.id_text, "11010519491231002X");
        tap(identity, R.id.submit_button);
        returnTo(security, identity);
        Screens.await(() -> "已绑定".equals(text(security, R.id.identity_text)) ? true : null);
        assertEquals("11010519491231002X", FakeServer.user("13800000002").get("idCardNo").getAsString());

        Activity shown = open(security, R.id.identity_row);
        // Once verified, the identity screen shows the stored name with a label and disables the
        // ID field.
        assertEquals("姓  名：李红", text(shown, R.id.name_text));
        assertFalse(shown.findViewById(R.id.id_text).isEnabled());
        tap(shown, R.id.call_icon);
        answerPermission(shown, true);
        assertEquals("tel:000-00000000", shadowOf(shown).getNextStartedActivity().getDataString());
    }

    @Test
    public void idVerificationChecksTheNameAndNumber() {
        openSecurity("13800000002", "654321");
        Activity identity = open(security, R.id.identity_row);
        type(identity, R.id.id_text, "11010519491231002X");
        tap(identity, R.id.submit_button);
        awaitToast("姓名不能为空");
        type(identity, R.id.name_text, "李红");
        // Each row holds an ID and the expected error. The first has 16 digits instead of 18, the
        // second has 13 as the birth month, and the third ends in 1 where the check character is
        // X.
        String[][] cases = {{"1101051949123100", "身份证号码应为18位"}, {"110105194913310028", "身份证号码中的出生日期无效"},
                {"110105194912310021", "身份证号码校验位错误"}};
        for (String[] c : cases) {
            type(identity, R.id.id_text, c[0]);
            tap(identity, R.id.submit_button);
            awaitToast(c[1]);
        }
        assertFalse(identity.isFinishing());
        // None of the refused submissions reaches the server's idCardNo field.
        assertFalse(FakeServer.user("13800000002").has("idCardNo"));
    }

    @Test
    public void aboutUsCallsCustomerServiceOnlyWithThePermission() {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        tap(about, R.id.call_icon);
        // Denying the permission shows a toast and starts no call. The test then taps again,
        // grants the permission, and checks that the dial intent is started.
        answerPermission(about, false);
        awaitToast("由于未授权拨打电话功能，您将无法在app内直接拨打客服电话");
        assertNull(shadowOf(about).getNextStartedActivity());

        tap(about, R.id.call_icon);
        answerPermission(about, true);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
    }
}

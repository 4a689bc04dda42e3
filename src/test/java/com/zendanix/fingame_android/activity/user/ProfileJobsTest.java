/*
 * Exercises the user-info screen and its editors in Robolectric against FakeServer for user
 * 13800000001, checking both what the screen shows and what the server stores. Each test clears
 * the event bus, signs in and builds UserInfoActivity, then waits for the nickname so the profile
 * is loaded. Field editors are opened through edit, which taps a row and takes the started
 * activity. They are closed through save, which taps the title bar's right button, waits for the
 * editor to finish and passes its result to the profile with receiveResult. Popups are reached
 * through static fields of ActionPopup, ImagePicker, CategoryPicker and ShareMenuPopup.
 */
package com.zendanix.fingame_android.activity.user;

import static com.zendanix.fingame_android.Screens.awaitToast;
import static com.zendanix.fingame_android.Screens.tap;
import static com.zendanix.fingame_android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.CropActivity;
import com.zendanix.fingame_android.util.SoundUtil;
import com.zendanix.fingame_android.util.popup.ActionPopup;
import com.zendanix.fingame_android.util.popup.CategoryPicker;
import com.zendanix.fingame_android.util.popup.ImagePicker;
import com.zendanix.fingame_android.util.popup.ShareMenuPopup;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FakeServer;

/** A11-A16: the profile, its avatar, gender, fields, sound switch and the user's questions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The profile screen under test, rebuilt before each test.
     */
    private Activity profile;

    @Before
    public void signInAndOpenProfile() throws Exception {
        FakeServer.start();
        // The bus is cleared before signing in as well as after each test, so subscriptions from
        // screens an earlier test left open do not receive this test's events.
        freshEventBus();
        Screens.signIn("13800000001", "123456");
        profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The nickname fills in only after the user details arrive, so every test starts with the
        // profile loaded.
        Screens.await(() -> text(R.id.id_user_nickname_text).length() > 0 ? true : null);
    }

    /** Drops the event subscriptions of the screens a test leaves open (before it and after it). */
    @After
    public void freshEventBus() throws Exception {
        Screens.freshEventBus();
    }

    /**
     * Reads a profile view as a string; the cast requires the id to name a TextView.
     */
    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /** Opens the editor a profile row starts. */
    private Activity edit(int row) {
        // The row's click is what starts the editor, so Screens.next returns that editor.
        tap(profile, row);
        return Screens.next(profile);
    }

    /** Saves an editor with the title bar's right button and hands its result back to the profile. */
    private void save(Activity editor) {
        tap(editor, R.id.mqz_item_right_layout);
        // Finishing marks a save that was accepted; an editor that refuses its input stays open
        // and this wait does not end.
        Screens.await(() -> editor.isFinishing() ? true : null);
        // The editor's own starting intent stands in as the request, and its result code and data
        // are delivered to the profile as if returned to it.
        shadowOf(profile).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
    }

    private void awaitProfile(int id, String shown) {
        // The profile changes only after the returned result is handled, so the value is polled
        // rather than read at once.
        Screens.await(() -> shown.equals(text(id)) ? true : null);
    }

    @Test
    public void profileShowsTheUsersDetails() {
        assertEquals("小明", text(R.id.id_user_nickname_text));
        assertEquals("xiaoming@example.com", text(R.id.id_user_email_text));
        assertEquals("分析师", text(R.id.id_user_position_text));
        assertEquals("90后", text(R.id.id_user_age_text));
        assertEquals("股票、基金", text(R.id.id_user_categories_text));
        assertEquals("查看详情", text(R.id.id_user_vip_text));
    }

    @Test
    public void avatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = folder.newFile("photo.png");
        // Writes a real 80 by 60 PNG so the crop screen has a picture it can decode.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", photo);

        tap(profile, R.id.id_avatar_layout);
        // The cancel button of the avatar popup opens the album, as the ACTION_OPEN_DOCUMENT check
        // that follows shows.
        ActionPopup.popupWindow.getContentView().findViewById(R.id.cancel).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertFalse(ActionPopup.isShowing());
        // The picked file comes back as the result's data URI, which leads the profile to start
        // the crop screen.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Activity crop = Screens.next(profile);
        assertEquals(CropActivity.class, crop.getClass());
        tap(crop, R.id.crop_confirm);
        awaitToast("图片上传成功");
        assertTrue(crop.isFinishing());

        JsonArray uploads = FakeServer.table("uploads");
        // The newest upload row is the avatar; its id ties the stored file to the user's headImg,
        // which must end in id= followed by that id.
        long id = uploads.get(uploads.size() - 1).getAsJsonObject().get("id").getAsLong();
        assertTrue(FakeServer.uploadedFile(id).length > 0);
        assertTrue(FakeServer.user("13800000001").get("headImg").getAsString().endsWith("id=" + id));
    }

    @Test
    public void avatarNeedsTheCameraPermissionOrAPicture() {
        tap(profile, R.id.id_avatar_layout);
        // The confirm button asks for permissions with the camera second among them; answering
        // both as denied must close the popup and start nothing.
        ActionPopup.popupWindow.getContentView().findViewById(R.id.confirm).performClick();
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[1]);
        // Takes any activity already started off the queue, so the null check after the denial
        // only sees starts the denial caused.
        shadowOf(profile).getNextStartedActivity();
        profile.onRequestPermissionsResult(shadowOf(profile).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(ActionPopup.isShowing());
        assertNull(shadowOf(profile).getNextStartedActivity());

        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(profile, R.id.id_avatar_layout);
        ActionPopup.popupWindow.getContentView().findViewById(R.id.cancel).performClick();
        // An OK result without a data URI leaves no picture to load, which gives the failure toast
        // and no crop screen.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        awaitToast("初始化图片失败，请重新尝试");
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void genderPickedInThePopupIsSavedAndShown() {
        tap(profile, R.id.id_user_photo_layout);
        // The second option is stored as sex 2 and shown with the woman icon.
        ImagePicker.popupWindow.getContentView().findViewById(R.id.select_image_two).performClick();
        // The popup closes once the choice is handled, so waiting for it to hide orders the checks
        // after the save.
        Screens.await(() -> ImagePicker.isShowing() ? null : true);
        assertEquals(2, FakeServer.user("13800000001").get("sex").getAsInt());
        ImageView icon = profile.findViewById(R.id.id_user_sex_icon);
        assertEquals(R.drawable.user_info_center_woman, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editedFieldsAreSavedAndShownOnReturn() {
        Activity nickname = edit(R.id.id_nickname_layout);
        assertEquals("小明", ((EditText) nickname.findViewById(R.id.userinfo_nick_input)).getText().toString());
        // The editor opens with the current nickname filled in, and type replaces it.
        type(nickname, R.id.userinfo_nick_input, "大明");
        save(nickname);
        awaitProfile(R.id.id_user_nickname_text, "大明");

        Activity email = edit(R.id.id_email_layout);
        type(email, R.id.userinfo_email_input, "daming@example.com");
        save(email);
        awaitProfile(R.id.id_user_email_text, "daming@example.com");

        Activity position = edit(R.id.id_position_layout);
        type(position, R.id.userinfo_position_input, "基金经理");
        save(position);
        awaitProfile(R.id.id_user_position_text, "基金经理");

        Activity age = edit(R.id.id_age_layout);
        tap(age, R.id.id_age_80);
        save(age);
        awaitProfile(R.id.id_user_age_text, "80后");

        Activity cats = edit(R.id.id_categories_layout);
        RecyclerView list = cats.findViewById(R.id.id_opus_pager_recycler_view);
        // The user starts with categories [1,2]; tapping row 0 deselects category 1 and row 2
        // selects category 3, so [2,3] is saved and shown as 基金、宏观经济.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_category).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_category).performClick();
        save(cats);
        awaitProfile(R.id.id_user_categories_text, "基金、宏观经济");

        assertEquals("大明", FakeServer.user("13800000001").get("nickName").getAsString());
        // Picking the 80s option stores birth year 1980 and shows 80后.
        assertEquals(1980, FakeServer.user("13800000001").get("birthYear").getAsInt());
        assertEquals("[2,3]", FakeServer.user("13800000001").get("categories").toString());
    }

    @Test
    public void eachFieldEditorChecksItsInput() {
        Activity nickname = edit(R.id.id_nickname_layout);
        // Each editor stays open after its refusal; the later editors are still started from the
        // profile.
        type(nickname, R.id.userinfo_nick_input, "");
        tap(nickname, R.id.mqz_item_right_layout);
        awaitToast("昵称不能为空");
        tap(nickname, R.id.random_nick);
        EditText nick = nickname.findViewById(R.id.userinfo_nick_input);
        Screens.await(() -> nick.length() > 0 ? true : null);

        Activity email = edit(R.id.id_email_layout);
        type(email, R.id.userinfo_email_input, "");
        tap(email, R.id.mqz_item_right_layout);
        awaitToast("邮箱不能为空");
        type(email, R.id.userinfo_email_input, "daming@");
        tap(email, R.id.mqz_item_right_layout);
        awaitToast("请输入正确的邮箱格式");

        Activity position = edit(R.id.id_position_layout);
        type(position, R.id.userinfo_position_input, "");
        tap(position, R.id.mqz_item_right_layout);
        awaitToast("职位不能为空");

        // The age editor is built directly with age 0, so no year is chosen and saving is refused.
        Activity age = Robolectric.buildActivity(UserInfoAgeActivity.class, new Intent().putExtra("age", 0)).setup().get();
        tap(age, R.id.mqz_item_right_layout);
        awaitToast("请选择一个年份");

        Activity cats = edit(R.id.id_categories_layout);
        RecyclerView list = cats.findViewById(R.id.id_opus_pager_recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_category).performClick();
        // Rows 0 and 1 deselect both current categories, 1 and 2, so none is left and saving is
        // refused.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_category).performClick();
        tap(cats, R.id.mqz_item_right_layout);
        awaitToast("请至少选择一个关注领域");

        // Gives any update that was sent by mistake time to reach the server before checking that
        // nothing changed.
        Screens.idle(300);
        assertEquals("小明", FakeServer.user("13800000001").get("nickName").getAsString());
        assertEquals("xiaoming@example.com", FakeServer.user("13800000001").get("email").getAsString());
        assertEquals("[1,2]", FakeServer.user("13800000001").get("categories").toString());
    }

    @Test
    public void soundIsSwitchedInThePopup() {
        tap(profile, R.id.id_signature_layout);
        // The second option turns sound off and the first turns it on; the profile row shows 关闭 or
        // 开启, and the popup closes after the pick.
        CategoryPicker.popupWindow.getContentView().findViewById(R.id.category_select_two).performClick();
        assertFalse(SoundUtil.isVoiceEnabled());
        assertEquals("关闭", text(R.id.id_safe_mode_text));
        assertFalse(CategoryPicker.popupWindow.isShowing());

        tap(profile, R.id.id_signature_layout);
        CategoryPicker.popupWindow.getContentView().findViewById(R.id.category_select_one).performClick();
        assertTrue(SoundUtil.isVoiceEnabled());
        assertEquals("开启", text(R.id.id_safe_mode_text));
    }

    @Test
    public void myQuestionsComeInPagesOfThirty() {
        JsonArray questions = FakeServer.state().getAsJsonArray("questions");
        // Adds 34 questions with ids 7000 to 7033 for user 100001, enough to fill a page of 30 and
        // leave 4 for a second page.
        for (int i = 0; i < 34; i++) {
            questions.add(new JsonParser().parse("{\"id\": " + (7000 + i) + ", \"question\": \"问题" + i
                    + "\", \"userId\": 100001, \"authorId\": 1, \"privateFlg\": 0, \"status\": 1, \"createTime\": 1700000000000}"));
        }
        Activity mine = edit(R.id.id_submit_question_layout);
        RecyclerView list = mine.findViewById(R.id.listview_home);
        Screens.await(() -> list.getAdapter().getItemCount() > 0 ? true : null);
        assertEquals(30, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Status 1 is shown as 等待解答.
        assertEquals("等待解答", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());

        // Scrolling far past the end starts loading the next page, after which all 34 are listed.
        list.scrollBy(0, 100000);
        Screens.await(() -> list.getAdapter().getItemCount() == 34 ? true : null);

        // On this screen the title bar's right button opens the share menu.
        tap(mine, R.id.mqz_item_right_layout);
        assertTrue(ShareMenuPopup.isShowing());
    }
}

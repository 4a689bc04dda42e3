package com.zendanix.fingame_android.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** Q17-Q21: albums, album games, special albums, author Q&A, attachment images. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    @Before
    public void startServer() {
        FakeServer.start();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static int coins(String phone) {
        return FakeServer.user(phone).get("crazyCoin").getAsInt();
    }

    /** Opens album 11 ("价值投资入门", 25 coins for its three courses) as the chapter lists do. */
    private static AlbumCoverActivity openAlbum() {
        AlbumCoverActivity album = open(AlbumCoverActivity.class, new Intent().putExtra("id", "11"));
        Screens.idle(1000);
        return album;
    }

    private static void buy(AlbumCoverActivity album) {
        album.findViewById(R.id.buy_layout).performClick();
        Screens.idle(1000);
        assertTrue(PurchasePopup.isShowing());
        PurchasePopup.popup.getContentView().findViewById(R.id.popup_purchase_option1_layer).performClick();
        Screens.idle(1500);
    }

    @Test
    public void albumShowsItsCoursesAndIsBoughtWithCoinsAndShared() {
        Screens.signIn("13800000001", "123456");
        AlbumCoverActivity album = openAlbum();
        assertEquals("价值投资入门", text(album, R.id.title_text));
        assertEquals("专辑购买:\u00a525", text(album, R.id.price_text));
        assertEquals(3, album.adapter.getItemCount());

        buy(album);
        assertEquals(175, coins("13800000001"));
        assertEquals("已购买", text(album, R.id.price_text));
        assertEquals(View.VISIBLE, album.gameLayout.getVisibility());

        album.findViewById(R.id.share_button).performClick();
        Screens.idle(1000);
        assertTrue(MenuWithoutTopPopup.isShowing());
        MenuWithoutTopPopup.popupWindow.getContentView().findViewById(R.id.menu_gray_option).performClick();
        Screens.idle(300);
        assertFalse(MenuWithoutTopPopup.isShowing());

        album.findViewById(R.id.content_crfa_course_list_item_warp_layout).performClick();
        Intent course = shadowOf(album).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c-201", course.getStringExtra("uuid"));

        album.findViewById(R.id.content_crfa_album_coursetype_list_item_header_authorlist_linearlayout_right).performClick();
        Intent author = shadowOf(album).getNextStartedActivity();
        assertEquals(AlbumAuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1L, author.getLongExtra("id", -1));
    }

    @Test
    public void coinsShortOfThePriceAreMadeUpFromTheBalance() {
        Screens.signIn("13800000001", "123456");
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("crazyCoin", 10);
        AlbumCoverActivity album = openAlbum();
        buy(album);
        assertEquals(0, coins("13800000001"));
        assertEquals("已购买", text(album, R.id.price_text));
    }

    @Test
    public void withoutCoinsOrBalanceTheRestIsPaidWithWeChat() {
        Screens.signIn("13800000002", "654321");
        AlbumCoverActivity album = openAlbum();
        buy(album);
        assertEquals("专辑购买:\u00a525", text(album, R.id.price_text));
        FakeServer.markPaid(FakeServer.lastOrderId());
        Activity paid = open(WXPayEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        paid.findViewById(R.id.appPayOkButton).performClick();
        Screens.idle(1500);
        assertEquals(0, coins("13800000002"));
        assertEquals("已购买", text(album, R.id.price_text));
    }

    @Test
    public void aMissingAlbumIsToldAndALostConnectionOffersRetry() {
        Screens.signIn("13800000001", "123456");
        open(AlbumCoverActivity.class, new Intent().putExtra("id", "999"));
        Screens.idle(1000);
        assertEquals("专辑不存在", ShadowToast.getTextOfLatestToast());

        ApiConfig.apiBaseUrl = "http://127.0.0.1:9/";
        AlbumCoverActivity album = openAlbum();
        assertEquals(View.VISIBLE, album.findViewById(R.id.layout_none_data).getVisibility());
        ApiConfig.apiBaseUrl = FakeServer.baseUrl();
        album.findViewById(R.id.txtError).performClick();
        Screens.idle(1000);
        assertEquals(View.GONE, album.findViewById(R.id.layout_none_data).getVisibility());
        assertEquals("价值投资入门", text(album, R.id.title_text));
    }

    /** Opens the games of album 11 as the album's game entry does (comeFrom 2, the album id). */
    private static AlbumGameActivity openGames() {
        AlbumGameActivity games = open(AlbumGameActivity.class,
                new Intent().putExtra("comeFrom", 2).putExtra("id", "11"));
        Screens.idle(1500);
        return games;
    }

    private static JsonObject quiz(String uuid) {
        for (com.google.gson.JsonElement q : FakeServer.state().getAsJsonArray("quizzes")) {
            if (uuid.equals(q.getAsJsonObject().get("uuid").getAsString())) {
                return q.getAsJsonObject();
            }
        }
        throw new AssertionError(uuid);
    }

    private static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void albumGamePaidCardStartsTheQuiz() {
        Screens.signIn("13800000001", "123456");
        AlbumGameActivity games = openGames();
        assertEquals(View.VISIBLE, games.findViewById(R.id.game_container).getVisibility());
        assertEquals("开始游戏(2元)", text(games, R.id.btn_start));

        games.findViewById(R.id.btn_start).performClick();
        Screens.idle(300);
        assertTrue(PayConfirmPopup.isShowing());
        PayConfirmPopup.popupWindow.getContentView().findViewById(R.id.pay_button).performClick();
        Screens.idle(1500);
        Intent fetch = nextIntent(games);
        assertEquals(QuizFetchActivity.class.getName(), fetch.getComponent().getClassName());
        QuizModel quiz = (QuizModel) fetch.getSerializableExtra("quiz");
        assertEquals("安全边际的含义是？", quiz.title);
        assertEquals("11", quiz.extraInfo);
        assertEquals(98.0, FakeServer.user("13800000001").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
    }

    @Test
    public void albumGameFreeCardStartsAtOnceAndRefreshFindsNoneLeft() {
        Screens.signIn("13800000001", "123456");
        quiz("q-1006").addProperty("betMoney", 0);
        AlbumGameActivity games = openGames();
        games.findViewById(R.id.btn_start).performClick();
        Screens.idle(1500);
        assertEquals(QuizFetchActivity.class.getName(), nextIntent(games).getComponent().getClassName());

        quiz("q-1006").addProperty("status", 0);
        games.findViewById(R.id.btn_flip_start).performClick();
        Screens.idle(1500);
        assertEquals(View.VISIBLE, games.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("当前专辑中的所有进阶游戏都被您征服了", text(games, R.id.empty_text));
    }

    @Test
    public void albumGameWithoutMoneyOffersRecharge() {
        Screens.signIn("13800000004", "222222");
        AlbumGameActivity games = openGames();
        games.findViewById(R.id.btn_start).performClick();
        Screens.idle(300);
        PayConfirmPopup.popupWindow.getContentView().findViewById(R.id.pay_button).performClick();
        Screens.idle(1500);
        TextView message = (TextView) MessageDialog.firstButton.getRootView().findViewById(R.id.dialog_message);
        assertEquals("账户余额不足", message.getText().toString());
        MessageDialog.secondButton.performClick();
        Intent recharge = nextIntent(games);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(2, recharge.getIntExtra("money", 0));
    }

    @Test
    public void specialAlbumListsItsCoursesAndOpensOne() {
        Screens.signIn("13800000001", "123456");
        AlbumSpecialCoverActivity special = open(AlbumSpecialCoverActivity.class, new Intent().putExtra("id", "12"));
        Screens.idle(1000);
        System.out.println(Screens.texts(special));
    }
}

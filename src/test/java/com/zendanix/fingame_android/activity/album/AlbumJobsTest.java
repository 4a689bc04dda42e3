package com.zendanix.fingame_android.activity.album;

import static com.zendanix.fingame_android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseMP3Activity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.activity.quiz.EnlargeImageActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.fragment.quiz.PhotoViewFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizListFragment;
import com.zendanix.fingame_android.model.quiz.QuizAttachmentModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.ApiConfig;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.pay.PayManager;
import com.zendanix.fingame_android.util.popup.LiveAnswerPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.wxapi.WXPayEntryActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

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

    /** Where nothing listens, as when the phone has lost its connection. */
    private static final String OFFLINE = "http://127.0.0.1:9/";

    @Before
    public void startServer() {
        FakeServer.start();
        // A fresh process: no payment or quiz fetch under way, no purchase, pay or message popup
        // open (all static, so other tests' screens may have left them set).
        PayManager.paying = false;
        QuizListFragment.isFetching = false;
        PurchasePopup.popup = null;
        PayConfirmPopup.popupWindow = null;
        MessageDialog.firstButton = null;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the looper until the condition holds (at most 10 s). */
    private static void until(BooleanSupplier condition) {
        Screens.await(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent nextIntent(Activity from) {
        return Screens.await(() -> shadowOf(from).getNextStartedActivity());
    }

    private static void toastSays(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int coins(String phone) {
        return FakeServer.user(phone).get("crazyCoin").getAsInt();
    }

    // ---------------------------------------------------------------- Q17 an album

    /** Opens album 11 ("价值投资入门", 25 coins for its three courses) as the chapter lists do. */
    private static AlbumCoverActivity openAlbum() {
        return open(AlbumCoverActivity.class, new Intent().putExtra("id", "11"));
    }

    private static void buy(AlbumCoverActivity album) {
        until(() -> album.albumDetail != null);
        album.findViewById(R.id.buy_layout).performClick();
        until(() -> PurchasePopup.popup != null && PurchasePopup.isShowing());
        PurchasePopup.popup.getContentView().findViewById(R.id.popup_purchase_option1_layer).performClick();
    }

    @Test
    public void albumShowsItsCoursesAndIsBoughtWithCoinsAndShared() {
        Screens.signIn("13800000001", "123456");
        AlbumCoverActivity album = openAlbum();
        until(() -> album.adapter.getItemCount() == 3);
        assertEquals("价值投资入门", text(album, R.id.title_text));
        assertEquals("专辑购买:\u00a525", text(album, R.id.price_text));

        buy(album);
        until(() -> "已购买".equals(text(album, R.id.price_text)));
        until(() -> !PurchasePopup.isShowing());
        assertEquals(175, coins("13800000001"));
        assertTrue(shown(album, R.id.game_layout));

        album.findViewById(R.id.share_button).performClick();
        until(MenuWithoutTopPopup::isShowing);
        MenuWithoutTopPopup.popupWindow.getContentView().findViewById(R.id.menu_gray_option).performClick();
        Screens.idle(300);
        assertFalse(MenuWithoutTopPopup.isShowing());

        album.findViewById(R.id.content_crfa_course_list_item_warp_layout).performClick();
        Intent course = nextIntent(album);
        assertEquals(CourseVideoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c-201", course.getStringExtra("uuid"));
        assertTrue(course.getBooleanExtra("isFromAlbumList", false));

        album.findViewById(R.id.content_crfa_album_coursetype_list_item_header_authorlist_linearlayout_right).performClick();
        Intent author = nextIntent(album);
        assertEquals(AlbumAuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1L, author.getLongExtra("id", -1));
    }

    @Test
    public void coinsShortOfThePriceAreMadeUpFromTheBalance() {
        Screens.signIn("13800000001", "123456");
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("crazyCoin", 10);
        AlbumCoverActivity album = openAlbum();
        buy(album);
        until(() -> "已购买".equals(text(album, R.id.price_text)));
        until(() -> !PurchasePopup.isShowing());
        assertEquals(0, coins("13800000001"));
        assertEquals(85.0, FakeServer.user("13800000001").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
    }

    @Test
    public void withoutCoinsOrBalanceTheRestIsPaidWithWeChat() {
        Screens.signIn("13800000002", "654321");
        AlbumCoverActivity album = openAlbum();
        buy(album);
        until(() -> FakeServer.lastOrderId() != null);
        until(() -> !PurchasePopup.isShowing());
        assertEquals("专辑购买:\u00a525", text(album, R.id.price_text));

        FakeServer.markPaid(FakeServer.lastOrderId());
        Activity paid = open(WXPayEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        paid.findViewById(R.id.appPayOkButton).performClick();
        until(() -> "已购买".equals(text(album, R.id.price_text)));
        assertEquals(0, coins("13800000002"));
    }

    @Test
    public void aMissingAlbumAndARefusedPaymentAreToldAndALostConnectionOffersRetry() {
        Screens.signIn("13800000001", "123456");
        open(AlbumCoverActivity.class, new Intent().putExtra("id", "999"));
        toastSays("专辑不存在");

        AlbumCoverActivity refused = openAlbum();
        until(() -> refused.albumDetail != null);
        refused.findViewById(R.id.buy_layout).performClick();
        until(() -> PurchasePopup.popup != null && PurchasePopup.isShowing());
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("crazyCoin", 0);
        PurchasePopup.popup.getContentView().findViewById(R.id.popup_purchase_option1_layer).performClick();
        toastSays("账户余额不足");
        assertEquals("专辑购买:\u00a525", text(refused, R.id.price_text));
        PurchasePopup.popup.getContentView().findViewById(R.id.popup_common_close).performClick();
        until(() -> !PurchasePopup.isShowing());

        ApiConfig.apiBaseUrl = OFFLINE;
        AlbumCoverActivity album = openAlbum();
        until(() -> shown(album, R.id.layout_none_data));
        ApiConfig.apiBaseUrl = FakeServer.baseUrl();
        album.findViewById(R.id.txtError).performClick();
        until(() -> "价值投资入门".equals(text(album, R.id.title_text)));
        assertFalse(shown(album, R.id.layout_none_data));
    }

    // ---------------------------------------------------------------- Q18 an album's quiz games

    /** Opens the games of album 11 as the album's game entry does (comeFrom 2, the album id). */
    private static AlbumGameActivity openGames() {
        AlbumGameActivity games = open(AlbumGameActivity.class,
                new Intent().putExtra("comeFrom", 2).putExtra("id", "11"));
        until(() -> games.findViewById(R.id.btn_start) != null);
        Screens.idle(500);
        return games;
    }

    private static JsonObject quiz(String uuid) {
        return Screens.stateRow("quizzes", "uuid", uuid);
    }

    private static void payForCard(AlbumGameActivity games) {
        games.findViewById(R.id.btn_start).performClick();
        until(() -> PayConfirmPopup.popupWindow != null && PayConfirmPopup.isShowing());
        PayConfirmPopup.popupWindow.getContentView().findViewById(R.id.pay_button).performClick();
    }

    @Test
    public void albumGamePaidCardStartsTheQuiz() {
        Screens.signIn("13800000002", "654321");
        AlbumGameActivity games = openGames();
        assertTrue(shown(games, R.id.game_container));
        assertEquals("开始游戏(2元)", text(games, R.id.btn_start));

        payForCard(games);
        Intent fetch = nextIntent(games);
        assertEquals(QuizFetchActivity.class.getName(), fetch.getComponent().getClassName());
        QuizModel quiz = (QuizModel) fetch.getSerializableExtra("quiz");
        assertEquals("安全边际的含义是？", quiz.title);
        assertEquals("11", quiz.extraInfo);
        until(() -> !PayConfirmPopup.isShowing());
        assertEquals(3.0, FakeServer.user("13800000002").getAsJsonObject("balance").get("mainMoney").getAsDouble(), 0.001);
    }

    @Test
    public void albumGameFreeCardStartsAtOnceSuggestionsOpenAndRefreshFindsNoneLeft() {
        Screens.signIn("13800000001", "123456");
        quiz("q-1006").addProperty("betMoney", 0);
        AlbumGameActivity games = openGames();
        games.findViewById(R.id.btn_start).performClick();
        assertEquals(QuizFetchActivity.class.getName(), nextIntent(games).getComponent().getClassName());

        assertEquals(2, games.gameListAdapter.getItemCount());
        ((ViewGroup) games.findViewById(R.id.game_list)).getChildAt(0).performClick();
        Intent suggested = nextIntent(games);
        assertEquals(AlbumCoverActivity.class.getName(), suggested.getComponent().getClassName());
        assertEquals("11", suggested.getStringExtra("id"));

        quiz("q-1006").addProperty("status", 0);
        games.findViewById(R.id.btn_flip_start).performClick();
        until(() -> shown(games, R.id.empty_layout));
        assertEquals("当前专辑中的所有进阶游戏都被您征服了", text(games, R.id.empty_text));
    }

    @Test
    public void albumGameRefusalsAreToldAndAShortBalanceOffersRecharge() {
        Screens.signIn("13800000004", "222222");
        AlbumGameActivity games = openGames();
        JsonObject removed = quiz("q-1006");
        FakeServer.state().getAsJsonArray("quizzes").remove(removed);
        payForCard(games);
        toastSays("题目不存在");

        FakeServer.state().getAsJsonArray("quizzes").add(removed);
        until(() -> !PayConfirmPopup.isShowing());
        payForCard(games);
        until(() -> MessageDialog.firstButton != null);
        TextView message = (TextView) MessageDialog.firstButton.getRootView().findViewById(R.id.dialog_message);
        assertEquals("账户余额不足", message.getText().toString());
        MessageDialog.secondButton.performClick();
        Intent recharge = nextIntent(games);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(2, recharge.getIntExtra("money", 0));
        PayConfirmPopup.popupWindow.getContentView().findViewById(R.id.coupon_cancel).performClick();
        until(() -> !PayConfirmPopup.isShowing());
    }

    // ---------------------------------------------------------------- Q19 a special album

    @Test
    public void specialAlbumListsItsCoursesAndOpensOne() {
        Screens.signIn("13800000001", "123456");
        ApiConfig.apiBaseUrl = OFFLINE;
        AlbumSpecialCoverActivity special = open(AlbumSpecialCoverActivity.class, new Intent().putExtra("id", "12"));
        until(() -> shown(special, R.id.layout_none_data));
        ApiConfig.apiBaseUrl = FakeServer.baseUrl();
        special.findViewById(R.id.txtError).performClick();
        until(() -> Screens.texts(special).contains("李老师 | 基金入门(音频)"));
        assertFalse(shown(special, R.id.layout_none_data));

        ViewGroup list = (ViewGroup) special.findViewById(R.id.recycle_vw);
        list.getChildAt(0).performClick();
        Intent course = nextIntent(special);
        assertEquals(CourseMP3Activity.class.getName(), course.getComponent().getClassName());
        assertEquals("c-301", course.getStringExtra("uuid"));

        special.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(special.isFinishing());
    }

    // ---------------------------------------------------------------- Q20 an author's Q&A

    /** Opens an author's page as the album's author strip does (author id, album id 11). */
    private static AlbumAuthorDetailActivity openAuthor(long authorId) {
        AlbumAuthorDetailActivity author = open(AlbumAuthorDetailActivity.class,
                new Intent().putExtra("id", authorId).putExtra("albumId", 11L));
        until(() -> author.adapter.getItemCount() > 0);
        return author;
    }

    private static JsonObject lastQuestion() {
        JsonArray questions = FakeServer.table("questions");
        return questions.get(questions.size() - 1).getAsJsonObject();
    }

    private static void ask(AlbumAuthorDetailActivity author, String question, boolean togglePrivate) {
        author.findViewById(R.id.activity_author_detail_leave_message_button).performClick();
        View popup = LiveAnswerPopup.popup.getContentView();
        ((EditText) popup.findViewById(R.id.live_question_edit)).setText(question);
        if (togglePrivate) {
            popup.findViewById(R.id.live_anonymous_bottom).performClick();
        }
        popup.findViewById(R.id.live_answer_layout).performClick();
    }

    @Test
    public void authorPageListsQuestionsAndTakesANewOne() {
        Screens.signIn("13800000001", "123456");
        AlbumAuthorDetailActivity author = openAuthor(1);
        assertEquals("老王", text(author, R.id.activity_find_title));
        assertTrue(Screens.texts(author).contains("首席策略师"));
        assertEquals(1, author.adapter.getItemCount());

        ask(author, "护城河怎么判断？", false);
        until(() -> author.adapter.getItemCount() == 2);
        assertFalse(LiveAnswerPopup.isShowing());
        JsonObject asked = lastQuestion();
        assertEquals("护城河怎么判断？", asked.get("question").getAsString());
        assertEquals(0, asked.get("privateFlg").getAsInt());
        assertEquals("11", asked.get("relatedId").getAsString());

        ask(author, "能私下问问仓位吗？", true);
        until(() -> "能私下问问仓位吗？".equals(lastQuestion().get("question").getAsString()));
        assertEquals(1, lastQuestion().get("privateFlg").getAsInt());
    }

    @Test
    public void anEmptyQuestionIsRefusedAndAClosedAuthorTakesNone() {
        Screens.signIn("13800000001", "123456");
        AlbumAuthorDetailActivity author = openAuthor(1);
        int before = FakeServer.table("questions").size();
        ask(author, "", false);
        toastSays("问题不能为空");
        Screens.idle(300);
        assertTrue(LiveAnswerPopup.isShowing());
        assertEquals(before, FakeServer.table("questions").size());

        AlbumAuthorDetailActivity closed = openAuthor(2);
        assertEquals("李老师", text(closed, R.id.activity_find_title));
        assertEquals(View.INVISIBLE, closed.findViewById(R.id.activity_author_detail_leave_message_button).getVisibility());
    }

    @Test
    public void authorQuestionsComeInPagesOfThirty() {
        Screens.signIn("13800000001", "123456");
        JsonArray questions = FakeServer.state().getAsJsonArray("questions");
        for (int i = 0; i < 34; i++) {
            questions.add(new JsonParser().parse("{\"id\": " + (7000 + i) + ", \"question\": \"问题" + i
                    + "\", \"userId\": 100002, \"authorId\": 1, \"privateFlg\": 0, \"status\": 0}"));
        }
        AlbumAuthorDetailActivity author = openAuthor(1);
        assertEquals(30, author.adapter.getItemCount());
        Screens.idle(300);
        author.findViewById(R.id.frag_company_info_recyclerview).scrollBy(0, 100000);
        until(() -> author.adapter.getItemCount() == 35);
    }

    // ---------------------------------------------------------------- Q21 attachment images

    /** Serves one small picture at every path, as another host serves a linked attachment. */
    private static HttpServer pictureHost() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        host.start();
        return host;
    }

    private static QuizAttachmentModel picture(HttpServer host, String name) {
        QuizAttachmentModel attachment = new QuizAttachmentModel();
        attachment.type = 1;
        attachment.contentUrl = "http://127.0.0.1:" + host.getAddress().getPort() + "/" + name;
        return attachment;
    }

    @Test
    public void attachmentImagesOpenFullScreenAndATapClosesThem() throws Exception {
        HttpServer host = pictureHost();
        try {
            ArrayList<QuizAttachmentModel> attachments = new ArrayList<>();
            attachments.add(picture(host, "kline.png"));
            attachments.add(picture(host, "formula.png"));
            EnlargeImageActivity images = open(EnlargeImageActivity.class,
                    new Intent().putExtra("attach", attachments).putExtra("position", 1));
            ViewPager pages = (ViewPager) images.findViewById(R.id.load_pages);
            assertEquals(2, pages.getAdapter().getCount());
            assertEquals(1, pages.getCurrentItem());

            PhotoViewFragment page = (PhotoViewFragment) images.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.load_pages + ":1");
            ImageView photo = (ImageView) page.rootView.findViewById(R.id.photo_view);
            Screens.await(photo::getDrawable);
            Screens.idle(200);
            long now = SystemClock.uptimeMillis();
            float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
            photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            Screens.idle(500);
            assertTrue(images.isFinishing());
        } finally {
            host.stop(0);
        }
    }
}

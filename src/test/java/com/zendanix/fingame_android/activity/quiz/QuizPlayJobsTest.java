/*
 * End-to-end quiz tests driven through the app's own screens against the fake server. They check
 * both what the screens show and what the server stores: coupons, game instances, error reports,
 * guess records, props and balances. Setup clears the static popups and the fetching flag, starts
 * the server and marks the guide seen. The helpers build on each other: lead signs in and opens
 * the quiz home, cards also closes the free-quiz intro so the paid cards show, play pays for a
 * card by title, and answer picks an option and submits. setQuiz edits a quiz row on the server,
 * so it must run before cards loads that quiz.
 */
package com.zendanix.fingame_android.activity.quiz;

import static com.zendanix.fingame_android.Screens.awaitToast;
import static com.zendanix.fingame_android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.fragment.quiz.FlipCardFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizDetailFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizFlipFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizListFragment;
import com.zendanix.fingame_android.util.DialogUtil;
import com.zendanix.fingame_android.util.dialog.InputDialog;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponDiscountPopup;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.ImagePopup2;
import com.zendanix.fingame_android.util.popup.IndexGuessPopup;
import com.zendanix.fingame_android.util.popup.MenuPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.util.popup.QuizIntroPopup;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/**
 * Q1-Q8: paid quiz cards, answering, props, result screens, error reports, answer analysis,
 * sharing and index guessing, from the home screen's quiz tile through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizPlayJobsTest {

    /**
     * Account used by most tests; the second account appears inline where a low balance or VIP
     * state is needed.
     */
    private static final String ME = "13800000001";

    @Before
    public void startServer() {
        // Robolectric keeps the app's static popups and flags from test to test; a new process has none.
        PayConfirmPopup.popupWindow = null;
        CouponQuizPopup.popupWindow = null;
        MenuPopup.popupWindow = null;
        QuizListFragment.isFetching = false;
        FakeServer.start();
        // The same first-use flag the launch tests clear, so the home screen does not route into
        // the guide.
        MyApplication.getInstance().getSharedPreferences("Loading", Context.MODE_PRIVATE).edit()
                .putBoolean(MainActivity_.firstUsingKey, false).commit();
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in and opens the quiz home as the home screen's quiz tile opens it. */
    private static Activity lead(String phone, String password) {
        Screens.signIn(phone, password);
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        View tile = home.findViewById(R.id.instance_game);
        // The click sits inside the supplier, so it is repeated on each attempt until Screens.next
        // yields a screen.
        Activity lead = Screens.await(() -> {
            tile.performClick();
            return Screens.next(home);
        });
        ViewGroup categories = (ViewGroup) lead.findViewById(R.id.category_recycler);
        // Waits until the category list has rows, then 1500 ms more for the cards and the intro
        // popup to settle.
        until(() -> categories.getChildCount() > 0);
        Screens.idle(1500);
        return lead;
    }

    /** Lets the looper and its clock run until the screen shows what {@code done} checks. */
    private static void until(BooleanSupplier done) {
        Screens.await(() -> {
            // Each attempt first advances the looper clock by 100 ms, so countdowns and delayed
            // posts move on while the test waits.
            Screens.idle(100);
            return done.getAsBoolean() ? true : null;
        });
    }

    /** The quiz home with today's free quiz declined, so the paid cards show. */
    private static Activity cards(String phone, String password) {
        Activity lead = lead(phone, password);
        // The free-quiz intro popup shows on arrival; closing it and idling 2000 ms lets the paid
        // cards load.
        tap(QuizIntroPopup.popupWindow, R.id.close_popup_icon);
        Screens.idle(2000);
        return lead;
    }

    private static void tap(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
    }

    /** The start button of the quiz card showing this title, or null. */
    private static View startButton(Activity lead, String title) {
        // Fragments without a view are skipped; otherwise the card is matched on its title text.
        // Returns null when no card matches, so clicking the result then throws.
        for (Fragment f : ((FragmentActivity) lead).getSupportFragmentManager().getFragments()) {
            if (f instanceof QuizDetailFragment && f.getView() != null
                    && title.equals(((TextView) f.getView().findViewById(R.id.match_title_text)).getText().toString())) {
                return f.getView().findViewById(R.id.btn_start);
            }
        }
        return null;
    }

    /** Pays for the card with this title and returns the question screen. */
    private static Activity play(Activity lead, String title) {
        startButton(lead, title).performClick();
        // Confirms payment; the question screen opens only after the server replies, hence the
        // wait.
        tap(PayConfirmPopup.popupWindow, R.id.pay_button);
        return Screens.await(() -> Screens.next(lead));
    }

    private static Activity answer(Activity fetch, int optionFrame) {
        fetch.findViewById(optionFrame).performClick();
        fetch.findViewById(R.id.quiz_fetch_submit).performClick();
        return Screens.await(() -> Screens.next(fetch));
    }

    private static String toast() {
        // Idles 100 ms so that a toast posted by the click exists before the latest toast is read.
        Screens.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonObject row(String table, String key, Object value) {
        for (JsonElement e : FakeServer.table(table)) {
            // Compares both sides as strings, so an int such as 701 matches the stored value; the
            // first match wins, and null means no match.
            if (e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double balance(String phone, String kind) {
        // Reads one field of the user's balance object on the server, such as mainMoney or
        // bonusMoney.
        return FakeServer.user(phone).getAsJsonObject("balance").get(kind).getAsDouble();
    }

    // ------------------------------------------------------------------ Q1

    @Test
    public void q1PaidCardStartsTheQuizWithTheFirstCoupon() {
        Activity lead = cards(ME, "123456");
        assertTrue(Screens.texts(lead).contains("开始游戏(2元)"));
        ((ViewGroup) lead.findViewById(R.id.chapter_recycler)).getChildAt(0).performClick();
        Intent album = shadowOf(lead).getNextStartedActivity();
        assertEquals(AlbumCoverActivity.class.getName(), album.getComponent().getClassName());
        // The first chapter opens album "11" and the first course opens uuid c-103.
        assertEquals("11", album.getStringExtra("id"));
        ((ViewGroup) lead.findViewById(R.id.course_recycler)).getChildAt(0).performClick();
        Intent course = shadowOf(lead).getNextStartedActivity();
        assertEquals(CRFACourseVideoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c-103", course.getStringExtra("uuid"));

        startButton(lead, "市盈率是股价与什么的比值？").performClick();
        // The card is labelled 2 yuan but the prompt asks for 0: coupon 701 covers it, ends with
        // status 1, and mainMoney stays at 100.
        assertEquals("您确定要支付0元开始游戏吗?", ((TextView) PayConfirmPopup.popupWindow.getContentView()
                .findViewById(R.id.pay_confirm_text)).getText().toString());
        tap(PayConfirmPopup.popupWindow, R.id.pay_button);
        Activity fetch = Screens.await(() -> Screens.next(lead));

        assertEquals(QuizFetchActivity.class, fetch.getClass());
        assertEquals("市盈率是股价与什么的比值？", text(fetch, R.id.quiz_fetch_title));
        assertEquals("每股收益", text(fetch, R.id.quiz_fetch_optionText2));
        assertEquals(1, row("coupons", "id", 701).get("status").getAsInt());
        // The new instance for quiz 1001 has status 0 right after the start; later tests see 1
        // after a right answer, 2 after a wrong one and 3 after a timeout.
        JsonObject instance = row("instances", "quizId", 1001);
        assertEquals(0, instance.get("status").getAsInt());
        assertEquals(100.0, balance(ME, "mainMoney"), 0.001);
    }

    @Test
    public void q1ALoadFailureShowsARetryThatLoadsTheQuizzes() {
        Screens.signIn(ME, "123456");
        // The server is stopped before the screen is built, so the first load fails, the error
        // view shows, and the toast ends with (0).
        FakeServer.stop();
        Intent intent = new Intent(MyApplication.getInstance(), LeadQuizActivity.class).putExtra("position", 0);
        Activity lead = Robolectric.buildActivity(LeadQuizActivity.class, intent).setup().get();
        View list = null;
        // Keeps the root view of the QuizListFragment found among the fragments, so the page's own
        // views can be inspected.
        for (Fragment f : ((FragmentActivity) lead).getSupportFragmentManager().getFragments()) {
            list = f instanceof QuizListFragment ? ((QuizListFragment) f).rootView : list;
        }
        View page = list;
        until(() -> page.findViewById(R.id.layout_none_data).isShown());
        assertEquals("网络连接失败，请稍后重试(0)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.content_layout).getVisibility());

        // The retry click comes only after the server is back, the user cache is cleared and the
        // user has signed in again; the content then shows and the error view hides.
        FakeServer.start();
        UserApi.clearUserCache();
        Screens.signIn(ME, "123456");
        page.findViewById(R.id.txtError).performClick();
        until(() -> page.findViewById(R.id.content_layout).isShown());
        assertFalse(page.findViewById(R.id.layout_none_data).isShown());
    }

    @Test
    public void q1TodaysFreeQuizStartsAndAGameInProgressIsResumedFromHome() {
        Activity lead = lead(ME, "123456");
        // The intro popup presents today's free quiz with its category; tapping the bonus icon
        // starts it.
        assertEquals("领域:基金", ((TextView) QuizIntroPopup.popupWindow.getContentView()
                .findViewById(R.id.intro_category_text)).getText().toString());
        tap(QuizIntroPopup.popupWindow, R.id.intro_bonus_icon);
        Activity free = Screens.await(() -> Screens.next(lead));
        assertEquals("货币基金主要投资于？", text(free, R.id.quiz_fetch_title));

        // A second home screen's tile now goes straight to the unfinished free quiz rather than to
        // the quiz home.
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        View tile = home.findViewById(R.id.instance_game);
        Activity resumed = Screens.await(() -> {
            tile.performClick();
            return Screens.next(home);
        });
        assertEquals(QuizFetchActivity.class, resumed.getClass());
        assertEquals("货币基金主要投资于？", text(resumed, R.id.quiz_fetch_title));
    }

    @Test
    public void q1LastCardRefreshesAndAHiddenCardStartsThroughTheCouponDiscountPopup() {
        // Quiz 1002 is hidden before loading, so it is offered through a flip card instead of a
        // normal card.
        setQuiz(1002, "hideFlg", 1);
        Activity lead = cards(ME, "123456");
        View before = startButton(lead, "市盈率是股价与什么的比值？");
        ViewPager pager = (ViewPager) lead.findViewById(R.id.quiz_pager);
        // Moves to the last pager page, where the flip fragment's start button refreshes the
        // cards; the refresh is detected when the known card's start button becomes a new view
        // object.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Screens.idle(500);
        for (Fragment f : ((FragmentActivity) lead).getSupportFragmentManager().getFragments()) {
            if (f instanceof QuizFlipFragment) {
                f.getView().findViewById(R.id.btn_flip_start).performClick();
            }
        }
        until(() -> {
            View after = startButton(lead, "市盈率是股价与什么的比值？");
            return after != null && after != before;
        });
        Screens.idle(1500);
        // The last FlipCardFragment found holds the hidden quiz; its start opens the coupon
        // discount popup.
        FlipCardFragment hidden = null;
        for (Fragment f : ((FragmentActivity) lead).getSupportFragmentManager().getFragments()) {
            hidden = f instanceof FlipCardFragment ? (FlipCardFragment) f : hidden;
        }
        hidden.startButton.performClick();
        assertEquals("股票", ((TextView) CouponDiscountPopup.popupWindow.getContentView()
                .findViewById(R.id.quiz_title_text)).getText().toString());
        tap(CouponDiscountPopup.popupWindow, R.id.pay_button);
        Activity fetch = Screens.await(() -> Screens.next(lead));
        assertEquals("A股涨跌停幅度(主板)一般是多少？", text(fetch, R.id.quiz_fetch_title));
        assertEquals(1, row("coupons", "id", 701).get("status").getAsInt());
        // Coupon 701 ends used and mainMoney drops from 100 to 97.
        assertEquals(97.0, balance(ME, "mainMoney"), 0.001);
    }

    @Test
    public void q1OtherCategoryAndRecommendedQuizzesStartAndTooLittleBalanceOffersRecharge() {
        // The second account has 5 in mainMoney, as the later checks show.
        Activity lead = cards("13800000002", "654321");
        ViewGroup categories = (ViewGroup) lead.findViewById(R.id.category_recycler);
        // Choosing the second category brings up cards priced at 10.
        categories.getChildAt(1).performClick();
        until(() -> Screens.texts(lead).contains("开始游戏(10元)"));
        Screens.idle(1500);

        startButton(lead, "基金的申购费通常按什么收取？").performClick();
        tap(PayConfirmPopup.popupWindow, R.id.pay_button);
        // A second tap while the first payment is still pending only raises the 正在获取题目 toast, so
        // payment is not sent twice.
        tap(PayConfirmPopup.popupWindow, R.id.pay_button);
        assertEquals("正在获取题目，请稍后", toast());
        // Holding 5 against a 10 card, a dialog appears whose second button opens recharge for 10;
        // mainMoney stays at 5.
        TextView recharge = Screens.await(() -> MessageDialog.secondButton != null && MessageDialog.secondButton.isShown()
                ? MessageDialog.secondButton : null);
        assertEquals("确定", recharge.getText().toString());
        recharge.performClick();
        Intent next = shadowOf(lead).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("money", 0));
        assertEquals(5.0, balance("13800000002", "mainMoney"), 0.001);

        ((ViewGroup) lead.findViewById(R.id.recommend_recycler)).getChildAt(0).performClick();
        // The recommended quiz costs 2, taking mainMoney from 5 to 3.
        assertEquals("开始游戏(2元)", ((TextView) CouponQuizPopup.popupWindow.getContentView()
                .findViewById(R.id.start_button_text)).getText().toString());
        tap(CouponQuizPopup.popupWindow, R.id.start_button_layout);
        Activity recommended = Screens.await(() -> Screens.next(lead));
        assertEquals("市盈率是股价与什么的比值？", text(recommended, R.id.quiz_fetch_title));
        assertEquals(3.0, balance("13800000002", "mainMoney"), 0.001);
        // Q3: a player without props sees none left, and the buttons stay off.
        assertEquals("0", text(recommended, R.id.quiz_fetch_prop_count_2));
        assertFalse(recommended.findViewById(R.id.quiz_fetch_image_prop_2).isClickable());
    }

    // ------------------------------------------------------------------ Q2

    private static int secondsLeft(Activity fetch) {
        String t = text(fetch, R.id.quiz_fetch_submit_time_text);
        // Drops the first two characters and the last one around the number; for a text six
        // characters long, characters 2 to 4 are parsed.
        return Integer.parseInt(t.substring(2, t.length() - 1));
    }

    private static void setQuiz(int quizId, String key, Object value) {
        // Gson turns the value into a JSON tree, and add replaces any existing key of that name on
        // the server row.
        Screens.stateRow("quizzes", "quizId", quizId).add(key, new com.google.gson.Gson().toJsonTree(value));
    }

    @Test
    public void q2RightOptionIsJudgedByTheServerAndOpensTheCorrectScreen() {
        Activity lead = cards(ME, "123456");
        Activity fetch = play(lead, "市盈率是股价与什么的比值？");
        int start = secondsLeft(fetch);
        Screens.idle(2000);
        // Two idle seconds lower the countdown by exactly 2.
        assertEquals(start - 2, secondsLeft(fetch));

        Activity correct = answer(fetch, R.id.quiz_fetch_optionFrame2);
        assertEquals(QuizAnswerCorrectActivity.class, correct.getClass());
        assertEquals("3.60元", text(correct, R.id.win_bonus_text));
        assertEquals(1, row("instances", "quizId", 1001).get("status").getAsInt());
        // A right answer pays 3.60, marks the instance as status 1 and raises bonusMoney to 23.6.
        assertEquals(23.6, balance(ME, "bonusMoney"), 0.001);
    }

    @Test
    public void q2ImageAnswerIsSubmittedAtOnce() {
        // With answerType 1 and image URLs for answer1 to answer4, the options are images, and one
        // tap submits at once; the stored answer is 2.
        setQuiz(1001, "answerType", 1);
        for (int i = 1; i <= 4; i++) {
            setQuiz(1001, "answer" + i, FakeServer.baseUrl() + "h5/file?id=" + i);
        }
        Activity lead = cards(ME, "123456");
        Activity fetch = play(lead, "市盈率是股价与什么的比值？");
        fetch.findViewById(R.id.quiz_fetch_optionImage2).performClick();
        Activity correct = Screens.await(() -> Screens.next(fetch));
        assertEquals(QuizAnswerCorrectActivity.class, correct.getClass());
        assertEquals(2, row("instances", "quizId", 1001).get("answer").getAsInt());
    }

    @Test
    public void q2SubmitChecksWrongAnswerAndNetworkFailure() {
        Activity lead = cards(ME, "123456");
        Activity fetch = play(lead, "市盈率是股价与什么的比值？");
        fetch.findViewById(R.id.quiz_fetch_submit).performClick();
        // Submitting with no option selected only raises a toast.
        assertEquals("请至少选择一个答案", toast());

        Activity incorrect = answer(fetch, R.id.quiz_fetch_optionFrame1);
        assertEquals(QuizAnswerIncorrectActivity.class, incorrect.getClass());
        assertEquals(2, row("instances", "quizId", 1001).get("status").getAsInt());
        fetch.findViewById(R.id.quiz_fetch_submit).performClick();
        // The old question screen refuses a second submit once a result exists.
        assertEquals("您已提交过，请勿重复提交，正在为您跳转，请稍后。。。", toast());

        incorrect.findViewById(R.id.lay_retry).performClick();
        tap(CouponQuizPopup.popupWindow, R.id.start_button_layout);
        Activity again = Screens.await(() -> Screens.next(incorrect));
        // The retry is started first and the server is stopped afterwards, so both submits fail
        // with the (0) toast; resetting ShadowToast lets the second wait see a new toast.
        FakeServer.stop();
        again.findViewById(R.id.quiz_fetch_optionFrame1).performClick();
        again.findViewById(R.id.quiz_fetch_submit).performClick();
        awaitToast("网络连接失败，请稍后重试(0)");
        ShadowToast.reset();
        again.findViewById(R.id.quiz_fetch_submit).performClick();
        awaitToast("网络连接失败，请稍后重试(0)");
    }

    @Test
    public void q2TimeOutEndsTheGame() {
        // The allowed time is cut to 5 s, so 6000 ms runs past it; the phone vibrates for 500 ms,
        // the incorrect screen opens and the instance gets status 3.
        setQuiz(1001, "allowedTime", 5);
        Activity lead = cards(ME, "123456");
        Activity fetch = play(lead, "市盈率是股价与什么的比值？");
        Screens.idle(6000);
        Vibrator vibrator = (Vibrator) fetch.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        Activity timedOut = Screens.await(() -> Screens.next(fetch));
        assertEquals(QuizAnswerIncorrectActivity.class, timedOut.getClass());
        assertEquals(3, row("instances", "quizId", 1001).get("status").getAsInt());
        // A late submit on the expired screen is refused.
        fetch.findViewById(R.id.quiz_fetch_optionFrame2).performClick();
        fetch.findViewById(R.id.quiz_fetch_submit).performClick();
        assertEquals("您已超时，不能提交，正在为您跳转，请稍后。。。", toast());
    }

    // ------------------------------------------------------------------ Q3

    private static int prop(int type) {
        // Usable count of the given prop type for the default account, or -1 if the account has no
        // prop of that type.
        for (JsonElement p : FakeServer.user(ME).getAsJsonArray("props")) {
            if (p.getAsJsonObject().get("type").getAsInt() == type) {
                return p.getAsJsonObject().get("usableNum").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void q3EachPropIsSpentAndShowsItsEffect() {
        Activity lead = cards(ME, "123456");
        Activity fetch = play(lead, "市盈率是股价与什么的比值？");
        assertEquals("3", text(fetch, R.id.quiz_fetch_prop_count_3));
        PopupWindow intro = ImagePopup2.popupWindow;
        fetch.findViewById(R.id.imageview_quiz_fetch_props_introduce).performClick();
        // The popup captured before the click proves that a new popup was created, not an old one
        // reused.
        assertNotSame(intro, ImagePopup2.popupWindow);
        assertTrue(ImagePopup2.popupWindow.isShowing());

        int before = secondsLeft(fetch);
        fetch.findViewById(R.id.quiz_fetch_image_prop_3).performClick();
        Screens.await(() -> "2".equals(text(fetch, R.id.quiz_fetch_prop_count_3)) ? true : null);
        // Prop 3 adds about 15 seconds; the delta of 1 allows the clock to tick once meanwhile.
        assertEquals(before + 15, secondsLeft(fetch), 1);

        fetch.findViewById(R.id.quiz_fetch_image_prop_2).performClick();
        Screens.await(() -> "2".equals(text(fetch, R.id.quiz_fetch_prop_count_2)) ? true : null);
        int[] frames = {R.id.quiz_fetch_optionFrame1, R.id.quiz_fetch_optionFrame2, R.id.quiz_fetch_optionFrame3,
                R.id.quiz_fetch_optionFrame4};
        int excluded = -1;
        for (int i = 0; i < 4; i++) {
            // Prop 2 disables one option, found as the frame that is not clickable; it must not be
            // index 1, which is option 2, the right answer.
            excluded = fetch.findViewById(frames[i]).isClickable() ? excluded : i;
        }
        assertTrue(excluded >= 0 && excluded != 1);

        // Picks a wrong option other than the disabled one: index 2 if index 0 was disabled,
        // otherwise index 0 (for example, excluded 3 gives 0).
        int wrong = excluded == 0 ? 2 : 0;
        // Prop 1 followed by a tap on a wrong option reveals that option and disables it without
        // submitting.
        fetch.findViewById(R.id.quiz_fetch_image_prop_1).performClick();
        fetch.findViewById(frames[wrong]).performClick();
        Screens.await(() -> "2".equals(text(fetch, R.id.quiz_fetch_prop_count_1)) ? true : null);
        assertFalse(fetch.findViewById(frames[wrong]).isClickable());

        Activity correct = answer(fetch, R.id.quiz_fetch_optionFrame2);
        assertEquals(QuizAnswerCorrectActivity.class, correct.getClass());
        // Each of the three props started at 3 and was used once.
        assertEquals(2, prop(1));
        assertEquals(2, prop(2));
        assertEquals(2, prop(3));
    }

    @Test
    public void q3EagleEyeOnTheRightOptionWinsAtOnce() {
        Activity lead = cards(ME, "123456");
        Activity fetch = play(lead, "市盈率是股价与什么的比值？");
        // Prop 1 used on the right option wins at once, with no submit press.
        fetch.findViewById(R.id.quiz_fetch_image_prop_1).performClick();
        fetch.findViewById(R.id.quiz_fetch_optionFrame2).performClick();
        Activity correct = Screens.await(() -> Screens.next(fetch));
        assertEquals(QuizAnswerCorrectActivity.class, correct.getClass());
        assertEquals(1, row("instances", "quizId", 1001).get("status").getAsInt());
        assertEquals(2, prop(1));
    }

    // ------------------------------------------------------------------ Q4

    @Test
    public void q4CorrectScreenPlaysAgainReviewsTheQuestionAndGoesOn() {
        Activity lead = cards(ME, "123456");
        Activity fetch = play(lead, "市盈率是股价与什么的比值？");
        Activity correct = answer(fetch, R.id.quiz_fetch_optionFrame2);

        correct.findViewById(R.id.game_analysis_layout).performClick();
        // The analysis button finishes the result screen; Robolectric does not hand results back
        // by itself, so receiveResult passes the result to the question screen.
        assertTrue(correct.isFinishing());
        shadowOf(fetch).receiveResult(correct.getIntent(), shadowOf(correct).getResultCode(),
                shadowOf(correct).getResultIntent());
        assertEquals("结束", text(fetch, R.id.quiz_fetch_submit));
        assertTrue(Screens.texts(fetch).contains("回看题目"));
        fetch.findViewById(R.id.quiz_fetch_submit).performClick();
        Activity again = Screens.next(fetch);
        assertEquals(QuizAnswerCorrectActivity.class, again.getClass());

        ((ViewGroup) again.findViewById(R.id.suggest_quiz_list)).getChildAt(0).performClick();
        assertEquals("货币基金主要投资于？", ((TextView) CouponQuizPopup.popupWindow.getContentView()
                .findViewById(R.id.quiz_title_text)).getText().toString());
        tap(CouponQuizPopup.popupWindow, R.id.quiz_button_layout);
        assertFalse(CouponQuizPopup.isShowing());

        again.findViewById(R.id.again_quiz_layout).performClick();
        assertEquals("开始游戏(5元)", ((TextView) CouponQuizPopup.popupWindow.getContentView()
                .findViewById(R.id.start_button_text)).getText().toString());
        tap(CouponQuizPopup.popupWindow, R.id.start_button_layout);
        Activity next = Screens.await(() -> Screens.next(again));
        assertEquals("A股涨跌停幅度(主板)一般是多少？", text(next, R.id.quiz_fetch_title));
        assertTrue(again.isFinishing());

        // Option 1 is right on this quiz. The next-quiz button finishes the screen, opens the quiz
        // home and broadcasts fresh_quiz.
        Activity won = answer(next, R.id.quiz_fetch_optionFrame1);
        won.findViewById(R.id.next_quiz_layout).performClick();
        assertTrue(won.isFinishing());
        assertEquals(LeadQuizActivity.class.getName(), shadowOf(won).getNextStartedActivity().getComponent().getClassName());
        boolean fresh = false;
        // Scans every broadcast sent during the test for the fresh_quiz action.
        for (Intent sent : shadowOf(MyApplication.getInstance()).getBroadcastIntents()) {
            fresh |= "fresh_quiz".equals(sent.getAction());
        }
        assertTrue(fresh);
    }

    @Test
    public void q4IncorrectScreenRetriesAFreeQuizAtOnce() {
        Activity lead = lead(ME, "123456");
        tap(QuizIntroPopup.popupWindow, R.id.intro_bonus_icon);
        Activity free = Screens.await(() -> Screens.next(lead));
        // After a miss on the free quiz, retry starts the next question at once with no popup, and
        // mainMoney ends at 90.
        Activity wrong = answer(free, R.id.quiz_fetch_optionFrame1);
        wrong.findViewById(R.id.lay_retry).performClick();
        Activity retried = Screens.await(() -> Screens.next(wrong));
        assertEquals("基金的申购费通常按什么收取？", text(retried, R.id.quiz_fetch_title));
        assertTrue(wrong.isFinishing());
        assertEquals(90.0, balance(ME, "mainMoney"), 0.001);
    }

    @Test
    public void q4IncorrectScreenRetriesAPaidQuizAndSuggestsAnotherCategoryAfterFiveMisses() {
        // Sets failRun to 4 on the first user row, so this miss counts as the fifth and the screen
        // shows the five-misses tip.
        FakeServer.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("failRun", 4);
        Activity lead = cards(ME, "123456");
        Activity wrong = answer(play(lead, "市盈率是股价与什么的比值？"), R.id.quiz_fetch_optionFrame1);
        assertTrue(text(wrong, R.id.txt_view_fail_tip).startsWith("您已经答错五次了"));
        wrong.findViewById(R.id.lay_retry).performClick();
        assertEquals("开始游戏(5元)", ((TextView) CouponQuizPopup.popupWindow.getContentView()
                .findViewById(R.id.start_button_text)).getText().toString());
        tap(CouponQuizPopup.popupWindow, R.id.start_button_layout);
        Activity again = Screens.await(() -> Screens.next(wrong));
        assertEquals("A股涨跌停幅度(主板)一般是多少？", text(again, R.id.quiz_fetch_title));
        // The retry costs 5, taking mainMoney from 100 to 95.
        assertEquals(95.0, balance(ME, "mainMoney"), 0.001);

        Activity sixth = answer(again, R.id.quiz_fetch_optionFrame4);
        // The tip on the sixth miss opens the quiz home with a category id that is neither 1 nor
        // 0.
        sixth.findViewById(R.id.lay_fail_tip).performClick();
        assertTrue(sixth.isFinishing());
        assertEquals(LeadQuizActivity.class.getName(), shadowOf(sixth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(QuizService.getInstance().getCatId() != 1);
        assertNotEquals(0, QuizService.getInstance().getCatId());
    }

    // ------------------------------------------------------------------ Q5

    private static Activity rightAnswer(String phone, String password) {
        Activity lead = cards(phone, password);
        return answer(play(lead, "市盈率是股价与什么的比值？"), R.id.quiz_fetch_optionFrame2);
    }

    private static Activity wrongAnswer() {
        Activity lead = cards(ME, "123456");
        return answer(play(lead, "市盈率是股价与什么的比值？"), R.id.quiz_fetch_optionFrame1);
    }

    @Test
    public void q5AnErrorReportFromTheCorrectScreenIsStored() {
        Activity correct = rightAnswer(ME, "123456");
        // The right header button opens the error-report input; the report is stored under quiz
        // 1001.
        correct.findViewById(R.id.mqz_item_right_layout).performClick();
        InputDialog.inputView.setText("选项二应写作每股收益(EPS)");
        InputDialog.confirmView.performClick();
        awaitToast("纠错成功");
        JsonObject report = row("quizCorrections", "quizId", 1001);
        assertEquals("选项二应写作每股收益(EPS)", report.get("content").getAsString());
    }

    @Test
    public void q5AnEmptyReportIsRefusedOnTheIncorrectScreen() {
        Activity incorrect = wrongAnswer();
        incorrect.findViewById(R.id.mqz_item_right_layout).performClick();
        // An empty report is refused and the dialog stays open; after a valid text, exactly one
        // report is stored.
        InputDialog.confirmView.performClick();
        assertEquals("纠错内容不能为空", toast());
        assertTrue(InputDialog.inputView.isShown());
        InputDialog.inputView.setText("题干里的市盈率缺少定义");
        InputDialog.confirmView.performClick();
        awaitToast("纠错成功");
        assertEquals(1, FakeServer.table("quizCorrections").size());
    }

    // ------------------------------------------------------------------ Q6

    private static String dialogTitle() {
        // Title of the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void q6PayToSeeTheAnswerAnalysis() {
        Activity correct = rightAnswer(ME, "123456");
        assertEquals("花费1元，查看专家老王老师解答", text(correct, R.id.buy_answer_text));
        correct.findViewById(R.id.buy_answer_group).performClick();
        assertEquals("您将支付1元查看答案解析", dialogTitle());
        // The button named cancelButton is labelled 确定 and confirms the payment: mainMoney goes
        // from 100 to 99, and 1001 is recorded as paid.
        assertEquals("确定", DialogUtil.cancelButton.getText().toString());
        DialogUtil.cancelButton.performClick();
        Screens.await(() -> text(correct, R.id.answer_analysis_text).isEmpty() ? null : true);
        assertEquals("市盈率(PE)=股价/每股收益。", text(correct, R.id.answer_analysis_text));
        assertEquals(99.0, balance(ME, "mainMoney"), 0.001);
        assertEquals(1001, FakeServer.user(ME).getAsJsonArray("paidAnswers").get(0).getAsInt());
    }

    @Test
    public void q6AVipPaysTheDiscountAndAFailedPaymentShowsWhy() {
        // A discount price of 50 is shown to the VIP second account, which holds too little, so
        // payment fails and the analysis stays empty.
        setQuiz(1001, "viewAnswerDiscountMoney", 50);
        Activity correct = rightAnswer("13800000002", "654321");
        assertEquals(View.VISIBLE, correct.findViewById(R.id.show_answer_vip_layout).getVisibility());
        assertEquals("消耗50元查看答案解析", text(correct, R.id.discount_vip_text));
        correct.findViewById(R.id.show_answer_vip_layout).performClick();
        assertEquals("您将支付50元查看答案解析", dialogTitle());
        DialogUtil.cancelButton.performClick();
        awaitToast("账户余额不足");
        assertEquals("", text(correct, R.id.answer_analysis_text));
    }

    // ------------------------------------------------------------------ Q7

    @Test
    public void q7ShareAResultFromTheIncorrectAndTheCorrectScreen() {
        Activity incorrect = wrongAnswer();
        incorrect.findViewById(R.id.lay_reward).performClick();
        // Each share button opens the menu popup, and choosing an option closes it.
        until(MenuPopup::isShowing);
        tap(MenuPopup.popupWindow, R.id.menu_red_option);
        assertFalse(MenuPopup.isShowing());

        incorrect.findViewById(R.id.lay_retry).performClick();
        tap(CouponQuizPopup.popupWindow, R.id.start_button_layout);
        Activity again = Screens.await(() -> Screens.next(incorrect));
        Activity correct = answer(again, R.id.quiz_fetch_optionFrame1);
        correct.findViewById(R.id.share_quiz_layout).performClick();
        until(MenuPopup::isShowing);
        tap(MenuPopup.popupWindow, R.id.menu_white_option);
        assertFalse(MenuPopup.isShowing());
    }

    // ------------------------------------------------------------------ Q8

    private static TextView guessView(int id) {
        return (TextView) IndexGuessPopup.popupWindow.getContentView().findViewById(id);
    }

    private static void acceptTheGuess(Activity incorrect) {
        // A wrong answer brings up a message popup offering the guess; tapping its title opens the
        // guess popup.
        until(() -> MessagePopup.popupWindow != null && MessagePopup.isShowing());
        assertEquals("别气馁，补偿您一局“疯狂预测”", ((TextView) MessagePopup.popupWindow.getContentView()
                .findViewById(R.id.message_text)).getText().toString());
        tap(MessagePopup.popupWindow, R.id.title);
        until(() -> IndexGuessPopup.popupWindow != null && IndexGuessPopup.isShowing());
    }

    @Test
    public void q8AWrongAnswerEarnsAnIndexGuessWithALiveValueThatIsStored() {
        Activity incorrect = wrongAnswer();
        acceptTheGuess(incorrect);
        String date = guessView(R.id.index_date_text).getText().toString();
        assertTrue(date, date.startsWith("预测") && date.endsWith("的上证指数"));
        // The live index value 3050.12 is also pre-filled as the prediction.
        assertEquals("3050.12", guessView(R.id.index_content_trend_value_text).getText().toString());
        assertEquals("3050.12", guessView(R.id.index_predict_input).getText().toString());
        assertTrue(guessView(R.id.index_bonus_text).getText().toString().contains("3位用户将分得1.00~10.00元"));

        JsonObject index = FakeServer.state().getAsJsonArray("indexes").get(0).getAsJsonObject();
        // Editing the server's index row makes the open popup refresh to 3060.50 and +0.68%, with
        // two decimals and a sign.
        index.addProperty("indexVal", 3060.5);
        index.addProperty("increasePer", 0.68);
        until(() -> "3060.50".equals(guessView(R.id.index_content_trend_value_text).getText().toString()));
        assertEquals("+0.68%", guessView(R.id.index_content_trend_change_text).getText().toString());

        guessView(R.id.index_predict_input).setText("3100");
        guessView(R.id.index_opinion_input).setText("政策面偏暖，成交放量，预计小幅上涨。");
        guessView(R.id.index_content_submit_text).performClick();
        awaitToast("提交成功");
        // The stored record keeps the typed prediction, the live value at submit time as
        // referenceVal, and the opinion text.
        JsonObject record = row("guessRecords", "userId", 100001);
        assertEquals(3100, record.get("guessVal").getAsDouble(), 0.001);
        assertEquals(3060.5, record.get("referenceVal").getAsDouble(), 0.001);
        assertEquals("政策面偏暖，成交放量，预计小幅上涨。", record.get("analysis").getAsString());
    }

    @Test
    public void q8PredictionAndOpinionAreChecked() {
        Activity incorrect = wrongAnswer();
        acceptTheGuess(incorrect);
        TextView submit = guessView(R.id.index_content_submit_text);
        guessView(R.id.index_predict_input).setText("");
        // The checks run in order: empty prediction, empty opinion, fewer than 10 characters, more
        // than 500.
        submit.performClick();
        assertEquals("预测值不能为空", toast());
        guessView(R.id.index_predict_input).setText("3100");
        submit.performClick();
        assertEquals("观点字数最多不得为空", toast());
        guessView(R.id.index_opinion_input).setText("会涨的");
        submit.performClick();
        assertEquals("观点字数最少不可少于10字", toast());
        // Builds 501 copies of one character by filling the NUL characters of a new char array.
        guessView(R.id.index_opinion_input).setText(new String(new char[501]).replace('\0', '涨'));
        submit.performClick();
        assertEquals("观点字数最多不可超过500字", toast());
        Screens.idle(500);
        // After the refused submits nothing is stored, and the popup stays open.
        assertEquals(null, row("guessRecords", "userId", 100001));
        assertTrue(IndexGuessPopup.isShowing());
    }
}

/*
 * Robolectric tests that drive the quiz screens end to end against FakeServer: the yes/no game
 * with its bets, timeouts and resume, today's results, statistics, the paged ledgers and batch
 * details, index guess records, the user's own quizzes, and QR sign-in. Each test signs in, seeds
 * or edits FakeServer state, opens screens through taps, and then checks both the visible texts
 * and the server tables. Popups are reached through static fields on their classes, so a test
 * reads whichever instance was shown last. Waiting is done by running the looper, either for a
 * fixed time with Screens.idle or until a condition holds.
 */
package com.zendanix.fingame_android.activity.quiz;

import static com.zendanix.fingame_android.Screens.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.ConfirmPopup;
import com.zendanix.fingame_android.util.popup.LevelSelectPopup;
import com.zendanix.fingame_android.util.popup.MenuPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.UserInfoPopup;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.util.popup.QuizPopup2;
import com.zendanix.fingame_android.util.popup.QuizStatsPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.FakeServer;

/** Q9-Q16: yes/no quiz, daily results, statistics, ledgers, guess records, my quizzes, QR sign-in. */
@RunWith(RobolectricTestRunner.class)
public class QuizRecordsJobsTest {

    @Before
    public void startServer() {
        // Runs before every test, so each test signs in and builds its screens against a started
        // FakeServer.
        FakeServer.start();
    }

    /** Home, then the yes/no game's entry: LeadQuizActivity on tab 1 as the home screen starts it. */
    private static Activity lead() {
        // setup() takes the home activity through create, start and resume, so its network calls
        // are issued before the await below.
        Activity home = Robolectric.buildActivity(com.zendanix.fingame_android.activity.MainActivity_.class).setup().get();
        // The test waits on the user-info request so that the home screen has loaded before
        // step_game is tapped.
        Screens.await(com.zendanix.fingame_android.api.UserApi::getUserInfo);
        home.findViewById(R.id.step_game).performClick();
        // Screens.next turns the activity that home started into a live activity; the class check
        // guards against the tap having opened some other screen.
        Activity lead = Screens.next(home);
        assertEquals(LeadQuizActivity.class, lead.getClass());
        // Gives the new screen 300 ms of looper time to issue its first requests and lay out its
        // lists.
        Screens.idle(300);
        return lead;
    }

    /** Runs the looper until the screen shows what the condition looks for (at most 10 s). */
    private static void until(java.util.function.BooleanSupplier condition) {
        // Screens.await takes a supplier rather than a boolean, so the condition is mapped to TRUE
        // when it holds and to null otherwise.
        Screens.await(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static void tap(Activity screen, int id) {
        // Uses the decor view so that views anywhere in the activity's window can be found by id.
        tap(screen.getWindow().getDecorView(), id);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        // If no view has this id, findViewById returns null and the test fails with a
        // NullPointerException rather than an assertion.
        root.findViewById(id).performClick();
        // The 300 ms idle lets click handlers, posted runnables and short animations finish before
        // the next step reads the screen.
        Screens.idle(300);
    }

    private static String text(View root, int id) {
        // The cast requires the id to name a TextView or a subclass of it; any other view type
        // throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JsonObject row(String table, String key, Object value) {
        // Linear scan over a FakeServer table that returns the first matching row, or null when
        // none matches, so callers that chain .get(...) fail with a NullPointerException on a
        // missing row.
        for (com.google.gson.JsonElement e : FakeServer.table(table)) {
            // Both sides are compared as strings, so an int such as 2001 matches a stored number
            // 2001 without a type check; a row that lacks the key throws here.
            if (String.valueOf(value).equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double mainMoney(String phone) {
        // Reads the balance straight from the server's user record rather than from the screen, so
        // it reflects what the server charged.
        return FakeServer.user(phone).getAsJsonObject("balance").get("mainMoney").getAsDouble();
    }

    /** A finished game in the stand-in's ledger, as the server records one. */
    private static JsonObject played(int gameType, int correct, double bonus, long time) {
        // The performances array is created only when it is absent, so repeated calls within one
        // test all append to the same list.
        if (!FakeServer.state().has("performances")) {
            FakeServer.state().add("performances", new JsonArray());
        }
        JsonObject p = new JsonObject();
        // Ids are 990000 plus the current list size, so the first call gives 990000, the second
        // 990001, and ids stay distinct as long as rows are only appended.
        p.addProperty("id", 990000 + FakeServer.state().getAsJsonArray("performances").size());
        // Same user id as the message and guess rows built further down, so every seeded record
        // belongs to one signed-in user.
        p.addProperty("userId", 100001);
        p.addProperty("batchId", 0);
        p.addProperty("gameType", gameType);
        p.addProperty("catId", 1);
        p.addProperty("difficultLevel", 1);
        // Each row is a one-question game: callers pass correct as 0 or 1, and failCnt is set to 1
        // minus correct, so a win gives 1 right and 0 wrong and a loss gives 0 and 1.
        p.addProperty("totalNum", 1);
        p.addProperty("correctNum", correct);
        p.addProperty("correctCnt", correct);
        p.addProperty("failCnt", 1 - correct);
        p.addProperty("timeoutCnt", 0);
        p.addProperty("bonusAmt", bonus);
        p.addProperty("usedMoneyAmt", 1);
        // The same timestamp fills both time fields, so a caller that moves a game into the past,
        // such as two days earlier, moves both together.
        p.addProperty("batchEndTime", time);
        p.addProperty("createTime", time);
        FakeServer.state().getAsJsonArray("performances").add(p);
        return p;
    }

    private static JsonObject quiz(int quizId) {
        // Tests change the returned quiz row with addProperty before the app reads it, to set a
        // price or status for that test.
        return Screens.stateRow("quizzes", "quizId", quizId);
    }

    // ---------------------------------------------------------------- Q9 the yes/no quiz

    @Test
    public void yesNoQuizBetAnswerContinueAndTimeOut() {
        // Signing in happens before lead(), so the home screen and the quiz screen load this
        // user's balance and quizzes.
        Screens.signIn("13800000001", "123456");
        Activity lead = lead();
        // The start button shows the price only after the quiz category has loaded, and it reads
        // "start game (1 yuan)".
        until(() -> text(lead, R.id.lvitem_category_button).equals("开始游戏(1元)"));

        tap(lead, R.id.lvitem_category_button);
        // PayConfirmPopup keeps its window in a static field, so the most recently shown
        // confirmation is the one read here.
        View pay = PayConfirmPopup.popupWindow.getContentView();
        assertEquals("您确定要支付1元开始游戏吗?", text(pay, R.id.pay_confirm_text));
        tap(pay, R.id.pay_button);
        until(QuizPopup2::isShowing);
        View quiz = QuizPopup2.popupWindow.getContentView();
        assertEquals("竞猜", text(quiz, R.id.result_type_text));
        assertEquals("股票分红后股价通常会除权下调。", text(quiz, R.id.sub_title_text));
        assertEquals("+¥1.8", text(quiz, R.id.bonus_text));
        // The server has already taken the 1-yuan stake when the question shows, leaving a balance
        // of 99.
        assertEquals(99.0, mainMoney("13800000001"), 0.001);

        // Tapping option A answers the first quiz; the result view keeps the same +1.8 bonus, and
        // instance status 1 is the state the server stored for that answer.
        tap(quiz, R.id.option_a_image);
        until(() -> text(quiz, R.id.result_type_text).equals("结果"));
        assertEquals("+¥1.8", text(quiz, R.id.bonus_text));
        assertEquals(1, row("instances", "quizId", 2001).get("status").getAsInt());

        // On the result view the option A container continues to the next quiz at a doubled 2-yuan
        // stake, so the expected bonus doubles from 1.8 to 3.6 and the balance falls from 99 to
        // 97.
        tap(quiz, R.id.option_a_container);
        assertEquals("您确定要支付2元开始游戏吗?", text(PayConfirmPopup.popupWindow.getContentView(), R.id.pay_confirm_text));
        tap(PayConfirmPopup.popupWindow.getContentView(), R.id.pay_button);
        until(() -> text(quiz, R.id.result_type_text).equals("竞猜"));
        assertEquals("+¥3.6", text(quiz, R.id.bonus_text));
        assertEquals(97.0, mainMoney("13800000001"), 0.001);

        // Idling 20 s without answering lets the question time out: the bonus drops to +0.0,
        // option A is drawn as the incorrect mark, and the second instance gets status 3.
        Screens.idle(20000);
        until(() -> text(quiz, R.id.result_type_text).equals("结果"));
        assertEquals("+¥0.0", text(quiz, R.id.bonus_text));
        assertEquals(R.drawable.true_incorrect, drawn(quiz, R.id.option_a_image));
        assertEquals(3, row("instances", "quizId", 2002).get("status").getAsInt());

        // On the result view the option B container closes the popup instead of continuing, and
        // the lead screen goes back to the 1-yuan start price.
        tap(quiz, R.id.option_b_container);
        assertFalse(QuizPopup2.isShowing());
        assertEquals("开始游戏(1元)", text(lead, R.id.lvitem_category_button));
    }

    @Test
    public void yesNoQuizRightWithTheSecondOptionMarksThatOption() {
        Screens.signIn("13800000001", "123456");
        Activity lead = lead();
        until(() -> text(lead, R.id.lvitem_category_button).equals("开始游戏(1元)"));
        tap(lead, R.id.lvitem_category_button);
        // Same path as the first test up to the second, 2-yuan question, reached without the
        // intermediate asserts.
        tap(PayConfirmPopup.popupWindow.getContentView(), R.id.pay_button);
        until(QuizPopup2::isShowing);
        View quiz = QuizPopup2.popupWindow.getContentView();
        tap(quiz, R.id.option_a_image);
        until(() -> text(quiz, R.id.result_type_text).equals("结果"));
        tap(quiz, R.id.option_a_container);
        tap(PayConfirmPopup.popupWindow.getContentView(), R.id.pay_button);
        until(() -> text(quiz, R.id.result_type_text).equals("竞猜"));

        // Answering with option B when B is right still pays the 3.6 bonus of the 2-yuan stake and
        // marks B with the false_correct image.
        tap(quiz, R.id.option_b_image);
        until(() -> text(quiz, R.id.result_type_text).equals("结果"));
        assertEquals("+¥3.6", text(quiz, R.id.bonus_text));
        assertEquals(R.drawable.false_correct, drawn(quiz, R.id.option_b_image));
    }

    @Test
    public void aYesNoGameStillRunningIsResumedFromHome() {
        Screens.signIn("13800000001", "123456");
        Activity lead = lead();
        until(() -> text(lead, R.id.lvitem_category_button).equals("开始游戏(1元)"));
        tap(lead, R.id.lvitem_category_button);
        tap(PayConfirmPopup.popupWindow.getContentView(), R.id.pay_button);
        until(QuizPopup2::isShowing);
        // The first popup is kept so that the wait below can tell the resumed popup apart from the
        // one still open.
        android.widget.PopupWindow first = QuizPopup2.popupWindow;

        // A fresh home screen built while a yes/no game is open should show the yes/no countdown
        // area.
        Activity home = Robolectric.buildActivity(com.zendanix.fingame_android.activity.MainActivity_.class).setup().get();
        until(() -> home.findViewById(R.id.yesOrNoCountdownLayout).getVisibility() == View.VISIBLE);
        tap(home, R.id.step_game);
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The home screen opens the quiz screen with position 1, the tab that holds the yes/no
        // game.
        assertEquals(1, shadowOf(home).peekNextStartedActivity().getIntExtra("position", 0));
        Screens.next(home);
        // Waiting for a different, showing popup proves that the resumed quiz screen opened its
        // own popup instead of reusing the old one.
        until(() -> QuizPopup2.popupWindow != first && QuizPopup2.isShowing());
        View quiz = QuizPopup2.popupWindow.getContentView();
        tap(quiz, R.id.option_a_image);
        until(() -> text(quiz, R.id.result_type_text).equals("结果"));
        assertEquals("+¥1.8", text(quiz, R.id.bonus_text));
        // A single instance row after answering shows that resuming did not charge or start a
        // second game.
        assertEquals(1, FakeServer.table("instances").size());
        assertEquals(1, row("instances", "quizId", 2001).get("status").getAsInt());
    }

    @Test
    public void yesNoQuizInAnotherCategoryWithoutMoneyLeadsToRecharge() {
        // Quiz 2003 is set to a 3-yuan stake before sign-in, so the second category's start button
        // reads 3 yuan.
        quiz(2003).addProperty("betMoney", 3);
        Screens.signIn("13800000004", "222222");
        Activity lead = lead();
        RecyclerView categories = lead.findViewById(R.id.quiz_category_rv);
        // The list must hold both categories before position 1 can be scrolled to and clicked.
        until(() -> categories.getAdapter().getItemCount() == 2);
        categories.scrollToPosition(1);
        Screens.idle(200);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        until(() -> text(lead, R.id.lvitem_category_button).equals("开始游戏(3元)"));
        TextView tapped = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_exercise_tab);
        assertEquals("宏观经济", tapped.getText().toString());
        // The clicked category tab is drawn in the white font colour, which is how the test
        // confirms it became the selected one.
        assertEquals(lead.getResources().getColor(R.color.font_white), tapped.getCurrentTextColor());

        tap(lead, R.id.lvitem_category_button);
        tap(PayConfirmPopup.popupWindow.getContentView(), R.id.pay_button);
        // A balance below the stake makes the server refuse the bet; the app then shows a
        // MessageDialog whose message reads "insufficient account balance".
        until(() -> MessageDialog.secondButton != null && MessageDialog.secondButton.isShown());
        assertEquals("账户余额不足", text(MessageDialog.secondButton.getRootView(), R.id.dialog_message));
        MessageDialog.secondButton.performClick();
        Intent recharge = shadowOf(lead).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen is asked for exactly the 3-yuan stake, and no quiz instance was
        // created for the refused bet.
        assertEquals(3, recharge.getIntExtra("money", 0));
        assertEquals(0, FakeServer.table("instances").size());
    }

    @Test
    public void yesNoQuizWithoutQuizzesShowsTheEmptyView() {
        // Setting the status of all three seeded quizzes to 0 leaves the yes/no game with nothing
        // to show, so the card stack hides and the empty layout appears.
        quiz(2001).addProperty("status", 0);
        quiz(2002).addProperty("status", 0);
        quiz(2003).addProperty("status", 0);
        Screens.signIn("13800000001", "123456");
        Activity lead = lead();
        until(() -> lead.findViewById(R.id.quiz_card_stack).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, lead.findViewById(R.id.quiz_fragment_empty_ll).getVisibility());
    }

    // ---------------------------------------------------------------- Q10 today's yes/no results

    @Test
    public void todaysResultsShowDashesThenWinsLossesRateAndEarnings() {
        Screens.signIn("13800000001", "123456");
        Activity lead = lead();
        // Before the popup opens, the header item reads "today's results".
        assertEquals("今日战绩", text(lead, R.id.mqz_item_count));
        tap(lead, R.id.mqz_item_right_layout);
        until(QuizStatsPopup::isShowing);
        View stats = QuizStatsPopup.popupWindow.getContentView();
        // With no games played, the stats popup shows its empty layout and dashes in place of the
        // win and loss counts.
        assertEquals(View.VISIBLE, stats.findViewById(R.id.quiz_empty_layout).getVisibility());
        assertEquals("-- 胜", text(stats, R.id.quiz_win_text).trim());
        assertEquals("-- 负", text(stats, R.id.quiz_lose_text).trim());
        // Tapping the popup's main content dismisses it, and the second open below loads fresh
        // figures from the server.
        tap(stats, R.id.quiz_stats_main_content);
        assertFalse(QuizStatsPopup.isShowing());

        long now = System.currentTimeMillis();
        // Seeds two yes/no games today (one win, one loss), one today of game type 0, and one
        // yes/no win from two days ago (2 × 86,400,000 ms earlier).
        played(3, 1, 1.8, now);
        played(3, 0, 0, now);
        played(0, 1, 9, now);
        played(3, 1, 1.8, now - 2 * 86400000L);
        tap(lead, R.id.mqz_item_right_layout);
        // The expected 1 win and 1 loss show that only today's type-3 games count: the type-0 game
        // and the older win are left out.
        until(() -> QuizStatsPopup.isShowing() && text(QuizStatsPopup.popupWindow.getContentView(), R.id.quiz_win_text).trim().equals("1 胜"));
        stats = QuizStatsPopup.popupWindow.getContentView();
        assertEquals(View.GONE, stats.findViewById(R.id.quiz_empty_layout).getVisibility());
        assertEquals("1 负", text(stats, R.id.quiz_lose_text).trim());
        // One win in two counted games gives 50.00%, and the earnings are the single 1.80 bonus of
        // the win.
        assertEquals("胜率: 50.00%", text(stats, R.id.quiz_win_rate_text).trim());
        assertEquals("赚取: 1.80元", text(stats, R.id.quiz_earning_text).trim());
    }

    // ---------------------------------------------------------------- Q11 statistics

    @Test
    public void statisticsFilterByCategoryAndShare() {
        Screens.signIn("13800000001", "123456");
        long now = System.currentTimeMillis();
        // Seeds three games: a type-3 win, a type-0 loss moved to category 2, and a type-0 win in
        // category 1.
        played(3, 1, 1.8, now);
        played(0, 0, 0, now).addProperty("catId", 2);
        played(0, 1, 9, now);
        Activity lead = lead();
        tap(lead, R.id.helpImageLayout);
        // In the help popup the exit_final button leads to the statistics screen, whereas
        // exit_confirm in myQuizzes leads to the user's quizzes.
        tap(ConfirmPopup.popup.getContentView(), R.id.exit_final);
        Activity statics = Screens.next(lead);
        assertEquals(QuizStaticsActivity.class, statics.getClass());
        until(() -> text(statics, R.id.totalText).equals("总题数：3"));
        assertEquals("答对题数：2", text(statics, R.id.correctText));
        // 2 right answers out of 3 games gives 66.67%.
        assertEquals("66.67%", text(statics, R.id.rateText));

        tap(statics, R.id.mqz_item_right_layout);
        assertTrue(LevelSelectPopup.isShowing());
        // Picking the first category and confirming through the footer closes the picker and
        // reloads the figures for that category.
        LevelSelectPopup.categoryList.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(LevelSelectPopup.popup.getContentView(), R.id.level_select_footer_text);
        assertFalse(LevelSelectPopup.isShowing());
        until(() -> text(statics, R.id.totalText).equals("总题数：2"));
        // Only the two category-1 games remain, and both are wins, so the rate becomes 100.00%.
        assertEquals("100.00%", text(statics, R.id.rateText));

        tap(statics, R.id.shareButton);
        until(MenuPopup::isShowing);
        // The gray option closes the share menu without starting anything that the test checks.
        tap(MenuPopup.popupWindow.getContentView(), R.id.menu_gray_option);
        assertFalse(MenuPopup.isShowing());
    }

    @Test
    public void statisticsWithoutGamesShowTheEmptyLayout() {
        // This second user has no seeded games, so the statistics screen hides its scroll view and
        // shows the empty layout.
        Screens.signIn("13800000002", "654321");
        Activity statics = Robolectric.buildActivity(QuizStaticsActivity.class).setup().get();
        until(() -> statics.findViewById(R.id.scrollView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, statics.findViewById(R.id.emptyLayout).getVisibility());
        tap(statics, R.id.mqz_item_left_layout);
        // The left header button finishes the activity.
        assertTrue(statics.isFinishing());
    }

    // ---------------------------------------------------------------- Q12-Q14 ledgers and guess records

    /** The root view of one of the ledger tab's pages. */
    private static View page(Activity lead, Class<?> type) {
        // Searches the activity's top-level fragments for the TabPagerFragment and then that
        // fragment's child fragments, because the ledger pages are nested one level down.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) lead).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zendanix.fingame_android.fragment.quiz.TabPagerFragment) {
                for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return ((com.zendanix.fingame_android.fragment.BaseFragment) child).rootView;
                    }
                }
            }
        }
        // Throws instead of returning null so that a page that was never created fails the test
        // with its type in the message.
        throw new AssertionError(type + " not shown");
    }

    private static int rows(View page, int listId) {
        // Counts the adapter's items, including those not yet bound to a view, so it measures what
        // has loaded rather than what is on screen.
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void ledgersListPagedGamesOfBothKinds() {
        Screens.signIn("13800000001", "123456");
        long now = System.currentTimeMillis();
        for (int k = 0; k < 45; k++) {
            // 45 type-0 games one hour apart: even k gives a loss with bonus 0 and odd k a win
            // with bonus 3.6, for example k=1 gives correct 1 and bonus 3.6.
            played(0, k % 2, k % 2 * 3.6, now - k * 3600000L);
        }
        played(3, 1, 1.8, now);
        Activity lead = lead();
        tap(lead, R.id.find3ImageLayout);
        View paid = page(lead, com.zendanix.fingame_android.fragment.quiz.PerformanceListFragment.class);
        // Only the first 40 of the 45 type-0 games are listed at first; scrolling far down loads
        // the remaining 5.
        until(() -> rows(paid, R.id.performance_list_fragment_rv) == 40);
        assertEquals(View.GONE, paid.findViewById(R.id.performance_list_fragment_empty_ll).getVisibility());
        // This page labels each entry with the type-0 game's name, while the yes/no page below
        // uses the yes/no game's name.
        assertEquals("步步为盈", text(paid, R.id.tv_game_type));
        paid.findViewById(R.id.performance_list_fragment_rv).scrollBy(0, 100000);
        until(() -> rows(paid, R.id.performance_list_fragment_rv) == 45);

        tap(lead, R.id.performance_tv);
        View yesNo = page(lead, com.zendanix.fingame_android.fragment.quiz.UserPerformanceFragment.class);
        // The yes/no page lists only the single type-3 game, which shows as a victory with a bonus
        // of ¥1.80.
        until(() -> rows(yesNo, R.id.list_view) == 1);
        assertEquals("明辨是非", text(yesNo, R.id.tv_game_type));
        assertEquals("胜利", text(yesNo, R.id.tv_result));
        assertEquals("¥1.80", text(yesNo, R.id.tv_bonus_amt));
    }

    /** A shared batch the user played in, and the message that tells of it (as the server sends one). */
    private static void batch() {
        // Gson's add replaces any existing batches and messages arrays, so this batch and its
        // message are the only entries of each.
        FakeServer.state().add("batches", new JsonArray());
        FakeServer.state().add("messages", new JsonArray());
        JsonObject b = new JsonObject();
        b.addProperty("id", 5001);
        // Four players split evenly gives the 50.00 win rate, and the 6 and 2 bonus sources give
        // the 75% and 25% shares, 6/8 and 2/8, that the detail screen shows.
        b.addProperty("userCnt", 4);
        b.addProperty("winUserCnt", 2);
        b.addProperty("loseUserCnt", 2);
        b.addProperty("forUserFromBonusPool", 6);
        b.addProperty("forUserFromSponsor", 2);
        b.addProperty("couponMoney", 2);
        b.addProperty("bonusForUser", 3.6);
        b.addProperty("sponsorName", "疯狂金融");
        FakeServer.state().getAsJsonArray("batches").add(b);
        JsonObject p = played(0, 1, 3.6, System.currentTimeMillis());
        // Ties the user's game to batch 5001, and its counts of 3 right and 1 wrong give the
        // 75.00% accuracy on the detail screen.
        p.addProperty("batchId", 5001);
        p.addProperty("correctCnt", 3);
        p.addProperty("failCnt", 1);
        JsonObject m = new JsonObject();
        m.addProperty("id", 6101);
        m.addProperty("toId", 100001);
        m.addProperty("fromId", 0);
        m.addProperty("messTitle", "竞猜结果");
        // The message body carries the batch id as JSON, which is how opening the message finds
        // this batch.
        m.addProperty("messContent", "{\"batchId\":5001}");
        // Status 0 leaves the message unread; type 2 is the kind that opens the ledger batch
        // detail.
        m.addProperty("messType", 2);
        m.addProperty("status", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("updateTime", System.currentTimeMillis());
        FakeServer.state().getAsJsonArray("messages").add(m);
    }

    @Test
    public void ledgerBatchFromItsMessageShowsTheSplitAndShares() {
        Screens.signIn("13800000001", "123456");
        batch();
        Activity home = Robolectric.buildActivity(com.zendanix.fingame_android.activity.MainActivity_.class).setup().get();
        Screens.await(com.zendanix.fingame_android.api.UserApi::getUserInfo);
        // The header on the home screen opens the message list.
        tap(home, R.id.header_wrapper_layout);
        Activity messages = Screens.next(home);
        RecyclerView list = messages.findViewById(R.id.message_list);
        until(() -> list.getAdapter().getItemCount() == 1);
        Screens.idle(200);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Screens.next(messages);
        assertEquals(com.zendanix.fingame_android.activity.userperformance.QuizHistoryDetailActivity.class, detail.getClass());
        // The wait on accuracy ensures that the batch has loaded before the other fields are read.
        until(() -> text(detail, R.id.tv_accuracy).equals("75.00%"));
        assertEquals("3 次", text(detail, R.id.tv_correct_cnt));
        assertEquals("4", text(detail, R.id.tv_player_cnt));
        assertEquals("50.00", text(detail, R.id.tv_win_rate));
        assertEquals("20.00%", text(detail, R.id.tv_first));
        assertEquals("60.00%", text(detail, R.id.tv_third));
        assertEquals("25.00%", text(detail, R.id.tv_sponspr_rate));
        assertEquals("75.00%", text(detail, R.id.tv_bonus_rate));

        // Tapping the second share row opens a tip dialog that names the batch's sponsor from
        // sponsorName.
        tap(detail, R.id.ll_second);
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("本期奖金由疯狂金融提供", ((TextView) tip.findViewById(R.id.tip_dialog_message)).getText().toString());
        tip.dismiss();

        tap(detail, R.id.mqz_item_right_layout);
        until(MenuPopup::isShowing);
        tap(MenuPopup.popupWindow.getContentView(), R.id.menu_gray_option);
        assertFalse(MenuPopup.isShowing());
    }

    @Test
    public void ledgerBatchThatIsNotTheUsersShowsTheServersMessage() {
        Screens.signIn("13800000001", "123456");
        Robolectric.buildActivity(com.zendanix.fingame_android.activity.userperformance.QuizHistoryDetailActivity.class,
                new Intent().putExtra("id", 777)).setup();
        // No batch 777 exists for this user, so the detail screen shows the server's "ledger does
        // not exist" message as a toast.
        until(() -> "账本不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The user's own guess on today's index, as the server stores one. */
    private static void guessed() {
        // Round-tripping through toString and the parser makes a deep copy, so the edits below
        // leave the seeded first record as it was.
        JsonObject rec = new com.google.gson.JsonParser().parse(FakeServer.state().getAsJsonArray("guessRecords").get(0).toString()).getAsJsonObject();
        rec.addProperty("recordId", 802);
        rec.addProperty("userId", 100001);
        rec.addProperty("userName", "小明");
        rec.addProperty("vipFlg", 0);
        // The user's guess of 3020, with its close time taken from the first index's guessDate so
        // that it belongs to that index's day.
        rec.addProperty("guessVal", 3020);
        rec.addProperty("analysis", "外围市场走弱，预计小幅回调。");
        rec.addProperty("closeTime", FakeServer.state().getAsJsonArray("indexes").get(0).getAsJsonObject().get("guessDate").getAsLong());
        FakeServer.state().getAsJsonArray("guessRecords").add(rec);
    }

    @Test
    public void guessRecordOpensWithItsLiveIndexAndShares() {
        Screens.signIn("13800000001", "123456");
        guessed();
        Activity lead = lead();
        tap(lead, R.id.find3ImageLayout);
        // On the ledger screen, statistic_tv switches the tab pager to the guess records page.
        tap(lead, R.id.statistic_tv);
        View guesses = page(lead, com.zendanix.fingame_android.fragment.quiz.GuessRecordsFragment.class);
        until(() -> rows(guesses, R.id.list_view) == 1);
        Screens.idle(200);
        ((RecyclerView) guesses.findViewById(R.id.list_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Screens.next(lead);
        assertEquals(QuizGuessHistoryDetailActivity.class, detail.getClass());
        RecyclerView records = detail.findViewById(R.id.recyclerView);
        // The detail lists two records: the user's own at position 0 and the seeded record at
        // position 1.
        until(() -> records.getAdapter().getItemCount() == 2);
        Screens.idle(200);
        View mine = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("当前值", text(mine, R.id.title_indexName1));
        // The index's current value and the user's downward call are shown, and the analysis is
        // still awaiting review.
        assertEquals("3050.12", text(mine, R.id.title_indexValue));
        assertEquals("跌", text(mine, R.id.label));
        assertEquals("观点审核中", text(mine, R.id.status));

        JsonObject index = FakeServer.state().getAsJsonArray("indexes").get(0).getAsJsonObject();
        // Changing the index on the server and idling 5 s lets the screen's periodic refresh fetch
        // the new value of 3061.50 and the -0.2% change.
        index.addProperty("indexVal", 3061.5);
        index.addProperty("increasePer", -0.2);
        Screens.idle(5000);
        until(() -> text(mine, R.id.title_indexValue).equals("3061.50"));
        assertEquals("-0.2%", text(mine, R.id.title_change));
        // The second row must be scrolled into view before it has a view holder to read.
        records.scrollToPosition(1);
        Screens.idle(200);
        assertEquals("预测由 3050.12 涨到 3080.50", text(records.findViewHolderForAdapterPosition(1).itemView, R.id.guessAndReferenceVal));
        assertEquals("小红", text(records.findViewHolderForAdapterPosition(1).itemView, R.id.userName));

        tap(detail, R.id.mqz_item_right_layout);
        until(MenuWithoutTopPopup::isShowing);
        tap(MenuWithoutTopPopup.popupWindow.getContentView(), R.id.menu_gray_option);
        assertFalse(MenuWithoutTopPopup.isShowing());
    }

    @Test
    public void settledGuessRecordShowsTheClosingValueAndThePrize() {
        Screens.signIn("13800000001", "123456");
        guessed();
        // Closes index 1 at 3025, so the record shows the closing value instead of the live one,
        // along with the prize the server set for the guess.
        FakeServer.closeIndex(1, 3025);
        // Opens the detail directly with the guess record's id 802 as a long extra, without going
        // through the list.
        Activity detail = Robolectric.buildActivity(QuizGuessHistoryDetailActivity.class,
                new Intent().putExtra("id", 802L)).setup().get();
        RecyclerView records = detail.findViewById(R.id.recyclerView);
        until(() -> records.getAdapter().getItemCount() == 2);
        Screens.idle(200);
        View mine = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("3025.00", text(mine, R.id.title_indexValue));
        assertEquals("¥ 10.00", text(mine, R.id.bonus));
    }

    // ---------------------------------------------------------------- Q15 my submitted quizzes

    private static Activity myQuizzes() {
        Activity lead = lead();
        tap(lead, R.id.helpImageLayout);
        // exit_confirm on the help popup opens the user's own quizzes, whereas exit_final opens
        // statistics.
        tap(ConfirmPopup.popup.getContentView(), R.id.exit_confirm);
        Activity mine = Screens.next(lead);
        assertEquals(QuizMyAddActivity.class, mine.getClass());
        return mine;
    }

    private static View myPage(Activity mine, Class<?> type) {
        // Unlike page(), this looks only at the activity's top-level fragments, because the tabs
        // on this screen are not nested in a pager fragment.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((com.zendanix.fingame_android.fragment.BaseFragment) f).rootView;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void myQuizzesListTakeOneOfflineShareItAndEditIt() {
        Screens.signIn("13800000001", "123456");
        Activity mine = myQuizzes();
        View my = myPage(mine, com.zendanix.fingame_android.fragment.quiz.MyQuizFragment.class);
        // Seeded counts per tab: 3 of the user's quizzes, 2 of the second type, 3 under all, and 1
        // shared.
        until(() -> rows(my, R.id.post_list) == 3);
        // The first listed quiz shows as under review.
        assertEquals("审核中", text(my, R.id.status_text));
        tap(mine, R.id.quiz_my_add_tab_quiz_type_two);
        View two = myPage(mine, com.zendanix.fingame_android.fragment.quiz.QuizTypeTwoFragment.class);
        until(() -> rows(two, R.id.post_list) == 2);
        tap(mine, R.id.quiz_my_add_tab_quiz_type_all);
        View all = myPage(mine, com.zendanix.fingame_android.fragment.quiz.QuizTypeAllFragment.class);
        until(() -> rows(all, R.id.post_list) == 3);

        tap(mine, R.id.quiz_my_add_tab_shared_quiz);
        View shared = myPage(mine, com.zendanix.fingame_android.fragment.quiz.SharedQuizFragment.class);
        until(() -> rows(shared, R.id.post_list) == 1);
        tap(shared, R.id.add_button);
        until(MenuWithoutTopPopup::isShowing);
        // The red option also closes the menu.
        tap(MenuWithoutTopPopup.popupWindow.getContentView(), R.id.menu_red_option);
        assertFalse(MenuWithoutTopPopup.isShowing());

        ((RecyclerView) shared.findViewById(R.id.post_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Screens.next(mine);
        assertEquals(QuizMyAddDetailActivity.class, detail.getClass());
        // An online quiz offers "take offline" as its action and shows as online.
        until(() -> text(detail, R.id.common_item_action_button).equals("我要下架"));
        assertEquals("已上线", text(detail, R.id.quiz_my_add_detail_activity_status_text));

        tap(detail, R.id.quiz_my_add_detail_activity_share_button);
        until(MenuWithoutTopPopup::isShowing);
        tap(MenuWithoutTopPopup.popupWindow.getContentView(), R.id.menu_gray_option);
        assertFalse(MenuWithoutTopPopup.isShowing());

        tap(detail, R.id.common_item_action_button);
        // Confirming the dialog with its first button takes quiz 6001 offline; the server stores
        // status -1, and the action button turns into "edit this quiz".
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.multi_first_button).performClick();
        until(() -> text(detail, R.id.common_item_action_button).equals("编辑本题"));
        assertEquals(-1, row("quizzes", "quizId", 6001).get("status").getAsInt());
        assertEquals("已屏蔽", text(detail, R.id.quiz_my_add_detail_activity_status_text));

        // The camera permission is granted first because editing goes through the QR scanner,
        // which carries the quiz's uuid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(detail, R.id.common_item_action_button);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("u-6001", edit.getStringExtra("uuid"));
    }

    @Test
    public void takingAQuizOfflineThatIsNoLongerOnlineFails() {
        Screens.signIn("13800000001", "123456");
        Activity detail = Robolectric.buildActivity(QuizMyAddDetailActivity.class,
                new Intent().putExtra("id", 6001L).putExtra("share", true)).setup().get();
        until(() -> text(detail, R.id.common_item_action_button).equals("我要下架"));
        quiz(6001).addProperty("status", 2);
        tap(detail, R.id.common_item_action_button);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.multi_first_button).performClick();
        // The server refuses to take down a quiz that is no longer online, and the toast reads
        // "this quiz is not on sale".
        until(() -> "该题目未上架".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- Q16 QR sign-in on the web editor

    @Test
    public void scanningTheEditorsCodeSignsInAndABadCodeFails() {
        Screens.signIn("13800000001", "123456");
        // The camera permission must be granted before the scan icon is tapped, or the scanner is
        // not started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity mine = myQuizzes();
        tap(mine, R.id.quiz_scan_iv);
        until(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Activity scan = Screens.next(mine);
        assertEquals(ScanCodeActivity.class, scan.getClass());
        // Feeding a decoded code into the scanner view stands for a successful scan; the server
        // stores the scanned value in scanLogins and the app moves on to the success screen.
        assertTrue(((cn.bingoogolapple.qrcode.core.QRCodeView) scan.findViewById(R.id.qrCodeView)).decoded("web-login-1234abcd"));
        until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(ScanCodeSuccessActivity.class, Screens.next(scan).getClass());
        assertEquals("web-login-1234abcd", FakeServer.table("scanLogins").get(0).getAsJsonObject().get("randomVal").getAsString());

        Activity again = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        ((cn.bingoogolapple.qrcode.core.QRCodeView) again.findViewById(R.id.qrCodeView)).decoded("not a code!");
        until(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity fail = Screens.next(again);
        assertEquals(ScanCodeFailActivity.class, fail.getClass());
        assertTrue(Screens.texts(fail).contains("扫码登录失败，请重新扫码"));
        // The left header button on the failure screen reopens the scanner.
        tap(fail, R.id.mqz_item_left_layout);
        assertEquals(ScanCodeActivity.class, Screens.next(fail).getClass());
    }

    @Test
    public void aUserWhoseAuthorCardShowsIsAskedFirstAndCanMuteIt() {
        // The second user's profile makes the author card appear before scanning.
        Screens.signIn("13800000002", "654321");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity mine = myQuizzes();
        tap(mine, R.id.quiz_scan_iv);
        until(UserInfoPopup::isShowing);
        View card = UserInfoPopup.popupWindow.getContentView();
        assertEquals("您的昵称是:小红", text(card, R.id.nick_name));
        // Switching the toggle and then pressing the second button goes on to the scanner and
        // makes the app send authorShowFlg 1 to the server.
        tap(card, R.id.sound_toggle_container);
        tap(card, R.id.second_button_text);
        assertEquals(ScanCodeActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        until(() -> FakeServer.user("13800000002").has("authorShowFlg"));
        assertEquals(1, FakeServer.user("13800000002").get("authorShowFlg").getAsInt());

        // Entry 1 in the users array is set back to 0 directly, and the test treats that entry as
        // the second user.
        FakeServer.state().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("authorShowFlg", 0);
        tap(mine, R.id.quiz_scan_iv);
        until(UserInfoPopup::isShowing);
        // The first button leads to the user-info screen instead of the scanner, and the flag
        // stays 0 on the server.
        tap(UserInfoPopup.popupWindow.getContentView(), R.id.first_button_text);
        assertEquals(com.zendanix.fingame_android.activity.user.UserInfoActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, FakeServer.user("13800000002").get("authorShowFlg").getAsInt());
    }
}

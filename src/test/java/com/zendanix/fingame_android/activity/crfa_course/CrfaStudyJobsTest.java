/*
 * Robolectric tests that drive the CRFA study screens against FakeServer: chapter exercise lists,
 * single and in-order practice, the level-one certificate progress and image screens, learning
 * statistics, the CRFA and card detail pages, courses by tag, and the purchased and favourite
 * lists. Each test starts from a fresh server with the seed user signed in. It then edits that
 * user's server-side JSON through me() before opening a screen, so what the screen shows follows
 * from those edits. Screens are built with Robolectric.buildActivity or reached by a click and
 * Screens.next, and every await lambda returns true when ready and null otherwise. Failure paths
 * stop the server, check the error view or toast, then call serverBack and press the retry control
 * to show the screen recovers.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import static com.zendanix.fingame_android.Screens.drawn;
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
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.user.IdentityBindActivity;
import com.zendanix.fingame_android.activity.userbalance.UserBalanceFlowDetailActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;
import com.zendanix.fingame_android.util.popup.TipPopup2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import server.FakeServer;

/** C14-C22: exercises, certification, statistics, CRFA information, courses by tag, purchased and favourites. */
@RunWith(RobolectricTestRunner.class)
public class CrfaStudyJobsTest {

    /**
     * Runs before each test, so each one starts from a freshly started server and a signed-in seed
     * user, and edits made by one test never reach the next.
     */
    @Before
    public void startServer() {
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
    }

    /** The seed user's live record in the server stand-in. */
    private static JsonObject me() {
        // Scans the users array of the server's current state by cellphone, the same number
        // startServer signs in with.
        for (JsonElement u : FakeServer.state().getAsJsonArray("users")) {
            if ("13800000001".equals(u.getAsJsonObject().get("cellphone").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        // Reaching here fails the test at once instead of handing callers a null.
        throw new AssertionError();
    }

    /** The user owns every course of chapter 1, which unlocks its exercises. */
    private static void ownChapterOne() {
        // Adding to the returned object edits the server state directly, so the app's next request
        // sees chapter 1 as fully paid; serverBack drops this edit again.
        me().getAsJsonArray("paidCourses").add("c-103");
    }

    /** The server stand-in restarts with its seed; the user signs in again. */
    private static void serverBack() {
        // Any edits made through me() before this call are gone afterwards, which
        // c17UnverifiedUserIsSentToIdVerificationAndAFailedLoadRetries relies on when its retry
        // shows 0/4.
        FakeServer.start();
        // Clearing the cache stops the app from going on with a user record it held before the
        // restart.
        UserApi.clearUserCache();
        Screens.signIn("13800000001", "123456");
    }

    /**
     * Scrolls first and lets the main looper run for 100 ms so the holder at that position is
     * bound; findViewHolderForAdapterPosition returns null for an unbound position, which would
     * end in a NullPointerException here.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.scrollToPosition(position);
        Screens.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Same as the overload above, for lists that sit inside a fragment page rather than directly
     * in the activity.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts adapter items, not laid-out rows, so it is 0 until the first load completes and
     * serves the await loops as the sign that data has arrived.
     */
    private static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Casts without checking, so the id must name a TextView or a subclass of it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Matches by substring over every text Screens.texts collects, so a short text also matches a
     * longer line that contains it.
     */
    private static boolean shows(Activity screen, String text) {
        for (String t : Screens.texts(screen)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lambda yields true once the text shows and null while it does not, the same
     * ready-or-null convention every await in this class uses.
     */
    private static void awaitText(Activity screen, String text) {
        Screens.await(() -> shows(screen, text) ? true : null);
    }

    /**
     * The short idle lets a toast posted from a callback appear first; the result is the latest
     * toast of the test, which is an older one if no new toast was shown.
     */
    private static String toast() {
        Screens.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The slices a chart view draws, as sweep angles. */
    @SuppressWarnings("unchecked")
    private static List<Float> sweeps(View chart) {
        // The field is looked up on the superclass of the view's class, so this works only for
        // chart views whose direct parent class declares a list named sweeps; each entry is one
        // slice's sweep angle out of 360 for a full circle.
        try {
            java.lang.reflect.Field f = chart.getClass().getSuperclass().getDeclaredField("sweeps");
            f.setAccessible(true);
            return (List<Float>) f.get(chart);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes a test failure instead of a checked
            // exception every caller would have to handle.
            throw new AssertionError(e);
        }
    }

    private static Activity exerciseList() {
        // Chapter id 1 is the chapter ownChapterOne unlocks; the title extra is the one
        // CRFAExerciseByOrderActivity later shows in its header in c14.
        Intent intent = new Intent().putExtra("title", "第一章 财务报表基础").putExtra("id", 1L);
        Activity list = Robolectric.buildActivity(CRFAExerciseListActivity.class, intent).setup().get();
        // Waits for the exercises to load so callers can read rows at once.
        Screens.await(() -> rows(list, R.id.rv) > 0 ? true : null);
        return list;
    }

    /**
     * FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>;
     * getView is null when that page has not been created, so the position must be the current
     * page or one the pager keeps alive beside it.
     */
    private static View page(Activity order, int position) {
        return ((FragmentActivity) order).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    @Test
    public void c14ExerciseListShowsProgressAndOpensOneExerciseOrTheSequence() {
        // Without c-103 the chapter stays locked, as the next test shows.
        ownChapterOne();
        Activity list = exerciseList();
        View first = row(list, R.id.rv, 0);
        // A fresh user has done neither of the two exercises, so total and remaining are both 2
        // and progress reads 0.0%.
        assertEquals("2", text(first, R.id.tv_total));
        assertEquals("2", text(first, R.id.tv_remaining));
        assertEquals("0.0%", text(first, R.id.tv_percent));
        assertEquals("资产负债表反映的是？", text(first, R.id.tv_subtitle));
        assertEquals("已做次数0", text(row(list, R.id.rv, 1), R.id.tv_times_num));

        // The do button on a row opens only that exercise, while ll_start on row 0 opens the whole
        // chapter in order.
        row(list, R.id.rv, 1).findViewById(R.id.linearlayout_item_crfa_exercise_do).performClick();
        Activity single = Screens.next(list);
        assertEquals(CRFAExerciseSingleActivity.class, single.getClass());
        assertTrue(shows(single, "净利润除以营业收入得到？"));

        row(list, R.id.rv, 0).findViewById(R.id.ll_start).performClick();
        Activity order = Screens.next(list);
        assertEquals(CRFAExerciseByOrderActivity.class, order.getClass());
        assertEquals("第一章 财务报表基础", text(order, R.id.mqz_item_title));
        // doneCount reads done/total, here 0 of the 2 exercises.
        assertEquals("0/2", text(order, R.id.doneCount));

        // The back control in the list's header finishes it.
        list.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void c14LockedChapterShowsItsTipAndFailuresShowRetryOrToast() {
        // No ownChapterOne here, so the chapter's exercises stay locked for the seed user.
        Activity chapter = Robolectric.buildActivity(CRFACourseListActivity.class,
                new Intent().putExtra("title", "第一章 财务报表基础").putExtra("id", 1L)).setup().get();
        // The fixed idle lets the chapter finish loading before its exercise entry is pressed.
        Screens.idle(1000);
        chapter.findViewById(R.id.exerciseLayout).performClick();
        // A locked chapter starts no activity; the popup carries the lock message, which names the
        // chapter title.
        assertNull(shadowOf(chapter).getNextStartedActivity());
        assertTrue(TipPopup2.popup.isShowing());
        assertEquals("您还没解锁第一章 财务报表基础练习题哦",
                text(TipPopup2.popup.getContentView(), R.id.popup_common_content));

        // Chapter id 999 gets no data, and the screen reports that with the failure toast.
        Robolectric.buildActivity(CRFAExerciseListActivity.class,
                new Intent().putExtra("title", "?").putExtra("id", 999L)).setup();
        Screens.idle(1000);
        assertTrue(ShadowToast.showedToast("获取数据失败"));

        // With the server down the list hides its RecyclerView and shows the error layout.
        FakeServer.stop();
        Activity list = Robolectric.buildActivity(CRFAExerciseListActivity.class,
                new Intent().putExtra("title", "第一章 财务报表基础").putExtra("id", 1L)).setup().get();
        Screens.await(() -> list.findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, list.findViewById(R.id.rv).getVisibility());
        // The server comes back before txtError is pressed, so the retry request succeeds and the
        // list returns.
        serverBack();
        list.findViewById(R.id.txtError).performClick();
        Screens.await(() -> rows(list, R.id.rv) > 0 ? true : null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rv).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.layout_none_data).getVisibility());
    }

    @Test
    public void c15AnswerOneExerciseAndTheListCountsIt() {
        ownChapterOne();
        Activity list = exerciseList();
        row(list, R.id.rv, 0).findViewById(R.id.linearlayout_item_crfa_exercise_do).performClick();
        // The started intent is kept so receiveResult below can answer the list's
        // startActivityForResult with that same intent.
        Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity single = Screens.next(list);
        // The first exercise has four options, so option4Layout is shown.
        assertEquals(View.VISIBLE, single.findViewById(R.id.option4Layout).getVisibility());

        // option2 is a wrong answer here: the result reveals A, option1 turns green as the right
        // one, option2 red as the chosen one, and the options stop taking clicks.
        single.findViewById(R.id.option2Layout).performClick();
        Screens.await(() -> single.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE ? true : null);
        assertEquals("A", text(single, R.id.answerText));
        assertFalse(single.findViewById(R.id.option1Layout).isClickable());
        assertEquals(single.getResources().getColor(R.color.green),
                ((TextView) single.findViewById(R.id.option1Text)).getCurrentTextColor());
        assertEquals(single.getResources().getColor(R.color.red),
                ((TextView) single.findViewById(R.id.option2Text)).getCurrentTextColor());
        // The server keys exercise records by exercise id; exercise 3001 is row 0, now with one
        // attempt that failed.
        JsonObject done = me().getAsJsonObject("exercises").getAsJsonObject("3001");
        assertEquals(1, done.get("doneCnt").getAsInt());
        assertEquals(1, done.get("failCnt").getAsInt());

        single.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(single.isFinishing());
        // Even a cancelled result makes the list refresh, so the times count on row 0 moves from 0
        // to 1 while the correct count stays 0.
        shadowOf(list).receiveResult(asked, Activity.RESULT_CANCELED, null);
        Screens.await(() -> "已做次数1".equals(text(row(list, R.id.rv, 0), R.id.tv_times_num)) ? true : null);
        assertEquals("答对次数0", text(row(list, R.id.rv, 0), R.id.tv_correct_num));
    }

    @Test
    public void c15ThreeOptionExerciseAndAFailedSubmitLeavesTheOptionsOpen() {
        ownChapterOne();
        Activity list = exerciseList();
        row(list, R.id.rv, 1).findViewById(R.id.linearlayout_item_crfa_exercise_do).performClick();
        Activity single = Screens.next(list);
        // Row 1's exercise has three options, so the fourth is hidden.
        assertEquals(View.GONE, single.findViewById(R.id.option4Layout).getVisibility());

        // Withdrawing c-103 after the screen has opened makes the submit fail on the server.
        me().getAsJsonArray("paidCourses").remove(new JsonPrimitive("c-103"));
        single.findViewById(R.id.option1Layout).performClick();
        // A failed submit shows its toast and leaves the option clickable with no result shown, so
        // the user can answer again.
        Screens.await(() -> "提交失败，请您稍后再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue(single.findViewById(R.id.option1Layout).isClickable());
        assertEquals(View.GONE, single.findViewById(R.id.resultLayout).getVisibility());
    }

    @Test
    public void c16PractiseInOrderCountsAnswersAndAsksBeforeLeavingAfterTheLast() {
        ownChapterOne();
        Activity list = exerciseList();
        row(list, R.id.rv, 0).findViewById(R.id.ll_start).performClick();
        Activity order = Screens.next(list);
        // On the first question prev only shows a toast, and next stays disabled until the current
        // question is answered.
        order.findViewById(R.id.prevPageLayout).performClick();
        assertEquals("已经是第一题！", toast());
        assertFalse(order.findViewById(R.id.nextPageLayout).isClickable());

        // Option A is right on page 0, which raises correctCount to 1 and doneCount to 1/2, marks
        // A as right and enables next.
        page(order, 0).findViewById(R.id.quiz_layout_option_a).performClick();
        Screens.await(() -> "1".equals(text(order, R.id.correctCount)) ? true : null);
        assertEquals("1/2", text(order, R.id.doneCount));
        assertEquals(View.VISIBLE, page(order, 0).findViewById(R.id.icon_right_a).getVisibility());
        assertEquals("A", text(page(order, 0), R.id.quiz_option_correct_answer));
        assertTrue(order.findViewById(R.id.nextPageLayout).isClickable());

        // The idle gives the pager time to settle on page 1 before its views are read.
        order.findViewById(R.id.nextPageLayout).performClick();
        Screens.idle(500);
        // Page 1's question has no option D; A is wrong there, so A gets the wrong icon and B, the
        // right answer, gets the right icon.
        assertEquals(View.GONE, page(order, 1).findViewById(R.id.quiz_layout_option_d).getVisibility());
        page(order, 1).findViewById(R.id.quiz_layout_option_a).performClick();
        Screens.await(() -> "1".equals(text(order, R.id.failCount)) ? true : null);
        assertEquals("2/2", text(order, R.id.doneCount));
        assertEquals(View.VISIBLE, page(order, 1).findViewById(R.id.icon_wrong_a).getVisibility());
        assertEquals(View.VISIBLE, page(order, 1).findViewById(R.id.icon_right_b).getVisibility());
        // The server keeps in-order progress per chapter id; finishFlg is 1 once both of the two
        // questions are answered.
        JsonObject seq = me().getAsJsonObject("sequences").getAsJsonObject("1");
        assertEquals(2, seq.get("doneCnt").getAsInt());
        assertEquals(1, seq.get("correctCnt").getAsInt());
        assertEquals(1, seq.get("finishFlg").getAsInt());

        // Both stop and the header back open the ChoiceDialog; its okView carries the 取消 label and
        // keeps the screen open, while cancelView carries 确定 and closes it.
        order.findViewById(R.id.stop).performClick();
        assertFalse(order.isFinishing());
        assertEquals("取消", ChoiceDialog.okView.getText().toString());
        ChoiceDialog.okView.performClick();
        assertFalse(order.isFinishing());
        order.findViewById(R.id.mqz_item_left_layout).performClick();
        assertEquals("确定", ChoiceDialog.cancelView.getText().toString());
        ChoiceDialog.cancelView.performClick();
        assertTrue(order.isFinishing());

        // A new list and in-order screen read the saved sequence back: the correct count is
        // restored and the pager reopens on page 1, the last question answered.
        Activity list2 = exerciseList();
        row(list2, R.id.rv, 0).findViewById(R.id.ll_start).performClick();
        Activity again = Screens.next(list2);
        assertEquals("1", text(again, R.id.correctCount));
        assertEquals(1, ((android.support.v4.view.ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void c17CertificationProgressWithItsChart() {
        ownChapterOne();
        // watched maps a course uuid to a number; with these two entries the course progress reads
        // 2 of the chapter's 4 courses.
        me().add("watched", new com.google.gson.JsonParser().parse("{\"c-101\": 100, \"c-102\": 95}"));
        // Two of the three chapter exercises have a recorded answer, giving exercise progress 2/3,
        // and the 50.0% correct rate shows one of the two answers counting as right.
        me().add("exercises", new com.google.gson.JsonParser().parse(
                "{\"3001\": {\"doneCnt\": 1, \"lastAnswer\": 1}, \"3002\": {\"doneCnt\": 2, \"lastAnswer\": 1}}"));
        // The hub is opened with position 1; its certificate name starts the level-one progress
        // screen, which is then built from that very intent.
        Activity hub = Robolectric.buildActivity(LeadCRFAActivity.class, new Intent().putExtra("position", 1)).setup().get();
        hub.findViewById(R.id.tv_certification_name).performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(CRFACertificateLevel1ProgressActivity.class.getName(), opened.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<CRFACertificateLevel1ProgressActivity> screen =
                Robolectric.buildActivity(CRFACertificateLevel1ProgressActivity.class, opened).setup();
        Activity progress = screen.get();
        // 2/4 shows as 50.0% and 2/3 as 67.0%, so the share is rounded to a whole percent before
        // the one decimal is printed.
        awaitText(progress, "总课程进度:2/4");
        assertEquals("总练习进度2/3", text(progress, R.id.total_exercise_progress_txt));
        assertEquals("50.0%", text(progress, R.id.total_course_progress_per));
        assertEquals("67.0%", text(progress, R.id.total_exercise_progress_per));
        assertEquals("50.0%", text(progress, R.id.correct_rate_txt));
        assertTrue(text(progress, R.id.cert_prompt).contains("正确率达到60%以上"));
        assertEquals(50, ((android.widget.ProgressBar) progress.findViewById(R.id.course_progress_bar)).getProgress());
        // The correct-rate chart draws two slices; at 50% the first sweeps 0.5 × 360 = 180
        // degrees.
        List<Float> slices = sweeps(progress.findViewById(R.id.correct_rate_chart_view));
        assertEquals(2, slices.size());
        assertEquals(180f, slices.get(0), 0.01f);

        // After a stop and restart the chart still holds two slices, so whatever runs on the way
        // back adds no second pair.
        screen.pause().stop().restart().start().resume();
        Screens.idle(1000);
        assertEquals(2, sweeps(progress.findViewById(R.id.correct_rate_chart_view)).size());

        // The seed user still has an idCardNo and progress is short of complete, so neither the ID
        // badge nor the fetch button starts anything.
        progress.findViewById(R.id.cert_idAuth_image).performClick();
        assertNull(shadowOf(progress).getNextStartedActivity());
        progress.findViewById(R.id.cert_fetch_btn).performClick();
        assertNull(shadowOf(progress).getNextStartedActivity());
        progress.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(progress.isFinishing());
    }

    @Test
    public void c17UnverifiedUserIsSentToIdVerificationAndAFailedLoadRetries() {
        // Without a server the progress screen hides its content, shows error_layout and a toast.
        FakeServer.stop();
        Activity progress = Robolectric.buildActivity(CRFACertificateLevel1ProgressActivity.class).setup().get();
        Screens.await(() -> progress.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, progress.findViewById(R.id.crfa_progress_scroll_view).getVisibility());
        assertNotNull(ShadowToast.getLatestToast());

        // The restarted server holds the seed data again, so no watched or exercise edits remain;
        // removing idCardNo leaves the user unverified.
        serverBack();
        me().remove("idCardNo");
        progress.findViewById(R.id.request_data_btn).performClick();
        Screens.await(() -> progress.findViewById(R.id.error_layout).getVisibility() == View.GONE ? true : null);
        // No watched course and no answer give 0/4 and a 0.0% correct rate.
        assertEquals("总课程进度:0/4", text(progress, R.id.total_course_progress_txt));
        assertEquals("0.0%", text(progress, R.id.correct_rate_txt));
        // For an unverified user the ID badge opens IdentityBindActivity.
        progress.findViewById(R.id.cert_idAuth_image).performClick();
        assertEquals(IdentityBindActivity.class.getName(),
                shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void c18CertificateImageIsSavedAndTheAddressScreensFollow() {
        ownChapterOne();
        // All four chapter courses watched in full and all three exercises answered bring course
        // progress to 4/4, after which the fetch button opens the certificate image.
        me().add("watched", new com.google.gson.JsonParser().parse(
                "{\"c-101\": 100, \"c-102\": 100, \"c-103\": 100, \"c-104\": 100}"));
        me().add("exercises", new com.google.gson.JsonParser().parse("{\"3001\": {\"doneCnt\": 1, \"lastAnswer\": 1},"
                + " \"3002\": {\"doneCnt\": 1, \"lastAnswer\": 2}, \"3003\": {\"doneCnt\": 1, \"lastAnswer\": 2}}"));
        Activity progress = Robolectric.buildActivity(CRFACertificateLevel1ProgressActivity.class).setup().get();
        awaitText(progress, "总课程进度:4/4");
        progress.findViewById(R.id.cert_fetch_btn).performClick();
        Activity image = Screens.next(progress);
        assertEquals(CRFACertificateLevel1ImageActivity.class, image.getClass());
        assertEquals("CRFA一级证书", text(image, R.id.mqz_item_title));

        // Files in the public pictures directory are counted before and after to tell whether the
        // image was written; the directory may not exist yet.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        int before = pictures.exists() ? pictures.list().length : 0;
        image.findViewById(R.id.cert_caption).performClick();
        // Pressing the caption asks for READ_EXTERNAL_STORAGE; Robolectric records the request but
        // does not answer it, so the test delivers each answer itself with the same request code.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(image).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denial writes no file.
        image.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(before, pictures.exists() ? pictures.list().length : 0);

        image.findViewById(R.id.cert_caption).performClick();
        // The permission is granted on the application before the grant is delivered, so any
        // permission check the screen makes in its handler passes too.
        shadowOf(image.getApplication()).grantPermissions(asked);
        image.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("图片已保存到相册", toast());
        assertEquals(before + 1, pictures.list().length);

        // The update button opens the address submit screen; its title finishes that screen and
        // opens the address detail screen.
        image.findViewById(R.id.cert_update).performClick();
        Activity submit = Screens.next(image);
        assertEquals(CRFACertificateLevel1AddressSubmitActivity.class, submit.getClass());
        submit.findViewById(R.id.submit_title).performClick();
        assertTrue(submit.isFinishing());
        Activity detail = Screens.next(submit);
        assertEquals(CRFACertificateLevel1AddressDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        image.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void c19LearningStatisticsWithBothPies() {
        // Three watched courses give the learned count of 3; the counters below feed the spending
        // line and the card/coin pie.
        me().add("watched", new com.google.gson.JsonParser().parse("{\"c-101\": 100, \"c-102\": 50, \"c-103\": 30}"));
        me().addProperty("spentCoin", 30);
        me().addProperty("spentCoinNum", 3);
        me().addProperty("spentCardNum", 1);
        // The share control opens a ConfirmPopup; its exit_cancel button leads to the statistics
        // screen, while exit_final leads to purchased and favourites in c22.
        Activity hub = Robolectric.buildActivity(LeadCRFAActivity.class, new Intent().putExtra("position", 1)).setup().get();
        hub.findViewById(R.id.ll_share).performClick();
        com.zendanix.fingame_android.util.popup.ConfirmPopup.popup.getContentView().findViewById(R.id.exit_cancel).performClick();
        Activity stats = Screens.next(hub);
        assertEquals(CRFAStaticsActivity_.class, stats.getClass());
        awaitText(stats, "累计学习课程：3节");
        assertEquals("累计购买课程：1节，消费疯币数：30个", text(stats, R.id.paidCourseText));
        assertEquals("1", text(stats, R.id.spentCardText));
        assertEquals("3", text(stats, R.id.spentCoinText));
        assertEquals("2", text(stats, R.id.watchedVideoText));
        assertEquals("1", text(stats, R.id.watchedAudioText));
        // With spending recorded, the card/coin pie is shown and its placeholder layout hidden.
        assertEquals(View.VISIBLE, stats.findViewById(R.id.cardCoinPieView).getVisibility());
        assertEquals(View.GONE, stats.findViewById(R.id.cardPieLayout).getVisibility());
        // One card and three coin purchases split 1:3, so the first slice sweeps 1/4 × 360 = 90
        // degrees.
        assertEquals(90f, sweeps(stats.findViewById(R.id.cardCoinPieView)).get(0), 0.01f);
        assertEquals(2, sweeps(stats.findViewById(R.id.audioVideoPieView)).size());
        // One audio and two video courses give a first slice of 118.8 degrees, which is 0.33 ×
        // 360, the 1-of-3 share cut to two decimals.
        assertEquals(118.8f, sweeps(stats.findViewById(R.id.audioVideoPieView)).get(0), 0.01f);

        // The balance row opens the user balance flow detail screen.
        stats.findViewById(R.id.balanceLayout).performClick();
        assertEquals(UserBalanceFlowDetailActivity.class.getName(),
                shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
        stats.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(stats.isFinishing());
    }

    @Test
    public void c19NothingSpentOrWatchedShowsPlaceholdersAndAFailedLoadRetries() {
        // Built directly with the server down, the screen shows layout_none_data instead of its
        // scroll view.
        FakeServer.stop();
        Activity stats = Robolectric.buildActivity(CRFAStaticsActivity_.class).setup().get();
        Screens.await(() -> stats.findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, stats.findViewById(R.id.scrollView).getVisibility());
        // After the retry against the reseeded server nothing is watched or spent, so both pies
        // give way to their placeholder layouts.
        serverBack();
        stats.findViewById(R.id.txtError).performClick();
        awaitText(stats, "累计学习课程：0节");
        assertEquals(View.VISIBLE, stats.findViewById(R.id.cardPieLayout).getVisibility());
        assertEquals(View.GONE, stats.findViewById(R.id.cardCoinPieView).getVisibility());
        assertEquals(View.VISIBLE, stats.findViewById(R.id.audioPieLayout).getVisibility());
        assertEquals(View.GONE, stats.findViewById(R.id.audioVideoPieView).getVisibility());
    }

    @Test
    public void c20CrfaInformationAndTheCardExplainerWithItsInvitePage() {
        Activity hub = Robolectric.buildActivity(LeadCRFAActivity.class, new Intent().putExtra("position", 1)).setup().get();
        // The detail icon on the hub opens the CRFA introduction screen.
        hub.findViewById(R.id.iv_detail_icon).performClick();
        Activity detail = Screens.next(hub);
        assertEquals(CRFADetailActivity.class, detail.getClass());
        assertTrue(shows(detail, "CRFA课程简介"));
        detail.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(detail.isFinishing());

        Activity chapter = Robolectric.buildActivity(CRFACourseListActivity.class,
                new Intent().putExtra("title", "第一章 财务报表基础").putExtra("id", 1L)).setup().get();
        // A chapter's card detail entry starts CRFACardDetailActivity for a result.
        chapter.findViewById(R.id.cardDetailLayout).performClick();
        Intent asked = shadowOf(chapter).peekNextStartedActivityForResult().intent;
        Activity cards = Screens.next(chapter);
        assertEquals(CRFACardDetailActivity.class, cards.getClass());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) cards.findViewById(R.id.invite_viewpager);
        // Jumping to page 2 and back without animation, idling each time, moves page 0 out of the
        // pager's default one-page offscreen range and back, so its fragment view is rebuilt
        // before the share button is taken from it.
        pager.setCurrentItem(2, false);
        Screens.idle(500);
        pager.setCurrentItem(0, false);
        Screens.idle(500);
        View invite = ((FragmentActivity) cards).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.invite_viewpager + ":0").getView();
        invite.findViewById(R.id.share).performClick();
        // Share makes a server request before anything opens, so the test waits until some
        // activity has started; the web page url is the server base url plus the refer path and an
        // id.
        Screens.await(() -> shadowOf(cards).peekNextStartedActivity());
        Intent web = shadowOf(cards).getNextStartedActivity();
        assertEquals(com.zendanix.fingame_android.activity.user.WebViewShareActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(FakeServer.baseUrl() + "h5/refer?id=FG100001", web.getStringExtra("url"));

        // With the server down a share press yields a new toast and opens nothing; counting toasts
        // first lets the wait notice a toast whose text matches an earlier one.
        FakeServer.stop();
        int toasts = ShadowToast.shownToastCount();
        invite.findViewById(R.id.share).performClick();
        Screens.await(() -> ShadowToast.shownToastCount() > toasts ? true : null);
        assertNull(shadowOf(cards).getNextStartedActivity());

        // Leaving through the header back sets result code 1 for the chapter screen that asked.
        cards.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(cards.isFinishing());
        assertEquals(1, shadowOf(cards).getResultCode());
    }

    @Test
    public void c21CoursesByTagFromTheTagCloud() {
        Activity hub = Robolectric.buildActivity(LeadCRFAActivity.class, new Intent().putExtra("position", 1)).setup().get();
        // The fourth tab is page 3 of the hub's vp_page pager.
        hub.findViewById(R.id.ll_tab_item_fourth).performClick();
        View page = ((FragmentActivity) hub).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_page + ":3").getView();
        // Waits until the page's course list has items before the tag cloud and first row are
        // read.
        Screens.await(() -> ((RecyclerView) page.findViewById(R.id.recycle_view)).getAdapter().getItemCount() > 0 ? true : null);
        assertEquals("CRFA课程", ((TextView) page.findViewById(R.id.mqz_item_title)).getText().toString());
        ((RecyclerView) page.findViewById(R.id.recycle_view)).scrollToPosition(0);
        Screens.idle(100);
        View cloud = page.findViewById(R.id.tagview_layout);
        // drawn gives the drawable resource an image in the row shows, so the type icon tells
        // video courses from audio ones.
        assertEquals(R.drawable.video_course, drawn(row((RecyclerView) page.findViewById(R.id.recycle_view), 0), R.id.iv_type));
        // The second tag in the cloud reads 技术分析, and pressing it opens CourseListByTagActivity
        // titled with that tag.
        assertEquals("技术分析", ((TextView) ((android.view.ViewGroup) cloud).getChildAt(1).findViewById(R.id.text)).getText().toString());
        ((android.view.ViewGroup) cloud).getChildAt(1).performClick();
        Activity byTag = Screens.next(hub);
        assertEquals(CourseListByTagActivity.class, byTag.getClass());
        assertEquals("技术分析", text(byTag, R.id.mqz_item_title));
        Screens.await(() -> rows(byTag, R.id.recyclerView) > 0 ? true : null);
        assertEquals(3, rows(byTag, R.id.recyclerView));
        assertEquals(View.GONE, byTag.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals("安全边际", text(row(byTag, R.id.recyclerView, 0), R.id.textview_crfa_course_title));
        assertEquals(R.drawable.audio_course, drawn(row(byTag, R.id.recyclerView, 0), R.id.iv_type));
        assertEquals(R.drawable.video_course, drawn(row(byTag, R.id.recyclerView, 1), R.id.iv_type));

        // Tapping a row opens the player for its type: the audio row starts CourseMP3Activity with
        // the course uuid extra, the video row CourseVideoActivity.
        row(byTag, R.id.recyclerView, 0).performClick();
        Intent next = shadowOf(byTag).getNextStartedActivity();
        assertEquals(CourseMP3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("c-202", next.getStringExtra("uuid"));
        row(byTag, R.id.recyclerView, 1).performClick();
        assertEquals(CourseVideoActivity.class.getName(), shadowOf(byTag).getNextStartedActivity().getComponent().getClassName());
        byTag.findViewById(R.id.mqz_item_left_layout).performClick();
        assertTrue(byTag.isFinishing());
    }

    @Test
    public void c21AnEmptyTagShowsTheEmptyViewAndAFailedLoadRetries() {
        // Tag id 3 has no courses, so the list stays empty and emptyLayout is shown.
        Activity empty = Robolectric.buildActivity(CourseListByTagActivity.class,
                new Intent().putExtra("tag", "宏观").putExtra("id", 3L)).setup().get();
        Screens.await(() -> empty.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(0, rows(empty, R.id.recyclerView));

        // A load failure shows layout_none_data and hides contentLayout, a separate view from the
        // emptyLayout of an empty result.
        FakeServer.stop();
        Activity byTag = Robolectric.buildActivity(CourseListByTagActivity.class,
                new Intent().putExtra("tag", "入门").putExtra("id", 1L)).setup().get();
        Screens.await(() -> byTag.findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, byTag.findViewById(R.id.contentLayout).getVisibility());
        // After the retry against the restarted server, tag id 1 lists its three courses.
        serverBack();
        byTag.findViewById(R.id.txtError).performClick();
        Screens.await(() -> rows(byTag, R.id.recyclerView) > 0 ? true : null);
        assertEquals(View.GONE, byTag.findViewById(R.id.layout_none_data).getVisibility());
        assertEquals(3, rows(byTag, R.id.recyclerView));
    }

    /**
     * JsonArray.contains compares elements with equals, and JsonPrimitive equality compares
     * values, so a fresh primitive finds a stored uuid string.
     */
    private static boolean marked(String uuid) {
        return me().getAsJsonArray("marks").contains(new JsonPrimitive(uuid));
    }

    @Test
    public void c22PurchasedAndFavouriteCoursesRemoveSelectedThenAll() {
        // Two more favourites join the seed user's one, giving the three rows awaited below.
        JsonArray marks = me().getAsJsonArray("marks");
        marks.add("c-101");
        marks.add("c-202");
        Activity hub = Robolectric.buildActivity(LeadCRFAActivity.class, new Intent().putExtra("position", 1)).setup().get();
        hub.findViewById(R.id.ll_share).performClick();
        // exit_final on the hub's share popup opens the purchased and favourites screen.
        com.zendanix.fingame_android.util.popup.ConfirmPopup.popup.getContentView().findViewById(R.id.exit_final).performClick();
        Activity mine = Screens.next(hub);
        assertEquals(CRFABuyCollectActivity.class, mine.getClass());
        View bought = ((FragmentActivity) mine).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        RecyclerView boughtList = (RecyclerView) bought.findViewById(R.id.recycle_view);
        Screens.await(() -> boughtList.getAdapter().getItemCount() > 0 ? true : null);
        // The purchased tab lists one course.
        assertEquals(1, boughtList.getAdapter().getItemCount());
        assertTrue(shows(mine, "利润表"));

        // The second tab shows the favourites page, page 1 of the viewpager; its edit bar stays
        // hidden until edit mode is entered from the header's right control.
        mine.findViewById(R.id.txt_tab_two).performClick();
        View favourites = ((FragmentActivity) mine).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recycler_view);
        Screens.await(() -> list.getAdapter().getItemCount() == 3 ? true : null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mqz_item_right_icon).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.edit_bar).getVisibility());

        // In edit mode the header count text reads 取消 and the edit bar appears; deleting with
        // nothing selected only shows the prompt toast.
        mine.findViewById(R.id.mqz_item_right_layout).performClick();
        assertEquals("取消", text(mine, R.id.mqz_item_count));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.edit_bar).getVisibility());
        favourites.findViewById(R.id.delete_layout).performClick();
        assertEquals("请选择要删除的收藏", toast());

        // Rows 0 and 2 are selected; the delete removes c-101 and c-202 from the server's marks
        // and leaves c-201.
        row(list, 0).performClick();
        row(list, 2).performClick();
        assertTrue(favourites.findViewById(R.id.delete_layout).isClickable());
        favourites.findViewById(R.id.delete_layout).performClick();
        Screens.await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        assertFalse(marked("c-101"));
        assertFalse(marked("c-202"));
        assertTrue(marked("c-201"));

        // select_all_layout both selects and deletes here: one press empties the list and the
        // server's marks, and the empty view appears.
        favourites.findViewById(R.id.select_all_layout).performClick();
        Screens.await(() -> list.getAdapter().getItemCount() == 0 ? true : null);
        assertEquals(0, me().getAsJsonArray("marks").size());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_favorite).getVisibility());

        // Pressing the right control again leaves edit mode, hiding the edit bar and the count
        // text.
        mine.findViewById(R.id.mqz_item_right_layout).performClick();
        assertEquals(View.GONE, favourites.findViewById(R.id.edit_bar).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mqz_item_count).getVisibility());
    }

    @Test
    public void c22AFavouriteOpensItsCourseAndFailuresShowRetryOrToast() {
        // Built straight from the seed, the favourites tab holds one course, c-201, which opens in
        // CourseVideoActivity.
        Activity mine = Robolectric.buildActivity(CRFABuyCollectActivity.class).setup().get();
        mine.findViewById(R.id.txt_tab_two).performClick();
        View favourites = ((FragmentActivity) mine).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recycler_view);
        Screens.await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        row(list, 0).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c-201", next.getStringExtra("uuid"));

        // With the server down each tab shows its own layout_none_data once selected, and the
        // bought page's loading view is hidden.
        FakeServer.stop();
        mine.findViewById(R.id.txt_tab_one).performClick();
        View bought = ((FragmentActivity) mine).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        Screens.await(() -> bought.findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, bought.findViewById(R.id.loading_container).getVisibility());
        mine.findViewById(R.id.txt_tab_two).performClick();
        Screens.await(() -> favourites.findViewById(R.id.layout_none_data).getVisibility() == View.VISIBLE ? true : null);
        // In edit mode select all now tries a delete, and that delete fails.
        mine.findViewById(R.id.mqz_item_right_layout).performClick();
        int toasts = ShadowToast.shownToastCount();
        favourites.findViewById(R.id.select_all_layout).performClick();
        // The screen's "删除失败" and then the network notice share the app's one toast.
        Screens.await(() -> ShadowToast.shownToastCount() >= toasts + 2 ? true : null);
        // The server state still holds the seed's one mark, since no delete reached it.
        assertEquals(1, me().getAsJsonArray("marks").size());

        // Each page retries only on its own txtError press, favourites first, then purchased.
        serverBack();
        favourites.findViewById(R.id.txtError).performClick();
        Screens.await(() -> favourites.findViewById(R.id.layout_none_data).getVisibility() == View.GONE ? true : null);
        assertEquals(1, list.getAdapter().getItemCount());
        bought.findViewById(R.id.txtError).performClick();
        Screens.await(() -> bought.findViewById(R.id.layout_none_data).getVisibility() == View.GONE ? true : null);
    }
}

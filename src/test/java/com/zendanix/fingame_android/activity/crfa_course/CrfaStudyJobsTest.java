package com.zendanix.fingame_android.activity.crfa_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** C14-C22: exercises, certification, statistics, CRFA information, courses by tag, own courses. */
@RunWith(RobolectricTestRunner.class)
public class CrfaStudyJobsTest {

    @Before
    public void startServer() {
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
    }

    /** The seed user owns every course of chapter 1, which unlocks its exercises. */
    private static void ownChapterOne() {
        for (com.google.gson.JsonElement u : FakeServer.state().getAsJsonArray("users")) {
            if ("13800000001".equals(u.getAsJsonObject().get("cellphone").getAsString())) {
                u.getAsJsonObject().getAsJsonArray("paidCourses").add("c-103");
            }
        }
    }

    private static JsonObject exercise(String quizId) {
        return FakeServer.user("13800000001").getAsJsonObject("exercises").getAsJsonObject(quizId);
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.scrollToPosition(position);
        Screens.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Activity exerciseList() {
        Intent intent = new Intent().putExtra("title", "第一章 财务报表基础").putExtra("id", 1L);
        Activity list = Robolectric.buildActivity(CRFAExerciseListActivity.class, intent).setup().get();
        Screens.idle(1000);
        return list;
    }

    @Test
    public void exerciseListShowsProgressAndOpensOneExerciseOrTheSequence() {
        ownChapterOne();
        Activity list = exerciseList();
        View first = row(list, R.id.rv, 0);
        assertEquals("2", text(first, R.id.tv_total));
        assertEquals("2", text(first, R.id.tv_remaining));
        assertEquals("0.0%", text(first, R.id.tv_percent));
        assertEquals("资产负债表反映的是？", text(first, R.id.tv_subtitle));
        assertEquals("已做次数0", text(row(list, R.id.rv, 1), R.id.tv_times_num));

        row(list, R.id.rv, 1).findViewById(R.id.linearlayout_item_crfa_exercise_do).performClick();
        Activity single = Screens.next(list);
        assertEquals(CRFAExerciseSingleActivity.class, single.getClass());
        assertTrue(Screens.texts(single).contains("净利润除以营业收入得到？"));

        row(list, R.id.rv, 0).findViewById(R.id.ll_start).performClick();
        Activity order = Screens.next(list);
        assertEquals(CRFAExerciseByOrderActivity.class, order.getClass());
        assertEquals("0/2", ((TextView) order.findViewById(R.id.doneCount)).getText().toString());
    }

    @Test
    public void exerciseListOfALockedOrUnknownChapter() {
        Activity list = Robolectric.buildActivity(CRFAExerciseListActivity.class,
                new Intent().putExtra("title", "?").putExtra("id", 999L)).setup().get();
        Screens.idle(1000);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());

        Activity chapter = Robolectric.buildActivity(CRFACourseListActivity.class,
                new Intent().putExtra("title", "第一章 财务报表基础").putExtra("id", 1L)).setup().get();
        Screens.idle(1000);
        chapter.findViewById(R.id.exerciseLayout).performClick();
        System.out.println("TIP " + Screens.next(chapter));
        System.out.println("TIP " + com.zendanix.fingame_android.util.popup.TipPopup2.popup);
    }

    @Test
    public void answerOneExercise() {
        ownChapterOne();
        Activity list = exerciseList();
        row(list, R.id.rv, 0).findViewById(R.id.linearlayout_item_crfa_exercise_do).performClick();
        Activity single = Screens.next(list);
        single.findViewById(R.id.option2Layout).performClick();
        Screens.idle(1000);
        assertEquals("A", ((TextView) single.findViewById(R.id.answerText)).getText().toString());
        assertEquals(View.VISIBLE, single.findViewById(R.id.resultLayout).getVisibility());
        assertFalse(single.findViewById(R.id.option1Layout).isClickable());
        assertEquals(1, exercise("3001").get("failCnt").getAsInt());
    }

    private static View page(Activity order, int position) {
        return ((android.support.v4.app.FragmentActivity) order).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    @Test
    public void practiseInOrderCountsAnswersAndAsksBeforeLeavingAfterTheLast() {
        ownChapterOne();
        Activity list = exerciseList();
        row(list, R.id.rv, 0).findViewById(R.id.ll_start).performClick();
        Activity order = Screens.next(list);
        order.findViewById(R.id.prevPageLayout).performClick();
        Screens.idle(100);
        assertEquals("已经是第一题！", ShadowToast.getTextOfLatestToast());
        assertFalse(order.findViewById(R.id.nextPageLayout).isClickable());

        page(order, 0).findViewById(R.id.quiz_layout_option_a).performClick();
        Screens.idle(1000);
        assertEquals("1", text(order.getWindow().getDecorView(), R.id.correctCount));
        assertEquals("1/2", text(order.getWindow().getDecorView(), R.id.doneCount));
        assertEquals(View.VISIBLE, page(order, 0).findViewById(R.id.icon_right_a).getVisibility());
        assertTrue(order.findViewById(R.id.nextPageLayout).isClickable());

        order.findViewById(R.id.nextPageLayout).performClick();
        Screens.idle(500);
        page(order, 1).findViewById(R.id.quiz_layout_option_a).performClick();
        Screens.idle(1000);
        assertEquals("1", text(order.getWindow().getDecorView(), R.id.failCount));
        assertEquals("2/2", text(order.getWindow().getDecorView(), R.id.doneCount));
        assertEquals(View.VISIBLE, page(order, 1).findViewById(R.id.icon_wrong_a).getVisibility());
        JsonObject seq = FakeServer.user("13800000001").getAsJsonObject("sequences").getAsJsonObject("1");
        assertEquals(2, seq.get("doneCnt").getAsInt());
        assertEquals(1, seq.get("finishFlg").getAsInt());

        order.findViewById(R.id.stop).performClick();
        assertFalse(order.isFinishing());
        assertEquals("确定", ChoiceDialog.cancelView.getText().toString());
        ChoiceDialog.cancelView.performClick();
        assertTrue(order.isFinishing());
    }
}

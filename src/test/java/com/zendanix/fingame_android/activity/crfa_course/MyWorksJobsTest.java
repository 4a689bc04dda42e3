package com.zendanix.fingame_android.activity.crfa_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.util.popup.MessagePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.FakeServer;

/** C23-C31: the user's own works, recording and uploading them, editing and publishing. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksJobsTest {

    @Before
    public void startServer() {
        FakeServer.start();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The list of the pager's tab at {@code index}. */
    private static RecyclerView tabList(Activity activity, int index, int listId) {
        Fragment tab = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index);
        return (RecyclerView) tab.getView().findViewById(listId);
    }

    private static View row(RecyclerView list, int position) {
        Screens.await(() -> list.getAdapter().getItemCount() > position ? true : null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> works() {
        List<String> uuids = new ArrayList<>();
        for (JsonElement c : FakeServer.table("courses")) {
            if (c.getAsJsonObject().has("ownerId")) {
                uuids.add(c.getAsJsonObject().get("uuid").getAsString());
            }
        }
        return uuids;
    }

    public static class Spy {
            public void onEventMainThread(com.zendanix.fingame_android.event2.CourseListAllResponse e) {
                System.out.println("DBG event " + e.code + " " + e.message + " " + e.courses);
            }
    }
    @Test
    public void myWorksListsPublishedAndDraftWorksAndDeletesTheSelectedDraft() {
        Screens.signIn("13800000001", "123456");
        de.greenrobot.event.EventBus.getDefault().register(new Spy());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity mine = open(CourseMyAddActivity.class, new Intent());

        Screens.idle(3000);
        System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " frags=" + ((FragmentActivity) mine).getSupportFragmentManager().getFragments()
            + " count=" + tabList(mine, 0, R.id.mlist).getAdapter().getItemCount() + " texts=" + Screens.texts(mine) + " reg=" + de.greenrobot.event.EventBus.getDefault().isRegistered(((FragmentActivity) mine).getSupportFragmentManager().getFragments().get(0))
            + de.greenrobot.event.EventBus.getDefault().hasSubscriberForEvent(com.zendanix.fingame_android.event2.CourseListAllResponse.class));
        com.zendanix.fingame_android.event2.CourseListAllResponse ev = new com.zendanix.fingame_android.event2.CourseListAllResponse(0, "");
        ev.courses = new ArrayList<>(); ev.courses.add(new com.zendanix.fingame_android.model.crfa.CourseModel());
        ((com.zendanix.fingame_android.fragment2.AddedCourseFragment) ((FragmentActivity) mine).getSupportFragmentManager().getFragments().get(0)).onEventMainThread(ev);
        System.out.println("DBG after " + tabList(mine, 0, R.id.mlist).getAdapter().getItemCount());
        View published = row(tabList(mine, 0, R.id.mlist), 0);
        assertTrue(Screens.texts(mine).contains("我的作品：K线入门"));
        published.performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(CourseMyAddDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("w-401", detail.getStringExtra("id"));

        mine.findViewById(R.id.tv_tab3).performClick();
        RecyclerView drafts = tabList(mine, 2, R.id.recycleview);
        row(drafts, 0).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(CourseMyAddDetailEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("w-402", edit.getStringExtra("id"));

        mine.findViewById(R.id.mqz_item_right_layout).performClick();
        row(drafts, 0).performClick();
        View bar = drafts.getRootView();
        tabList(mine, 2, R.id.recycleview);
        ((FragmentActivity) mine).getSupportFragmentManager().getFragments().get(2).getView()
                .findViewById(R.id.delete_button).performClick();
        MessagePopup.popupWindow.getContentView().findViewById(R.id.title).performClick();
        Screens.await(() -> works().contains("w-402") ? null : true);
        assertTrue(works().contains("w-401"));
    }
}

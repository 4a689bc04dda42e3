package com.zendanix.fingame_android.fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.crfa_course.CRFACourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.CourseVideoActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.net.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** L1-L6: the live tab (LeadCRFAActivity position 2). */
@RunWith(RobolectricTestRunner.class)
public class LiveTabJobsTest {

    @Before
    public void startServer() {
        FakeServer.start();
    }

    /** Opens the live tab as MainActivity's crfa_text_layout_2 does. */
    private static Activity liveTab() {
        Intent intent = new Intent().putExtra("position", 2);
        Activity tab = Robolectric.buildActivity(LeadCRFAActivity.class, intent).setup().get();
        Screens.idle(1000);
        return tab;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject live(int index) {
        return FakeServer.state().getAsJsonArray("lives").get(index).getAsJsonObject();
    }

    private static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void tapRow(Activity a, int listId, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        list.getChildAt(position).performClick();
    }

    @Test
    public void l1TheLiveOnAirWithItsRowsOrTheNextWithACountdown() {
        Screens.signIn("13800000001", "123456");
        Activity tab = liveTab();
        assertTrue(Screens.texts(tab).containsAll(java.util.Arrays.asList("老王", "首席策略师", "正在直播......", "MACD实战")));
        assertEquals("进入直播间", text(tab, R.id.enter_btn_text));
        tapRow(tab, R.id.finished_course_list, 0);
        assertEquals(CRFACourseVideoActivity.class.getName(), nextScreen(tab));
        tapRow(tab, R.id.course_list, 0);
        assertEquals(CourseVideoActivity.class.getName(), nextScreen(tab));
        tapRow(tab, R.id.chapter_list, 0);
        assertEquals(AlbumCoverActivity.class.getName(), nextScreen(tab));

        // The live ends: the next one (free, a day away) shows its time and counts down.
        live(0).addProperty("liveStatus", 2);
        tab = liveTab();
        assertTrue(text(tab, R.id.status_text).startsWith("直播时间"));
        String first = text(tab, R.id.enter_btn_text);
        assertTrue(first.startsWith("直播倒计时"));
        assertFalse(tab.findViewById(R.id.enter_btn).isEnabled());
        Screens.idle(1000);
        assertNotEquals(first, text(tab, R.id.enter_btn_text));
    }

    @Test
    public void l1WithoutNetworkTheRetryLayoutReloadsAndWithoutLiveTheServerSays() {
        Screens.signIn("13800000001", "123456");
        String server = ApiConfig.apiBaseUrl;
        ApiConfig.apiBaseUrl = "http://127.0.0.1:1/";
        Activity tab = liveTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_none_data).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.content_scroll).getVisibility());
        ApiConfig.apiBaseUrl = server;
        tab.findViewById(R.id.txtError).performClick();
        Screens.idle(1000);
        assertEquals(View.GONE, tab.findViewById(R.id.layout_none_data).getVisibility());
        assertEquals("MACD实战", text(tab, R.id.title_text));

        FakeServer.state().getAsJsonArray("lives").remove(2);
        FakeServer.state().getAsJsonArray("lives").remove(1);
        FakeServer.state().getAsJsonArray("lives").remove(0);
        liveTab();
        assertEquals("暂无直播", ShadowToast.getTextOfLatestToast());
    }
}

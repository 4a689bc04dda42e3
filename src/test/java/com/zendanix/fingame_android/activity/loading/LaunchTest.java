/*
 * Robolectric tests of the app's start-up path. On first use the splash leads to a guide pager,
 * and both its skip and start buttons lead to login; the guide keeps its image across a recreate.
 * Once the guide is marked seen, the splash waits about three seconds and then opens login, or
 * home when a sign-in is stored. Each test starts the fake server first, and nextScreen reads
 * which activity a given activity asked to start.
 */
package com.zendanix.fingame_android.activity.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.FakeServer;

/** A1 launch and A2 welcome guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void startServer() {
        FakeServer.start();
    }

    private static void guideSeen() {
        // Clears the first-use flag in the same preferences file and key the home activity
        // exposes, so a splash built afterwards skips the guide; commit writes at once, before the
        // next line builds an activity.
        MyApplication.getInstance().getSharedPreferences("Loading", Context.MODE_PRIVATE).edit()
                .putBoolean(MainActivity_.firstUsingKey, false).commit();
    }

    private static String nextScreen(Activity from) {
        // Each call takes the next queued intent off the activity, so a second call sees the
        // following start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null when nothing was started, which lets the timing test prove the splash has not moved
        // yet.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstUseShowsTheGuideWhoseSkipAndStartLeadToLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity guide = Screens.next(splash);
        assertEquals(LoadingViewpagerActivity.class, guide.getClass());

        guide.findViewById(R.id.loading_viewpager_skip).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(guide));

        // A fresh guide is built because the first one has already queued its skip intent; index 2
        // is the third page of the pager.
        guide = Robolectric.buildActivity(LoadingViewpagerActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.loading_viewpager)).setCurrentItem(2);
        guide.findViewById(R.id.loading_viewpager_start).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(guide));
    }

    @Test
    public void theGuideStillShowsItsPictureAfterARotation() {
        ActivityController<LoadingViewpagerActivity> guide = Robolectric.buildActivity(LoadingViewpagerActivity.class).setup();
        // recreate runs the destroy-and-create cycle a rotation causes, so the image must be set
        // again on the new views.
        guide.recreate();
        assertNotNull(((ImageView) guide.get().findViewById(R.id.guideImage)).getDrawable());
    }

    @Test
    public void withoutATicketTheSplashOpensLoginAfterThreeSeconds() {
        guideSeen();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2000 ms and then 1100 ms bracket the delay: nothing has started at 2.0 s, and login has
        // started by 3.1 s.
        Screens.idle(2000);
        assertNull(nextScreen(splash));
        Screens.idle(1100);
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void withATicketTheSplashOpensHome() {
        guideSeen();
        // Signing in before the splash is built means the stored ticket is already present when
        // the splash decides; 3100 ms covers the same delay as the case without a ticket.
        Screens.signIn("13800000001", "123456");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(3100);
        assertEquals(MainActivity_.class.getName(), nextScreen(splash));
    }
}

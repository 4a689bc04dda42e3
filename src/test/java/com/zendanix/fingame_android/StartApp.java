package com.zendanix.fingame_android;

import android.app.Activity;

import com.zendanix.fingame_android.activity.loading.LoadingViewpagerActivity;
import com.zendanix.fingame_android.activity.loading.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FakeServer;

/**
 * The start command (README): starts the server stand-in, launches the launcher activity under
 * Robolectric, follows each hand-over and prints every screen it lands on. On the welcome guide it
 * taps "skip", as a first-time user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("server stand-in at " + FakeServer.start());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            Screens.idle(3500);
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : Screens.texts(screen)) {
                System.out.println("  " + text);
            }
            if (screen instanceof LoadingViewpagerActivity) {
                screen.findViewById(R.id.loading_viewpager_skip).performClick();
            }
            screen = Screens.next(screen);
        }
        FakeServer.stop();
    }
}

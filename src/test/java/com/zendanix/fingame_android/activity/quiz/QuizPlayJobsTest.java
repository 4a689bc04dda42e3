package com.zendanix.fingame_android.activity.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.util.popup.QuizIntroPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** Q1-Q8: paid quiz cards, answering, props, result screens, error reports, analysis, sharing, index guessing. */
@RunWith(RobolectricTestRunner.class)
public class QuizPlayJobsTest {

    @Before
    public void startServer() {
        FakeServer.start();
        MyApplication.getInstance().getSharedPreferences("Loading", Context.MODE_PRIVATE).edit()
                .putBoolean(MainActivity_.firstUsingKey, false).commit();
        Screens.signIn("13800000001", "123456");
    }

    /** The quiz home as the home screen's instance-game tile opens it. */
    private static Activity lead() {
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        View tile = home.findViewById(R.id.instance_game);
        Activity lead = Screens.await(() -> {
            tile.performClick();
            return Screens.next(home);
        });
        Screens.idle(3000);
        return lead;
    }

    @Test
    public void q1PaidCardStartsTheQuiz() {
        Activity lead = lead();
        QuizIntroPopup.popupWindow.getContentView().findViewById(R.id.close_popup_icon).performClick();
        Screens.idle(3000);
        System.out.println("TEXTS " + Screens.texts(lead));
        lead.findViewById(R.id.btn_start).performClick();
        Screens.idle(500);
        PayConfirmPopup.popupWindow.getContentView().findViewById(R.id.pay_button).performClick();
        Screens.idle(2000);
        Activity fetch = Screens.next(lead);
        System.out.println("NEXT " + fetch + " " + ShadowToast.getTextOfLatestToast());
        System.out.println("TEXTS " + Screens.texts(fetch));
    }
}

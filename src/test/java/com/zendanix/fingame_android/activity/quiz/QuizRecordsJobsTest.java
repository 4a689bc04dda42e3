package com.zendanix.fingame_android.activity.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.Screens;
import com.zendanix.fingame_android.activity.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import server.FakeServer;

/** Q9-Q16: yes/no quiz, daily results, statistics, ledgers, guess records, my quizzes, QR sign-in. */
@RunWith(RobolectricTestRunner.class)
public class QuizRecordsJobsTest {

    @Before
    public void startServer() {
        FakeServer.start();
        Screens.signIn("13800000001", "123456");
    }

    private static Activity lead(int position) {
        Intent intent = new Intent();
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), LeadQuizActivity.class);
        intent.putExtra("position", position);
        Activity a = Robolectric.buildActivity(LeadQuizActivity.class, intent).setup().get();
        Screens.idle(1000);
        return a;
    }

    private static View popup() {
        PopupWindow w = ShadowApplication.getInstance().getLatestPopupWindow();
        return w.getContentView();
    }

    @Test
    public void q9YesNoQuiz() {
        Activity a = lead(1);
        System.out.println(Screens.texts(a));
        a.findViewById(R.id.lvitem_category_button).performClick();
        Screens.idle(500);
        System.out.println(Screens.texts(a));
        popup().findViewById(R.id.pay_button).performClick();
        Screens.idle(1000);
        System.out.println(FakeServer.table("instances"));
        popup().findViewById(R.id.option_a_image).performClick();
        Screens.idle(1000);
        System.out.println(FakeServer.table("instances"));
    }
}

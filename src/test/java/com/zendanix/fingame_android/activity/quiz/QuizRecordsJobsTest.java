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
        PopupWindow w = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w.getContentView();
    }

    @Test
    public void q9YesNoQuiz() {
        Activity a = lead(1);
        System.out.println(Screens.texts(a));
        a.findViewById(R.id.lvitem_category_button).performClick();
        Screens.idle(500);
        System.out.println(Screens.texts(a));
        com.zendanix.fingame_android.util.popup.PayConfirmPopup.popupWindow.getContentView().findViewById(R.id.pay_button).performClick();
        Screens.idle(1000);
        System.out.println(FakeServer.table("instances"));
        System.out.println(texts(com.zendanix.fingame_android.util.popup.QuizPopup2.popupWindow.getContentView()));
        com.zendanix.fingame_android.util.popup.QuizPopup2.popupWindow.getContentView().findViewById(R.id.option_a_image).performClick();
        Screens.idle(1000);
        System.out.println(FakeServer.table("instances"));
        System.out.println(texts(com.zendanix.fingame_android.util.popup.QuizPopup2.popupWindow.getContentView()));
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
                out.add(((android.widget.TextView) view).getText().toString());
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}

package com.zendanix.fingame_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import com.zendanix.fingame_android.api.UserApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Follows the app from screen to screen as the app starts them, and reads what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /**
     * Lets the main looper run for the given time in steps of 100 ms, so posted and delayed work
     * happens, with a little real time between steps for replies from the server stand-in.
     */
    public static void idle(long millis) {
        for (long done = 0; done < millis; done += 100) {
            sleep(20);
            ShadowLooper.idleMainLooper(Math.min(100, millis - done), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Signs in as a user of the server stand-in's seed through the app's own login call, and waits
     * until the app has stored the ticket.
     */
    public static void signIn(String phone, String password) {
        UserApi.getInstance().loginWithPassword(phone, password, "");
        await(UserApi::getUserTicket);
    }

    /** Runs the main looper until {@code result} gives a value (at most 10 s of real time). */
    public static <T> T await(Supplier<T> result) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T value = result.get();
            if (value != null) {
                return value;
            }
            sleep(20);
        }
        throw new AssertionError("nothing came within 10 s");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the activity that {@code from} asked for last, with its intent, or returns null. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of every visible TextView on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

package com.zendanix.fingame_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendanix.fingame_android.api.UserApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import server.FakeServer;

/** Follows the app from screen to screen as the app starts them, and reads what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** The server stand-in's own row (not a copy) of {@code table} whose {@code key} reads {@code value}, for a test to set up a case. */
    public static JsonObject stateRow(String table, String key, Object value) {
        for (JsonElement e : FakeServer.state().getAsJsonArray(table)) {
            if (String.valueOf(value).equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(table + " " + key + "=" + value);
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
        return intent == null ? null : open(intent);
    }

    /** Starts the activity that {@code intent} names, with that intent. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types {@code text} into the EditText {@code id} of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view {@code id} of the screen. */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The text the TextView {@code id} of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The drawable resource the ImageView {@code id} under {@code root} shows. */
    public static int drawn(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Waits until the TextView {@code id} of the screen shows {@code text}, and returns it. */
    public static String awaitText(Activity screen, int id, String text) {
        return await(() -> text.equals(text(screen, id)) ? text : null);
    }

    /** Waits until the latest toast says {@code text}. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    /** Waits until {@code screen} starts another activity, and returns that activity's intent. */
    public static Intent awaitNext(Activity screen) {
        return await(() -> shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Drops the default EventBus, so the event subscriptions of screens earlier tests left open
     * hear nothing more; the next {@code EventBus.getDefault()} makes a new one.
     */
    public static void freshEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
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

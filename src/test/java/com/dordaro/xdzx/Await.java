package com.dordaro.xdzx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaro.xdzx.loginOrRegister.LoginActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: waiting for the server's answers, and following the screens the app starts. */
public class Await {

    /**
     * Runs the main looper, where HttpHelper hands its results, until the condition holds.
     * A condition that throws, reading what the screen hasn't made yet, doesn't hold yet.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        RuntimeException last = null;
        while (true) {
            shadowOf(getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting", last);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen that `from` started last, resolved through the manifest as Android would, and created. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        assertEquals(screen.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the program and logs a seeded user (password 123456) in through the My tab's login prompt. */
    public static MainActivity startLoggedIn(String phone) {
        MainActivity main = (MainActivity) StartApp.startMainActivity();
        main.findViewById(R.id.forthwith_Login).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.user)).setText(phone);
        ((EditText) login.findViewById(R.id.inputpassword).findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        until(login::isFinishing);
        return main;
    }

    /** The text that the TextView with this id shows on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text that the TextView with this id shows in the view (a row, say). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types the text into the EditText with this id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The rows of a pull-to-refresh list, its refresh header and load-more footer aside. */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }
}

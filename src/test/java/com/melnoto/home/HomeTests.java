package com.melnoto.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnoto.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home screens' tests: start a screen as the app does, wait, find, follow. */
final class HomeTests {

    /** Starts the activity with String extras given as name, value pairs, against the test server. */
    static <T extends Activity> T start(Class<T> cls, String... extras) {
        TestServer.get();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (int k = 0; k < extras.length; k += 2) intent.putExtra(extras[k], extras[k + 1]);
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Runs the main looper (clock included) until the condition holds, at most 10 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until a shown TextView under root has exactly this text and returns it. */
    static TextView text(View root, String text) {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                TextView t = find(((ViewGroup) v).getChildAt(k), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the ancestor of v (or v) with this id. */
    static void click(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        tap(v);
    }

    /** Clicks and idles: ButterKnife's click listeners stay disabled until a posted task has run. */
    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Asserts the activity started cls next and returns the Intent. */
    static Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

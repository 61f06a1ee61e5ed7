package com.melnoto.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melnoto.TestServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the core area's tests: start a screen as the app does, wait for the server, follow. */
public final class Core {

    /** Starts the activity against the test server with String extras given as name, value pairs. */
    public static <T extends Activity> T start(Class<T> cls, String... extras) {
        TestServer.get();
        Intent intent = new Intent();
        for (int k = 0; k < extras.length; k += 2) intent.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the Intent names, as the system would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (clock included) until the condition holds, at most 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int k = 0; k < 250 && !condition.getAsBoolean(); k++) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Asserts that the activity started cls next and returns the Intent. */
    public static Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks v and runs what the click posted (ButterKnife takes no second click before that). */
    public static void click(View v) {
        v.performClick();
        idle(0);
    }

    /** The shown fragment of this type, once shown. */
    public static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private Core() {
    }
}

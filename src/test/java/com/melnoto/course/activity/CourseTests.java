package com.melnoto.course.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnoto.TestServer;
import com.melnoto.network.ApiUtils;
import com.melnoto.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the course screens' tests: start, wait, find, follow, and the network state. */
final class CourseTests {

    /** Opens the course detail screen as the app does: extra courseId as a String. */
    static CourseInfoActivity course(String courseId) {
        TestServer.get();
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("courseId", courseId);
        CourseInfoActivity a = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) a.findViewById(com.melnoto.R.id.course_name)).length() > 0);
        return a;
    }

    /** Runs the main looper (clock included) until the condition holds, at most 5 s. */
    static void waitFor(BooleanSupplier condition) {
        for (int k = 0; k < 250 && !condition.getAsBoolean(); k++) {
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

    /** Clicks the shown view with this text, then lets the looper run. */
    static void tap(View root, String text) {
        text(root, text).performClick();
        idle();
    }

    /** Clicks the ancestor with this id of the shown view with this text. */
    static void tap(View root, String text, int id) {
        View v = text(root, text);
        while (v.getId() != id) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Asserts the activity started cls next (for a result when requestCode >= 0) and returns the Intent. */
    static Intent started(Activity a, Class<?> cls, int requestCode) {
        Intent next;
        if (requestCode >= 0) {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("nothing started", r);
            assertEquals(requestCode, r.requestCode);
            next = r.intent;
        } else {
            next = shadowOf(a).getNextStartedActivity();
            assertNotNull("nothing started", next);
        }
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Makes the active network Wi-Fi (1), mobile (0) or none (-1) and tells the registered receivers. */
    static void network(Context c, int type) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type == 1 ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** A new logged-in user who owns nothing; returns its mobile. */
    static String newUser() {
        try {
            return TestServer.register();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Test-only payment (no billing completes here): orders the course for the logged-in user
     * through the API, then marks that user's orders paid in the server's memory.
     */
    static void own(String mobile, String courseId) throws Exception {
        own(mobile, courseId, null);
    }

    /** As own, with the access ending at authTime ("yyyy-MM-dd HH:mm:ss") when it is not null. */
    static void own(String mobile, String courseId, String authTime) throws Exception {
        ApiUtils.getPost().addOrder("COURSE", null, null, courseId, "", "").execute();
        Field f = BackendServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(TestServer.get());
        Method user = store.getClass().getDeclaredMethod("user", String.class);
        user.setAccessible(true);
        synchronized (store) {
            JsonObject u = (JsonObject) user.invoke(store, mobile);
            for (JsonElement o : u.getAsJsonArray("orders")) {
                o.getAsJsonObject().addProperty("states", "SUCCESS");
                for (JsonElement item : o.getAsJsonObject().getAsJsonArray("trxorderDetailList")) {
                    if (authTime != null) item.getAsJsonObject().addProperty("authTime", authTime);
                }
            }
        }
    }
}

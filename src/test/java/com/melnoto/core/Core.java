package com.melnoto.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.mine.entity.ShopCartEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.server.BackendServer;
import com.melnoto.study_center.fragment.StudyCenterFragment;
import com.melnoto.util.UserInfoPrefrenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tests' helpers: start a screen as the app does, wait for the server, find, click and follow. */
public final class Core {

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Starts cls against the test server with extras given as name, value pairs (String, Integer or Boolean). */
    public static <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent intent = new Intent();
        for (int k = 0; k < extras.length; k += 2) {
            String name = (String) extras[k];
            Object v = extras[k + 1];
            if (v instanceof Integer) intent.putExtra(name, (int) v);
            else if (v instanceof Boolean) intent.putExtra(name, (boolean) v);
            else intent.putExtra(name, (String) v);
        }
        return start(cls, intent);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        TestServer.get();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    /** Rebuilds a started screen from its saved state, written to a parcel, as the system does after a rotation or a restart. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T a) {
        Bundle state = new Bundle();
        CONTROLLERS.get(a).pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(a.getClassLoader());
        parcel.recycle();
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) a.getClass(), a.getIntent()).setup(restored);
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    /** Starts the activity that the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the course detail screen as the app does (extra courseId) once it shows the course. */
    public static CourseInfoActivity course(String courseId) {
        CourseInfoActivity a = start(CourseInfoActivity.class, "courseId", courseId);
        waitFor(() -> ((TextView) a.findViewById(R.id.course_name)).length() > 0);
        return a;
    }

    /** Runs the main looper (clock included) until the condition holds, at least 250 rounds and 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor("condition not met in time", condition);
    }

    /** As waitFor; the condition is evaluated once a round (it may act, e.g. click, until it holds). */
    public static void waitFor(String message, BooleanSupplier condition) {
        waitFor(message, condition, 20);
    }

    /** As waitFor with the clock stopped: what is due now (a reply) runs, no timer fires. */
    public static void waitForNow(BooleanSupplier condition) {
        waitFor("condition not met in time", condition, 0);
    }

    private static void waitFor(String message, BooleanSupplier condition, long clockMs) {
        long end = System.currentTimeMillis() + 10000;
        for (int k = 0; !condition.getAsBoolean(); k++) {
            assertTrue(message, k < 250 || System.currentTimeMillis() < end);
            idle(clockMs);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits until the image view shows the picture that the server answers for this URL (the test fetches it
     * through the proxy too), with the clock stopped, and returns that picture's colour.
     */
    public static int showsPicture(ImageView v, String url) {
        int expected;
        try {
            expected = ImageIO.read(new URL(url)).getRGB(32, 32);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        waitForNow(() -> {
            if (!(v.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
            return near(b.getPixel(b.getWidth() / 2, b.getHeight() / 2), expected);
        });
        return expected;
    }

    /** Whether two colours differ by 8 at most in each channel (a bitmap may hold fewer bits, JPEG shifts a little). */
    public static boolean near(int colour, int other) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((colour >> shift & 0xff) - (other >> shift & 0xff)) > 8) return false;
        }
        return true;
    }

    /** Points the app at a port where no server answers (TestServer.get() points it back). */
    public static void offline() {
        System.setProperty("api.server", "http://127.0.0.1:1");
    }

    /**
     * Acts while the test server answers nothing (each request waits for its store), then runs the looper until laidOut
     * holds: a tab of MainActivity asks for its data as it is selected, before its views exist, and on a device the
     * reply comes after the first layout; here it could come first.
     */
    public static void beforeReplies(Runnable action, BooleanSupplier laidOut) {
        synchronized (store()) {
            action.run();
            waitFor(laidOut);
        }
    }

    /** Whether the mine tab is shown, or the study tab with its first page (the one it asks to load) laid out. */
    public static boolean laidOut(FragmentActivity a, Class<? extends Fragment> tab) {
        boolean shown = false;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) shown |= tab.isInstance(f) && f.isVisible();
        if (!shown || tab != StudyCenterFragment.class) return shown;
        ViewPager pages = a.findViewById(R.id.vp_center);
        return pages.getAdapter() != null && ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView() != null;
    }

    private static Object store() {
        try {
            Field f = BackendServer.class.getDeclaredField("store");
            f.setAccessible(true);
            return f.get(TestServer.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until the activity starts cls (as its latest start), takes it and returns the Intent. */
    public static Intent started(Activity a, Class<?> cls) {
        return started(a, cls, -1);
    }

    /** As started, for a result with this requestCode when it is 0 or more. */
    public static Intent started(Activity a, Class<?> cls, int requestCode) {
        ShadowActivity s = shadowOf(a);
        waitFor("did not start " + cls.getSimpleName(), () -> s.peekNextStartedActivity() != null
                && s.peekNextStartedActivity().getComponent() != null
                && cls.getName().equals(s.peekNextStartedActivity().getComponent().getClassName()));
        ShadowActivity.IntentForResult r = next(a);
        if (requestCode >= 0) assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    /**
     * Takes the latest started activity (or null) from both of Robolectric's lists: each of
     * getNextStartedActivity and getNextStartedActivityForResult only takes from its own list.
     */
    public static ShadowActivity.IntentForResult next(Activity a) {
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Clicks v and lets the looper run (ButterKnife takes no second click before that). */
    public static void click(View v) {
        v.performClick();
        idle(100);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the view with this id in v or in the row that holds v. */
    public static void click(View v, int id) {
        click(inRow(v, id));
    }

    /** Clicks the shown view under root with this text. */
    public static void click(View root, String text) {
        click(text(root, text));
    }

    /** The view with this id in v, or else in the nearest ancestor (row) of v that holds one. */
    public static View inRow(View v, int id) {
        View found;
        while ((found = v.findViewById(id)) == null) v = (View) v.getParent();
        return found;
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    public static String text(Activity a, int id) {
        return text(root(a), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until a shown TextView under root has exactly this text and returns it. */
    public static TextView text(View root, String text) {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    public static TextView find(View v, String text) {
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

    public static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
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

    /** The item view at this adapter position, once laid out. */
    public static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the pager to page k and returns the page's view once it has this text. */
    public static View page(ViewPager vp, int k, String text) {
        vp.setCurrentItem(k);
        idle(100);
        View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(k).getView();
        text(page, text);
        return page;
    }

    /** As page, for a pager whose pages fm restored after a recreate (the adapter's own instances are not shown): the page's fragment. */
    public static Fragment restoredPage(FragmentManager fm, ViewPager vp, int k, String text) {
        vp.setCurrentItem(k);
        idle(100);
        Fragment page = pageFragment(fm, vp.getId(), k);
        text(page.getView(), text);
        return page;
    }

    /** The fragment that fm holds as page k of the pager with this id (FragmentPagerAdapter's tag), restored or not. */
    public static Fragment pageFragment(FragmentManager fm, int pagerId, int k) {
        return fm.findFragmentByTag("android:switcher:" + pagerId + ":" + k);
    }

    /** The page of a banner (ConvenientBanner) for this position, once built. */
    public static View bannerPage(View banner, int position) {
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        View[] page = new View[1];
        waitFor(() -> {
            for (int k = 0; k < pages.getChildCount(); k++) {
                if (Integer.valueOf(position).equals(pages.getChildAt(k).getTag())) page[0] = pages.getChildAt(k);
            }
            return page[0] != null;
        });
        return page[0];
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** Presses the positive button of the latest (alert) dialog. */
    public static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Rates 4 stars and writes the text in the latest (comment) dialog, then sends it. */
    public static Dialog comment(String text) {
        Dialog d = dialog();
        ((RatingBar) d.findViewById(R.id.rb_score)).setRating(4);
        ((TextView) d.findViewById(R.id.et_content)).setText(text);
        click(d.findViewById(R.id.btn_sure));
        return d;
    }

    /** The list of the latest dialog (picker). */
    public static ListView dialogList() {
        return list(root(dialog()));
    }

    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            ListView l = list(((ViewGroup) v).getChildAt(k));
            if (l != null) return l;
        }
        return null;
    }

    /** Taps the row at the position of the latest dialog's list. */
    public static void pick(int position) {
        dialogList().performItemClick(null, position, position);
    }

    /** Taps the row of the latest dialog's list whose item is the text. */
    public static void pick(String item) {
        ListView l = dialogList();
        for (int k = 0; k < l.getAdapter().getCount(); k++) {
            if (item.equals(String.valueOf(l.getAdapter().getItem(k)))) {
                l.performItemClick(null, k, k);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static UserInfoPrefrenceManager prefs() {
        return UserInfoPrefrenceManager.getInstance();
    }

    /** A new mobile number no account has. */
    public static String freshMobile() {
        return String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** A code that is not the one the server last sent to the mobile. */
    public static String wrongCode(String mobile) {
        return "0000".equals(TestServer.get().verifyCode(mobile)) ? "1111" : "0000";
    }

    /** Makes the active network Wi-Fi (1), mobile (0) or none (-1) and tells the registered receivers. */
    public static void network(Context c, int type) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type == 1 ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
    }

    /** Puts the goods in the logged-in user's cart and returns their cart ids as the cart sends them. */
    public static String cart(int... goods) throws IOException {
        for (int g : goods) ApiUtils.getPost().addShopcart("1", String.valueOf(g), "").execute();
        StringBuilder ids = new StringBuilder();
        for (ShopCartEntity.DataBean.ShopcartListBean b : ApiUtils.getPost().getShopCartList("1", "1", "200")
                .execute().body().getData().getShopcartList()) {
            ids.append(b.getId()).append(",");
        }
        return ids.toString();
    }

    /**
     * Test-only payment (no billing completes here): orders the course for the logged-in user
     * through the API, then marks that user's orders paid in the server's memory.
     */
    public static void own(String mobile, String courseId) throws Exception {
        own(mobile, courseId, null);
    }

    /** As own, with the access ending at authTime ("yyyy-MM-dd HH:mm:ss") when it is not null. */
    public static void own(String mobile, String courseId, String authTime) throws Exception {
        ApiUtils.getPost().addOrder("COURSE", null, null, courseId, "", "").execute();
        Object store = store();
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

    private Core() {
    }
}

package com.melnoto.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnoto.TestServer;
import com.melnoto.mine.entity.ShopCartEntity;
import com.melnoto.network.ApiUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shop tests: start screens as the app does, wait for replies, find and follow. */
final class ShopTests {

    /** Starts cls with extras given as name, value pairs (String, Integer or Boolean). */
    static <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent intent = new Intent();
        for (int k = 0; k < extras.length; k += 2) {
            String name = (String) extras[k];
            Object v = extras[k + 1];
            if (v instanceof Integer) intent.putExtra(name, (int) (Integer) v);
            else if (v instanceof Boolean) intent.putExtra(name, (boolean) (Boolean) v);
            else intent.putExtra(name, (String) v);
        }
        return start(cls, intent);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        TestServer.get();
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Starts the screen another one asked for, with its Intent. */
    static <T extends Activity> T follow(Intent next, Class<T> cls) {
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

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

    static View root(Activity a) {
        return a.getWindow().getDecorView();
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

    /** The view with this id in the row (ancestor) that holds v. */
    static View inRow(View v, int id) {
        View found;
        while ((found = v.findViewById(id)) == null) v = (View) v.getParent();
        return found;
    }

    /** Turns the pager to page k and returns the page's view once it has this text. */
    static View page(ViewPager vp, int k, String text) {
        vp.setCurrentItem(k);
        idle();
        View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(k).getView();
        text(page, text);
        return page;
    }

    /** Clicks and lets the main looper run (ButterKnife takes one click per looper turn). */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Puts the goods in the logged-in user's cart and returns their cart ids as the cart sends them. */
    static String cart(int... goods) throws IOException {
        for (int g : goods) ApiUtils.getPost().addShopcart("1", String.valueOf(g), "").execute();
        StringBuilder ids = new StringBuilder();
        for (ShopCartEntity.DataBean.ShopcartListBean b : ApiUtils.getPost().getShopCartList("1", "1", "200")
                .execute().body().getData().getShopcartList()) {
            ids.append(b.getId()).append(",");
        }
        return ids.toString();
    }
}

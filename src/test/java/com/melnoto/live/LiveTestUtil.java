package com.melnoto.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the live area's tests. */
final class LiveTestUtil {

    /** Runs the main looper (1 ms of clock a round, for layout frames) until the condition holds, at most 5 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Clicks and lets the main looper run, as ButterKnife takes one click per looper turn. */
    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets this much of the main looper's clock pass. */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The item view at this adapter position once laid out. */
    static View row(RecyclerView rv, int position) throws InterruptedException {
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The view of the first fragment of this type, once it has one. */
    static View fragmentView(FragmentActivity a, Class<? extends Fragment> type) throws InterruptedException {
        waitFor(() -> fragment(a, type) != null && fragment(a, type).getView() != null);
        return fragment(a, type).getView();
    }

    private LiveTestUtil() {
    }
}

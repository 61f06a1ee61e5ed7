package com.melnoto.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melnoto.TestServer;
import com.melnoto.util.UserInfoPrefrenceManager;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melnoto.core.Core.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers of the account tests (start, wait and follow come from core.Core). */
final class Acc {

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks and idles, so ButterKnife's one-click-per-frame guard lets the next click through. */
    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static UserInfoPrefrenceManager prefs() {
        return UserInfoPrefrenceManager.getInstance();
    }

    /** A new mobile number no account has. */
    static String freshMobile() {
        return String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** A code that is not the one the server last sent to the mobile. */
    static String wrongCode(String mobile) {
        return "0000".equals(TestServer.get().verifyCode(mobile)) ? "1111" : "0000";
    }

    /** The list of the latest dialog (picker). */
    static ListView dialogList() {
        Dialog d = ShadowDialog.getLatestDialog();
        return find(d.getWindow().getDecorView());
    }

    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                ListView l = find(((ViewGroup) v).getChildAt(k));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Taps the row at the position of the latest dialog's list. */
    static void pick(int position) {
        ListView l = dialogList();
        l.performItemClick(null, position, position);
    }

    /** Taps the row whose item is the text. */
    static void pick(String item) {
        ListView l = dialogList();
        for (int k = 0; k < l.getAdapter().getCount(); k++) {
            if (item.equals(String.valueOf(l.getAdapter().getItem(k)))) {
                l.performItemClick(null, k, k);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private Acc() {
    }
}

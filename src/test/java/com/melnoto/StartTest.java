/*
 * Robolectric end-to-end test of the launch path against the local test backend. It checks the
 * splash picture and timing, follows the intent into MainActivity, waits for the home tab's data
 * and then its images, and saves a text summary and a PNG of the window. The two private helpers
 * walk the view tree; start, idle, started, shown, waitFor and showsPicture come from the static
 * Core import.
 */
package com.melnoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.melnoto.home.fragment.HomeFragment;
import com.melnoto.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend replacement, then the launcher activity named by the
 * manifest's MAIN/LAUNCHER entry; its 3-second timer runs into MainActivity, whose home tab loads
 * from the server. Prints what the home screen shows (also to target/home.txt) and saves a
 * screenshot as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi", instrumentedPackages = "com.umeng")
public class StartTest {

    @Test
    public void launcherRunsIntoTheHomeTab() throws Exception {
        // Starts the backend and sets the server properties before any activity can make requests.
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher activity must exist; the test launches whatever the manifest
        // declares rather than naming the splash class.
        assertEquals(1, found.size());
        ActivityInfo launcher = found.get(0).activityInfo;
        Activity splash = start(launch.setClassName(launcher.packageName, launcher.name));
        showsPicture(splash.findViewById(R.id.iv_splash), "http://photo.media-host.example/images/splash.png");

        // Idling 2900 ms and then 200 ms brackets the 3-second timer: nothing may have started at
        // 2.9 s, and MainActivity must have started by 3.1 s.
        idle(2900);
        assertNull("left the splash before 3 s", shadowOf(splash).getNextStartedActivity());
        idle(200);
        Intent next = started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        // Started intents are only recorded, so the next activity is launched by hand from that
        // intent.
        MainActivity main = start(next);
        assertEquals(R.id.rb_home, main.mRgMain.getCheckedRadioButtonId());
        View home = shown(main, HomeFragment.class).getView();
        View recentHot = home.findViewById(R.id.vp_recent_hot);
        ViewGroup banner = home.findViewById(R.id.banner);
        // Waits until section titles, package rows and at least one banner page exist; the pages
        // are read from the banner's child at index 1.
        waitFor(() -> !texts(home, R.id.tv_continue_study).isEmpty() && !texts(recentHot, R.id.item).isEmpty()
                && ((ViewGroup) banner.getChildAt(1)).getChildCount() > 0);
        showsPicture((ImageView) bannerPage(banner, 0), "http://images.example/images/banner/1.png");
        // Images finish loading after the data is bound, so a second wait covers them before the
        // screenshot.
        waitFor(() -> loaded(home));

        String summary = "Home screen, from the server at " + System.getProperty("api.server") + "\n"
                + "banner pages: " + ((ViewGroup) banner.getChildAt(1)).getChildCount() + "\n"
                + "sections: " + String.join(", ", texts(home, R.id.tv_continue_study)) + "\n"
                + "packages: " + String.join(", ", texts(recentHot, R.id.item)) + "\n"
                + "screenshot: target/home.png\n";
        System.out.print(summary);
        // Creates target if it is missing; the return value is ignored, since the folder may
        // already exist.
        new File("target").mkdirs();
        Files.write(new File("target/home.txt").toPath(), summary.getBytes(StandardCharsets.UTF_8));

        View decor = main.getWindow().getDecorView();
        // The decor size follows the w360dp-h1400dp-xhdpi qualifiers, so at density 2 the shot is
        // 720×2800 px.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            // compress returns false when encoding fails, which fails the test.
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /** Whether each image view under v that the app's image loader fills has its picture. */
    private static boolean loaded(View v) {
        // Glide keeps its Request in the view's tag. An image view without one is not tracked and
        // counts as loaded.
        if (v instanceof ImageView && v.getTag() instanceof Request) return ((Request) v.getTag()).isComplete();
        // The loop condition doubles as the ViewGroup check, so any leaf that is not a tracked
        // image returns true.
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            if (!loaded(((ViewGroup) v).getChildAt(k))) return false;
        }
        return true;
    }

    /**
     * The texts of the shown views with this id under v, in tree order: a TextView's own, or the
     * package name (tv_name) of a package row (item).
     */
    private static List<String> texts(View v, int id) {
        List<String> list = new ArrayList<>();
        // Hidden subtrees contribute nothing, so hidden sections and rows are not counted.
        if (v.getVisibility() != View.VISIBLE) return list;
        if (v.getId() == id) {
            // A match that is not a TextView is treated as a package row and read through its
            // tv_name child; the search does not go below a match.
            list.add(((TextView) (v instanceof TextView ? v : v.findViewById(R.id.tv_name))).getText().toString());
            return list;
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) list.addAll(texts(((ViewGroup) v).getChildAt(k), id));
        }
        return list;
    }
}

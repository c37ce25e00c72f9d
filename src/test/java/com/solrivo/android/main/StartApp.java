/*
 * Runs the app under Robolectric. It chooses a start intent, builds that activity with setup, then
 * pumps the main looper while real time passes so background work can post back. While the
 * activity has started another explicit activity, it follows that one. Finally it prints the
 * visible texts depth-first and renders the decor view at a fixed size into a PNG.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command, not a test: starts the app from its launcher, or the activity named by the
 * "activity" property, prints the texts on its screen and writes a PNG of its window to
 * target/screen.png. An activity that the started one opens at once is followed (twice at most).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DictionaryApplication app = (DictionaryApplication) RuntimeEnvironment.getApplication();
        // An empty value selects the package's launcher intent.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // getLaunchIntentForPackage returns null when no launcher activity resolves.
        if (intent == null) throw new IllegalStateException("No launcher activity: name one with -Dactivity=<class>");
        Activity activity = null;
        // The hop limit allows at most three activities to be built: the first and two followed
        // ones.
        for (int hop = 0; intent != null && hop < 3; hop++) {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Two seconds for the screen's worker threads, which post their results to the main looper.
            for (int i = 0; i < 100; i++) {
                // idleFor advances the looper's clock and runs the tasks that fall due, and the
                // real sleep lets worker threads reach their posts.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            // Reading the shadow consumes the recorded intent, so each hop sees only the newest
            // start.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            // An implicit intent names no class to build, so following stops.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        // Never null here: the check above guarantees that the loop body runs at least once.
        System.out.println("== " + activity.getClass().getName() + ": " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // Measured and laid out at exactly 1080x1920, so the PNG has that size whatever display
        // Robolectric configures.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Real pixels come from the NATIVE graphics mode set on the class.
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target folder must already
        // exist or the stream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first, printing non-empty texts of TextView subclasses, which
     * include buttons and edit fields.
     */
    private static void printTexts(View view) {
        // INVISIBLE and GONE both skip the whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

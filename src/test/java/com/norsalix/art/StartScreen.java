/*
 * Runs the app outside the normal tests by starting the local content server and passing its
 * address through a system property. It then builds an Intent from properties and starts that
 * activity through Robolectric. The main looper is pumped for about two seconds of real time. The
 * decor view is then drawn into a bitmap saved as PNG, and the view tree is walked to print the
 * visible texts.
 */
package com.norsalix.art;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonix.lib.ApiHolder;
import com.norsalix.art.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start in Robolectric, its host here; not part of the test run (see README). It starts
 * the content server stand-in and points the app at it, then starts the activity named by
 * -Dstart.activity with the extras in -Dstart.extras ("key=value,..."; true and false become
 * booleans), writes a PNG of the screen to -Dstart.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        // The property is set before the activity is built, so every request the app makes goes to
        // the local server.
        System.setProperty(ApiHolder.BASE_URL_PROPERTY, ContentServer.start().baseUrl());
        String name = System.getProperty("start.activity", "com.norsalix.art.activity.PaintingTaskListActivity");
        Intent intent = new Intent();
        // An empty property splits into one empty string, and indexOf then returns −1, so no
        // extras are added.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or with an empty key (eq of 0) are skipped; the value is
            // everything after the first '=', so "a=b=c" gives key a the value "b=c".
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // For example, "from=daily,disable_back=true" gives a String extra "daily" and a
            // boolean extra true.
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // The class name is set explicitly with the app's package, so the intent names the same
        // activity that buildActivity creates.
        intent.setClassName("com.coloring.book.paint.by.number", name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the content server's answers and the preview images arrive before the picture.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // One last idle handles anything posted during the final sleep.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which exists only because setup() has
        // run the activity to its resumed state.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + "; screen written to " + png);
        printTexts(root);
    }

    /**
     * Walks the tree depth first and skips a view that isn't VISIBLE along with its whole subtree;
     * TextViews with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

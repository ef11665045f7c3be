/*
 * Runs the app's start path screen by screen and records each one. run optionally registers the
 * account named by start.account and builds the manifest's launcher activity. It then alternates
 * show, StartActions.act and TestSupport.startNext until no activity was started or twelve screens
 * have passed. show lets answers arrive, prints the screen and renders its window into a PNG; the
 * NATIVE graphics mode is what lets the drawing produce real pixels.
 */
package com.norvaza.speech.craft;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the replacement server first, then the app as Android would run it:
 * Robolectric creates ZSApplication from the manifest, the launcher activity is started, and each
 * activity that the app starts after it is started in turn. Every screen's class and visible
 * texts are printed and a PNG of it is written under target/screens/. Not a test: surefire runs it
 * only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    /**
     * Counts the PNGs written so far and gives each file a two-digit order prefix.
     */
    private int shot;

    @BeforeClass
    public static void startServer() {
        System.out.println("server: " + TestSupport.server().baseUrl());
    }

    @Test
    public void run() throws Exception {
        // With no account given, the run still starts, but the login screen is only shown, not
        // filled in.
        String account = System.getProperty("start.account");
        String password = System.getProperty("start.password", "secret1");
        if (account != null) {
            TestSupport.register(account, password);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Twelve steps bound the run if screens keep starting one another; a null from startNext
        // ends it early.
        for (int step = 0; activity != null && step < 12; step++) {
            show(activity);
            StartActions.act(activity, account, password, this);
            activity = TestSupport.startNext();
        }
    }

    /** Prints the screen and writes its PNG. */
    void show(Activity activity) throws Exception {
        TestSupport.settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   " + TestSupport.texts(root));
        // A window that was never laid out has width 0; it is then measured and laid out at 720 by
        // 1280 so that draw has something to paint.
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // With shot at 2, the next screen, if it is a MainActivity, becomes 03-MainActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png.getPath());
    }
}

/*
 * Launches the app's launcher activity in Robolectric against an in-process backend, follows each
 * activity it starts, prints the visible texts of the last screen and of any showing dialog, then
 * writes both into one PNG. The backend is started once per class before the application reads its
 * URLs, and stopped afterwards. start() drives the chain of activities, settle() lets main-thread
 * work and background replies finish between steps, and printTexts and save read the same decor
 * views.
 */
package com.quanoto.idnice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

/**
 * The start command (README): starts the manifest's launcher activity under Robolectric, with the local
 * backend replacement on loopback, follows the activities it opens, prints the texts on the screen and saves
 * the screen as target/start.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Shared by the class-level setup and teardown: set in startBackend and stopped in
     * stopBackend.
     */
    private static BackendServer server;

    /** Runs before the application is created, so the app's network reads this base URL. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server pick a free port, so baseUrl() carries the real port that the
        // properties below pass to the app.
        server = BackendServer.start(0);
        System.setProperty("idnice.baseUrl", server.baseUrl());
        System.setProperty("idnice.wechatTokenUrl", server.wechatTokenUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = null;
        // Follows at most five launches; each built activity may start another, and the loop ends
        // when nothing is queued or the cap is reached, so a screen that keeps starting others
        // cannot run it forever.
        for (int opened = 0; intent != null && opened < 5; opened++) {
            // The component class is loaded by name and narrowed to Activity so that buildActivity
            // can create it with the same intent that was started.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // Pops the oldest intent the app started since the last read; when none was started it
            // returns null and the loop ends.
            intent = shadowOf(app).getNextStartedActivity();
        }
        View screen = top.getWindow().getDecorView();
        // This is the latest dialog of the whole run, so it may belong to an earlier activity; it
        // is used only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen of " + top.getClass().getSimpleName() + ":");
        printTexts(screen);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        save(screen, dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null);
    }

    /**
     * Twenty rounds of up to 200 ms of main-looper time plus a 50 ms real sleep, about one real
     * second in all, give background threads time to post results that a later round then runs.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, so texts inside invisible containers are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View screen, View dialog) throws Exception {
        // A view that was never laid out reports 0 width or height; taking the max with 1 keeps
        // createBitmap from getting a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // Draws the dialog centred over the screen; for example, a 1080-wide screen and an
            // 800-wide dialog shift it right by (1080 - 800) / 2 = 140 pixels.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The path is relative to the working directory, so the file lands in the target folder of
        // wherever the run starts.
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}

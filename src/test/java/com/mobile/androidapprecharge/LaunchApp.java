/*
 * Starts the launcher under Robolectric, follows the intent it fires to build the screen it chose,
 * lets queued main-thread work run and saves that screen's drawing as a PNG.
 */
package com.mobile.androidapprecharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric (README): the stand-in server, then the launcher StartActivity and the
 * screen that it opens, drawn to a PNG (target/screen.png, or the system property screenshot).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends ServerTestBase {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        // StartActivity starts one screen and finishes, so the next started intent names that
        // screen: the Dashboard or the login screen, depending on the saved preferences.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen is built with the intent it was started with, so any extras reach it as they
        // would on a device.
        Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                .setup().get();
        // Advancing the main looper by two seconds lets posted work, such as request callbacks,
        // run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View view = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it holds the whole window, including
        // the action bar.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String path = System.getProperty("screenshot", "target/screen.png");
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getSimpleName() + " is drawn in " + path);
    }
}

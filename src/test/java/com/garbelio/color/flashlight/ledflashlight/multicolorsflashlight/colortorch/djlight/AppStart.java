/*
 * Runs the whole app launch under Robolectric with native graphics, so drawing yields real pixels,
 * and saves a PNG of the window. Device.launch resolves and starts the launcher activity. The test
 * asserts nothing: it only prints which activity came up, under which Application class, and where
 * the picture went.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start (see README): Robolectric plays the phone, launches the manifest's launcher
 * activity under the app's Application and writes a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The phone starts the manifest's provider before the first activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Activity activity = Device.launch().get();
        View screen = activity.getWindow().getDecorView();
        // setup has already laid out the window, so the decor view's size is the screen size; a
        // width or height of 0 would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, which is why the absolute path is
        // printed; FileOutputStream throws if the target folder is missing.
        File file = new File("target/start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName() + " under " + activity.getApplication().getClass().getName());
        System.out.println("Screen picture: " + file);
    }
}

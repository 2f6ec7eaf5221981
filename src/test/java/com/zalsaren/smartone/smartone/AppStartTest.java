/*
 * Smoke-tests that the app's first screen comes up and can be drawn. MainActivity is built through
 * its full start-up lifecycle and pending main-looper work runs. The decor view is then rendered
 * into a bitmap, saved as a PNG, and its path is printed. The only assertion is that the file is
 * not empty.
 */
package com.zalsaren.smartone.smartone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: Robolectric is the host. It launches MainActivity, the manifest's launcher
 * activity, lets the main looper run and writes a screenshot of the window to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work MainActivity posted during start-up, so the screenshot shows the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // NATIVE graphics mode gives the decor view real pixels; a window of zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored; the target directory must
            // already exist or the stream cannot be opened.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the app's first screen: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}

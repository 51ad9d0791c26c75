/*
 * Runs the app once for a look rather than for asserts: it starts the driver, launches, drains the
 * main looper, and prints the activity reached, its Application class and an indented tree of the
 * content views. It then draws the decor view into a PNG under target/screenshots named after the
 * activity. Native graphics mode gives real pixels, and the qualifiers fix a 360x640dp screen at
 * xhdpi.
 */
package com.cn.lanronix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the replacement server, then the manifest's launcher activity under the
 * manifest's Application, as a user who allows the runtime permissions. Prints the screen it
 * reaches and saves its PNG to target/screenshots/.
 *   mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        System.out.println("[app] replacement server at " + driver.server.url());
        Activity a = driver.launch();
        // Runs queued main-thread work so the screen is laid out before it is dumped and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = a.getWindow().getDecorView();
        System.out.println("[app] reached " + a.getClass().getName() + " (application "
                + a.getApplication().getClass().getName() + ")");
        dump(a.findViewById(android.R.id.content), "  ");
        // The bitmap takes the decor view's laid-out size; at xhdpi's 2x density a 360x640dp
        // screen is 720x1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File("target/screenshots");
        // The result of mkdirs is ignored; an existing directory is fine.
        dir.mkdirs();
        File png = new File(dir, a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screenshot " + png.getAbsolutePath());
        driver.stop();
    }

    static void dump(View v, String indent) {
        // Only ids with a non-zero top byte (the package byte of a resource id) are looked up by
        // name; generated ids, whose top byte is zero, and NO_ID print nothing.
        String id = v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("[app]" + indent + v.getClass().getSimpleName() + id + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}

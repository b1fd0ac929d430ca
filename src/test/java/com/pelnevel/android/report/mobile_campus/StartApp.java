/*
 * Uses the manifest's launcher intent to find and start the first screen. It then alternates
 * main-looper idles with short sleeps, so that server replies posted from other threads get
 * applied. It prints every visible non-empty text depth-first, marking selected views. In native
 * graphics mode it also lays the window out at the display size and draws it into a bitmap.
 */
package com.pelnevel.android.report.mobile_campus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import campus.server.SchoolServerRule;

/**
 * The start command (README): starts the stand-in school server, lets Robolectric start the activity that the
 * manifest's launcher intent names, prints the texts the screen shows and, when native graphics run
 * (-Drobolectric.graphicsMode=NATIVE, x86_64 Linux), saves a picture of it as target/screenshots/start.png.
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * The rule starts the server before start() and stops it afterwards.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // 100 rounds of idle plus a 20 ms sleep give background requests about two seconds to
        // answer. Each idle runs whatever they have posted to the main thread.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Started " + screen.getName() + " (server " + school.server.baseUrl() + "). The screen shows:");
        print(decor);
        // Only native graphics produce real pixels, so the picture is skipped in other modes.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // The decor view is measured and laid out at exactly the display's pixel size before
            // drawing. With w360dp-h640dp at xxhdpi, that is 1080 by 1920 px.
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/start.png");
            // Creates the screenshots folder on the first run.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Selected views, such as the current tab, get a "*" prefix.
            System.out.println((view.isSelected() ? "  * " : "    ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

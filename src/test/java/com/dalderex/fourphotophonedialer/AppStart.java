/*
 * Advances a real app start in both wall-clock and looper time. It starts StubServer from
 * stubs/server/data and builds SplashActivity from a launcher intent. It then polls for the first
 * activity the splash starts, sleeping on the real clock so work running off the main thread can
 * progress while the main looper clock is pushed forward. It builds that activity, idles it a
 * little longer, lays out and draws its window into a bitmap, saves the PNG, and stops the server.
 */
package com.dalderex.fourphotophonedialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dalderex.fourphotophonedialer.sdkad.SplashActivity;
import com.dalderex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would (README): the stand-in server, then the launcher activity, whose
 * splash runs its course into the screen it routes to; prints each activity that opened and writes
 * target/screen.png of the screen reached. Not part of the test suite (run with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server is started before the splash so the splash's requests find it running.
        StubServer server = StubServer.start(new File("stubs/server/data"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("opened: " + activity.getClass().getName());
        // Up to 40 rounds, about 10 s of real time and 40 s of looper time; only the first started
        // activity is followed. If none starts, the screenshot shows the splash.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("opened: " + type.getName());
                break;
            }
        }
        // Twenty more rounds of 100 ms, in both real and looper time, let the reached screen
        // finish loading before it is drawn.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        // The window has no real display here, so it is measured and laid out explicitly at
        // 1080x1920 before drawing; without this the views would have no size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        server.stop();
    }
}

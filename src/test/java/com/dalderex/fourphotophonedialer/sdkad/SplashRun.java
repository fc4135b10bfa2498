package com.dalderex.fourphotophonedialer.sdkad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Test helper: runs the launcher SplashActivity against the stand-in server with a given config. */
public final class SplashRun {

    public static String apps(String... names) {
        StringBuilder s = new StringBuilder("[");
        for (String n : names) {
            s.append(s.length() > 1 ? "," : "").append("{\"AppName\":\"").append(n)
                    .append("\",\"PackageName\":\"pkg.").append(n).append("\",\"Logo\":\"http://sdk.example/logos/")
                    .append(n).append(".png\"}");
        }
        return s.append("]").toString();
    }

    /**
     * Takes exactly three JSON arrays, in this order: hotlink, cross-platform, account-wise. Fewer
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String config(String cf, String... hotCrossAccount) {
        return "{\"ads_show_flag\":\"1\",\"All_hotlink\":" + hotCrossAccount[0]
                + ",\"Cross_platform_data\":" + hotCrossAccount[1] + ",\"Accountwise_App\":" + hotCrossAccount[2]
                + ",\"json_data\":{\"CF\":\"" + cf + "\",\"CURL\":\"https://example.org/new\",\"AM APP ID\":\"am-app\","
                + "\"AM INTERSTITIAL\":\"am-inter\",\"FB BANNER\":\"fb-banner\"},"
                + "\"video_ads\":[{\"AppName\":\"V\",\"VideoUrl\":\"http://sdk.example/v.mp4\"}]}";
    }

    /** The app's static promo state lives for the whole test JVM; each test starts from empty. */
    public static void reset() {
        Common.crossPlatformData.clear();
        Common.sdkAdData.clear();
        AllAdsKeyPlace.videoAds.clear();
        Common.CF = "";
        Common.CURL = "";
    }

    /** Serves json (null: the server is down), runs the splash past its delay, returns the screen it opens. */
    public static Intent run(File dir, String json) throws Exception {
        File config = new File(dir, "sdkad/config.json");
        config.getParentFile().mkdirs();
        // With json null no config file is written, so even a running server would answer 404.
        if (json != null) {
            Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        StubServer server = StubServer.start(dir);
        // The port is read before stop() clears it. For a null config the proxy is pointed back at
        // the closed port, so the request fails instead of reaching the real host.
        String port = System.getProperty("http.proxyPort");
        if (json == null) {
            server.stop();
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", port);
        }
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Retrofit delivers its callback on the main looper; the splash then waits its 6 s delay.
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            Intent next = null;
            // Each pass sleeps 20 ms of real time for the network thread, then advances the looper
            // 100 ms. The 500 passes cover 50 s of looper time, well past the 6 s delay. Returns
            // null if nothing opened.
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(20);
                looper.idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            return next;
        } finally {
            // For a null config the server is already stopped.
            if (json != null) {
                server.stop();
            }
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}

package com.dalderex.fourphotophonedialer.CallerTune;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.dalderex.stubserver.StubServer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The host's side for the caller-tune tests: the tune server, the phone's storage and DownloadManager. */
final class CallerTuneHost {

    /**
     * Relative to the working directory: the stub server serves from this folder, and stored()
     * copies its sample tunes from the same place.
     */
    static final File DATA = new File("stubs/server/data");

    static StubServer server() throws IOException {
        return StubServer.start(DATA);
    }

    /** Where the app keeps downloaded tunes. */
    static File tune(String name) {
        return new File(Environment.getExternalStorageDirectory(), "SetRingtone/" + name);
    }

    /** Puts a sample tune on the phone as a finished download would have. */
    static File stored(String category, String name) throws IOException {
        File file = tune(name);
        FileUtils.copyFile(new File(DATA, "tunes/" + category + "/" + name), file);
        return file;
    }

    static byte[] fetch(String url) throws IOException {
        return IOUtils.toByteArray(new URL(url));
    }

    static void idle() {
        // Moves the paused main looper's clock 100 ms ahead and runs whatever was posted within
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the network threads and the main looper run until the condition holds (at most 10 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms real sleep give the 10 s bound; each round also advances the looper
        // 100 ms.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more so a condition that never held fails the test instead of the loop
        // simply ending.
        assertTrue(condition.call());
    }
}

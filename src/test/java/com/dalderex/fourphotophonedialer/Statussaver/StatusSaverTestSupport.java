/*
 * Shared setup and lookups for the status-saver tests. Status files are created under external
 * storage with chosen contents and modification times. The main activity is started with storage
 * permissions granted. Helpers then find pages, grid cells and views by text, and follow an
 * activity launch the way the system would. idle advances the main looper by a fixed half second
 * after steps that post work.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** Shared steps: the system's side (files in external storage, granted permissions) and looking around the screens. */
abstract class StatusSaverTestSupport {

    /**
     * Relative to the external storage directory; file joins it to the name with a slash.
     */
    static final String STATUSES = "WhatsApp/Media/.Statuses";

    /**
     * Each file holds "data of " plus its name so copies can be checked by content.
     * writeStringToFile creates missing parent folders. The time is set after writing because the
     * write itself stamps the current clock.
     */
    static File file(String dir, String name, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        FileUtils.writeStringToFile(file, "data of " + name, "UTF-8");
        file.setLastModified(modified);
        return file;
    }

    /** Two images and two videos, modified in the order old.jpg, a.mp4, new.jpg, b.mp4. */
    static void writeStatuses() throws IOException {
        file(STATUSES, "old.jpg", 1_000_000L);
        file(STATUSES, "a.mp4", 2_000_000L);
        file(STATUSES, "new.jpg", 3_000_000L);
        file(STATUSES, "b.mp4", 4_000_000L);
    }

    static MainActivity_whats startMain() {
        // Permissions are granted before the activity is built so it finds them while it is being
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity_whats activity = Robolectric.buildActivity(MainActivity_whats.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every main-looper task that falls due within the next 500 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Searches only fragments added directly to the activity's support fragment manager and
     * returns the first of the type; if there is none, the test fails.
     */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View cell(RecyclerView list, int position) {
        // The row must already be laid out; otherwise there is no view holder and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the activity the given one started, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Taking the next started intent also removes it from the shadow's queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /** The view whose text or content description is exactly the given one. */
    static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so the loop below keeps only
        // exact matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (text.equals(view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(view.getContentDescription()))) {
                return view;
            }
        }
        throw new AssertionError("no view showing " + text);
    }
}

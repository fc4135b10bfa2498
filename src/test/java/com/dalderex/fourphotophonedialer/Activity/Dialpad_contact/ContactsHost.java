package com.dalderex.fourphotophonedialer.Activity.Dialpad_contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * The host's part in the tests: the phone's contacts provider (phone rows in memory, ordered by
 * sort key when asked), the user's answer in the permission activity Dexter opens, and waiting for
 * work the app hands to other threads.
 */
public class ContactsHost extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself; install fills the rows
     * before that.
     */
    static final List<String[]> rows = new ArrayList<>();
    /** Holds each query until opened, as a slow provider would. */
    static CountDownLatch gate = new CountDownLatch(0);

    /** Installs the provider holding the given name, number pairs, in that insertion order. */
    public static void install(String... nameNumber) {
        // Cleared so rows from an earlier test do not leak into this one.
        rows.clear();
        // Needs an even number of arguments; an odd count throws on the last name.
        for (int i = 0; i < nameNumber.length; i += 2)
            rows.add(new String[]{nameNumber[i], nameNumber[i + 1]});
        // com.android.contacts is the ContactsContract authority, so Phone queries reach this
        // class.
        Robolectric.setupContentProvider(ContactsHost.class, "com.android.contacts");
    }

    /** The user answers the permission request Dexter opened from the given activity. */
    public static void answerPermission(Activity from, boolean grant) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the last activity started was Dexter's.
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        // Drains the dialog intent so later getNextStartedActivity calls see only the app's own
        // starts.
        shadowOf(dexter).getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result array alone does not change the granted state that later permission checks
        // read.
        if (grant) shadowOf(from.getApplication()).grantPermissions(request.requestedPermissions);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Starts the activity; the window gives focus to its content as a device's would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        shadowOf(controller.get()).setCurrentFocus(controller.get().getWindow().getDecorView());
        return controller.visible().get();
    }

    /** Lets time pass, a frame at a time, until done (at most a few seconds). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        boolean ok = done.call();
        // At most 500 rounds of 16 ms: about 8 s of looper time, plus 10 ms of real sleep each
        // round.
        for (int i = 0; i < 500 && !ok; i++) {
            settle(16);
            ok = done.call();
        }
        assertTrue(ok);
    }

    public static void settle(long millis) throws Exception {
        // A real sleep lets background threads finish and post their results before the paused
        // main looper runs them.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Blocks the loader's thread, not the test thread, until the gate opens.
        try { gate.await(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        List<String[]> sorted = new ArrayList<>(rows);
        // Only a sort_key order sorts, case-insensitively by name; any other order keeps insertion
        // order.
        if (sortOrder != null && sortOrder.startsWith("sort_key"))
            sorted.sort((a, b) -> a[0].compareToIgnoreCase(b[0]));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                values[i] = projection[i].equals(Phone.DISPLAY_NAME) ? row[0]
                        : projection[i].equals(Phone.NUMBER) ? row[1]
                        : projection[i].equals(Phone.PHOTO_ID) ? (Object) 0L : null;
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}

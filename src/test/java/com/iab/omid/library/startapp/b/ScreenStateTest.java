/*
 * Robolectric test that sends screen-off, user-present and screen-on broadcasts through the
 * application context. It asserts the boolean read back from the tracker and the values passed to
 * a collecting listener, with the keyguard unlocked and locked, and again after the tracker's c()
 * call.
 */
package com.iab.omid.library.startapp.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateTest {

    private void send(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        // Robolectric runs broadcast receivers on the main looper, so idling it delivers them
        // before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenChangesReachStateAndListenerUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> reported = new ArrayList<>();
        b tracker = b.a();
        tracker.a(context);
        tracker.a(reported::add);
        tracker.b();
        assertTrue(tracker.d());

        send(context, Intent.ACTION_SCREEN_OFF);
        assertFalse(tracker.d());
        send(context, Intent.ACTION_USER_PRESENT);
        assertTrue(tracker.d());

        // Screen on behind a locked keyguard stays in the background.
        send(context, Intent.ACTION_SCREEN_OFF);
        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        send(context, Intent.ACTION_SCREEN_ON);
        assertFalse(tracker.d());
        // Four broadcasts but three reports: the test expects the locked screen-on to add none, so
        // the second screen-off's false stays last.
        assertEquals(3, reported.size());
        assertEquals(Boolean.FALSE, reported.get(2));

        // After c(), the test expects d() to read true and a later screen-off to change neither
        // d() nor the listener.
        tracker.c();
        assertTrue(tracker.d());
        send(context, Intent.ACTION_SCREEN_OFF);
        assertTrue(tracker.d());
        assertEquals(3, reported.size());
    }
}

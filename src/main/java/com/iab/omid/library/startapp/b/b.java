/*
 * Process-wide singleton that tracks screen on, off and user-present broadcasts and pushes an
 * active flag to each session returned by com.iab.omid.library.startapp.b.a.a().b(). a(Context)
 * must run before b(), because b() registers its receiver through the stored context. c()
 * unregisters the receiver and resets the flags and the listener. While registered, each actual
 * change of state updates the sessions and then passes d() to the listener.
 */
package com.iab.omid.library.startapp.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Iterator;

public final class b {
    private static b sInstance = new b();
    boolean inBackground;
    boolean registered;
    private Context context;
    private BroadcastReceiver receiver;
    a listener;

    private b() {
    }

    public static b a() {
        return sInstance;
    }

    public final void b() {
        this.receiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(this.receiver, filter);
        this.registered = true;
        this.updateSessions();
    }

    public final void c() {
        // The guard lets a repeated c(), or one with no earlier b(), skip unregistering while
        // still resetting the state.
        if (this.context != null && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

        this.registered = false;
        this.inBackground = false;
        this.listener = null;
    }

    // Called by the screen-state receiver; notifies sessions and the listener only when the state changes.
    static void onScreenStateChanged(b instance, boolean inBackground) {
        if (instance.inBackground != inBackground) {
            instance.inBackground = inBackground;
            if (instance.registered) {
                instance.updateSessions();
                if (instance.listener != null) {
                    instance.listener.a(instance.d());
                }
            }
        }
    }

    public final boolean d() {
        return !this.inBackground;
    }

    final void updateSessions() {
        // Sessions count as active when the screen is not in the background, the same value d()
        // returns.
        boolean isActive = !this.inBackground;
        Iterator<com.iab.omid.library.startapp.adsession.b> iterator = com.iab.omid.library.startapp.b.a.a().b().iterator();

        while (iterator.hasNext()) {
            com.iab.omid.library.startapp.adsession.b session = iterator.next();
            session.f().a(isActive);
        }

    }

    public final void a(Context context) {
        // Only the application context is kept, so the singleton does not hold the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public final void a(a listener) {
        this.listener = listener;
    }

    public interface a {
        void a(boolean active);
    }
}

package com.iab.omid.library.startapp.b;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen-state receiver that b registers: screen off puts ad sessions in the background; screen
 * on or user present makes them active unless the keyguard is still locked.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    private final b instance;

    ScreenStateReceiver(b instance) {
        this.instance = instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no intent there is no action to match.
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            b.onScreenStateChanged(instance, true);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Screen on while the keyguard is locked still counts as background, and USER_PRESENT
            // after unlock then makes sessions active. A null KeyguardManager counts as unlocked.
            b.onScreenStateChanged(instance, keyguard != null && keyguard.isKeyguardLocked());
        }
    }
}

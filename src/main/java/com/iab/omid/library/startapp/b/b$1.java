package com.iab.omid.library.startapp.b;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen-state receiver that b registers: screen off puts ad sessions in the background; screen
 * on or user present makes them active unless the keyguard is still locked.
 */
final class b$1 extends BroadcastReceiver {
    private final b instance;

    b$1(b instance) {
        this.instance = instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            b.access$3900(instance, true);
        } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())
                || "android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            b.access$3900(instance, keyguard != null && keyguard.isKeyguardLocked());
        }
    }
}

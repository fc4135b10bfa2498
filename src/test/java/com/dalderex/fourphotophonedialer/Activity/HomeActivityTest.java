/*
 * Checks that each of HomeActivity's seven feature buttons starts its own screen. HomeActivity is
 * built from the intent FirstActivity's start button actually fires (after clearing the splash
 * state), so it receives the same extras it would in the app.
 */
package com.dalderex.fourphotophonedialer.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.ContactActivity;
import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.DialpadActivity;
import com.dalderex.fourphotophonedialer.Activity.Setting.SettingActivity;
import com.dalderex.fourphotophonedialer.CallerTune.RingtoneModuleActivity;
import com.dalderex.fourphotophonedialer.Mp3Cutter.TrimcreartionActivity;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Statussaver.MainActivity_whats;
import com.dalderex.fourphotophonedialer.ringtonemaker.CreateRingtone;
import com.dalderex.fourphotophonedialer.sdkad.SplashRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachFeatureButtonOpensItsScreen() {
        // The promo state is cleared so FirstActivity starts without promoted apps from an earlier
        // test.
        SplashRun.reset();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.start).performClick();
        Intent home = shadowOf(first).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();

        // buttons[i] must open screens[i]; both arrays hold seven entries and have to stay in the
        // same order.
        int[] buttons = {R.id.btn_dialpad, R.id.btn_contacts, R.id.btn_dialpad_setting, R.id.btn_caller_tune,
                R.id.btn_name_ringtone, R.id.btn_my_creation, R.id.btn_status_saver};
        Class<?>[] screens = {DialpadActivity.class, ContactActivity.class, SettingActivity.class,
                RingtoneModuleActivity.class, CreateRingtone.class, TrimcreartionActivity.class, MainActivity_whats.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Each click's intent is popped right after the click, so every assertion sees only
            // its own button's intent.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Wires the home screen after running the ad setup. The activity is passed to the AllAdsKeyPlace
 * interstitial calls, and the adsContainer and rlBanner views go to CommonAds.NativeAdd. Each
 * feature button is then routed through open, which gives one view id a click listener that starts
 * one screen. The activity keeps no state, so a tap only opens the target screen on top of this
 * one.
 */
package com.dalderex.fourphotophonedialer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.ContactActivity;
import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.DialpadActivity;
import com.dalderex.fourphotophonedialer.Activity.Setting.SettingActivity;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.CallerTune.RingtoneModuleActivity;
import com.dalderex.fourphotophonedialer.Mp3Cutter.TrimcreartionActivity;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Statussaver.MainActivity_whats;
import com.dalderex.fourphotophonedialer.ringtonemaker.CreateRingtone;

/**
 * Hub opened by FirstActivity's start button: one button per feature screen.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeAdd(this, findViewById(R.id.adsContainer), findViewById(R.id.rlBanner));

        // Each of these ids must exist in activity_home, because open calls setOnClickListener
        // straight on the result of findViewById.
        open(R.id.btn_dialpad, DialpadActivity.class);
        open(R.id.btn_contacts, ContactActivity.class);
        open(R.id.btn_dialpad_setting, SettingActivity.class);
        open(R.id.btn_caller_tune, RingtoneModuleActivity.class);
        open(R.id.btn_name_ringtone, CreateRingtone.class);
        open(R.id.btn_my_creation, TrimcreartionActivity.class);
        open(R.id.btn_status_saver, MainActivity_whats.class);
    }

    /**
     * Binds a click on the view with this id to starting screen through an explicit intent; screen
     * is final so the anonymous listener can capture it.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeActivity.this is needed because inside the listener plain this is the
                // listener, not a Context.
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}

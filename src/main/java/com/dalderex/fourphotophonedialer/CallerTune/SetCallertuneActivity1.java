/*
 * Acts as the second screen reached from every tile of SetCallertuneActivity. On creation it
 * requests and shows an interstitial and fills the native ad slot. The back label calls
 * onBackPressed, so the on-screen control and the system back key share one exit path.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;

public class SetCallertuneActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_callertune1);

        AllAdsKeyPlace.LoadInterstitialAds(SetCallertuneActivity1.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(SetCallertuneActivity1.this);

        RelativeLayout container = findViewById(R.id.adsContainer);
        RelativeLayout rlmainbnr = findViewById(R.id.rlBanner);
        CommonAds.NativeAdd(SetCallertuneActivity1.this, container, rlmainbnr);

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls finish before the default back handling, which also ends the activity, so the
        // screen closes on either path.
        finish();
        super.onBackPressed();
    }
}

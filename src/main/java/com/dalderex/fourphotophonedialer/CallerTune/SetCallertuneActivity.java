/*
 * Shows a screen of eight tappable tiles, requests and shows an interstitial ad on creation, fills
 * a native ad slot, and sends every tile to the same SetCallertuneActivity1 screen. No data
 * travels with a tap: each tile starts an identical Intent with no extras, so the next screen
 * cannot tell which tile was chosen. The back label just finishes this activity and returns to
 * whatever launched it.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;

public class SetCallertuneActivity extends Activity {
    /**
     * Eight tile views bound in onCreate; they are used only to attach click listeners, and all of
     * them lead to the same destination.
     */
    RelativeLayout airtel,vodafone,idea,telenor,aircel,jio,bsnl,docomo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_callertune);

        // Requests an interstitial and then asks for one to be shown during creation; both calls
        // take this activity as their context.
        AllAdsKeyPlace.LoadInterstitialAds(SetCallertuneActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(SetCallertuneActivity.this);

        RelativeLayout container = findViewById(R.id.adsContainer);
        RelativeLayout rlmainbnr = findViewById(R.id.rlBanner);
        // The native ad helper receives both the ad container and the banner layout, so both ids
        // must exist in activity_set_callertune.
        CommonAds.NativeAdd(SetCallertuneActivity.this, container, rlmainbnr);


        // These ids must exist in the layout set above; findViewById returns null otherwise, and
        // the listener calls below need non-null views.
        airtel=findViewById(R.id.airtel);
        vodafone=findViewById(R.id.vodafone);
        idea=findViewById(R.id.idea);
        telenor=findViewById(R.id.telenor);
        aircel=findViewById(R.id.aircel);
        jio=findViewById(R.id.jio);
        bsnl=findViewById(R.id.bsnl);
        docomo=findViewById(R.id.docomo);
        // Finishing starts nothing new, so the user returns to the previous screen on the back
        // stack, such as SetRingtoneActivity when it opened this one.
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh SetCallertuneActivity1 with no extras, so repeated taps
                // stack new copies; the seven tiles below do exactly the same.
                startActivity(new Intent(getApplicationContext(),SetCallertuneActivity1.class));
            }
        });
        vodafone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SetCallertuneActivity1.class));
            }
        });
        idea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SetCallertuneActivity1.class));
            }
        });
        telenor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SetCallertuneActivity1.class));
            }
        });
        aircel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SetCallertuneActivity1.class));
            }
        });
        jio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SetCallertuneActivity1.class));
            }
        });
        bsnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SetCallertuneActivity1.class));
            }
        });
        docomo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SetCallertuneActivity1.class));
            }
        });


    }
}

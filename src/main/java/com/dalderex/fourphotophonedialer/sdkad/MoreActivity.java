/*
 * Shows a three-column grid of promoted apps from the shared AppController.appList, or a
 * no-internet message when that list is null, after loading and showing an interstitial ad as the
 * screen is created. The skip text opens FirstActivity and closes this screen, while the back key
 * only closes it.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.FirstActivity;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.R;

public class MoreActivity extends Activity {
    private RecyclerView recycler_view;
    private TextView txt_skip,txt_no_internet;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Loading is requested before the show call, and both calls run before any view is looked
        // up.
        AllAdsKeyPlace.LoadInterstitialAds(MoreActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(MoreActivity.this);
        recycler_view = findViewById(R.id.recycler_view);
        txt_skip = findViewById(R.id.txt_skip);
        txt_no_internet = findViewById(R.id.txt_no_internet);
        // Only null is checked here, so an empty list still builds the grid with no items and
        // keeps the message hidden.
        if(AppController.appList!=null)
        {
            SkipAppDataAdapter adapter = new SkipAppDataAdapter(MoreActivity.this, AppController.appList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            txt_no_internet.setVisibility(View.GONE);
        } else{
            txt_no_internet.setVisibility(View.VISIBLE);
        }
        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() after startActivity removes this screen, so pressing back from
                // FirstActivity does not return here.
                startActivity(new Intent(getApplicationContext(),FirstActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
      // Back closes only this screen and, unlike the skip text, does not open FirstActivity.
      finish();

    }
}

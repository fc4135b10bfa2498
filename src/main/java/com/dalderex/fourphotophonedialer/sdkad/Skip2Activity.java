/*
 * Shows the same three-column grid of promoted apps from AppController.appList, using the
 * activity2_skip layout, after an interstitial ad is loaded and shown on creation. An empty list
 * sends the user straight to FirstActivity, and back simply closes the screen.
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

public class Skip2Activity extends Activity {
    private RecyclerView recycler_view;
    private TextView txt_no_internet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2_skip);

        AllAdsKeyPlace.LoadInterstitialAds(Skip2Activity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(Skip2Activity.this);
        recycler_view = findViewById(R.id.recycler_view);
        txt_no_internet = findViewById(R.id.txt_no_internet);
        // appList must be non-null because isEmpty() is called on it. When it is empty,
        // FirstActivity is started and this screen finishes within the same onCreate, so the grid
        // is never set up.
        if (AppController.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
            startActivity(new Intent(getApplicationContext(), FirstActivity.class));
            finish();
        } else {
            // GridLayoutManager's span count of 3 puts three apps per row, so 7 apps fill rows of
            // 3, 3 and 1.
            SkipAppDataAdapter adapter = new SkipAppDataAdapter(Skip2Activity.this, AppController.appList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            txt_no_internet.setVisibility(View.GONE);

        }

    }

    @Override
    public void onBackPressed() {
        // Back closes only this screen and returns to whichever activity started it.
        finish();
    }
}

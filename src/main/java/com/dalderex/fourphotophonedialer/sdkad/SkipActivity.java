/*
 * Opened by SplashActivity when its promoted-app list has entries. It shows an interstitial ad,
 * then a three-column grid of apps from AppController.appList, with a skip image that continues to
 * FirstActivity. An empty list goes straight to FirstActivity, and back ends the whole task.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.FirstActivity;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.R;

public class SkipActivity extends Activity {
    private RecyclerView recycler_view;
    private ImageView img_skip;
    private TextView txt_no_internet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        AllAdsKeyPlace.LoadInterstitialAds(SkipActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(SkipActivity.this);
        recycler_view = findViewById(R.id.recycler_view);
        // The view with id txtskip is assigned to an ImageView field, so the layout must declare
        // it as an ImageView or a subclass for the generic findViewById cast to succeed.
        img_skip = findViewById(R.id.txtskip);
        txt_no_internet = findViewById(R.id.txt_no_internet);
        // appList must be non-null here. When it is empty, FirstActivity is started and finish()
        // is called, yet the skip listener below is still registered before the activity goes
        // away.
        if (AppController.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
            startActivity(new Intent(getApplicationContext(), FirstActivity.class));
            finish();

        } else {
            SkipAppDataAdapter adapter = new SkipAppDataAdapter(SkipActivity.this, AppController.appList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            txt_no_internet.setVisibility(View.GONE);
        }
        img_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path uses the activity as the Intent context, while the empty-list path
                // uses the application context; both open FirstActivity.
                startActivity(new Intent(SkipActivity.this, FirstActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity() finishes this activity and those below it in the task with the same
        // affinity. Since SplashActivity does not finish itself, back leaves the app flow instead
        // of returning to the splash.
        finishAffinity();
    }
}

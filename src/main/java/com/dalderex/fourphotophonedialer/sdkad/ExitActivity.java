/*
 * Exit-confirmation screen. On creation it asks AllAdsKeyPlace to load and show interstitials,
 * keeps the exit button disabled behind a six-second countdown, and lists AppController.appList in
 * a three-column grid, or shows a no-internet message when that list is empty. Choosing exit opens
 * Thankyou, while "no" or the back key opens FirstActivity, and each path finishes this activity.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.FirstActivity;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.R;

public class ExitActivity extends Activity {
    private RecyclerView recycler_view;
    ImageView moread;
    private TextView txt_exit;
    private TextView txt_no;
    TextView txt_no_internet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        AllAdsKeyPlace.LoadInterstitialAds(ExitActivity.this);
        AllAdsKeyPlace.LoadInterstitialBetaAds(ExitActivity.this);
        AllAdsKeyPlace.ShowBetaInterstitialAdsOnCreate(ExitActivity.this);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        txt_exit = (TextView) findViewById(R.id.txt_exit);
        // Disabled before the timer starts so taps are ignored until onFinish enables it.
        txt_exit.setEnabled(false);
        // Exit button stays disabled for a short countdown
        new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 5400 ms left shows as "5"; the label drops one
                // whole second per tick until onFinish replaces it with "Yes".
                txt_exit.setText(millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                txt_exit.setText("Yes");
                txt_exit.setEnabled(true);
            }

        }.start();

        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_no_internet = (TextView) findViewById(R.id.txt_no_internet);
        // With an empty list only the message is shown and the grid gets no adapter, so it stays
        // blank.
        if (AppController.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
        } else {

            // Receives the shared AppController.appList object itself, so the grid shows whatever
            // that list holds when bound.
            SkipAppDataAdapter appDataAdapter = new SkipAppDataAdapter(ExitActivity.this, AppController.appList);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(appDataAdapter);
            txt_no_internet.setVisibility(View.GONE);
        }


        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() after starting Thankyou removes this screen from the back stack, so
                // backing out of Thankyou does not return here.
                startActivity(new Intent(getApplicationContext(), Thankyou.class));
                finish();

            }
        });


        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FirstActivity and finishes, so "no" replaces this screen instead of
                // returning to whatever was below it.
                startActivity(new Intent(getApplicationContext(), FirstActivity.class));

                finish();

            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back acts like "no": it opens FirstActivity rather than only closing this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, FirstActivity.class));
        finish();
    }
}

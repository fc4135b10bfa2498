/*
 * Start screen. Depending on the Common.CF flag, it either shows a non-cancelable dialog linking
 * to Common.CURL or loads interstitial and native ads. It then lists AppController.appList in a
 * horizontal strip and wires the start, more, share and rate buttons, with start opening
 * HomeActivity. Back is intercepted to show an exit dialog whose confirm text is enabled only
 * after a six-second countdown. Confirming either ends the app or moves to ExitActivity, depending
 * on whether appList is empty.
 */
package com.dalderex.fourphotophonedialer.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.sdkad.AppController;
import com.dalderex.fourphotophonedialer.sdkad.Common;
import com.dalderex.fourphotophonedialer.sdkad.ExitActivity;
import com.dalderex.fourphotophonedialer.sdkad.ExitAppDataAdapter;
import com.dalderex.fourphotophonedialer.sdkad.Skip2Activity;

public class FirstActivity extends AppCompatActivity {

    LinearLayout btn_rate, btn_share, btn_more;
    private RecyclerView recycler_view;
    private TextView txt_no_internet;
    RelativeLayout rltv_btn_strt;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // A null flag and any value other than exactly "true" both take the ads path; matches
        // needs the regex "true" to cover the whole string, so "True" or "true " do not match.
        if (Common.CF != null) {
            if (Common.CF.matches("true")) {
                final Dialog dialog = new Dialog(FirstActivity.this, R.style.Theme_Dialog);
                dialog.setContentView(R.layout.dig_rd);
                // The dialog cannot be dismissed by back or an outside tap, and its button opens
                // Common.CURL in a viewer without closing the dialog.
                dialog.setCancelable(false);

                dialog.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Common.CURL));
                        startActivity(intent);
                    }
                });
                dialog.show();
            } else {
                AllAdsKeyPlace.LoadInterstitialAds(this);
                AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
                CommonAds.NativeAdd(this, findViewById(R.id.adsContainer), findViewById(R.id.rlBanner));

            }

        } else {
            AllAdsKeyPlace.LoadInterstitialAds(this);
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
            CommonAds.NativeAdd(this, findViewById(R.id.adsContainer), findViewById(R.id.rlBanner));

        }
        rltv_btn_strt = (RelativeLayout) findViewById(R.id.start);
        btn_rate = (LinearLayout) findViewById(R.id.rate);
        btn_share = (LinearLayout) findViewById(R.id.share);
        btn_more = (LinearLayout) findViewById(R.id.more);

        // get the reference of RecyclerView
        recycler_view = (RecyclerView) findViewById(R.id.rv);


        ExitAppDataAdapter adapter = new ExitAppDataAdapter(this, AppController.appList);
        // A GridLayoutManager with span count 1 and horizontal orientation puts the items in a
        // single row that scrolls sideways.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1, RecyclerView.HORIZONTAL, false);
        recycler_view.setLayoutManager(manager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(adapter);

        rltv_btn_strt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity.this, HomeActivity.class));
            }
        });

        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, Skip2Activity.class));
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.shareApp(FirstActivity.this);
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.rateApp(FirstActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; leaving always goes through the exit dialog.
        showDialog();
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(FirstActivity.this);
        dialog.setContentView(R.layout.exit_dialog);
        // The native ad goes into containers looked up on the dialog rather than on the activity.
        CommonAds.NativeAdd(this, dialog.findViewById(R.id.adsContainer), dialog.findViewById(R.id.rlBanner));
        dialog.setCancelable(false);
        // The transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout no = (RelativeLayout) dialog.findViewById(R.id.no);
        final TextView txt_exit = dialog.findViewById(R.id.txt_exit);
        txt_exit.setEnabled(false);
        // Six seconds with one-second ticks; integer division shows the remaining time in whole
        // seconds, for example 4999 ms as 4, and onFinish enables the confirm text.
        new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                txt_exit.setText((millisUntilFinished / 1000) + "");
            }

            public void onFinish() {
                txt_exit.setText("Yes !");
                txt_exit.setEnabled(true);
            }

        }.start();
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // An empty appList ends the app through finishAffinity, which finishes this
                // activity and those below it in the task; otherwise ExitActivity starts and only
                // this screen finishes.
                if (AppController.appList.isEmpty()) {
                    finishAffinity();
                } else {
                    startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                    finish();
                }

            }

        });
        dialog.show();

    }
}

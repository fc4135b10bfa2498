/*
 * Shows one contact's name and number, received as the "name" and "number" intent extras, with a
 * round letter avatar, and offers calling or messaging that number. onCreate stores the extras in
 * strname and strnumber, which callPhone and callMessage use later. The call button goes through a
 * Dexter CALL_PHONE request on Android M and later and calls directly below it. The message button
 * opens a chooser for an SMS intent.
 */
package com.dalderex.fourphotophonedialer.Activity.Dialpad_contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.TextImageView.ColorGenerator;
import com.dalderex.fourphotophonedialer.TextImageView.TextDrawable;

import java.util.List;
import java.util.Random;

public class ContactDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivback, imgcall, imgmsg;
    TextView tvtitle, tvphone, tvname;
    ImageView imgtext;
    String strname, strnumber;
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactdetails);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeAdd(this, findViewById(R.id.adsContainer), findViewById(R.id.rlBanner));

        ivback = (ImageView) findViewById(R.id.ivback);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setText("Contact Details");
        imgtext = (ImageView) findViewById(R.id.imgtext);
        imgcall = (ImageView) findViewById(R.id.imgcall);
        imgmsg = (ImageView) findViewById(R.id.imgmsg);
        tvname = (TextView) findViewById(R.id.tvname);
        tvphone = (TextView) findViewById(R.id.tvphone);
        intent = getIntent();

        strname = intent.getStringExtra("name");
        strnumber = intent.getStringExtra("number");

        // The avatar draws the name's first character on a circle whose color comes from
        // ColorGenerator.MATERIAL with a random index from 1 to 17 (nextInt(17) gives 0 to 16), so
        // the color can change each time the screen opens.
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(String.valueOf(strname.charAt(0)), ColorGenerator.MATERIAL.getColor(new Random().nextInt(17) + 1));
        imgtext.setImageDrawable(drawable);


        tvname.setText(strname);
        tvphone.setText(strnumber);

        imgmsg.setOnClickListener(this);
        imgcall.setOnClickListener(this);

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the call and message views are registered with this listener; the back icon has its
        // own.
        switch (v.getId()) {
            case R.id.imgcall:

                // Below Android M, CALL_PHONE is granted at install, so no runtime request is
                // needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Mpermission();
                } else {
                    callPhone();
                }
                break;

            case R.id.imgmsg:
                callMessage();
                break;
        }
    }

    public void callPhone() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call immediately, without the dialer confirming, and needs
        // CALL_PHONE. fromParts encodes the number, so a "#" is dialled rather than read as a URI
        // fragment.
        callIntent.setData(Uri.fromParts("tel", strnumber, null));
        startActivity(callIntent);
    }

    public void callMessage() {
        // ACTION_SENDTO with an "sms:" URI targets messaging apps, and createChooser asks the user
        // to pick one on each tap.
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
        shareIntent.setType("text/plain");
        shareIntent.setData(Uri.parse("sms:" + strnumber));
        startActivity(Intent.createChooser(shareIntent, "Complete action using"));

    }

    /**
     * callPhone runs only from the granted branch, so if CALL_PHONE is refused the tap does
     * nothing.
     */
    public void Mpermission() {
        Dexter.withActivity(ContactDetailsActivity.this)
                .withPermissions(
                        Manifest.permission.CALL_PHONE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    callPhone();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing lets the system dialog appear without a rationale of this screen's
                // own.
                token.continuePermissionRequest();
            }
        }).check();
    }
}

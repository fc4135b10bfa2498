/*
 * Takes a File from the launching Intent's extras, or from saved state after recreation, and
 * offers actions on it. The default ringtone is set after a confirm dialog, while the alarm and
 * notification sounds are set directly. The file can also be shared through a FileProvider URI, or
 * the caller-tune screen can be opened. Every set action and the caller-tune action first check
 * that the file exists on disk and show a toast otherwise. The file reference is the only state
 * the listeners share, and onSaveInstanceState writes it back under the same key so a recreated
 * activity finds it again.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;

import java.io.File;

public class SetRingtoneActivity extends Activity {
    /**
     * Set once in onCreate from extras or saved state and read by every click listener; it stays
     * null when the Intent carries no extras.
     */
    File ringtoneFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ringtone);

        AllAdsKeyPlace.LoadInterstitialAds(SetRingtoneActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(SetRingtoneActivity.this);

        RelativeLayout container = findViewById(R.id.adsContainer);
        RelativeLayout rlmainbnr = findViewById(R.id.rlBanner);
        CommonAds.NativeAdd(SetRingtoneActivity.this, container, rlmainbnr);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // A null bundle means a fresh launch, so the file comes from the Intent; otherwise the
        // activity is being recreated and the value saved in onSaveInstanceState is used.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                ringtoneFile= null;
            } else {
                // The extra must be a Serializable File stored under this key; any other type
                // fails the cast with ClassCastException.
                ringtoneFile= (File) extras.get("STRING_I_NEED");
            }
        } else {
            ringtoneFile= (File) savedInstanceState.getSerializable("STRING_I_NEED");
        }

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView ring_name=findViewById(R.id.ring_name);
        final LinearLayout img_se_callertune=findViewById(R.id.img_se_callertune);
        final LinearLayout img_ringtone=findViewById(R.id.img_ringtone);
        final LinearLayout img_alarm=findViewById(R.id.img_alarm);
        final LinearLayout img_notification=findViewById(R.id.img_notification);
        final LinearLayout img_share=findViewById(R.id.img_share);
        // Shows only the last path segment, so a file at /a/b/tone.mp3 displays tone.mp3. This
        // runs on every creation, so ringtoneFile must be non-null here.
        ring_name.setText(ringtoneFile.getName());

        img_se_callertune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the caller-tune screen only when the file is present on disk; nothing
                // about the file is passed along.
                if (ringtoneFile.exists()) {
                    startActivity(new Intent(getApplicationContext(),SetCallertuneActivity.class));
                } else {
                    Toast.makeText(SetRingtoneActivity.this, "Plaease Download Ringtone First.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ringtone changes go through a non-cancelable dialog, unlike alarm and
                // notification, which apply on a single tap; only the no button dismisses the
                // dialog.
                final Dialog dialog=new Dialog(SetRingtoneActivity.this);
                dialog.setContentView(R.layout.ringtone_dialog);
                dialog.setCancelable(false);
                // A transparent window background lets the dialog layout's own shape show instead
                // of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                RelativeLayout yes_btn= (RelativeLayout) dialog.findViewById(R.id.yes_btn);
                RelativeLayout no_btn= (RelativeLayout) dialog.findViewById(R.id.no_btn);

                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ringtoneFile.exists()) {
                            try {
                                RingtoneManager.setActualDefaultRingtoneUri(SetRingtoneActivity.this, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(ringtoneFile));
                                Toast.makeText(SetRingtoneActivity.this, "Set As Ringtone Succesfully", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(SetRingtoneActivity.this, "Plaease Download Ringtone First.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        img_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtoneFile.exists()) {
                    try {
                        // Same flow as the ringtone setter but applied immediately, using
                        // TYPE_ALARM.
                        RingtoneManager.setActualDefaultRingtoneUri(SetRingtoneActivity.this, RingtoneManager.TYPE_ALARM, Uri.fromFile(ringtoneFile));
                        Toast.makeText(SetRingtoneActivity.this, "Set As Alarm Succesfully", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SetRingtoneActivity.this, "Plaease Download Ringtone First.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtoneFile.exists()) {
                    try {
                        // TYPE_NOTIFICATION variant of the same call, again with no confirm
                        // dialog.
                        RingtoneManager.setActualDefaultRingtoneUri(SetRingtoneActivity.this, RingtoneManager.TYPE_NOTIFICATION, Uri.fromFile(ringtoneFile));
                        Toast.makeText(SetRingtoneActivity.this, "Set As Notifications Succesfully", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SetRingtoneActivity.this, "Plaease Download Ringtone First.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the setters, sharing uses a content URI from the FileProvider with this
                // authority. The authority must match the provider declared for the app, and
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths.
                Uri contentUri = FileProvider.getUriForFile(SetRingtoneActivity.this, "com.dalderex.fourphotophonedialer.fileprovider", ringtoneFile);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("audio/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(sharingIntent,"Share Sound File"));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the extra so that onCreate's saved-state branch can read the file
        // back.
        outState.putSerializable("STRING_I_NEED", ringtoneFile);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

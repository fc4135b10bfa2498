/*
 * Shows one status item passed in through the intent extras "imagePath", "name" and "uri", loading
 * the preview with Glide and showing a play icon for ".mp4" items. A speed-dial menu offers three
 * actions. Download copies the file into the "Status Saver" folder, asks the media scanner to
 * index the copy and reports the target path. Set-as sends a FileProvider uri to WhatsApp, and
 * share sends it to any app chosen by the user. An interstitial ad is loaded and shown as the
 * screen is created.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.internal.NavigationMenu;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.R;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class Story_Download extends AppCompatActivity {

    ImageView imageView;
    FabSpeedDial fabSpeedDial;
    Bitmap org_bmp ;
    ImageView ic_backk, playIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story__download);

        // The ad is loaded before the call that shows it on create.
        AllAdsKeyPlace.LoadInterstitialAds(Story_Download.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(Story_Download.this);

        ic_backk = (ImageView) findViewById(R.id.ic_backk);
        imageView = (ImageView) findViewById(R.id.story_image);
        playIcon = (ImageView) findViewById(R.id.playButtonImage);
        fabSpeedDial = (FabSpeedDial) findViewById(R.id.download_story_btn);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ic_backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // uriString is dereferenced by endsWith below, so starting this screen without a "uri"
        // extra throws a NullPointerException.
        final String imagePath = getIntent().getStringExtra("imagePath");
        final String fileName = getIntent().getStringExtra("name");
        String uriString = getIntent().getStringExtra("uri");

        Glide.with(Story_Download.this)
                .load(uriString)
                .into(imageView);

        // Only a lowercase ".mp4" suffix counts as a video; for example "clip.MP4" leaves the play
        // icon hidden.
        if (uriString.endsWith(".mp4")){
            playIcon.setVisibility(View.VISIBLE);
        }else {
            playIcon.setVisibility(View.INVISIBLE);
        }

        fabSpeedDial.setMenuListener(new FabSpeedDial.MenuListener() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                return true;
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {

               switch (menuItem.getItemId()){

                   case R.id.action_download_image:
                       // Makes sure the target folder exists before the copy.
                       checkFolder();
                       File source = new File(imagePath);
                       // s ends with a slash so s + fileName forms a full path;
                       // copyFileToDirectory keeps the source's own name, so the scan and toast
                       // path point at the copy only when "name" equals the file name in
                       // imagePath. For example, ".../abc.jpg" is copied to ".../Status
                       // Saver/abc.jpg".
                       String s = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/";
                       try {
                           // A failed copy is told and ends here; the scan and the "Saved to" toast
                           // below run only after a copy.
                           FileUtils.copyFileToDirectory(source, new File(s));
                       } catch (IOException e) {
                           e.printStackTrace();
                           Toast.makeText(Story_Download.this, "Not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
                           break;
                       }

                       // Scanning registers the copy with the media store so gallery apps can see
                       // it; the callback only logs the scanned path.
                       MediaScannerConnection.scanFile(Story_Download.this, new String[]{s + fileName},
                               null, new MediaScannerConnection.MediaScannerConnectionClient() {
                           @Override
                           public void onMediaScannerConnected() {
                           }

                           @Override
                           public void onScanCompleted(String path, Uri uri) {
                               Log.d("path: ", path);
                           }
                       });

                       Toast.makeText(Story_Download.this, "Saved to: " + s + fileName, Toast.LENGTH_LONG).show();

                       break;

                   case R.id.action_setas_image:

                       // The authority string must match the FileProvider declared in the
                       // manifest, or getUriForFile throws IllegalArgumentException.
                       Uri uri = FileProvider.getUriForFile(Story_Download.this, "com.dalderex.fourphotophonedialer.fileprovider", new File(imagePath));

                       Intent intent = new Intent(Intent.ACTION_SEND);

                       intent.setType("image/*");
                       intent.putExtra(Intent.EXTRA_STREAM, uri);
                       // The read grant lets the receiving app open the content uri, which it
                       // could not read without it.
                       intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                       // setPackage limits the send to WhatsApp; the catch covers the case where
                       // no activity can be started for the chooser.
                       intent.setPackage("com.whatsapp");
                       try {
                           startActivity(Intent.createChooser(intent, "Share Image using"));
                       } catch (ActivityNotFoundException ex) {

                           Toast.makeText(Story_Download.this, "No application found to open this file.", Toast.LENGTH_LONG).show();
                       }
                       break;

                   case R.id.action_share_image:
                       Intent shareIntent = new Intent(Intent.ACTION_SEND);
                       shareIntent.setType("image/*");
                       shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Story_Download.this, "com.dalderex.fourphotophonedialer.fileprovider", new File(imagePath)));
                       shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                       startActivity(Intent.createChooser(shareIntent, "Share Via"));
                       break;

               }

               // Every selected item is reported as handled, including ids not matched by the
               // switch.
               return true;
            }

            @Override
            public void onMenuClosed() {

            }
        });

    }


    /**
     * mkdir creates only the last path level, so the call succeeds only while the external storage
     * root exists. The same log line is written whether the folder already existed or was just
     * made, and failure is silent.
     */
    public void checkFolder() {
        String F_name = "Status Saver";
        String s = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(s + "/" + F_name + "/");
        boolean isFolderCreated = file.exists();
        if (!isFolderCreated) {
            isFolderCreated = file.mkdir();
        }
        if (isFolderCreated)
            Log.d("Folder", "Already Created");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen; the call still goes to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Hosts the status-saver screen: onCreate loads ads, binds the toolbar icons, asks for storage
 * permissions and attaches a three-page ViewPager whose pages are the image grid, the video list
 * and the message form. The three tab icons move the pager to a page, the info icon opens a modal
 * dialog, and the down icon opens Main_showActivity. The pager adapter is attached last, after the
 * permission requests are sent. Its fragments read storage as their views are created and do not
 * wait for the permission answer.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;

public class MainActivity_whats extends AppCompatActivity {
    /**
     * Request code shared by both permission requests below.
     */
    private static final int REQUEST_EXTERNAL_STORAGE_RESULT = 0;
    static boolean firstTime = false;
    Drawer result;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    Toolbar mToolbar;
    String myAppName;
    ImageView img_back, down, info;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    AccountHeader headerResult;
    TextView txtimgs, txtvdos, txtmsgg;
    ImageView imgsetimgs, imgsetvdos, imgsetmsgg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_statussaver);

        AllAdsKeyPlace.LoadInterstitialAds(MainActivity_whats.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(MainActivity_whats.this);

        CommonAds.NativeBannerAds(MainActivity_whats.this, (RelativeLayout) findViewById(R.id.adsContainer), (RelativeLayout) findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(MainActivity_whats.this, (RelativeLayout) findViewById(R.id.bannerContainer));
        //create the drawer
        new DrawerBuilder().withActivity(this).build();

        myAppName = getResources().getString(R.string.app_name);


        img_back = findViewById(R.id.img_back);
        down = findViewById(R.id.down);
        mViewPager = findViewById(R.id.container);
        txtimgs = findViewById(R.id.txtsetimgs);
        txtvdos = findViewById(R.id.txtsetvdos);
        txtmsgg = findViewById(R.id.txtsetmsgg);

        imgsetimgs = findViewById(R.id.imgsetimgs);
        imgsetvdos = findViewById(R.id.imgsetvdos);
        imgsetmsgg = findViewById(R.id.imgsetmsgg);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imgsetimgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 is Image_Fragment, per SectionsPagerAdapter.getItem.
                mViewPager.setCurrentItem(0);

            }
        });
        imgsetvdos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);

            }
        });
        imgsetmsgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 3 is past the last of the three pages; ViewPager clamps it to the last
                // page, which is the message form.
                mViewPager.setCurrentItem(3);

            }
        });

        info = findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MainActivity_whats.this);
                dialog.setContentView(R.layout.rate_dailog1);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable, so back presses and outside taps do nothing; only the ok view
                // dismisses it.
                dialog.setCancelable(false);

                TextView ok = (TextView) dialog.findViewById(R.id.ok);

                dialog.show();
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity_whats.this, Main_showActivity.class));
            }
        });

        // Asks only when the permission is not granted and no rationale is due; after an earlier
        // denial that still expects a rationale, nothing is requested here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissionRequest, REQUEST_EXTERNAL_STORAGE_RESULT);
        }
        // The read request is sent separately, right after the write request, with the same
        // request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String[] permissionRequest = {Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissionRequest, REQUEST_EXTERNAL_STORAGE_RESULT);
        }

        // Set up the ViewPager with the sections adapter.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The adapter creates fragments lazily, when a page comes into view or is preloaded next
        // to the current one.
        mViewPager.setAdapter(mSectionsPagerAdapter);

    }

    @Override
    public void onBackPressed() {
        // Delegates unchanged; img_back routes through here, so the back icon and the back key
        // close the activity the same way.
        super.onBackPressed();
    }


    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps created fragments in the manager, so getItem runs only when a
         * page's fragment does not exist yet.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return new Image_Fragment();
            else if (position == 1)
                return new Video_Fragment();
            else
                return new MeesageFragment();
        }

        @Override
        public int getCount() {
            // Fixed page count, so valid positions are 0 to 2.
            return 3;
        }
    }


}

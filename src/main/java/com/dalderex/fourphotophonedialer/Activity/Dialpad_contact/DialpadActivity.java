/*
 * Builds a two-page screen in which a ViewPager holds a dialpad fragment at position 0 and a
 * contacts fragment at position 1. Two text tabs switch pages, and two indicator views mark the
 * current page by showing one and hiding the other. Swiping updates the indicators through
 * onPageSelected, while a tab tap sets both the page and the indicators itself. The adapter's page
 * positions follow the order in which setupViewPager adds the fragments.
 */
package com.dalderex.fourphotophonedialer.Activity.Dialpad_contact;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.Fragment.Dialpad_ContactsFragment;
import com.dalderex.fourphotophonedialer.Fragment.Dialpad_MainFragment;
import com.dalderex.fourphotophonedialer.R;

import java.util.ArrayList;
import java.util.List;

public class DialpadActivity extends AppCompatActivity
{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    View dialpadIndicator,contactsIndicator;
    TextView dialpadTab,contactsTab;


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialpad);
        // Keeps the soft keyboard hidden when the screen opens, even if a focusable view inside a
        // fragment would otherwise raise it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AllAdsKeyPlace.LoadInterstitialAds(DialpadActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(DialpadActivity.this);

        CommonAds.NativeBannerAds(this,findViewById(R.id.adsContainer),findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(this,findViewById(R.id.bannerContainer));

        dialpadIndicator = findViewById(R.id.view1);
        contactsIndicator = findViewById(R.id.view2);
        dialpadTab=(TextView)findViewById(R.id.set11);
        contactsTab=(TextView)findViewById(R.id.set22);
        // This starting state matches page 0, which the ViewPager shows first once its adapter is
        // set.
        dialpadIndicator.setVisibility(View.VISIBLE);
        contactsIndicator.setVisibility(View.GONE);

        viewPager = (ViewPager)findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // Only positions 0 and 1 exist because the adapter holds two fragments, so both branches
        // of onPageSelected cover every page reached by swiping.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0)
                {
                    dialpadIndicator.setVisibility(View.VISIBLE);
                    contactsIndicator.setVisibility(View.GONE);

                }
                else if(position==1)
                {
                    dialpadIndicator.setVisibility(View.GONE);
                    contactsIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        dialpadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicators are also set here because onPageSelected does not fire when the
                // tapped tab's page is already current.
                viewPager.setCurrentItem(0);
                dialpadIndicator.setVisibility(View.VISIBLE);
                contactsIndicator.setVisibility(View.GONE);
            }
        });

        contactsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                dialpadIndicator.setVisibility(View.GONE);
                contactsIndicator.setVisibility(View.VISIBLE);
            }
        });



    }

    /**
     * The order of the addFragment calls fixes each page's position, and the tab indexes in
     * onCreate and onPageSelected depend on it.
     */
    private void setupViewPager(ViewPager viewPager) {
        DialpadActivity.ViewPagerAdapter adapter = new DialpadActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Dialpad_MainFragment(), "Dialpad");
        adapter.addFragment(new Dialpad_ContactsFragment(), "Contacts");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists, so the same index in mFragmentList and mFragmentTitleList always
     * refers to the same page, because addFragment appends to both together.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // An index outside 0..getCount()-1 throws IndexOutOfBoundsException, but ViewPager
            // asks only for positions below getCount().
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title)
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}

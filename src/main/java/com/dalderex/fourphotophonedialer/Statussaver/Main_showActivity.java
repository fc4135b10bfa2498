/*
 * Builds two tabs, Images then Videos, and gives MyAdapter the tab count so the pager has one page
 * per tab. Two listeners keep the pager and the tabs in step: swiping selects the matching tab,
 * and tapping a tab moves the pager.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Statussaver.Download.MyAdapter;

/**
 * Saved items: an images tab (the "Status Saver" folder) and a videos tab
 * ("WhatsAppStatus/Videos"), paged through MyAdapter.
 */
public class Main_showActivity extends AppCompatActivity {

    ImageView img_back;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_show);

        img_back = findViewById(R.id.img_back);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The tabs are added before the adapter is built because getTabCount sizes it; adding a
        // third tab here would pass 3.
        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));

        MyAdapter adapter = new MyAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Both directions are needed; with only one, either swiping or tapping would leave the
        // other side behind.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}

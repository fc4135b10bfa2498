/*
 * Supplies the two download tabs to a view pager: position 0 gets an Image_Down, position 1 gets a
 * Video_Down, and the tab count comes from the constructor.
 */
package com.dalderex.fourphotophonedialer.Statussaver.Download;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Image_Down();
            case 1:
                return new Video_Down();

            default:
                // Any position other than 0 or 1 yields null, so a totalTabs above 2 would make
                // the pager request a fragment that does not exist.
                return null;
        }
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}

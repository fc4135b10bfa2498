/*
 * Checks the saved-files screen reached through the main screen's down button: two saved images
 * and two saved videos, made in their folders before launch, fill its two tabs.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Statussaver.Download.Image_Down;
import com.dalderex.fourphotophonedialer.Statussaver.Download.Video_Down;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainShowTest extends StatusSaverTestSupport {

    @Test
    public void showsSavedImagesAndSavedVideosInTwoTabs() throws Exception {
        file("Status Saver", "x.jpg", 1_000_000L);
        file("Status Saver", "y.jpg", 2_000_000L);
        file("WhatsAppStatus/Videos", "p.mp4", 1_000_000L);
        file("WhatsAppStatus/Videos", "q.mp4", 2_000_000L);
        // The files exist before startMain, so both lists load them.
        MainActivity_whats activity = startMain();
        activity.findViewById(R.id.down).performClick();
        Main_showActivity saved = follow(activity, Main_showActivity.class);

        TabLayout tabs = saved.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        RecyclerView images = page(saved, Image_Down.class).getView().findViewById(R.id.mycreationrecycle);
        assertEquals(2, images.getAdapter().getItemCount());
        // Image cells hide the play icon, while video cells show it.
        assertEquals(View.GONE, cell(images, 1).findViewById(R.id.img_play).getVisibility());

        // Selecting the second tab moves the pager to page 1 once the looper idles.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager) saved.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView videos = page(saved, Video_Down.class).getView().findViewById(R.id.mycreationrecycle);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(videos, 1).findViewById(R.id.img_play).getVisibility());
    }
}

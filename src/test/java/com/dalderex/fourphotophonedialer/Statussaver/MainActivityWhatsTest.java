/*
 * Walks the status-saver main screen: its storage permission request, its drawer layout, its
 * three-page pager and the buttons that switch pages, its info dialog and its link to the
 * saved-files screen. It uses startMain, page, follow and idle inherited from
 * StatusSaverTestSupport.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalderex.fourphotophonedialer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityWhatsTest extends StatusSaverTestSupport {

    @Test
    public void asksForStorageBuildsTheDrawerAndSwitchesPages() {
        // A first plain launch must request only READ_EXTERNAL_STORAGE, with request code 0.
        MainActivity_whats first = Robolectric.buildActivity(MainActivity_whats.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(0, request.requestCode);

        MainActivity_whats activity = startMain();
        // The activity from startMain requests no permission at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof DrawerLayout);

        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(3, pager.getAdapter().getCount());
        activity.findViewById(R.id.imgsetvdos).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.imgsetmsgg).performClick();
        // The message page is checked only after the looper idles, at page 2.
        idle();
        assertEquals(2, pager.getCurrentItem());
        page(activity, MeesageFragment.class);
        activity.findViewById(R.id.imgsetimgs).performClick();
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.info).performClick();
        // The info button opens a dialog whose ok button dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.down).performClick();
        follow(activity, Main_showActivity.class);
    }
}

/*
 * Robolectric tests of the screen reached after the promo splash. Each test first clears the promo
 * state SplashRun keeps, then runs SplashRun against a temporary folder and builds FirstActivity
 * from the intent that run returns. The config's first argument decides whether a blocking dialog
 * appears. Assertions read the next started activity from the activity's shadow to see which
 * screen or market/share intent a click fired. The back test drives the exit dialog's countdown by
 * advancing the main looper clock, then repeats the flow after a reset with no promoted apps.
 */
package com.dalderex.fourphotophonedialer.Activity;

import static com.dalderex.fourphotophonedialer.sdkad.SplashRun.apps;
import static com.dalderex.fourphotophonedialer.sdkad.SplashRun.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.sdkad.ExitActivity;
import com.dalderex.fourphotophonedialer.sdkad.Skip2Activity;
import com.dalderex.fourphotophonedialer.sdkad.SplashRun;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clearPromoState() {
        // The promo state lives in SplashRun across tests in one process, so it is cleared before
        // each test; otherwise one test's apps or cf flag would reach the next.
        SplashRun.reset();
    }

    /**
     * Passes three app groups, one app ("h1"), two ("c1", "c2") and one ("a1"), and hands
     * SplashRun's resulting intent to FirstActivity, as the splash would; cf is given as the
     * string "true" or "false".
     */
    private FirstActivity fromSplash(String cf) throws Exception {
        Intent next = SplashRun.run(tmp.getRoot(), config(cf, apps("h1"), apps("c1", "c2"), apps("a1")));
        return Robolectric.buildActivity(FirstActivity.class, next).setup().get();
    }

    private static String opened(FirstActivity first) {
        // Each call pops one entry from the shadow's queue of started activities, so it must be
        // called once per click; a second call reads the next intent or fails on null.
        return shadowOf(first).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensAndRowShowsPromotedApps() throws Exception {
        FirstActivity first = fromSplash("false");
        // Four rows match the four apps passed in fromSplash, 1 + 2 + 1.
        assertEquals(4, ((RecyclerView) first.findViewById(R.id.rv)).getAdapter().getItemCount());
        // With cf "false" no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());

        first.findViewById(R.id.start).performClick();
        assertEquals(HomeActivity.class.getName(), opened(first));
        first.findViewById(R.id.more).performClick();
        assertEquals(Skip2Activity.class.getName(), opened(first));
        first.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.dalderex.fourphotophonedialer"),
                shadowOf(first).getNextStartedActivity().getData());
        first.findViewById(R.id.share).performClick();
        // Share wraps an ACTION_SEND in a chooser, so the send intent has to be read out of the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.dalderex.fourphotophonedialer"));
    }

    @Test
    public void cfTrueShowsBlockingDialogThatOffersCurl() throws Exception {
        FirstActivity first = fromSplash("true");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With cf "true" the dialog's download button opens a VIEW intent for the URL, and the
        // dialog stays up after the click, so that button cannot close it.
        dialog.findViewById(R.id.down).performClick();
        Intent open = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.org/new"), open.getData());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void backShowsExitDialogWhoseYesWorksAfterCountdown() throws Exception {
        FirstActivity first = fromSplash("false");
        first.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView yes = dialog.findViewById(R.id.txt_exit);
        // Yes starts disabled while the countdown runs.
        assertFalse(yes.isEnabled());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // After 2 seconds of looper time the Yes label shows a single countdown digit instead of
        // its text.
        assertTrue(yes.getText().toString().matches("[1-5]"));
        View no = dialog.findViewById(R.id.no);
        // No must have a real height and line up top and bottom with Yes, and must fit inside its
        // parent.
        assertTrue(no.getHeight() > 0 && no.getTop() == yes.getTop() && no.getBottom() == yes.getBottom());
        assertTrue(no.getBottom() <= ((View) no.getParent()).getHeight());
        // Another 4 seconds, 6 in all, ends the countdown and the label becomes "Yes !".
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals("Yes !", yes.getText().toString());
        yes.performClick();
        assertEquals(ExitActivity.class.getName(), opened(first));
        assertTrue(first.isFinishing());

        // No promoted apps: Yes leaves the app; No only closes the dialog.
        SplashRun.reset();
        // Built with no intent after the reset, so this activity has no promoted apps.
        first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        first.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Six seconds of looper time covers the whole countdown before Yes is clicked; the
        // activity then finishes without starting any other screen.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        dialog.findViewById(R.id.txt_exit).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}

/*
 * Robolectric tests for the ringtone player screen. setUp writes two empty mp3 files into an
 * external "My Name Ringtone" folder and points Utils.audioPath at one of them. It then registers
 * a FakeMediaStore holding that file and builds the Player activity. The tests drive the VideoView
 * shadow, the seek bar and the buttons, then check the labels, icons, started intents, store rows
 * and the ringtone setting. One test checks layout bounds at a fixed screen size. Another checks
 * delete with confirm and cancel.
 */
package com.dalderex.fourphotophonedialer.ringtonemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.CallerTune.SetCallertuneActivity;
import com.dalderex.fourphotophonedialer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    File file;
    FakeMediaStore store;
    Player p;

    @Before
    public void setUp() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "My Name Ringtone");
        dir.mkdirs();
        // Ann5.mp3 exists on disk but has no store row until deletesAfterConfirmUnlessFileIsGone
        // adds one.
        new FileOutputStream(new File(dir, "Ann5.mp3")).close();
        file = new File(dir, "HeySam12.mp3");
        new FileOutputStream(file).close();
        // Set before the activity is built on the last line, since the first test expects the
        // VideoView to be opened on exactly this path.
        Utils.audioPath = file.getAbsolutePath();
        // The store is registered and filled before the activity starts, so its row exists when
        // the screen starts.
        store = FakeMediaStore.register();
        store.add(file.getAbsolutePath()); // _id 7
        p = Robolectric.buildActivity(Player.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private int icon() {
        // getCreatedFromResId gives the drawable resource the image came from, so the play/pause
        // state can be compared with R.drawable ids.
        return shadowOf(((ImageView) p.findViewById(R.id.btnPlayVideo)).getDrawable()).getCreatedFromResId();
    }

    /** Answers the latest confirm dialog; it delivers the click through its handler. */
    static void confirm(boolean yes) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Without idling, the assertions after confirm would run before the click handler the
        // dialog posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileProvider keeps the external root of an earlier test; each test has its own. */
    public static void forgetFileProviderRoots() {
        // Clearing FileProvider's static cache makes its next lookup build its roots again.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Lays out a list and returns its rows. */
    public static List<View> rows(RecyclerView rv) {
        // A RecyclerView only creates child rows during layout, so without measure and layout
        // getChildCount stays 0. Only rows that fit in the 480x800 box are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    @Test
    public void playsPausesSeeksSharesAndSetsRingtone() {
        // The title is the file name without its ".mp3" extension.
        assertEquals("HeySam12", text(R.id.txt_file));
        VideoView vv = p.findViewById(R.id.vvScreen);
        ShadowVideoView video = shadowOf(vv);
        assertEquals(file.getAbsolutePath(), video.getVideoPath());
        video.setDuration(65000);
        // The shadow never prepares by itself, so onPrepared is fired by hand. 65000 ms is 65 s,
        // shown as mm:ss "01:05".
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("01:05", text(R.id.tvEndVideo));

        SeekBar bar = p.findViewById(R.id.sbVideo);
        bar.setProgress(30000);
        // setProgress alone does not run the drag-end handler, so it is called directly. 30000 ms
        // gives "00:30".
        p.onStopTrackingTouch(bar); // the seek bar reports the end of a drag
        assertEquals("00:30", text(R.id.tvStartVideo));
        p.findViewById(R.id.btnPlayVideo).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_pauseblack, icon());
        vv.seekTo(31000); // the player moves on
        // The test expects the screen to copy the player's new position (31000 ms, "00:31") into
        // the bar and label within 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(31000, bar.getProgress());
        assertEquals("00:31", text(R.id.tvStartVideo));
        p.findViewById(R.id.btnPlayVideo).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_playblack, icon());

        p.findViewById(R.id.btnPlayVideo).performClick();
        // Playback is restarted first, then completion is fired by hand. The test expects the view
        // hidden and the bar back at 0.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, vv.getVisibility());
        assertEquals(0, bar.getProgress());

        p.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser, and the actual send intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // _id 7 from setUp becomes the media content URI ending in /7.
        assertEquals(Uri.parse("content://media/external/audio/media/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        p.findViewById(R.id.btnsetas).performClick();
        // The store still has one row, yet the ringtone setting ends in /8. So the test expects
        // the file's old row to be replaced by a newly inserted one, not kept beside it.
        assertEquals(1, store.rows.size());
        assertEquals("HeySam12", store.rows.get(0).getAsString("title"));
        assertTrue(Settings.System.getString(p.getContentResolver(), Settings.System.RINGTONE).endsWith("/audio/media/8"));
        assertTrue(ShadowToast.showedToast("Changed default ringtone"));

        p.findViewById(R.id.btnsetascallertune).performClick();
        assertEquals(SetCallertuneActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void everyControlLiesInsideA1080x1920WindowWhileAFilePlays() {
        p.findViewById(R.id.btnPlayVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = p.getWindow().getDecorView();
        assertEquals(1920, window.getHeight());
        for (int id : new int[]{R.id.btn_back, R.id.txt_file, R.id.btn_delete, R.id.btn_share, R.id.btnPlayVideo,
                R.id.tvStartVideo, R.id.sbVideo, R.id.tvEndVideo, R.id.btnsetas, R.id.btnsetascallertune}) {
            View v = p.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Each control must have a real height, and its top and bottom must both lie inside
            // the window.
            assertTrue(v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= window.getHeight());
        }
    }

    @Test
    public void deletesAfterConfirmUnlessFileIsGone() throws IOException {
        // A second row lets the test show that delete removes only this file's row.
        store.add(new File(file.getParentFile(), "Ann5.mp3").getAbsolutePath());
        file.delete(); // a missing file: confirming removes nothing and the screen stays
        p.findViewById(R.id.btn_delete).performClick();
        confirm(true);
        // Both rows are still there and the screen stays open.
        assertEquals(2, store.rows.size());
        assertFalse(p.isFinishing());

        new FileOutputStream(file).close();
        p.findViewById(R.id.btn_delete).performClick();
        confirm(false);
        // Cancelling the dialog leaves the file on disk.
        assertTrue(file.exists());
        p.findViewById(R.id.btn_delete).performClick();
        confirm(true);
        assertFalse(file.exists());
        // The HeySam12 row is gone along with the file, and the screen finishes.
        assertEquals(1, store.rows.size()); // only the other file's row is left
        assertTrue(p.isFinishing());
    }
}

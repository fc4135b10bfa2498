/*
 * Checks the list of saved name ringtones in TrimcreartionActivity. Each row's options dialog can
 * play the file in a player dialog, set it as the default ringtone, share it, or delete it after a
 * confirmation. setUp creates two empty mp3 files before the activity is built and makes every
 * media player report the same length. It also collects each player's shadow in creation order, so
 * players.get(0) is the first player the screen creates. options finds a row by its title and
 * returns the dialog its options button opens.
 */
package com.dalderex.fourphotophonedialer.ringtonemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Mp3Cutter.TrimcreartionActivity;
import com.dalderex.fourphotophonedialer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCustomAdapterTest {
    /**
     * HeyAnn1.mp3 and HiBob2.mp3, created in My Name Ringtone.
     */
    File a, b;
    TrimcreartionActivity act;
    RecyclerView list;
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "My Name Ringtone");
        dir.mkdirs();
        // Empty files are enough because the media info provider supplies their length.
        new FileOutputStream(a = new File(dir, "HeyAnn1.mp3")).close();
        new FileOutputStream(b = new File(dir, "HiBob2.mp3")).close();
        // the host's decoder: every file lasts 65.4 s
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(65400, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        // The activity is built after the files exist so its list is filled from them.
        act = Robolectric.buildActivity(TrimcreartionActivity.class).setup().get();
        list = act.findViewById(R.id.listview);
    }

    /** Opens the options dialog of the row showing this file. */
    private Dialog options(File f) {
        for (View row : PlayerTest.rows(list)) {
            if (((TextView) row.findViewById(R.id.row_title)).getText().toString().equals(f.getName())) {
                row.findViewById(R.id.row_options_button).performClick();
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no row for " + f.getName());
    }

    @Test
    public void playerDialogPlaysPausesAndCancelStops() {
        options(a).findViewById(R.id.txt_play).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        ShadowMediaPlayer mp = players.get(0);
        assertEquals(DataSource.toDataSource(act, Uri.fromFile(a)), mp.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, mp.getState());
        SeekBar seek = player.findViewById(R.id.seek);
        // 65,400 ms shows as a maximum of 65 whole seconds.
        assertEquals(65, seek.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time move the bar one step per second, to 3.
        assertEquals(3, seek.getProgress());

        player.findViewById(R.id.pause).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, mp.getState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.pause).getVisibility());
        player.findViewById(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, mp.getState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.pause).getVisibility());

        player.findViewById(R.id.cancel).performClick();
        assertFalse(player.isShowing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, mp.getState());
        // closing also ends the seek bar updates and frees the player
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowMediaPlayer.State.END, mp.getState());
        // Duration.ZERO means no task is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void dialogsNameTheTappedRowNotTheLastBound() {
        // The first row's own title is expected both in its options dialog and in the player
        // dialog opened from it.
        View first = PlayerTest.rows(list).get(0);
        String name = ((TextView) first.findViewById(R.id.row_title)).getText().toString();
        first.findViewById(R.id.row_options_button).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) options.findViewById(R.id.txt_ddtitle)).getText().toString());
        options.findViewById(R.id.txt_play).performClick();
        assertEquals(name, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void setsRingtoneSharesAndDeletesUntilEmpty() {
        FakeMediaStore store = FakeMediaStore.register();
        // The row for b gets id 7.
        store.add(b.getAbsolutePath());
        options(b).findViewById(R.id.txt_dSetRingtonee).performClick();
        assertEquals(1, store.rows.size());
        // One row left and a URI ending in 8 show that b's row with id 7 was replaced by a newly
        // inserted one.
        assertTrue(Settings.System.getString(act.getContentResolver(), Settings.System.RINGTONE).endsWith("/audio/media/8"));
        assertTrue(ShadowToast.showedToast("Changed default ringtone"));

        PlayerTest.forgetFileProviderRoots();
        options(a).findViewById(R.id.txt_dSharee).performClick();
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalderex.fourphotophonedialer.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/HeyAnn1.mp3"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        options(b).findViewById(R.id.txt_ddelete).performClick();
        // Declining the confirmation keeps the file.
        PlayerTest.confirm(false);
        assertTrue(b.exists());
        options(b).findViewById(R.id.txt_ddelete).performClick();
        PlayerTest.confirm(true);
        assertFalse(b.exists());
        // The store's delete matched b's exact path, leaving no rows.
        assertTrue(store.rows.isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());

        options(a).findViewById(R.id.txt_ddelete).performClick();
        PlayerTest.confirm(true);
        assertFalse(a.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // With the last file gone the list hides and the empty layout shows.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.no_favorites_found_layout1).getVisibility());
    }
}

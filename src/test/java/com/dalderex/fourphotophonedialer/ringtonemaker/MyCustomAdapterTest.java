package com.dalderex.fourphotophonedialer.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RobolectricTestRunner;

import com.dalderex.fourphotophonedialer.Mp3Cutter.TrimcreartionActivity;
import com.dalderex.fourphotophonedialer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCustomAdapterTest {
    File a, b;
    TrimcreartionActivity act;
    RecyclerView list;
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "My Name Ringtone");
        dir.mkdirs();
        a = new File(dir, "HeyAnn1.mp3");
        b = new File(dir, "HiBob2.mp3");
        new FileOutputStream(a).close();
        new FileOutputStream(b).close();
        // the host's decoder: every file lasts 65.4 s
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(65400, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        act = Robolectric.buildActivity(TrimcreartionActivity.class).setup().get();
        list = act.findViewById(R.id.listview);
    }

    @After
    public void tearDown() {
        ShadowMediaPlayer.setCreateListener(null);
    }

    /** Opens the options dialog of the row showing this file. */
    private Dialog options(File f) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.row_title)).getText().toString().equals(f.getName())) {
                row.findViewById(R.id.row_options_button).performClick();
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no row for " + f.getName());
    }

    private static void confirm(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog delivers the click through its handler
    }

    @Test
    public void playerDialogPlaysPausesAndCancelStops() {
        Dialog opts = options(a);
        opts.findViewById(R.id.txt_play).performClick();
        assertFalse(opts.isShowing());
        Dialog player = ShadowDialog.getLatestDialog();
        ShadowMediaPlayer mp = players.get(0);
        assertEquals(DataSource.toDataSource(act, Uri.fromFile(a)), mp.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, mp.getState());
        SeekBar seek = player.findViewById(R.id.seek);
        assertEquals(65, seek.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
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
    }

    @Test
    public void setsRingtoneSharesAndDeletesUntilEmpty() {
        FakeMediaStore store = FakeMediaStore.register();
        store.add(b.getAbsolutePath());
        options(b).findViewById(R.id.txt_dSetRingtonee).performClick();
        assertEquals(1, store.rows.size());
        assertEquals(b.getAbsolutePath(), store.rows.get(0).getAsString("_data"));
        assertTrue(Settings.System.getString(act.getContentResolver(), Settings.System.RINGTONE).endsWith("/audio/media/8"));
        assertTrue(ShadowToast.showedToast("Changed default ringtone"));

        options(a).findViewById(R.id.txt_dSharee).performClick();
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalderex.fourphotophonedialer.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/HeyAnn1.mp3"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        options(b).findViewById(R.id.txt_ddelete).performClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(b.exists());
        options(b).findViewById(R.id.txt_ddelete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(b.exists());
        assertTrue(store.rows.isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, act.findViewById(R.id.no_favorites_found_layout1).getVisibility());

        options(a).findViewById(R.id.txt_ddelete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.no_favorites_found_layout1).getVisibility());
    }
}

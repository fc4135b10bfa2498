package com.dalderex.fourphotophonedialer.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RobolectricTestRunner;

import com.dalderex.fourphotophonedialer.CallerTune.SetCallertuneActivity;
import com.dalderex.fourphotophonedialer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    File file;
    FakeMediaStore store;
    Player p;

    @Before
    public void setUp() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "My Name Ringtone");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "Ann5.mp3")).close();
        file = new File(dir, "HeySam12.mp3");
        new FileOutputStream(file).close();
        Utils.finalstring = file.getAbsolutePath();
        store = FakeMediaStore.register();
        store.add(file.getAbsolutePath()); // _id 7
        p = Robolectric.buildActivity(Player.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private int icon() {
        return shadowOf(((ImageView) p.findViewById(R.id.btnPlayVideo)).getDrawable()).getCreatedFromResId();
    }

    private static void confirm(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog delivers the click through its handler
    }

    @Test
    public void playsPausesSeeksSharesAndSetsRingtone() {
        assertEquals("HeySam12", text(R.id.txt_file));
        VideoView vv = p.findViewById(R.id.vvScreen);
        ShadowVideoView video = shadowOf(vv);
        assertEquals(file.getAbsolutePath(), video.getVideoPath());
        video.setDuration(65000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("01:05", text(R.id.tvEndVideo));

        SeekBar bar = p.findViewById(R.id.sbVideo);
        bar.setProgress(30000);
        p.onStopTrackingTouch(bar); // the seek bar reports the end of a drag
        assertEquals("00:30", text(R.id.tvStartVideo));
        p.findViewById(R.id.btnPlayVideo).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_pauseblack, icon());
        vv.seekTo(31000); // the player moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(31000, bar.getProgress());
        assertEquals("00:31", text(R.id.tvStartVideo));
        p.findViewById(R.id.btnPlayVideo).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_playblack, icon());

        p.findViewById(R.id.btnPlayVideo).performClick();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, vv.getVisibility());
        assertEquals(0, bar.getProgress());
        assertEquals(R.drawable.ic_playblack, icon());

        p.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/audio/media/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        p.findViewById(R.id.btnsetas).performClick();
        assertEquals(1, store.rows.size());
        assertEquals(8L, (long) store.rows.get(0).getAsLong("_id"));
        assertEquals("HeySam12", store.rows.get(0).getAsString("title"));
        assertTrue(Settings.System.getString(p.getContentResolver(), Settings.System.RINGTONE).endsWith("/audio/media/8"));
        assertTrue(ShadowToast.showedToast("Changed default ringtone"));

        p.findViewById(R.id.btnsetascallertune).performClick();
        assertEquals(SetCallertuneActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletesAfterConfirm() {
        store.add(new File(file.getParentFile(), "Ann5.mp3").getAbsolutePath());
        p.findViewById(R.id.btn_delete).performClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        p.findViewById(R.id.btn_delete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(1, store.rows.size()); // only the other file's row is left
        assertTrue(p.isFinishing());
    }

    @Test
    public void deleteOfMissingFileDoesNothing() {
        file.delete();
        p.findViewById(R.id.btn_delete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, store.rows.size());
        assertFalse(p.isFinishing());
    }
}

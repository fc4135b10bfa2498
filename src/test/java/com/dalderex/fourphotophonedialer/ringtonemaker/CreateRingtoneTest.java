/*
 * Walks the name-ringtone screen. A name, an optional prefix picked from a dialog list and a
 * postfix typed into a second dialog make a phrase. Play speaks it through the static engine
 * CreateRingtone.mTts. Save starts a fresh engine, writes the phrase to an mp3 under My Name
 * Ringtone, and opens Player after a delay. Share then offers that file through the app's file
 * provider, and the volume bar sets the music stream.
 */
package com.dalderex.fourphotophonedialer.ringtonemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.*;

import com.dalderex.fourphotophonedialer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CreateRingtoneTest {

    @Test
    public void namePrefixPostfixSpeakSaveShareAndVolume() {
        CreateRingtone a = Robolectric.buildActivity(CreateRingtone.class).setup().get();
        EditText name = a.findViewById(R.id.edit_txt);

        // no name: save is refused; share before a save is refused
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_share).performClick();
        assertEquals("First save ringtone", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        name.setText("Sam");
        // prefix from the list
        a.findViewById(R.id.btn_prefix).performClick();
        ListView prefixes = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        // Position 1 of the prefix list is Hey; position 0, used at the end, is None.
        prefixes.performItemClick(prefixes.getAdapter().getView(1, null, prefixes), 1, 1);
        assertEquals("Hey", ((TextView) a.findViewById(R.id.txt_refix)).getText().toString());
        // postfix written by hand
        a.findViewById(R.id.btn_set).performClick();
        // The postfix dialog's writepostfix option opens another dialog, which is then the latest
        // one.
        ShadowDialog.getLatestDialog().findViewById(R.id.writepostfix).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.editText1)).setText("Calling");
        write.findViewById(R.id.okk).performClick();
        assertEquals("Calling", ((TextView) a.findViewById(R.id.txt_phone)).getText().toString());

        a.findViewById(R.id.btn_play).performClick();
        // Prefix, name and postfix are joined with single spaces.
        assertEquals("Hey Sam Calling", shadowOf(CreateRingtone.mTts).getLastSpokenText());

        // volume bar sets the music stream
        ((SeekBar) a.findViewById(R.id.seekBarVolume)).setProgress(60);
        AudioManager am = (AudioManager) a.getSystemService("audio");
        // 60 percent of the music stream's 15 steps is 9.
        assertEquals(9, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("60%", ((TextView) a.findViewById(R.id.textViewVolume)).getText().toString());

        // save: a new engine synthesizes the phrase once it reports init, then Player opens
        a.findViewById(R.id.btn_save).performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not report init by itself, so the test calls the listener, and
        // that call is what leads to synthesis.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hey Sam Calling", shadowOf(engine).getLastSynthesizeToFileText());
        // Utils.audioPath holds the path of the file just saved.
        File saved = new File(Utils.audioPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "My Name Ringtone"), saved.getParentFile());
        // The file name is the entered name followed by one to three digits.
        assertTrue(saved.getName().matches("Sam\\d{1,3}\\.mp3") && saved.exists());
        // Player does not open at once; it appears only after the looper runs for two seconds.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Player.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        PlayerTest.forgetFileProviderRoots();
        a.findViewById(R.id.btn_share).performClick();
        // The share intent arrives wrapped in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalderex.fourphotophonedialer.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(saved.getName()));

        // "None" leaves the prefix out
        a.findViewById(R.id.btn_prefix).performClick();
        prefixes = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        prefixes.performItemClick(prefixes.getAdapter().getView(0, null, prefixes), 0, 0);
        a.findViewById(R.id.btn_play).performClick();
        assertEquals("Sam Calling", shadowOf(CreateRingtone.mTts).getLastSpokenText());
    }
}

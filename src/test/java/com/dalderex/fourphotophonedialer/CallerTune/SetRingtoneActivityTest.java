/*
 * Tests the screen that acts on one tune file, which is passed in as a File extra under
 * STRING_I_NEED. open builds the activity with that extra, and setAsRingtone taps the ringtone
 * action and confirms in the dialog it opens. The tests cover a file not yet on the phone,
 * recreation, and a stored file that is set as each default sound, shared, and passed on to the
 * caller-tune screens.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import static com.dalderex.fourphotophonedialer.CallerTune.CallerTuneHost.stored;
import static com.dalderex.fourphotophonedialer.CallerTune.CallerTuneHost.tune;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.ringtonemaker.PlayerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SetRingtoneActivityTest {

    static SetRingtoneActivity open(File file) {
        // The File itself goes in as a Serializable extra, the same way the ringtone list sends
        // it.
        Intent intent = new Intent().putExtra("STRING_I_NEED", file);
        return Robolectric.buildActivity(SetRingtoneActivity.class, intent).setup().get();
    }

    /** Taps "set as ringtone" and confirms in its dialog. */
    static void setAsRingtone(SetRingtoneActivity activity) {
        activity.findViewById(R.id.img_ringtone).performClick();
        // No looper run happens between the click and this lookup, so the dialog must open
        // synchronously on the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes_btn).performClick();
    }

    @Test
    public void everyActionAsksToDownloadAMissingFileFirst() {
        // tune only builds the path and nothing is stored there, so the file is missing and every
        // action refuses with the same toast.
        SetRingtoneActivity activity = open(tune("Desi_Dhun.mp3"));
        assertEquals("Desi_Dhun.mp3", ((TextView) activity.findViewById(R.id.ring_name)).getText().toString());
        setAsRingtone(activity);
        assertEquals("Plaease Download Ringtone First.", ShadowToast.getTextOfLatestToast());
        for (int action : new int[]{R.id.img_alarm, R.id.img_notification, R.id.img_se_callertune}) {
            ShadowToast.reset();
            activity.findViewById(action).performClick();
            assertEquals("Plaease Download Ringtone First.", ShadowToast.getTextOfLatestToast());
        }
        // Even the caller-tune action starts no activity while the file is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theTuneSurvivesRecreation() {
        Intent intent = new Intent().putExtra("STRING_I_NEED", tune("Raag_Tone.mp3"));
        // recreate destroys and re-creates the activity, and the name must still come from the
        // extra.
        SetRingtoneActivity activity = Robolectric.buildActivity(SetRingtoneActivity.class, intent).setup().recreate().get();
        assertEquals("Raag_Tone.mp3", ((TextView) activity.findViewById(R.id.ring_name)).getText().toString());
    }

    @Test
    public void aDownloadedTuneIsSetAsEachSoundSharedAndLeadsToCallerTunes() throws Exception {
        // stored copies the sample into the app's folder, so this time the actions succeed.
        File file = stored("Hindi", "Desi_Dhun.mp3");
        SetRingtoneActivity activity = open(file);
        setAsRingtone(activity);
        assertEquals("Set As Ringtone Succesfully", ShadowToast.getTextOfLatestToast());
        // After setting, the latest dialog has a no button that dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.img_alarm).performClick();
        assertEquals("Set As Alarm Succesfully", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.img_notification).performClick();
        assertEquals("Set As Notifications Succesfully", ShadowToast.getTextOfLatestToast());
        // Each of the three default sounds now points at the stored file's file URI.
        for (int type : new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION}) {
            assertEquals(Uri.fromFile(file), RingtoneManager.getActualDefaultRingtoneUri(activity, type));
        }

        PlayerTest.forgetFileProviderRoots();
        activity.findViewById(R.id.img_share).performClick();
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // The tune is shared as a content URI of the app's file provider under its external_files
        // root, not as a file URI.
        assertEquals(Uri.parse("content://com.dalderex.fourphotophonedialer.fileprovider/external_files/SetRingtone/Desi_Dhun.mp3"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The caller-tune action leads to the operator list screen.
        activity.findViewById(R.id.img_se_callertune).performClick();
        assertEquals(SetCallertuneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

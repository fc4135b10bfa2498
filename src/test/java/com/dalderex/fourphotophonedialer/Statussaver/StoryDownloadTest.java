/*
 * Covers the screen that opens one status image and its three actions: save, share to WhatsApp and
 * plain share. All are reached through a menu on the download_story_btn view. choose taps "Menu"
 * and then an item, and unwraps the intent held by any chooser that starts. read checks that a
 * share grants read access, then reads the shared content back through the content resolver so it
 * can be compared with the status file.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.ringtonemaker.PlayerTest;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StoryDownloadTest extends StatusSaverTestSupport {

    private static Intent choose(Story_Download story, String item) {
        View dial = story.findViewById(R.id.download_story_btn);
        viewWithText(dial, "Menu").performClick();
        viewWithText(dial, item).performClick();
        Intent chooser = shadowOf(story).getNextStartedActivity();
        // Null means the item started no activity, as Save does.
        return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** What the receiving app reads through the URI it gets, with the read access it is granted. */
    private static String read(Story_Download story, Intent send) throws Exception {
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return IOUtils.toString(story.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)), "UTF-8");
    }

    @Test
    public void savesSharesToWhatsAppAndSharesTheOpenedImage() throws Exception {
        writeStatuses();
        MainActivity_whats activity = startMain();
        RecyclerView images = page(activity, Image_Fragment.class).getView().findViewById(R.id.recycler_view);
        // Cell 0 is new.jpg, the newest image.
        cell(images, 0).findViewById(R.id.mainImageView).performClick();
        Story_Download story = follow(activity, Story_Download.class);
        assertEquals(View.INVISIBLE, story.findViewById(R.id.playButtonImage).getVisibility());

        // Save starts no activity and copies the file into Status Saver under the external storage
        // directory.
        assertNull(choose(story, "Save"));
        File saved = new File(Environment.getExternalStorageDirectory(), "Status Saver/new.jpg");
        assertEquals("data of new.jpg", FileUtils.readFileToString(saved, "UTF-8"));
        assertEquals("Saved to: " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/new.jpg",
                ShadowToast.getTextOfLatestToast());

        PlayerTest.forgetFileProviderRoots();
        Intent whatsApp = choose(story, "Share to WhatsApp");
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("data of new.jpg", read(story, whatsApp));

        Intent share = choose(story, "Share");
        assertEquals("image/*", share.getType());
        assertNull(share.getPackage());
        assertEquals("data of new.jpg", read(story, share));

        // Both the status file and the earlier copy are removed before saving again, and that save
        // must fail with a toast.
        new File(Environment.getExternalStorageDirectory(), STATUSES + "/new.jpg").delete();
        saved.delete();
        assertNull(choose(story, "Save"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not saved: "));
    }
}

/*
 * Opens a status video from the video page and checks the detail activity. The activity receives
 * the file's absolute path in the extra dataKey, hands that path to its VideoView and starts
 * playback. Its save button copies the file into WhatsAppStatus/Videos under external storage and
 * shows a toast naming the copy.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends StatusSaverTestSupport {

    @Test
    public void playsTheVideoAndSavesItWhereTheSavedVideosPageReads() throws Exception {
        writeStatuses();
        MainActivity_whats activity = startMain();
        activity.findViewById(R.id.imgsetvdos).performClick();
        idle();
        RecyclerView videos = page(activity, Video_Fragment.class).getView().findViewById(R.id.recycler_view);
        // The video list runs b.mp4 then a.mp4, newest first, so position 1 is a.mp4.
        cell(videos, 1).findViewById(R.id.mainImageView).performClick();
        VideoDetailActivity detail = follow(activity, VideoDetailActivity.class);

        String source = new File(Environment.getExternalStorageDirectory(), STATUSES + "/a.mp4").getAbsolutePath();
        assertEquals(source, detail.getIntent().getStringExtra("dataKey"));
        ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.videoView));
        assertEquals(source, video.getVideoPath());
        // START is the state the VideoView shadow records once playback has been started.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        detail.findViewById(R.id.save).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "WhatsAppStatus/Videos/a.mp4");
        assertEquals("data of a.mp4", FileUtils.readFileToString(saved, "UTF-8"));
        assertEquals("Saved to: " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the caller-tune ringtone browser against the stub tune server, which starts before each
 * test and stops after it. Each test opens the activity, which loads the first tab's list over the
 * network, and uses waitFor to wait until its rows appear. Tab, list and underline lookups use the
 * three parallel id arrays, all indexed by tab. Downloads are checked through Robolectric's
 * DownloadManager shadow: queued finds the request the app made, and finish gives it a status and
 * broadcasts completion so the app's receiver runs on the main looper. Playback is checked on the
 * MediaPlayer held in PopularAdapter.mp.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import static com.dalderex.fourphotophonedialer.CallerTune.CallerTuneHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.stubserver.StubServer;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneModuleActivityTest {

    /**
     * Entry i of TABS, LISTS and INDICATORS is the button, list and underline of the same tab, so
     * index 0 is the new-tunes tab whose list rlnew loads on open.
     */
    static final int[] TABS = {R.id.btn_new, R.id.btn_bollywood, R.id.btn_alarm, R.id.btn_bird, R.id.btn_guitar};
    static final int[] LISTS = {R.id.rlnew, R.id.rlbollawood, R.id.rlalarm, R.id.rlbird, R.id.rlguitar};
    static final int[] INDICATORS = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5};
    /**
     * Base URL of the Hindi folder that the first tab's two tunes are requested from, as the
     * queued request URIs show.
     */
    static final String HINDI = "http://ringtones.example/tunes/Hindi/";

    StubServer server;
    RingtoneModuleActivity activity;

    @Before
    public void start() throws Exception {
        server = server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * waitFor polls at most 200 times, each time sleeping 50 ms and then giving the main looper
     * 100 ms, before it fails the test.
     */
    void open() throws Exception {
        activity = Robolectric.buildActivity(RingtoneModuleActivity.class).setup().get();
        waitFor(() -> names(R.id.rlnew).size() == 2);
    }

    /**
     * Waits until the tab's list has two rows and the shared spinner progress1 is hidden, so that
     * tab's request has finished.
     */
    void pickTab(int tab) throws Exception {
        activity.findViewById(TABS[tab]).performClick();
        waitFor(() -> names(LISTS[tab]).size() == 2 && activity.findViewById(R.id.progress1).getVisibility() == View.GONE);
    }

    /**
     * Only rows the RecyclerView has laid out as children are read, in child order.
     */
    List<String> names(int list) {
        List<String> names = new ArrayList<>();
        RecyclerView view = activity.findViewById(list);
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.myring_list_name)).getText().toString());
        }
        return names;
    }

    /**
     * The holder is null, and this call throws, if that adapter position has no laid-out row.
     */
    View row(int list, int position, int id) {
        RecyclerView view = activity.findViewById(list);
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    boolean shown(int list, int position, int id) {
        return row(list, position, id).getVisibility() == View.VISIBLE;
    }

    /**
     * Counts live Volley network dispatcher threads across the JVM by their thread class.
     */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    @Test
    public void tabsListTheServersTunesByNameUnderTheirIndicator() throws Exception {
        open();
        // Taken after open, so the five tab picks below must leave the dispatcher count unchanged
        // at the final check.
        long threads = volleyThreads();
        String[][] expected = {{"Desi_Dhun", "Raag_Tone"}, {"Dance_Beat", "Filmi_Dhun"}, {"Beep_Beep", "Wake_Up"},
                {"Heart_Beat", "Pyaar_Tune"}, {"Flute_Note", "Guitar_Strum"}};
        // Visits the other four tabs first and the new tab last, so returning to a tab that is
        // already loaded is checked too.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            pickTab(tab);
            assertArrayEquals(expected[tab], names(LISTS[tab]).toArray());
            for (int i = 0; i < 5; i++) {
                // For each of the five tabs, only the picked one shows its underline and its list.
                assertEquals(i == tab, activity.findViewById(INDICATORS[i]).getVisibility() == View.VISIBLE);
                assertEquals(i == tab, activity.findViewById(LISTS[i]).getVisibility() == View.VISIBLE);
            }
        }
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void aFailedListRequestHidesTheSpinnerAndSaysSo() throws Exception {
        open();
        // The test relies on this setting to make every later list request fail. It is set after
        // open, so the first tab's load still succeeds.
        System.setProperty("http.proxyPort", "1");
        for (int tab = 0; tab < TABS.length; tab++) {
            ShadowToast.reset();
            activity.findViewById(TABS[tab]).performClick();
            // The spinner must show right after the click, before the failed request is handled.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progress1).getVisibility());
            waitFor(() -> activity.findViewById(R.id.progress1).getVisibility() == View.GONE);
            assertEquals("Could not load ringtones", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The host's DownloadManager: the last of the count requests queued, as the shadow that tracks it. */
    static ShadowDownloadManager.ShadowRequest queued(Context context, int count) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // count must equal the number of requests the shadow holds, so a stray or missing request
        // fails here.
        assertEquals(count, manager.getRequestCount());
        Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        // Walks the cursor to position count - 1. For count 2, moveToFirst puts it at 0, one
        // moveToNext moves it to 1, and the loop stops.
        for (cursor.moveToFirst(); cursor.getPosition() < count - 1; ) cursor.moveToNext();
        return Shadow.extract(manager.getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))));
    }

    /**
     * Sets the status first, then broadcasts completion with the request's id. The idle runs the
     * main looper so the app's receiver has handled the broadcast before the caller asserts.
     */
    void finish(ShadowDownloadManager.ShadowRequest request, int status) {
        request.setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idle();
    }

    @Test
    public void tappingATuneNotOnThePhoneDownloadsItWithProgressThenShowsPlay() throws Exception {
        open();
        // Before any tap, a tune that is not stored on the phone shows the download icon.
        assertTrue(shown(R.id.rlnew, 0, R.id.myring_list_dwnld));
        row(R.id.rlnew, 0, R.id.relative_controller).performClick();

        ShadowDownloadManager.ShadowRequest request = queued(activity, 1);
        assertEquals(HINDI + "Desi_Dhun.mp3", request.getUri().toString());
        File destination = new File(request.getDestination().getPath());
        // The download target must be the app's SetRingtone folder path, as built by tune.
        assertEquals(tune("Desi_Dhun.mp3").getAbsolutePath(), destination.getAbsolutePath());
        assertFalse(shown(R.id.rlnew, 0, R.id.relative_controller));
        assertTrue(shown(R.id.rlnew, 0, R.id.lnr_progress));
        // Progress starts at zero, shown with two digits and a space before the percent sign.
        assertEquals("00 %", ((TextView) row(R.id.rlnew, 0, R.id.txtprogress)).getText().toString());

        // The app polls DownloadManager without pause, so the download ends before the main looper runs again.
        FileUtils.writeByteArrayToFile(destination, fetch(request.getUri().toString()));
        // The file is written first, so the tune exists on the phone when the success broadcast
        // arrives.
        finish(request, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("Ringtone Downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.rlnew, 0, R.id.relative_controller));
        assertFalse(shown(R.id.rlnew, 0, R.id.lnr_progress));
        assertTrue(shown(R.id.rlnew, 0, R.id.myring_list_play));
        assertFalse(shown(R.id.rlnew, 0, R.id.myring_list_dwnld));
        // The second row is untouched and still offers a download.
        assertTrue(shown(R.id.rlnew, 1, R.id.myring_list_dwnld));
    }

    @Test
    public void aFailedDownloadFreesTheRowForAnotherTry() throws Exception {
        open();
        row(R.id.rlnew, 1, R.id.relative_controller).performClick();
        // Failing the only queued request must restore row 1's controls and leave no file behind.
        finish(queued(activity, 1), DownloadManager.STATUS_FAILED);
        assertTrue(shown(R.id.rlnew, 1, R.id.relative_controller));
        assertTrue(shown(R.id.rlnew, 1, R.id.myring_list_dwnld));
        assertFalse(shown(R.id.rlnew, 1, R.id.lnr_progress));
        assertFalse(tune("Raag_Tone.mp3").exists());

        row(R.id.rlnew, 1, R.id.relative_controller).performClick();
        // The second tap queues a new request, so the shadow now holds two.
        ShadowDownloadManager.ShadowRequest retry = queued(activity, 2);
        assertEquals(HINDI + "Raag_Tone.mp3", retry.getUri().toString());
        // Marks the retry failed so it is not left pending when the test ends.
        retry.setStatus(DownloadManager.STATUS_FAILED);
    }

    @Test
    public void aDownloadShowsOnItsOwnRowAfterTapsDuringAnother() throws Exception {
        open();
        row(R.id.rlnew, 0, R.id.relative_controller).performClick();
        // Row 1 is tapped while row 0 downloads; queued(activity, 1) below then shows that this
        // tap queued nothing.
        row(R.id.rlnew, 1, R.id.relative_controller).performClick();
        finish(queued(activity, 1), DownloadManager.STATUS_FAILED);
        // After row 0's request fails, its retry is the second request, and progress shows on row
        // 0 only.
        row(R.id.rlnew, 0, R.id.relative_controller).performClick();
        ShadowDownloadManager.ShadowRequest retry = queued(activity, 2);
        assertEquals(HINDI + "Desi_Dhun.mp3", retry.getUri().toString());
        assertTrue(shown(R.id.rlnew, 0, R.id.lnr_progress));
        assertFalse(shown(R.id.rlnew, 1, R.id.lnr_progress));
        assertTrue(shown(R.id.rlnew, 1, R.id.relative_controller));

        // Bound to another row, as on recycling, the downloading row's holder shows that row's controls.
        PopularAdapter.ViewHolder holder = (PopularAdapter.ViewHolder) ((RecyclerView) activity.findViewById(R.id.rlnew)).findViewHolderForAdapterPosition(0);
        activity.mAdapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.relative_controller.getVisibility());
        assertEquals(View.GONE, holder.lnr_progress.getVisibility());
        retry.setStatus(DownloadManager.STATUS_FAILED);
    }

    @Test
    public void aCancelledDownloadEndsItsPollingAndFreesTheRow() throws Exception {
        open();
        row(R.id.rlnew, 0, R.id.relative_controller).performClick();
        ShadowDownloadManager.ShadowRequest request = queued(activity, 1);
        List<Throwable> errors = new ArrayList<>();
        // The adapter's polling thread for this download. The handler is set before the removal,
        // so any exception the thread throws lands in errors.
        Thread polling = activity.mAdapter.thread;
        polling.setUncaughtExceptionHandler((thread, e) -> errors.add(e));
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).remove(request.getId());
        // Removing the request must end the polling thread within 5 s without an uncaught
        // exception.
        polling.join(5000);
        assertFalse(polling.isAlive());
        assertEquals(new ArrayList<>(), errors);

        // The completion broadcast for the removed id frees row 0 again.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idle();
        assertTrue(shown(R.id.rlnew, 0, R.id.relative_controller));
        assertTrue(shown(R.id.rlnew, 0, R.id.myring_list_dwnld));
        assertFalse(shown(R.id.rlnew, 0, R.id.lnr_progress));
        row(R.id.rlnew, 0, R.id.relative_controller).performClick();
        // The removed request no longer counts, so after the new tap the shadow holds exactly one.
        queued(activity, 1).setStatus(DownloadManager.STATUS_FAILED);
    }

    @Test
    public void downloadedTunesPlayPauseAndResumeOnOnePlayerThatATabSwitchStops() throws Exception {
        for (String name : new String[]{"Desi_Dhun.mp3", "Raag_Tone.mp3"}) {
            // Both sample tunes are copied onto the phone and registered with the media shadow as
            // 250 ms long with no preparation delay, so they play without a download.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stored("Hindi", name).getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(250, 0));
        }
        open();
        View first = row(R.id.rlnew, 0, R.id.relative_controller);
        first.performClick();
        // Lets the player prepare and start on the main looper before isPlaying is checked.
        idle();
        assertTrue(PopularAdapter.mp.isPlaying());
        assertTrue(shown(R.id.rlnew, 0, R.id.myring_list_pause));
        // A second tap on the playing row pauses it, and a third resumes it.
        first.performClick();
        assertFalse(PopularAdapter.mp.isPlaying());
        assertTrue(shown(R.id.rlnew, 0, R.id.myring_list_play));
        first.performClick();
        idle();
        assertTrue(PopularAdapter.mp.isPlaying());

        MediaPlayer firstPlayer = PopularAdapter.mp;
        // Tapping another row ends the first player (state END) and plays the new file on a fresh
        // MediaPlayer, while row 0 falls back to the play icon.
        row(R.id.rlnew, 1, R.id.relative_controller).performClick();
        idle();
        assertNotSame(firstPlayer, PopularAdapter.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertEquals(DataSource.toDataSource(tune("Raag_Tone.mp3").getAbsolutePath()), shadowOf(PopularAdapter.mp).getDataSource());
        assertTrue(PopularAdapter.mp.isPlaying());
        assertTrue(shown(R.id.rlnew, 1, R.id.myring_list_pause));
        assertTrue(shown(R.id.rlnew, 0, R.id.myring_list_play));

        // Played to its end, the tune plays again on the next tap.
        for (int i = 0; i < 3; i++) idle();
        assertTrue(shown(R.id.rlnew, 1, R.id.myring_list_play));
        row(R.id.rlnew, 1, R.id.relative_controller).performClick();
        idle();
        assertTrue(PopularAdapter.mp.isPlaying());

        // Switching tab ends the current player.
        activity.findViewById(R.id.btn_alarm).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(PopularAdapter.mp).getState());
    }

    @Test
    public void favouriteStoresTheTappedRowsTune() throws Exception {
        open();
        // Favourites row 1 of the first tab, then row 0 of the Bollywood tab. The preference then
        // holds a JSON array of their URLs in tap order.
        row(R.id.rlnew, 1, R.id.btn_fav).performClick();
        pickTab(1);
        row(R.id.rlbollawood, 0, R.id.btn_fav).performClick();
        assertEquals("[{\"url\":\"" + HINDI + "Raag_Tone.mp3\"},{\"url\":\"http://ringtones.example/tunes/Bollywood/Dance_Beat.mp3\"}]",
                activity.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE).getString("Product_Favorite", null));
    }

    @Test
    public void detailOpensSetRingtoneForThatRowsFile() throws Exception {
        open();
        // The detail button starts SetRingtoneActivity with the row's phone file as a Serializable
        // extra and finishes this activity.
        row(R.id.rlnew, 1, R.id.btn_click_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetRingtoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tune("Raag_Tone.mp3"), next.getSerializableExtra("STRING_I_NEED"));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the image and video pages of the status-saver screen against status files written to
 * external storage. Each page lists only its own kind, newest modification time first, in a
 * two-column grid. Each shows an empty state when there are no files and reloads on a pull-down.
 * pull simulates the drag and ends the spinner's animation by hand, and names reads the filenames
 * straight from whichever adapter the list holds. A refresh is expected to report itself with a
 * toast only while its page is still attached.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalderex.fourphotophonedialer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusListsTest extends StatusSaverTestSupport {

    /**
     * Reads the adapter's filesList field directly; any adapter that is not a StoryAdapter is cast
     * to StoryAdapterVideo.
     */
    private static List<String> names(RecyclerView list) {
        ArrayList<StoryModel> models = list.getAdapter() instanceof StoryAdapter
                ? ((StoryAdapter) list.getAdapter()).filesList : ((StoryAdapterVideo) list.getAdapter()).filesList;
        List<String> names = new ArrayList<>();
        for (StoryModel model : models) {
            names.add(model.getFilename());
        }
        return names;
    }

    /** Drags the list down; Robolectric runs the spinner's animation but never reports its end to the view, so that is done here. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // All events share down time t, and each move is stamped y milliseconds later. The drag
        // runs from y 20 to 600 in 40-pixel steps and lifts at t plus 700, which must be far
        // enough for the layout to start refreshing.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(swipe.isRefreshing());
        // onAnimationEnd is protected on View, so it is reached by reflection; invoke still
        // dispatches to any override in the child's own class.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Every child except the list itself is treated as the spinner's view.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (!(swipe.getChildAt(i) instanceof RecyclerView)) {
                animationEnd.invoke(swipe.getChildAt(i));
            }
        }
    }

    @Test
    public void listsImagesAndVideosApartNewestFirstTwoToARowAndReloadsOnPull() throws Exception {
        writeStatuses();
        MainActivity_whats activity = startMain();
        View images = page(activity, Image_Fragment.class).getView();
        RecyclerView imageList = images.findViewById(R.id.recycler_view);
        // writeStatuses stamps new.jpg at 3,000,000 and old.jpg at 1,000,000, so new.jpg leads;
        // the mp4 files belong to the video page.
        assertEquals(List.of("new.jpg", "old.jpg"), names(imageList));
        assertEquals(2, ((GridLayoutManager) imageList.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, cell(imageList, 0).findViewById(R.id.mainImageView).getVisibility());
        // Image cells keep the play button INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, cell(imageList, 0).findViewById(R.id.playButtonImage).getVisibility());

        activity.findViewById(R.id.imgsetvdos).performClick();
        idle();
        RecyclerView videoList = page(activity, Video_Fragment.class).getView().findViewById(R.id.recycler_view);
        // b.mp4, stamped 4,000,000, comes before a.mp4, stamped 2,000,000.
        assertEquals(List.of("b.mp4", "a.mp4"), names(videoList));
        assertEquals(2, ((GridLayoutManager) videoList.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, cell(videoList, 0).findViewById(R.id.playButtonImage).getVisibility());

        activity.findViewById(R.id.imgsetimgs).performClick();
        idle();
        // Stamped 5,000,000, this is the newest file of all, so after the reload it must head the
        // list.
        file(STATUSES, "newest.jpg", 5_000_000L);
        SwipeRefreshLayout swipe = images.findViewById(R.id.swipeRecyclerView);
        pull(swipe);
        // Three seconds of main-looper time must be enough for the refresh to finish and hide the
        // spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(swipe.isRefreshing());
        assertEquals(List.of("newest.jpg", "new.jpg", "old.jpg"), names((RecyclerView) images.findViewById(R.id.recycler_view)));
        assertEquals("Refreshed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshThatEndsAfterItsPageIsGoneShowsNoToast() throws Exception {
        writeStatuses();
        MainActivity_whats activity = startMain();
        Fragment images = page(activity, Image_Fragment.class);
        Fragment videos = page(activity, Video_Fragment.class);
        // Both pages are pulled so that two refreshes are pending when their fragments go away.
        pull(images.getView().findViewById(R.id.swipeRecyclerView));
        pull(videos.getView().findViewById(R.id.swipeRecyclerView));
        // commitNow removes both pages at once, before any refresh work queued on the looper can
        // run.
        activity.getSupportFragmentManager().beginTransaction().remove(images).remove(videos).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void showsTheEmptyStateWithoutStatuses() {
        MainActivity_whats activity = startMain();
        // This test writes no files, so both pages must show nolinear and hide rlinear.
        for (Class<? extends Fragment> type : List.of(Image_Fragment.class, Video_Fragment.class)) {
            View view = page(activity, type).getView();
            assertEquals(View.VISIBLE, view.findViewById(R.id.nolinear).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.rlinear).getVisibility());
        }
    }
}

/*
 * Robolectric tests that drive ContactActivity against the in-memory contacts provider in
 * ContactsHost. They check what the user sees and which activities get started. Each test installs
 * provider rows first and starts the activity second. It then uses waitFor to run the main looper
 * until rows appear, because loading finishes on another thread. The ContactDetailsActivity tests
 * start that activity directly with name and number extras. They inspect the intents it starts and
 * grant or withhold CALL_PHONE themselves.
 */
package com.dalderex.fourphotophonedialer.Activity.Dialpad_contact;

import static com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.ContactsHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.TextImageView.TextDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
/** ContactActivity and the ContactDetailsActivity it opens. */
public class ContactActivityTest {

    @Before
    public void setUp() {
        // Granted before every test so the contact load runs without a permission request.
        // CALL_PHONE is not granted here, so a test that dials must grant it itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Reads the name in the child view at that layout position, so only rows that are currently
     * laid out can be read.
     */
    static String name(RecyclerView list, int child) {
        return ((TextView) list.getChildAt(child).findViewById(R.id.tvname)).getText().toString();
    }

    @Test
    public void searchFiltersAsTypedAndOnSubmitAndRowOpensDetails() throws Exception {
        // Rows are inserted unsorted. The provider sorts by name when asked for sort_key order,
        // which gives Anna, Bob, Carl as the asserts expect.
        ContactsHost.install("Bob", "777", "Carl", "300", "Anna", "0155123");
        ContactActivity a = ContactsHost.start(ContactActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Anna", name(list, 0));
        assertEquals("Carl", name(list, 2));
        // Three rows are expected to leave the fast scroller hidden. The 30-row test below expects
        // it to be shown.
        assertEquals(View.GONE, a.findViewById(R.id.fastscroller).getVisibility());

        SearchView search = a.findViewById(R.id.searchView);
        // Passing submit=false only types the query. "AR" matches "Carl" ignoring case and matches
        // no other name, which shows that filtering happens while typing.
        search.setQuery("AR", false);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Carl", name(list, 0));
        // Submitting "77" matches Bob by his number. The absence of any toast shows that a match
        // was found.
        search.setQuery("77", true);
        waitFor(() -> list.getChildCount() == 1 && name(list, 0).equals("Bob"));
        assertNull(ShadowToast.getLatestToast());

        list.getChildAt(0).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Bob", details.getStringExtra("name"));
        assertEquals("777", details.getStringExtra("number"));

        // A submitted query that matches nothing shows the toast text instead.
        search.setQuery("zz", true);
        assertEquals("No Match found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadAndSearchChangeRowsOnlyWhenListIsTold() throws Exception {
        // A closed gate holds the provider query, so the progress view can be checked while the
        // load is still pending.
        ContactsHost.gate = new CountDownLatch(1);
        ContactsHost.install("Bob", "777", "Anna", "0155123");
        ContactActivity a = ContactsHost.start(ContactActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress).getVisibility());
        ContactsHost.gate.countDown();
        Thread.sleep(500); // the load ends off the main thread, which runs nothing meanwhile
        // The query has returned by now, but the main looper has not run yet. A count of 0 shows
        // the adapter is not filled from the worker thread.
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() == 2);
        // A device filters on a worker thread; only publishResults, on the main one, may change rows.
        callInstanceMethod(a.mAdapter.getFilter(), "performFiltering", from(CharSequence.class, "bo"));
        // "bo" would leave only Bob. A count still at 2 shows that performFiltering alone did not
        // change the rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void fastScrollerDragScrollsListAndShowsFirstLetter() throws Exception {
        // Builds 30 name/number pairs. Values of i from 0 to 25 give Aname0 to Zname0, 26 to 29
        // give Aname1 to Dname1, and the numbers run from 1000 to 1029.
        String[] contacts = new String[60];
        for (int i = 0; i < 30; i++) {
            contacts[2 * i] = (char) ('A' + i % 26) + "name" + (i / 26);
            contacts[2 * i + 1] = String.valueOf(1000 + i);
        }
        ContactsHost.install(contacts);
        ContactActivity a = ContactsHost.start(ContactActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        View scroller = a.findViewById(R.id.fastscroller);
        // Waits until the scroller is both shown and laid out, because its height sets the drag
        // target.
        waitFor(() -> scroller.getVisibility() == View.VISIBLE && scroller.getHeight() > 0);
        TextView bubble = a.findViewById(R.id.fastscroller_bubble);
        float x = a.findViewById(R.id.fastscroller_handle).getX() + 1;
        long t = SystemClock.uptimeMillis();
        // The drag starts at y=1 just inside the handle's x and moves to 80% of the scroller's
        // height.
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, scroller.getHeight() * 0.8f, 0));
        // 0.8 of 30 rows is row 24 of the sorted names (Aname0, Aname1, ..., Dname1, Ename0, Fname0, ...): Uname0.
        assertEquals("U", bubble.getText().toString());
        // The bubble stays visible while the finger is down.
        assertEquals(View.VISIBLE, bubble.getVisibility());
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The list must have scrolled so that row 24 is on screen and row 0 is no longer the first
        // visible row.
        waitFor(() -> rows.findLastVisibleItemPosition() >= 24 && rows.findFirstVisibleItemPosition() > 0);
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, scroller.getHeight() * 0.8f, 0));
        // Lifting the finger hides the bubble as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }

    /**
     * Starts the details screen for Anna directly, with the same extras that a row click puts on
     * its intent.
     */
    ContactDetailsActivity open() {
        return ContactsHost.start(ContactDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactDetailsActivity.class)
                .putExtra("name", "Anna").putExtra("number", "0155123"));
    }

    @Test
    public void showsContactThenCallsAndTexts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactDetailsActivity a = open();
        assertEquals("Anna", ((TextView) a.findViewById(R.id.tvname)).getText().toString());
        assertEquals("0155123", ((TextView) a.findViewById(R.id.tvphone)).getText().toString());
        // The avatar is expected to be a generated TextDrawable rather than a photo.
        assertTrue(((ImageView) a.findViewById(R.id.imgtext)).getDrawable() instanceof TextDrawable);

        a.findViewById(R.id.imgcall).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0155123", call.getDataString());

        a.findViewById(R.id.imgmsg).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SMS intent is carried inside the chooser as its EXTRA_INTENT.
        Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:0155123", sms.getDataString());
    }

    @Test
    public void deniedCallPermissionPlacesNoCall() throws Exception {
        // CALL_PHONE is not granted in this test, so the click goes through Dexter's permission
        // activity, and answerPermission refuses it.
        ContactDetailsActivity a = open();
        a.findViewById(R.id.imgcall).performClick();
        ContactsHost.answerPermission(a, false);
        // Lets a second pass so that any late start would show up. None may appear.
        ContactsHost.settle(1000);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

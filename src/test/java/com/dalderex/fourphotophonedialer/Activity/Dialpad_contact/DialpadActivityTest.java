/*
 * Robolectric tests for DialpadActivity on a 360 by 720 dp screen. They cover the two-page pager
 * and its tab indicators, the themed keypad, typing and backspace, the digit filter on the keypad
 * page's list, placing calls, and the contacts page. Contacts come from the ContactsHost provider,
 * and calls are checked through the intents the activity starts. setUp resets the ThemeSetting
 * store to fresh-install values and records every MediaPlayer that gets created, so a test can see
 * whether the click sound started. Each test grants the permissions it needs before opening the
 * activity. The one that grants none answers Dexter's requests itself.
 */
package com.dalderex.fourphotophonedialer.Activity.Dialpad_contact;

import static com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.ContactsHost.settle;
import static com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.ContactsHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalderex.fourphotophonedialer.Fragment.Dialpad_ContactsFragment;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DialpadActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The store outlives each test's application, which is why setUp resets every value it
     * touches.
     */
    ThemeSetting theme = ThemeSetting.getInstance(app);

    @Before
    public void setUp() {
        // Registers the click sound's resource with the shadow player, with a duration of 50 ms
        // and no preparation delay, so the activity can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.buttonclick),
                new ShadowMediaPlayer.MediaInfo(50, 0));
        // Collects each player the activity creates, in order. The tests treat players.get(0) as
        // the click sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // What a fresh install holds (the store outlives each test's application).
        theme.setIsSound(true);
        // Theme 2, no photo, opacity 0.0 and a white overlay form the baseline that every test
        // starts from.
        theme.setThemeNo(2);
        theme.setDialpadPhoto("");
        theme.setopacity("0.0");
        theme.setopacolor(Color.WHITE);
    }

    /**
     * Rows are installed before the activity starts, because the activity queries the provider
     * while it starts.
     */
    DialpadActivity open(String... contacts) {
        ContactsHost.install(contacts);
        return ContactsHost.start(DialpadActivity.class, null);
    }

    static String typed(Activity a) {
        return ((TextView) a.findViewById(R.id.edtinput)).getText().toString();
    }

    static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvname)).getText().toString();
    }

    /**
     * Returns the colour of the drawable the selector currently shows. That drawable follows the
     * pressed state of the view that holds it.
     */
    static int keyColor(Drawable selector) {
        return ((GradientDrawable) selector.getCurrent()).getColor().getDefaultColor();
    }

    /**
     * Polls until the activity has started something, because the call may come after other queued
     * work. It fails once waitFor's limit runs out.
     */
    static Intent next(Activity a) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The contacts page is found by fragment type. Its list, empty text and progress use the same
     * ids as the keypad page's, so a.findViewById alone would find the keypad page's views.
     */
    static View contactsPage(DialpadActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof Dialpad_ContactsFragment) return f.getView();
        return null;
    }

    /**
     * Checks the current page and that only the matching indicator is visible: view1 for page 0,
     * view2 for page 1.
     */
    static void assertPage(Activity a, int page) {
        assertEquals(page, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(page == 0 ? View.VISIBLE : View.GONE, a.findViewById(R.id.view1).getVisibility());
        assertEquals(page == 1 ? View.VISIBLE : View.GONE, a.findViewById(R.id.view2).getVisibility());
    }

    @Test
    public void tabsAndSwipeSwitchPagesWithIndicator() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        DialpadActivity a = open("Bob", "777", "Anna", "0155123");
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertPage(a, 0);
        a.findViewById(R.id.set22).performClick();
        assertPage(a, 1);
        a.findViewById(R.id.set11).performClick();
        assertPage(a, 0);
        pager.beginFakeDrag();
        // Dragging left by 70% of the width goes past halfway, so the pager settles on page 1.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        waitFor(() -> pager.getCurrentItem() == 1);
        assertPage(a, 1);
    }

    @Test
    public void keypadShowsThemeTypesFiltersAndDials() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Stores a 4x4 PNG, encoded as Base64, as the dialpad photo. The activity is expected to
        // decode it into a BitmapDrawable background.
        theme.setDialpadPhoto(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        // Theme 5 is expected to colour keys like key_6_selector and the digit text pink, as the
        // asserts below check.
        theme.setThemeNo(5);
        theme.setopacity("0.5");
        theme.setopacolor(Color.BLUE);
        DialpadActivity a = open("Bob", "777", "Anna", "0155123");

        assertTrue(a.findViewById(R.id.imgbg).getBackground() instanceof BitmapDrawable);
        View overlay = a.findViewById(R.id.imgopacity);
        assertEquals(0.5f, overlay.getAlpha(), 0.001f);
        assertEquals(Color.BLUE, ((ColorDrawable) overlay.getBackground()).getColor());
        Drawable face = ((ImageView) a.findViewById(R.id.img_5)).getDrawable();
        int normal = keyColor(face);
        assertEquals(keyColor(app.getDrawable(R.drawable.key_6_selector)), normal);
        a.findViewById(R.id.fl_5).setPressed(true);
        // Pressing the key's frame must change the face colour, which shows the selector follows
        // the press state.
        assertNotEquals(normal, keyColor(face));
        a.findViewById(R.id.fl_5).setPressed(false);
        assertEquals(app.getColor(R.color.pink), ((TextView) a.findViewById(R.id.txt_5)).getCurrentTextColor());

        a.findViewById(R.id.fl_5).performClick();
        // Sound is on from setUp, so the first click starts the first player.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        a.findViewById(R.id.fl_5).performClick();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Two presses of 5 type "55". Only Anna's 0155123 contains it, so one row remains.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Anna", name(list, 0));
        a.findViewById(R.id.fl_1).performClick();
        // Adding 1 makes "551", which Anna's number still contains.
        assertEquals("551", typed(a));
        a.findViewById(R.id.imgbackspace).performClick();
        waitFor(() -> typed(a).equals("55"));
        // A single backspace drops one digit, while a long press clears the input so both contacts
        // return.
        a.findViewById(R.id.imgbackspace).performLongClick();
        waitFor(() -> typed(a).isEmpty() && list.getChildCount() == 2);

        a.findViewById(R.id.fl_7).performClick();
        // Calling dials exactly the typed "7". The list then narrows to Bob, whose row dials his
        // full number and whose info icon opens the details screen.
        a.findViewById(R.id.img_keypad_call).performClick();
        Intent call = next(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:7", call.getDataString());
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("tel:777", next(a).getDataString());
        list.getChildAt(0).findViewById(R.id.imginfo).performClick();
        Intent details = next(a);
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Bob", details.getStringExtra("name"));
        assertEquals("777", details.getStringExtra("number"));
    }

    @Test
    public void emptyNumberNeverDialsAndSoundOffStaysSilent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        theme.setIsSound(false);
        DialpadActivity a = open("Bob", "777");
        a.findViewById(R.id.fl_1).performClick();
        assertEquals("1", typed(a));
        // With sound off, the player is still created but must never start.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        a.findViewById(R.id.imgbackspace).performClick();
        waitFor(() -> typed(a).isEmpty());
        // An empty input must start nothing, even after a second has passed.
        a.findViewById(R.id.img_keypad_call).performClick();
        settle(1000);
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.fl_3).performClick();
        a.findViewById(R.id.img_keypad_call).performClick();
        assertEquals("tel:3", next(a).getDataString());
        a.findViewById(R.id.fl_hash).performClick();
        a.findViewById(R.id.img_keypad_call).performClick();
        // getSchemeSpecificPart returns the decoded number, so this check holds whether or not '#'
        // is percent-encoded in the URI.
        assertEquals("3#", next(a).getData().getSchemeSpecificPart());
    }

    @Test
    public void contactsPageListsProviderOrderAndDialsTapped() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // Rows are inserted out of order. The contacts page must show them in the provider's
        // sorted order.
        DialpadActivity a = open("Bob", "777", "Carl", "300", "Anna", "0155123");
        a.findViewById(R.id.set22).performClick();
        RecyclerView list = contactsPage(a).findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Anna Bob Carl", name(list, 0) + " " + name(list, 1) + " " + name(list, 2));
        // Tapping the second row, Bob, dials his number directly instead of opening details.
        list.getChildAt(1).performClick();
        Intent call = next(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:777", call.getDataString());
    }

    @Test
    public void pagesChangeRowsOnlyWhenListIsTold() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A closed gate holds both pages' queries, so the progress view shows while they are
        // pending.
        ContactsHost.gate = new CountDownLatch(1);
        DialpadActivity a = open("Bob", "777", "Anna", "0155123");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        RecyclerView contacts = contactsPage(a).findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress).getVisibility());
        ContactsHost.gate.countDown();
        Thread.sleep(500); // the loads end off the main thread, which runs nothing meanwhile
        // Neither page shows rows until the main looper delivers the loads.
        assertEquals(0, list.getAdapter().getItemCount() + contacts.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() == 2 && contacts.getChildCount() == 2);
        // A device filters on a worker thread; only publishResults, on the main one, may change rows.
        callInstanceMethod(((Filterable) list.getAdapter()).getFilter(), "performFiltering", from(CharSequence.class, "55"));
        // "55" would match only Anna, so an unchanged count of 2 shows that performFiltering did
        // not touch the rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void noContactsShowsEmptyTextOnBothPages() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // No rows are installed, so both pages must end up showing their empty text.
        DialpadActivity a = open();
        View contacts = contactsPage(a);
        waitFor(() -> a.findViewById(R.id.tvempty).getVisibility() == View.VISIBLE
                && contacts.findViewById(R.id.tvempty).getVisibility() == View.VISIBLE);
        // Once the empty load finishes, the contacts page's progress view is gone.
        assertEquals(View.GONE, contacts.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void deniedPermissionsLoadNothingAndDialNothing() throws Exception {
        // No permissions are granted here. The activity's first request, made while it starts, is
        // refused.
        DialpadActivity a = open("Bob", "777");
        ContactsHost.answerPermission(a, false);
        a.findViewById(R.id.fl_7).performClick();
        a.findViewById(R.id.img_keypad_call).performClick();
        settle(1000);
        // Pressing call asks again through Dexter. Refusing that request too must place no call,
        // and neither page may load any rows.
        ContactsHost.answerPermission(a, false);
        settle(1000);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) contactsPage(a).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}

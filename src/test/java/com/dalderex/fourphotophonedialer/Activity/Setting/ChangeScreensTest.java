/*
 * Tests the three screens SettingActivity opens for a result: the background grid with its
 * gallery-and-crop path, the keypad theme grid, and the add-widget screen. @Before writes known
 * values into the shared ThemeSetting and builds SettingActivity. open() clicks a settings row,
 * checks the for-result intent, stops the settings screen, and builds the target screen from that
 * intent. Gallery and crop answers are simulated by passing intents to the shadow's receiveResult,
 * with image bytes registered on the shadow content resolver. The settings controller is restarted
 * afterwards to check that the preview picks up what the child screen stored.
 */
package com.dalderex.fourphotophonedialer.Activity.Setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.ContactsHost;
import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.DialpadActivity;
import com.dalderex.fourphotophonedialer.Activity.Mywork.SampleCropActivity;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.AppConst;
import com.dalderex.fourphotophonedialer.Utility.DialpadWidget;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** The screens SettingActivity opens: background grid (and crop), keypad themes, widget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeScreensTest {

    /**
     * One ThemeSetting instance serves the whole process, so values a test writes stay visible to
     * every screen built afterwards.
     */
    ThemeSetting settings;
    /**
     * The controller is kept so a test can call restart().resume() on settings after a child
     * screen has changed the stored look.
     */
    ActivityController<SettingActivity> setting;

    @Before
    public void openSettings() {
        // Every media source is reported as 100 ms long with no preparation delay, so
        // Robolectric's MediaPlayer accepts the key-sound sources the screens set.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        settings = ThemeSetting.getInstance(RuntimeEnvironment.getApplication());
        // The tests below rely on these starting values: theme cell 2 and background cell 1
        // checked, and no stored photo.
        settings.setThemeNo(2);
        settings.setDialpadPhoto("");
        settings.setbgpos("1");
        setting = Robolectric.buildActivity(SettingActivity.class).setup();
    }

    <T extends Activity> T open(int row, Class<T> screen) {
        // The row must start its screen for a result, not with a plain startActivity, or
        // getNextStartedActivityForResult returns null.
        setting.get().findViewById(row).performClick();
        Intent next = shadowOf(setting.get()).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Settings is paused and stopped as it would be when covered, so a later
        // restart().resume() replays the return path.
        setting.pause().stop();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static View cell(Activity a, int position, int id) {
        // Pending main-thread work runs first so adapter updates from a previous click are bound
        // before the cells are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // The grid is measured and laid out by hand at 320x4000, tall enough for the cells the
        // tests use to get view holders; without this, findViewHolderForAdapterPosition returns
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static int pixel(Bitmap b) {
        // Images are compared by their centre pixel, not by size or by all their pixels.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void backgroundGridStoresABundledImageOrACroppedGalleryPhoto() {
        ChangePhotoEffectBackgroundActivity bg = open(R.id.lytchangebg, ChangePhotoEffectBackgroundActivity.class);
        // Nineteen cells; the tests use cell 0 to open the gallery, and the other cells store an
        // image.
        assertEquals(19, ((RecyclerView) bg.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(bg, 1, R.id.check_img).getVisibility());
        assertEquals(View.GONE, cell(bg, 3, R.id.check_img).getVisibility());

        // Tapping cell 3 stores position "3" and stores drawable img3, base64-encoded, as the
        // dialpad photo; the check mark moves from cell 1 to cell 3.
        cell(bg, 3, R.id.photo_img).performClick();
        assertEquals("3", settings.getbgpos());
        int img3 = pixel(BitmapFactory.decodeResource(bg.getResources(), R.drawable.img3));
        assertEquals(img3, pixel(AppConst.decodeBase64(settings.getDialpadPhoto())));
        assertEquals(View.VISIBLE, cell(bg, 3, R.id.check_img).getVisibility());
        assertEquals(View.GONE, cell(bg, 1, R.id.check_img).getVisibility());
        // Restarting settings runs its resume path, which must reload the preview background from
        // the stored photo.
        setting.restart().resume();
        assertEquals(img3, pixel(((BitmapDrawable) setting.get().imgbg.getBackground()).getBitmap()));

        // The first cell: the gallery answers with a photo, the crop screen stores it.
        cell(bg, 0, R.id.photo_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bg).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 90x40 magenta PNG is registered under a media URI so the screen can open it through
        // the content resolver, as it would a gallery file.
        Bitmap photo = Bitmap.createBitmap(90, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(bg.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(bg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // A successful pick starts SampleCropActivity for a result and places the decoded
        // 90-pixel-wide photo in AppConst.Main_Pic for it.
        ShadowActivity.IntentForResult cropping = shadowOf(bg).getNextStartedActivityForResult();
        assertEquals(SampleCropActivity.class.getName(), cropping.intent.getComponent().getClassName());
        assertEquals(90, AppConst.Main_Pic.getWidth());
        SampleCropActivity crop = Robolectric.buildActivity(SampleCropActivity.class, cropping.intent).setup().get();
        crop.findViewById(R.id.ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The crop's own result code and intent are handed back to the background screen; bgpos
        // "0" and the new photo are stored only after this.
        shadowOf(bg).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals("0", settings.getbgpos());
        Bitmap stored = AppConst.decodeBase64(settings.getDialpadPhoto());
        assertEquals(90, stored.getWidth());
        assertEquals(Color.MAGENTA, pixel(stored));
        assertEquals(View.VISIBLE, cell(bg, 0, R.id.check_img).getVisibility());

        // A second pick whose file cannot be read does not reopen the last photo.
        cell(bg, 0, R.id.photo_img).performClick();
        // Nothing is registered for media URI 9, so opening it fails.
        shadowOf(bg).receiveResult(shadowOf(bg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // No crop screen opens, so the magenta photo still in AppConst.Main_Pic is not reused.
        assertNull(shadowOf(bg).getNextStartedActivityForResult());
        assertEquals("Image not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryCancelledOrNotAnImageStoresNothing() {
        ChangePhotoEffectBackgroundActivity bg = open(R.id.lytchangebg, ChangePhotoEffectBackgroundActivity.class);
        // The static field is cleared so no bitmap left over from another test can reach the crop
        // screen.
        AppConst.Main_Pic = null;
        cell(bg, 0, R.id.photo_img).performClick();
        Intent pick = shadowOf(bg).getNextStartedActivityForResult().intent;
        // A cancelled pick starts nothing and shows no toast.
        shadowOf(bg).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(bg).getNextStartedActivityForResult());

        Uri uri = Uri.parse("content://media/external/images/media/8");
        // These bytes do not decode as an image, so the result ends in the "Image not found."
        // toast, and bgpos and the photo keep their @Before values.
        shadowOf(bg.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("not a picture".getBytes()));
        shadowOf(bg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertNull(shadowOf(bg).getNextStartedActivityForResult());
        assertEquals("Image not found.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", settings.getbgpos());
        assertEquals("", settings.getDialpadPhoto());
    }

    @Test
    public void themeGridStoresTheTappedThemeForThePreviewKeys() {
        ChangePhotoEffectThemeActivity themes = open(R.id.lytkyeboardtheme, ChangePhotoEffectThemeActivity.class);
        // One cell per entry of AppConst.dialpad_theme; cell 2 is checked because @Before stored
        // theme 2.
        assertEquals(AppConst.dialpad_theme.length, ((RecyclerView) themes.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(themes, 2, R.id.check_img).getVisibility());

        // Tapping cell 5 stores theme 5 at once, shows a toast, and moves the check mark from cell
        // 2 to cell 5.
        cell(themes, 5, R.id.photo_img).performClick();
        assertEquals(5, settings.getThemeNo());
        assertEquals("Theme set successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, cell(themes, 5, R.id.check_img).getVisibility());
        assertEquals(View.GONE, cell(themes, 2, R.id.check_img).getVisibility());

        setting.restart().resume();
        // After the restart, the settings preview draws theme 5 keys from key_6_selector with pink
        // labels, read from the stored theme number.
        assertEquals(R.drawable.key_6_selector, SettingActivityTest.keyRes(setting.get().img_4));
        assertEquals(setting.get().getResources().getColor(R.color.pink), SettingActivity.txt_4.getCurrentTextColor());
        // The dialpad reads the same stored theme, so its keys match the preview.
        DialpadActivity dialpad = ContactsHost.start(DialpadActivity.class, null);
        assertEquals(R.drawable.key_6_selector, SettingActivityTest.keyRes(dialpad.findViewById(R.id.img_4)));
        ContactsHost.answerPermission(dialpad, false);   // ends the contacts request Dexter opened
    }

    @Test
    public void widgetScreenPinsTheDialpadWidgetOrTellsHowToAddIt() {
        AddWidgetActivity widget = open(R.id.lytwidget, AddWidgetActivity.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(widget);
        ComponentName provider = new ComponentName(widget, DialpadWidget.class);

        // When pinning is supported, one click adds a widget for DialpadWidget.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        widget.findViewById(R.id.btnaddwidget).performClick();
        assertEquals(1, manager.getAppWidgetIds(provider).length);

        // When pinning is not supported, the widget count stays at 1, and the how-to text appears
        // both in the TextView and as a toast.
        shadowOf(manager).setRequestPinAppWidgetSupported(false);
        widget.findViewById(R.id.btnaddwidget).performClick();
        assertEquals(1, manager.getAppWidgetIds(provider).length);
        assertEquals(AddWidgetActivity.HOW_TO, ((TextView) widget.findViewById(R.id.tvhowto)).getText().toString());
        assertEquals(AddWidgetActivity.HOW_TO, ShadowToast.getTextOfLatestToast());
    }
}

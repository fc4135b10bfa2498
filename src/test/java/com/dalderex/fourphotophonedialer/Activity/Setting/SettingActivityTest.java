/*
 * Tests SettingActivity's preview and controls against the shared ThemeSetting. @Before writes the
 * stored values of a fresh install. Each test then builds the activity and checks its preview
 * views (background, opacity overlay, key drawables, label colour) or drives a control and checks
 * that the value is stored at once and restored when the screen is reopened. The colour dialog's
 * ColorPickerView is found by walking the dialog's view tree and is driven with synthetic touch
 * events.
 */
package com.dalderex.fourphotophonedialer.Activity.Setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.ContactsHost;
import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.DialpadActivity;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.AppConst;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

    ThemeSetting settings;

    /** What a fresh install has stored (ThemeSetting keeps one instance per process). */
    @Before
    public void freshInstall() {
        // Key clicks start a MediaPlayer; giving every source a length and no delay lets
        // Robolectric's player prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        settings = ThemeSetting.getInstance(RuntimeEnvironment.getApplication());
        settings.setIsSound(true);
        settings.setThemeNo(2);
        settings.setDialpadPhoto("");
        settings.setbgpos("1");
        settings.setopacity("0.0");
        settings.setopacity1("0");
        settings.setopacolor(Color.WHITE);
    }

    static int keyRes(ImageView key) {
        // Returns the resource id the key's drawable was loaded from, so a theme can be checked
        // without comparing bitmaps; this works only for drawables created from a resource.
        return shadowOf(key.getDrawable()).getCreatedFromResId();
    }

    static int overlayColor(SettingActivity a) {
        // Assumes the overlay's background is a plain ColorDrawable.
        return ((ColorDrawable) a.findViewById(R.id.imgopacity).getBackground()).getColor();
    }

    @Test
    public void previewShowsStoredLookAndKeysClickOnlyWithSoundOn() {
        // A 20x30 red photo is stored base64-encoded; the preview has to decode it, so pixel (10,
        // 15) in the middle must be red.
        Bitmap photo = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        settings.setDialpadPhoto(AppConst.encodeTobase64(photo));
        settings.setThemeNo(5);
        // The step ("4") and the alpha ("0.4") are separate settings, and this test stores them in
        // agreement.
        settings.setopacity1("4");
        settings.setopacity("0.4");
        settings.setopacolor(Color.BLUE);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();

        Bitmap bg = ((BitmapDrawable) a.imgbg.getBackground()).getBitmap();
        assertEquals(Color.RED, bg.getPixel(10, 15));
        assertEquals(0.4f, a.imgopacity.getAlpha(), 0.001);
        assertEquals(Color.BLUE, overlayColor(a));
        assertEquals(R.drawable.key_6_selector, keyRes(a.img_0));
        assertEquals(R.drawable.key_6_selector, keyRes(a.img_hash));
        assertEquals(a.getResources().getColor(R.color.pink), SettingActivity.txt_7.getCurrentTextColor());

        // With sound on, a key click starts the player.
        a.findViewById(R.id.fl_5).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.mediaPlayer).getState());
        a.mediaPlayer.pause();
        // Sound is switched off after the activity was built, so the expectation below means the
        // setting is read at each click; the paused player must stay paused.
        settings.setIsSound(false);
        a.findViewById(R.id.fl_star).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(a.mediaPlayer).getState());
    }

    @Test
    public void keySoundSwitchIsStoredAtOnceAndRestoredOnReopening() {
        settings.setIsSound(false);
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        // no photo stored: the bundled background; theme 2 keys
        assertEquals(R.drawable.default_bg, shadowOf(c.get().imgbg.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.key_3_selector, keyRes(c.get().img_9));
        SwitchCompat sw = c.get().findViewById(R.id.switchsound);
        assertFalse(sw.isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());   // restoring writes nothing

        // The switch click stores the value immediately and shows a toast, before the screen is
        // closed.
        sw.performClick();
        assertTrue(settings.getIsSound());
        assertEquals("Key Touch Sound On", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
        // A newly built activity can only get the checked state from the stored setting.
        SwitchCompat again = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.switchsound);
        assertTrue(again.isChecked());

        again.performClick();
        assertFalse(settings.getIsSound());
        assertEquals("Key Touch Sound Off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opacityBarStoresStepAndAlphaAndOverlayAndDialpadFollow() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View sound = a.findViewById(R.id.soundLL), bar = a.findViewById(R.id.seekbarLL);
        // The opacity row shows the seek bar panel and hides the sound panel; the key sound row
        // swaps them back.
        a.findViewById(R.id.lytchangeopacity).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, sound.getVisibility());

        SeekBar seek = a.findViewById(R.id.seekopacity);
        // Progress p is stored as step "p" and alpha p / 10; for example 3 gives "3" and 0.3, and
        // 9 gives 0.9.
        assertEquals(9, seek.getMax());
        seek.setProgress(3);
        assertEquals("3", settings.getopacity1());
        assertEquals(0.3f, Float.parseFloat(settings.getopacity()), 0.0001);
        assertEquals(0.3f, a.imgopacity.getAlpha(), 0.0001);
        seek.setProgress(9);
        assertEquals(0.9f, Float.parseFloat(settings.getopacity()), 0.0001);
        seek.setProgress(20);                                      // the bar stops at 9
        assertEquals("9", settings.getopacity1());

        a.findViewById(R.id.lytkeysound).performClick();
        assertEquals(View.VISIBLE, sound.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new settings screen restores the bar to the stored step, and the dialpad applies the
        // stored alpha of 0.9 to its overlay.
        assertEquals(9, reopened.seekopacity.getProgress());
        DialpadActivity dialpad = ContactsHost.start(DialpadActivity.class, null);
        assertEquals(0.9f, dialpad.findViewById(R.id.imgopacity).getAlpha(), 0.0001);
        ContactsHost.answerPermission(dialpad, false);   // ends the contacts request Dexter opened
    }

    static ColorPickerView picker(View v) {
        // Depth-first search through the view tree; returns the first ColorPickerView it finds, or
        // null if there is none.
        if (v instanceof ColorPickerView) return (ColorPickerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ColorPickerView found = picker(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static AlertDialog openPicker(SettingActivity a) {
        a.findViewById(R.id.lytchangecolor).performClick();
        // Idling lets the dialog finish showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void tap(View v, float x, float y) {
        // A DOWN and an UP at the same point are what the picker takes as one tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void colourDialogOkStoresAndRepaintsCancelChangesNothing() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AlertDialog dialog = openPicker(a);
        ColorPickerView view = picker(dialog.getWindow().getDecorView());
        assertEquals(Color.WHITE, view.getSelectedColor());
        tap(view, view.getWidth() - 2, view.getWidth() * 7 / 16f);  // rim, to the right: red hues
        int picked = view.getSelectedColor();
        assertNotEquals(Color.WHITE, picked);
        assertEquals(Color.WHITE, settings.getopacolor());          // not stored before "ok"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK stores the picked colour and repaints the preview overlay with it.
        assertEquals(picked, settings.getopacolor());
        assertEquals(picked, overlayColor(a));

        dialog = openPicker(a);
        view = picker(dialog.getWindow().getDecorView());
        assertEquals(picked, view.getSelectedColor());              // opens on the stored colour
        tap(view, view.getWidth() / 2f, 2);                          // rim, at the top
        assertNotEquals(picked, view.getSelectedColor());
        // Cancel closes the dialog and leaves both the stored colour and the overlay unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(picked, settings.getopacolor());
        assertEquals(picked, overlayColor(a));
    }
}

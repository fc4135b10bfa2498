/*
 * Tests the crop screen using a striped bitmap put in the static AppConst.Main_Pic, which has to
 * be set before the activity is built. Native graphics mode gives real pixels, so colours can be
 * checked after rotating and cropping. Saving goes through the ivSave button, and the result is
 * read back by decoding the base64 string that ThemeSetting stores as the dialpad photo.
 */
package com.dalderex.fourphotophonedialer.Activity.Mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.Display;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.AppConst;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SampleCropActivityTest {

    /** Three upright stripes, red | green | blue, each a third of the width. */
    static Bitmap stripes(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // For w = 120 this gives columns 0 to 39 red, 40 to 79 green and 80 to 119 blue.
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                b.setPixel(x, y, x < w / 3 ? Color.RED : x < 2 * w / 3 ? Color.GREEN : Color.BLUE);
        return b;
    }

    static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    /**
     * Clicks save, then advances the main looper one second so posted work runs, then expects the
     * activity to have finished with RESULT_OK; the crop is read back from the stored setting
     * rather than from the result intent.
     */
    static Bitmap save(SampleCropActivity a) {
        a.findViewById(R.id.ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return AppConst.decodeBase64(ThemeSetting.getInstance(RuntimeEnvironment.getApplication()).getDialpadPhoto());
    }

    @Test
    public void ratioButtonsSetTheFrameRotationTurnsAndSaveStoresTheCrop() {
        AppConst.Main_Pic = stripes(120, 60);
        SampleCropActivity a = Robolectric.buildActivity(SampleCropActivity.class).setup().get();
        CropImageView crop = a.findViewById(R.id.cropImageView);
        int[] buttons = {R.id.lll_free, R.id.lll_Original, R.id.lll_1_1, R.id.lll_3_4, R.id.lll_4_3,
                R.id.lll_4_6, R.id.lll_6_4, R.id.lll_9_16, R.id.lll_16_9};
        // For the 120x60 image the frame keeps the full height of 60 and takes its width from the
        // ratio: 1:1 gives 60, 3:4 gives 45, 4:3 gives 80, 4:6 gives 40, 6:4 gives 90, 9:16 gives
        // 33.75 shown as 34, and 16:9 gives 106.7 shown as 107; free and Original keep the whole
        // image.
        String[] frames = {"120x60", "120x60", "60x60", "45x60", "80x60", "40x60", "90x60", "34x60", "107x60"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(frames[i], size(crop.getCroppedBitmap()));
        }

        a.findViewById(R.id.buttonRotateLeft).performClick();          // the right edge comes up
        assertEquals("60x120", size(crop.getImageBitmap()));
        assertEquals(Color.BLUE, crop.getImageBitmap().getPixel(30, 0));
        // Two right turns after one left turn leave the image one right turn from the start, so
        // the red stripe ends up at the top.
        a.findViewById(R.id.buttonRotateRight).performClick();
        a.findViewById(R.id.buttonRotateRight).performClick();         // the left edge comes up
        assertEquals(Color.RED, crop.getImageBitmap().getPixel(30, 0));
        // The rotated image is 60x120 with red, green and blue bands of 40 rows each; the asserts
        // below expect a centred 60x60 frame covering rows 30 to 89, so its rows 0, 30 and 59 fall
        // in red, green and blue.
        a.findViewById(R.id.lll_1_1).performClick();

        Bitmap stored = save(a);
        assertEquals("60x60", size(stored));
        assertEquals(Color.RED, stored.getPixel(30, 0));
        assertEquals(Color.GREEN, stored.getPixel(30, 30));
        assertEquals(Color.BLUE, stored.getPixel(30, 59));
        assertEquals("Background set successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveFitsAPictureLargerThanTheScreenKeepingItsShape() {
        // The picture is taller than the screen, so the stored height equals the display height
        // and the width shrinks by the same factor with integer division; a display 800 high, for
        // example, would give 80x800.
        AppConst.Main_Pic = stripes(300, 3000);
        SampleCropActivity a = Robolectric.buildActivity(SampleCropActivity.class).setup().get();
        Display d = a.getWindowManager().getDefaultDisplay();
        assertEquals((300 * d.getHeight() / 3000) + "x" + d.getHeight(), size(save(a)));

        // The picture is wider than the screen, so the stored width is the display width and the
        // height scales with it.
        AppConst.Main_Pic = stripes(3000, 200);
        a = Robolectric.buildActivity(SampleCropActivity.class).setup().get();
        assertEquals(d.getWidth() + "x" + (200 * d.getWidth() / 3000), size(save(a)));
    }
}

/*
 * Holds app-wide static data for the dialer screens: three arrays of ten entries each (dial pad
 * drawables, key selectors and key text colors), a list of nineteen background items, and mutable
 * static bitmap and position fields. It also provides bitmap helpers: PNG-to-Base64 encoding, the
 * reverse decoding, and aspect-preserving scaling to a fraction of the display width.
 */
package com.dalderex.fourphotophonedialer.Utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Base64;
import android.view.Display;

import com.dalderex.fourphotophonedialer.Model.BackgroundItem;
import com.dalderex.fourphotophonedialer.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AppConst {

    /**
     * Default "1" is the same as the default that ThemeSetting.getbgpos returns when no position
     * is saved.
     */
    public static String bgpos = "1";

    /**
     * Because these are static, any bitmap assigned here stays referenced for the life of the
     * process until it is reassigned.
     */
    public static Bitmap Main_Pic, bitmap;
    public static final int[] dialpad_theme = {
            R.drawable.dialpad_1, R.drawable.dialpad_2, R.drawable.dialpad_3,
            R.drawable.dialpad_4, R.drawable.dialpad_5, R.drawable.dialpad_6,
            R.drawable.dialpad_7, R.drawable.dialpad_8, R.drawable.dialpad_9, R.drawable.dialpad_10,
    };

    public static final int[] button_selector = {
            R.drawable.key_1_selector, R.drawable.key_2_selector, R.drawable.key_3_selector,
            R.drawable.key_4_selector, R.drawable.key_5_selector, R.drawable.key_6_selector,
            R.drawable.key_7_selector, R.drawable.key_8_selector, R.drawable.key_9_selector,
            R.drawable.key_10_selector
    };

    /**
     * Only the sixth entry (index 5) is pink; all others are white.
     */
    public static final int[] button_txt_color = {
            R.color.white, R.color.white, R.color.white,
            R.color.white, R.color.white, R.color.pink,
            R.color.white, R.color.white, R.color.white, R.color.white
    };

    /**
     * Reassigned to a new list on every getImgesList call, so earlier references keep the old
     * list.
     */
    public static ArrayList<BackgroundItem> bgimges;

    /**
     * Builds a fresh list of 19 items on each call: imgbitmap first, then img1 through img18, each
     * with the same drawable passed twice.
     */
    public static ArrayList<BackgroundItem> getImgesList() {
        bgimges = new ArrayList<>();
        bgimges.add(new BackgroundItem(R.drawable.imgbitmap, R.drawable.imgbitmap));
        bgimges.add(new BackgroundItem(R.drawable.img1, R.drawable.img1));
        bgimges.add(new BackgroundItem(R.drawable.img2, R.drawable.img2));
        bgimges.add(new BackgroundItem(R.drawable.img3, R.drawable.img3));
        bgimges.add(new BackgroundItem(R.drawable.img4, R.drawable.img4));
        bgimges.add(new BackgroundItem(R.drawable.img5, R.drawable.img5));
        bgimges.add(new BackgroundItem(R.drawable.img6, R.drawable.img6));
        bgimges.add(new BackgroundItem(R.drawable.img7, R.drawable.img7));
        bgimges.add(new BackgroundItem(R.drawable.img8, R.drawable.img8));
        bgimges.add(new BackgroundItem(R.drawable.img9, R.drawable.img9));
        bgimges.add(new BackgroundItem(R.drawable.img10, R.drawable.img10));
        bgimges.add(new BackgroundItem(R.drawable.img11, R.drawable.img11));
        bgimges.add(new BackgroundItem(R.drawable.img12, R.drawable.img12));
        bgimges.add(new BackgroundItem(R.drawable.img13, R.drawable.img13));
        bgimges.add(new BackgroundItem(R.drawable.img14, R.drawable.img14));
        bgimges.add(new BackgroundItem(R.drawable.img15, R.drawable.img15));
        bgimges.add(new BackgroundItem(R.drawable.img16, R.drawable.img16));
        bgimges.add(new BackgroundItem(R.drawable.img17, R.drawable.img17));
        bgimges.add(new BackgroundItem(R.drawable.img18, R.drawable.img18));
        return bgimges;
    }

    /**
     * If compress throws, the trace is printed and whatever bytes were written so far are encoded;
     * a null image therefore yields the encoding of an empty array.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input; BitmapFactory returns null
     * if the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Keeps the aspect ratio. For example, on a 1080-pixel-wide display with isTwoPane false,
     * newWidth is 360; a 720x960 photo gives scaleValue 0.5 and a 360x480 result.
     */
    public static Bitmap getResizeBitmap(Bitmap photo, Activity activity, boolean isTwoPane) {
        int width, height;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        int newWidth;

        if (isTwoPane) {
            newWidth = width;
        } else {
            newWidth = width / 3;
        }
        // The float cast avoids integer division; 360 / 720 in ints would be 0 and collapse the
        // bitmap.
        float scaleValue = (float) newWidth / photo.getWidth();
        return Bitmap.createScaledBitmap(photo, (int) (photo.getWidth() * scaleValue),
                (int) (photo.getHeight() * scaleValue), true);
    }
}

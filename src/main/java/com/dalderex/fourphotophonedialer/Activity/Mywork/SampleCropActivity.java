/*
 * Crops the shared bitmap AppConst.Main_Pic with a CropImageView and stores the result as the
 * dialpad background photo. The user picks an aspect ratio or rotates the image, and a single
 * onClick routes every button by its view id. Tapping save plays a jump animation and starts
 * saving only when the animation ends. Saving scales the cropped bitmap to fit the display, writes
 * it into AppConst.bitmap, base64-encodes it and stores it through ThemeSetting.setDialpadPhoto.
 * The activity then finishes with RESULT_OK. AppConst.Main_Pic must be set before this activity
 * starts.
 */
package com.dalderex.fourphotophonedialer.Activity.Mywork;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.AppConst;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;

public class SampleCropActivity extends AppCompatActivity implements View.OnClickListener{

    CropImageView mCropView;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public Animation animjump;
    public static Bitmap cropedbitmap = null;
    private ImageView buttonRotateLeft,buttonRotateRight,buttonCancel,buttonDone;
    /**
     * Each layout acts as a ratio button and maps to one crop mode or custom ratio in onClick.
     */
    private LinearLayout lll_free,lll_Original , lll_1_1, lll_3_4, lll_4_3, lll_4_6, lll_6_4, lll_9_16, lll_16_9;

    Bitmap photoBitmap;
    ThemeSetting photoEffectThemeSetting;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_samplecrop);
        AllAdsKeyPlace.LoadInterstitialAds(SampleCropActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(SampleCropActivity.this);

        photoEffectThemeSetting = ThemeSetting.getInstance(SampleCropActivity.this);

        animjump = AnimationUtils.loadAnimation(SampleCropActivity.this, R.anim.jump);


        mCropView = (CropImageView) findViewById(R.id.cropImageView);

        lll_free =(LinearLayout) findViewById(R.id.lll_free);
        lll_Original =(LinearLayout) findViewById(R.id.lll_Original);

        lll_1_1 =(LinearLayout) findViewById(R.id.lll_1_1);
        lll_3_4 =(LinearLayout) findViewById(R.id.lll_3_4);
        lll_4_3 =(LinearLayout) findViewById(R.id.lll_4_3);
        lll_4_6 =(LinearLayout) findViewById(R.id.lll_4_6);
        lll_6_4 =(LinearLayout) findViewById(R.id.lll_6_4);
        lll_9_16 =(LinearLayout) findViewById(R.id.lll_9_16);
        lll_16_9 =(LinearLayout) findViewById(R.id.lll_16_9);

        // If any lookup or call in this block throws, the exception is only printed and onCreate
        // returns normally, so the listeners after the failing line stay unset.
        try{
            mCropView.setCropMode(CropImageView.CropMode.FREE);

            buttonDone = (ImageView) findViewById(R.id.ivSave);
            buttonCancel=(ImageView)findViewById(R.id.ivback);
            buttonRotateLeft=(ImageView)findViewById(R.id.buttonRotateLeft);
            buttonRotateRight=(ImageView)findViewById(R.id.buttonRotateRight);

            photoBitmap = AppConst.Main_Pic;

            // Loads the picture only when the view has no image yet.
            if(mCropView.getImageBitmap() == null)
            {
                mCropView.setImageBitmap(photoBitmap);
            }
            lll_free.setOnClickListener(this);
            lll_Original.setOnClickListener(this);

            lll_1_1.setOnClickListener(this);
            lll_3_4.setOnClickListener(this);
            lll_4_3.setOnClickListener(this);
            lll_4_6.setOnClickListener(this);
            lll_6_4.setOnClickListener(this);
            lll_9_16.setOnClickListener(this);
            lll_16_9.setOnClickListener(this);
            buttonDone.setOnClickListener(this);
            buttonCancel.setOnClickListener(this);
            buttonRotateLeft.setOnClickListener(this);
            buttonRotateRight.setOnClickListener(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {

        try
        {
            switch (v.getId())
            {
                case R.id.buttonRotateLeft:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

                case R.id.ivback:
                    onBackPressed();
                    break;

                case R.id.ivSave:
                    // The listener is attached after startAnimation, but it still runs because the
                    // animation ends on a later frame. Each tap replaces the listener, so one
                    // animation end triggers one save.
                    buttonDone.startAnimation(animjump);
                    animjump.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            saveImage();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    break;

                case R.id.lll_free:
                    mCropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.lll_Original:
                    // FIT_IMAGE locks the frame to the image's own aspect ratio, which is the
                    // "Original" option.
                    mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;

                case R.id.lll_1_1:
                    mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.lll_3_4:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.lll_4_3:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.lll_4_6:
                    // 4:6 and 6:4 have no predefined CropMode, so they go through setCustomRatio.
                    mCropView.setCustomRatio(4,6);
                    break;
                case R.id.lll_6_4:
                    mCropView.setCustomRatio(6,4);
                    break;
                case R.id.lll_9_16:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.lll_16_9:
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
            }
        }catch (Exception e)
        {
            // Any exception from a crop or rotate call is printed and the click is ignored.
            e.printStackTrace();
        }
    }

    public void saveImage() {
        next_intent();
    }

    public void next_intent()
    {
        AppConst.bitmap = mCropView.getCroppedBitmap();

        Display display = getWindowManager().getDefaultDisplay();
        // The display size is in pixels and is the bound that the cropped bitmap is scaled down to
        // fit.
        int width = display.getWidth();
        int height = display.getHeight();

        // For a portrait crop, height is fitted first and width second. Example on a 1080x1920
        // display: a 1500x3000 crop has height 3000 > 1920, so it becomes 1500*1920/3000 = 960
        // wide and 1920 high, and 960 <= 1080 leaves it there. Multiplying before dividing keeps
        // the integer result close to the true ratio, and any remainder is truncated.
        if (AppConst.bitmap.getHeight() > AppConst.bitmap.getWidth()) {

            if (AppConst.bitmap.getHeight() > height) {
                AppConst.bitmap = Bitmap.createScaledBitmap(AppConst.bitmap, AppConst.bitmap.getWidth() * height / AppConst.bitmap.getHeight(), height, false);
            }

            if (AppConst.bitmap.getWidth() > width) {
                AppConst.bitmap = Bitmap.createScaledBitmap(AppConst.bitmap, width, AppConst.bitmap.getHeight() * width / AppConst.bitmap.getWidth(), false);
            }

        } else {

            // For a landscape or square crop, width is fitted first. Example on the same display:
            // 3000x1500 becomes 1080 wide and 1500*1080/3000 = 540 high. The filter flag false
            // scales without smoothing.
            if (AppConst.bitmap.getWidth() > width) {
                AppConst.bitmap = Bitmap.createScaledBitmap(AppConst.bitmap, width, AppConst.bitmap.getHeight() * width / AppConst.bitmap.getWidth(), false);
            }

            if (AppConst.bitmap.getHeight() > height) {
                AppConst.bitmap = Bitmap.createScaledBitmap(AppConst.bitmap, AppConst.bitmap.getWidth() * height / AppConst.bitmap.getHeight(), height, false);
            }

        }

        // The fitted bitmap passes through getResizeBitmap before encoding, and the resulting
        // base64 string is what gets stored.
        photoEffectThemeSetting.setDialpadPhoto(AppConst.encodeTobase64(getResizeBitmap(AppConst.bitmap)));
        Toast.makeText(SampleCropActivity.this, "Background set successfully.", Toast.LENGTH_SHORT).show();
        callNext();
    }

    private void callNext()
    {
        // An empty result intent tells the caller the background was saved.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Scales the image to the screen width, keeping its aspect ratio, only when it is both taller
     * and wider than the screen. Otherwise it returns the same object unchanged.
     */
    public Bitmap getResizeBitmap(Bitmap image)
    {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();


        // Scale down to screen width only when the image exceeds the screen in both dimensions
        if (imageHeight> size.y && imageWidth > width) {
            // Both sides use the same factor width/imageWidth. Example: a 2000x3000 image on a
            // 1080x1920 screen gives a factor of 0.54, so it becomes 1080x1620. The filter flag
            // true smooths the result.
            image = Bitmap.createScaledBitmap(image, (int) (image.getWidth() * ( (float) width / (float) imageWidth)),
                    (int) (image.getHeight() * ((float) width / (float) imageWidth)), true);
            return image;
        } else {
            return image;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

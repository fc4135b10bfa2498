/*
 * Shows a settings screen with a preview dialer keypad, whose background photo, tinted overlay,
 * overlay opacity and key theme all come from the shared ThemeSetting instance. Users change the
 * overlay opacity with a seek bar, the overlay color with a color picker dialog and key-touch
 * sound with a switch, and each change is written back to ThemeSetting at once. Other rows open
 * separate activities for the background photo, the keypad theme and the widget. bindKey must run
 * before setTheme and the opacity setup, because those dereference the views it looks up. setTheme
 * runs again on every resume, so changes made in the launched activities appear on return.
 */
package com.dalderex.fourphotophonedialer.Activity.Setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.AppConst;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivback;
    TextView tvtitle;
    /**
     * lytchangeopacity and lytkeysound act as tabs: a tap shows one of seekbarLL or soundLL and
     * hides the other.
     */
    LinearLayout lytwidget, lytchangebg, soundLL, lytchangeopacity, lytkeysound, lytkyeboardtheme, seekbarLL, lytchangecolor;
    ThemeSetting photoEffectThemeSetting;
    SeekBar seekopacity;
    int click = 0;
    SwitchCompat switchsound;
    ImageView imgbg, imgopacity;
    /**
     * Being static, these labels are reassigned in bindKey on every onCreate, so they always point
     * at the views of the most recently created instance.
     */
    public static TextView txt_0, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_hash, txt_star;
    ImageView ivDone;

    ImageView img_0, img_1, img_2, img_3, img_4, img_5, img_6, img_7, img_8, img_9, img_hash, img_star;
    ImageView img_keypad_call;
    public Animation animjump;


    /**
     * Stays opaque white only until onCreate reads the stored overlay color. The first setTheme
     * call runs before that read and paints white, and the stored color then replaces it.
     */
    int currentBackgroundColor = Color.parseColor("#ffffff");
    /**
     * Created once in onCreate and released in onDestroy. setvalues starts this same player on
     * each preview key press.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Each preview key press appends one character here, for example "1" then "#" gives "1#".
     */
    String search_txt = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Loads the interstitial before asking to show it on create.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        // The first container passed to NativeBannerAds is the ad host and the second is the
        // banner layout.
        CommonAds.NativeBannerAds(this, (RelativeLayout) findViewById(R.id.adsContainer), (RelativeLayout) findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(this, (RelativeLayout) findViewById(R.id.bannerContainer));

        animjump = AnimationUtils.loadAnimation(this, R.anim.jump);
        // Must be assigned before bindKey runs, because bindKey reads the stored opacity through
        // this instance.
        photoEffectThemeSetting = ThemeSetting.getInstance(this);

        ivback = findViewById(R.id.ivback);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("Setting");

        lytchangebg = findViewById(R.id.lytchangebg);
        lytkyeboardtheme = findViewById(R.id.lytkyeboardtheme);
        lytkeysound = findViewById(R.id.lytkeysound);
        lytchangeopacity = findViewById(R.id.lytchangeopacity);
        soundLL = findViewById(R.id.soundLL);
        seekbarLL = findViewById(R.id.seekbarLL);
        lytchangecolor = findViewById(R.id.lytchangecolor);
        lytwidget = findViewById(R.id.lytwidget);
        seekopacity = findViewById(R.id.seekopacity);
        switchsound = findViewById(R.id.switchsound);

        //bind Keys
        bindKey();

        ivDone = findViewById(R.id.ivDone);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Depends on bindKey having looked up imgbg, imgopacity and every key view. At this point
        // currentBackgroundColor is still the white default.
        setTheme();

        // One player serves every key press instead of creating a new one per tap.
        mediaPlayer = MediaPlayer.create(SettingActivity.this, R.raw.buttonclick);

        lytchangebg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ChangePhotoEffectBackgroundActivity.class));
            }
        });

        lytkyeboardtheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callThemes();
            }
        });

        lytchangeopacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the lower panel to the opacity seek bar.
                soundLL.setVisibility(View.GONE);
                seekbarLL.setVisibility(View.VISIBLE);
            }
        });

        lytkeysound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the lower panel to the sound switch.
                soundLL.setVisibility(View.VISIBLE);
                seekbarLL.setVisibility(View.GONE);
            }
        });

        // The stored flag is copied into the switch before its listener is attached, so this
        // initial setChecked neither rewrites the flag nor shows a toast.
        if (photoEffectThemeSetting.getIsSound()) {
            switchsound.setChecked(true);
        } else {
            switchsound.setChecked(false);
        }

        switchsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves the flag at once, and setvalues reads it on every key press,
                // so the new setting applies without reopening the screen.
                if (isChecked) {
                    photoEffectThemeSetting.setIsSound(true);
                    Toast.makeText(SettingActivity.this, "Key Touch Sound On", Toast.LENGTH_SHORT).show();
                } else {
                    photoEffectThemeSetting.setIsSound(false);
                    Toast.makeText(SettingActivity.this, "Key Touch Sound Off", Toast.LENGTH_SHORT).show();
                }
            }
        });


        lytwidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWidget();
            }
        });


        // The bar runs in ten steps, 0 to 9, which getConvertedValue maps to alpha values from 0.0
        // to about 0.9.
        seekopacity.setMax(9);
        // The stored step is kept as a string, and Integer.parseInt throws NumberFormatException
        // if it is not an integer.
        seekopacity.setProgress(Integer.parseInt(photoEffectThemeSetting.getopacity1()));
        // Replaces the white default with the saved overlay color, so the preview and the picker's
        // initial color match the stored setting.
        currentBackgroundColor = photoEffectThemeSetting.getopacolor();
        imgopacity.setBackgroundColor(currentBackgroundColor);
        imgopacity.setAlpha(Float.parseFloat(photoEffectThemeSetting.getopacity()));


        seekopacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Two values are saved: the raw step, used to restore the bar position, and the
                // derived alpha, used for drawing. For example, progress 4 stores "4" and an alpha
                // string of about 0.4.
                photoEffectThemeSetting.setopacity1("" + progress);
                photoEffectThemeSetting.setopacity("" + getConvertedValue(progress));
                // The alpha is read back from the store as a string and parsed, which is the same
                // path setTheme and bindKey use.
                imgopacity.setAlpha(Float.parseFloat(photoEffectThemeSetting.getopacity()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        lytchangecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onColorSelected does nothing, so picking a color on the wheel changes nothing
                // until "ok". "cancel" leaves both the stored color and the preview unchanged.
                ColorPickerDialogBuilder.with(SettingActivity.this)
                        .setTitle("Choose color")
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                Log.e("---color", "" + selectedColor);
                                // The color is saved first. Updating currentBackgroundColor then
                                // makes the next picker open on this color and lets later setTheme
                                // calls reuse it.
                                photoEffectThemeSetting.setopacolor(selectedColor);
                                currentBackgroundColor = selectedColor;
                                imgopacity.setBackgroundColor(currentBackgroundColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();

            }
        });

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Looks up the preview views, routes the twelve key frames to this activity's onClick, and
     * applies the stored overlay alpha.
     */
    private void bindKey() {
        imgbg = findViewById(R.id.imgbg);
        imgopacity = findViewById(R.id.imgopacity);

        txt_0 = findViewById(R.id.txt_0);
        txt_1 = findViewById(R.id.txt_1);
        txt_2 = findViewById(R.id.txt_2);
        txt_3 = findViewById(R.id.txt_3);
        txt_4 = findViewById(R.id.txt_4);
        txt_5 = findViewById(R.id.txt_5);
        txt_6 = findViewById(R.id.txt_6);
        txt_7 = findViewById(R.id.txt_7);
        txt_8 = findViewById(R.id.txt_8);
        txt_9 = findViewById(R.id.txt_9);
        txt_star = findViewById(R.id.txt_star);
        txt_hash = findViewById(R.id.txt_hash);

        img_0 = findViewById(R.id.img_0);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        img_4 = findViewById(R.id.img_4);
        img_5 = findViewById(R.id.img_5);
        img_6 = findViewById(R.id.img_6);
        img_7 = findViewById(R.id.img_7);
        img_8 = findViewById(R.id.img_8);
        img_9 = findViewById(R.id.img_9);
        img_hash = findViewById(R.id.img_hash);
        img_star = findViewById(R.id.img_star);
        img_keypad_call = findViewById(R.id.img_keypad_call);

        // The fl_ frames are the touch targets, while the img_ and txt_ views inside them only
        // carry the themed look.
        findViewById(R.id.fl_0).setOnClickListener(this);
        findViewById(R.id.fl_1).setOnClickListener(this);
        findViewById(R.id.fl_2).setOnClickListener(this);
        findViewById(R.id.fl_3).setOnClickListener(this);
        findViewById(R.id.fl_4).setOnClickListener(this);
        findViewById(R.id.fl_5).setOnClickListener(this);
        findViewById(R.id.fl_6).setOnClickListener(this);
        findViewById(R.id.fl_7).setOnClickListener(this);
        findViewById(R.id.fl_8).setOnClickListener(this);
        findViewById(R.id.fl_9).setOnClickListener(this);
        findViewById(R.id.fl_star).setOnClickListener(this);
        findViewById(R.id.fl_hash).setOnClickListener(this);

        imgopacity.setAlpha(Float.parseFloat(photoEffectThemeSetting.getopacity()));

    }

    /**
     * Applies the stored look to the preview. A non-empty Base64 photo string is decoded into the
     * background, and a null or empty one falls back to default_bg.
     */
    public void setTheme() {
        if (photoEffectThemeSetting.getDialpadPhoto() != null && !photoEffectThemeSetting.getDialpadPhoto().isEmpty()) {
            imgbg.setBackgroundDrawable(new BitmapDrawable(getResources(), AppConst.decodeBase64(photoEffectThemeSetting.getDialpadPhoto())));
        } else {
            imgbg.setBackgroundResource(R.drawable.default_bg);
        }
        // Uses the field, not the store, for the overlay color. After onCreate has loaded the
        // saved color, both hold the same value.
        imgopacity.setBackgroundColor(currentBackgroundColor);
        imgopacity.setAlpha(Float.parseFloat(photoEffectThemeSetting.getopacity()));

        // The theme number indexes AppConst.button_selector and must lie within that array's
        // bounds. All twelve keys get the same drawable.
        img_0.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_1.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_2.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_3.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_4.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_5.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_6.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_7.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_8.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_9.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_star.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_hash.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);

        // The same theme number indexes AppConst.button_txt_color, whose entries are resolved here
        // as color resource ids.
        txt_0.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_1.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_2.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_3.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_4.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_5.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_6.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_7.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_8.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_9.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_hash.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_star.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
    }

    /**
     * Each key frame appends its own character and then calls setvalues for the click sound. Ids
     * not listed here do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_0) {

            search_txt = search_txt + "0";
            setvalues();


        } else if (view.getId() == R.id.fl_1) {

            search_txt = search_txt + "1";
            setvalues();
        } else if (view.getId() == R.id.fl_2) {

            search_txt = search_txt + "2";
            setvalues();
        } else if (view.getId() == R.id.fl_3) {

            search_txt = search_txt + "3";
            setvalues();
        } else if (view.getId() == R.id.fl_4) {

            search_txt = search_txt + "4";
            setvalues();
        } else if (view.getId() == R.id.fl_5) {

            search_txt = search_txt + "5";
            setvalues();
        } else if (view.getId() == R.id.fl_6) {

            search_txt = search_txt + "6";
            setvalues();
        } else if (view.getId() == R.id.fl_7) {

            search_txt = search_txt + "7";
            setvalues();
        } else if (view.getId() == R.id.fl_8) {

            search_txt = search_txt + "8";
            setvalues();
        } else if (view.getId() == R.id.fl_9) {

            search_txt = search_txt + "9";
            setvalues();
        } else if (view.getId() == R.id.fl_hash) {

            search_txt = search_txt + "#";
            setvalues();
        } else if (view.getId() == R.id.fl_star) {

            search_txt = search_txt + "*";
            setvalues();
        }
    }

    /**
     * Opens the keypad theme chooser. The chosen theme shows here through setTheme in onResume.
     */
    public void callThemes() {

        Intent intent = new Intent(this, ChangePhotoEffectThemeActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the widget screen.
     */
    public void callWidget() {

        Intent intent = new Intent(this, AddWidgetActivity.class);
        startActivity(intent);
    }

    /**
     * Plays the click sound only when the stored sound flag is on. The flag is read on every call,
     * so the switch takes effect immediately.
     */
    public void setvalues() {
        if (photoEffectThemeSetting.getIsSound()) {
            mediaPlayer.start();
        } else {
            Log.i("media player", "nothing to do");
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen. Every setting has already been saved as it changed, so there is
        // nothing to commit here.
        super.onBackPressed();


    }

    /**
     * Reapplies the stored photo, overlay and key theme after returning from the background or
     * theme activities. On first launch this is a second pass after onCreate's call, and it now
     * uses the loaded overlay color.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) mediaPlayer.release();
    }

    /**
     * Maps a seek bar step linearly to an alpha: 0 gives 0.0, 5 gives about 0.5 and 9 gives about
     * 0.9, held as a float.
     */
    public float getConvertedValue(int intVal) {
        return .10f * intVal;
    }
}

/*
 * Gives one button that asks the launcher to pin the dialpad widget. Where pinning can't be
 * requested, the button writes manual steps into tvhowto and repeats them in a long toast. The
 * back icon just runs onBackPressed. Nothing is kept between taps, so every tap repeats the check.
 */
package com.dalderex.fourphotophonedialer.Activity.Setting;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.DialpadWidget;

/**
 * Puts DialpadWidget on the home screen: through the launcher's pin request where it is supported,
 * otherwise it tells the user how to add the widget by hand.
 */
public class AddWidgetActivity extends AppCompatActivity {

    /**
     * Used for both the on-screen text and the toast, so the two always say the same thing.
     */
    static final String HOW_TO = "Long press an empty place on your home screen, tap Widgets and drag the dialpad widget of this app onto it.";

    ImageView ivback;
    TextView tvtitle, tvhowto;
    Button btnaddwidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_widget);

        ivback = findViewById(R.id.ivback);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("Widget");
        tvhowto = findViewById(R.id.tvhowto);
        btnaddwidget = findViewById(R.id.btnaddwidget);

        btnaddwidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AddWidgetActivity.this);
                // The SDK check comes first because isRequestPinAppWidgetSupported and
                // requestPinAppWidget exist only from API 26; && stops older devices from ever
                // calling them. A newer launcher that reports no support also falls to the manual
                // text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
                    // Null extras and a null success callback mean the launcher shows its own
                    // confirmation and this screen gets nothing back.
                    appWidgetManager.requestPinAppWidget(new ComponentName(AddWidgetActivity.this, DialpadWidget.class), null, null);
                } else {
                    tvhowto.setText(HOW_TO);
                    Toast.makeText(AddWidgetActivity.this, HOW_TO, Toast.LENGTH_LONG).show();
                }
            }
        });

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

/*
 * Shows AppConst.dialpad_theme in a two-column grid through MyThemesAdapter, passing this activity
 * as both context and ThemeItemClick listener. The adapter stores the tapped theme and then calls
 * onThemeItemClick, so this screen only confirms and keeps no theme state.
 */
package com.dalderex.fourphotophonedialer.Activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Adapter.MyThemesAdapter;
import com.dalderex.fourphotophonedialer.Interfaceclick.ThemeItemClick;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.AppConst;

/**
 * Grid of keypad themes; MyThemesAdapter stores the tapped theme and this screen confirms it.
 */
public class ChangePhotoEffectThemeActivity extends AppCompatActivity implements ThemeItemClick {

    ImageView ivback;
    TextView tvtitle;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_theme);

        ivback = findViewById(R.id.ivback);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("Keyboard Theme");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter isn't kept in a field; nothing here refreshes it after it is set.
        recyclerView.setAdapter(new MyThemesAdapter(this, AppConst.dialpad_theme, this));

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onThemeItemClick() {
        Toast.makeText(this, "Theme set successfully.", Toast.LENGTH_SHORT).show();
    }
}

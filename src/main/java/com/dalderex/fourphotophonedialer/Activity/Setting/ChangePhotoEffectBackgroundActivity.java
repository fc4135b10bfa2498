/*
 * Shows AppConst.getImgesList in a three-column grid through MyBackgroundAdapter, which reports
 * taps back through onBackgroundItemClick. A tap on a bundled cell decodes that cell's thumbnail
 * drawable and saves it Base64-encoded as the ThemeSetting dialpad photo. It also stores the
 * position as bgpos and redraws the grid. A tap on cell 0 runs two requests in order. First the
 * gallery pick is decoded into the static AppConst.Main_Pic. Then SampleCropActivity is started,
 * and once that returns OK, bgpos becomes "0".
 */
package com.dalderex.fourphotophonedialer.Activity.Setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.Mywork.SampleCropActivity;
import com.dalderex.fourphotophonedialer.Adapter.MyBackgroundAdapter;
import com.dalderex.fourphotophonedialer.Interfaceclick.BackgroundItemClick;
import com.dalderex.fourphotophonedialer.Model.BackgroundItem;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.AppConst;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of dialpad backgrounds. A bundled image is stored as the dialpad photo at once; the first
 * cell picks a photo from the gallery and hands it to SampleCropActivity, which stores it.
 */
public class ChangePhotoEffectBackgroundActivity extends AppCompatActivity implements BackgroundItemClick {

    /**
     * Request codes that let onActivityResult tell the gallery result apart from the crop result.
     */
    static final int PICK_IMAGE = 1;
    static final int CROP_IMAGE = 2;

    ImageView ivback;
    TextView tvtitle;
    RecyclerView recyclerView;
    MyBackgroundAdapter adapter;
    ArrayList<BackgroundItem> imges;
    ThemeSetting photoEffectThemeSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_background);

        photoEffectThemeSetting = ThemeSetting.getInstance(this);

        ivback = findViewById(R.id.ivback);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("Change Background");
        recyclerView = findViewById(R.id.recycler_view);

        // Kept as a field because taps look items up by the same position the adapter shows.
        imges = AppConst.getImgesList();
        adapter = new MyBackgroundAdapter(this, imges, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackgroundItemClick(int position) {
        if (position == 0) {
            // The first cell is the user's own photo, taken from the gallery.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        } else {
            // The thumbnail drawable is what gets decoded and stored, not the image field; a tap
            // on position 4 decodes imges.get(4).getThum() and saves bgpos "4".
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imges.get(position).getThum());
            photoEffectThemeSetting.setDialpadPhoto(AppConst.encodeTobase64(bitmap));
            // The empty-string concatenation turns the int position into the text setbgpos takes.
            photoEffectThemeSetting.setbgpos("" + position);
            adapter.notifyDataSetChanged();
            Toast.makeText(this, "Background set successfully.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop lands here and changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The bitmap goes into the static AppConst.Main_Pic rather than into the crop
                // intent below, which carries no extras.
                AppConst.Main_Pic = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure to open or decode becomes a null Main_Pic, so the single check below
                // covers both.
                AppConst.Main_Pic = null;
            }
            // decodeStream also gives null for data that isn't an image; the crop screen is then
            // never opened.
            if (AppConst.Main_Pic == null) {
                Toast.makeText(this, "Image not found.", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(new Intent(this, SampleCropActivity.class), CROP_IMAGE);
        } else if (requestCode == CROP_IMAGE) {
            // SampleCropActivity has stored the cropped photo; the check moves to the first cell.
            photoEffectThemeSetting.setbgpos("0");
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Reads the video path from the intent and plays it at once in a VideoView with standard media
 * controls. Save copies the file into WhatsAppStatus/Videos under external storage. After a
 * successful copy, the new file goes to the media scanner as video/mp4 so gallery apps can find
 * it, and its full path is shown in a toast. A failed copy shows an error toast and skips the
 * scan.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalderex.fourphotophonedialer.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Plays one video status, whose path comes in the "dataKey" extra, and saves a copy into
 * "WhatsAppStatus/Videos", the folder the saved-videos tab lists.
 */
public class VideoDetailActivity extends AppCompatActivity {

    VideoView videoView;
    ImageView ic_backk;
    TextView save;
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        ic_backk = findViewById(R.id.ic_backk);
        save = findViewById(R.id.save);
        videoView = findViewById(R.id.videoView);

        videoPath = getIntent().getStringExtra("dataKey");

        MediaController mediaController = new MediaController(this);
        // Anchoring places the control bar over the video view, giving pause and seek controls.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.start();

        ic_backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mkdirs creates missing parent folders and does nothing if the folder is already
                // there; its result isn't checked, so a folder it couldn't make shows up as the
                // copy's IOException.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsAppStatus/Videos/");
                folder.mkdirs();
                File video = new File(videoPath);
                try {
                    // Keeps the file name; a file of the same name already in the folder is
                    // overwritten.
                    FileUtils.copyFileToDirectory(video, folder);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(VideoDetailActivity.this, "Could not save the video", Toast.LENGTH_LONG).show();
                    return;
                }
                // Rebuilt from the folder and the source name because the copy keeps the name;
                // /x/abc.mp4 ends up as WhatsAppStatus/Videos/abc.mp4 under external storage.
                File saved = new File(folder, video.getName());
                // A null callback means the scan runs in the background and the toast below
                // doesn't wait for it.
                MediaScannerConnection.scanFile(VideoDetailActivity.this, new String[]{saved.getAbsolutePath()}, new String[]{"video/mp4"}, null);
                Toast.makeText(VideoDetailActivity.this, "Saved to: " + saved.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        });
    }
}

/*
 * Shows one audio file, whose path is read from Utils.audioPath when the screen is created, and
 * lets the user play, seek, delete or share it, set it as the default ringtone or open the caller
 * tune screen. Playback runs through a VideoView, and after preparation the seek bar's range is
 * the duration in milliseconds. A runnable posted on the handler every 500 ms copies the play
 * position into the bar and the elapsed time label. The isPlay flag decides whether the next tap
 * starts or pauses. At the end of onCreate a media store lookup fills shareuri, which sharing
 * prefers over a FileProvider URI.
 */
package com.dalderex.fourphotophonedialer.ringtonemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.CallerTune.SetCallertuneActivity;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.ringtonemaker.Utils1.ContentUtill;

import java.io.File;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/**
 * Plays the audio at Utils.audioPath in a VideoView with its own seek bar, and offers delete,
 * share, set as ringtone and caller tune.
 */
public class Player extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Content URI of the file's media store row, set only by ThumbAudio.
     */
    Uri shareuri;
    ImageView btn_back;
    ImageButton btn_delete, btn_share;
    TextView txt_file;
    VideoView videoview;
    ImageView btnPlayVideo;
    SeekBar seekVideo;
    TextView tvStartVideo, tvEndVideo;
    /**
     * Length in milliseconds from onPrepared; stays 0 until the file is prepared, and the seek
     * runnable compares positions against it.
     */
    int duration = 0;
    /**
     * Created with the activity on the main thread, so the runnables posted on it run on the UI
     * thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * True from a tap that starts playback until the next tap or completion.
     */
    boolean isPlay = false;
    LinearLayout btnsetas, btnsetascallertune;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_player);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        CommonAds.NativeAdd(this, (RelativeLayout) findViewById(R.id.adsContainer), (RelativeLayout) findViewById(R.id.rlBanner));

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        btnPlayVideo = (ImageView) findViewById(R.id.btnPlayVideo);
        txt_file = (TextView) findViewById(R.id.txt_file);
        try {
            // Shows the name up to its first dot, so /x/my.tone.mp3 shows as my. A null path makes
            // new File throw, and the title is left as laid out.
            txt_file.setText(new File(Utils.audioPath).getName().split("\\.")[0]);
        } catch (Exception e) {
        }

        seekVideo = (SeekBar) findViewById(R.id.sbVideo);
        seekVideo.setOnSeekBarChangeListener(this);
        tvStartVideo = (TextView) findViewById(R.id.tvStartVideo);
        tvEndVideo = (TextView) findViewById(R.id.tvEndVideo);

        videoview = (VideoView) findViewById(R.id.vvScreen);
        // Loaded once here, while delete, share and set-as-ringtone read Utils.audioPath again on
        // each tap.
        videoview.setVideoPath(Utils.audioPath);

        btnPlayVideo.setOnClickListener(onclickplayvideo);
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                // Returning true marks the error as handled, so no error dialog appears and a
                // failed file just leaves the screen idle.
                return true;
            }
        });
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer arg0) {
                // The bar's range is in milliseconds, so getCurrentPosition and seekTo need no
                // conversion; 185,000 ms shows as 03:05.
                duration = videoview.getDuration();
                seekVideo.setMax(duration);
                tvStartVideo.setText("00:00");
                try {
                    tvEndVideo.setText(formatTimeUnit(duration));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                // Hides the view, rewinds to 0 and clears isPlay, so the next tap plays again from
                // the start.
                videoview.setVisibility(View.GONE);
                btnPlayVideo.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblack));
                videoview.seekTo(0);
                seekVideo.setProgress(0);
                tvStartVideo.setText("00:00");
                handler.removeCallbacks(seekrunnable);
                isPlay = false;
            }
        });

        btn_delete = (ImageButton) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Delete();
            }
        });

        btn_share = (ImageButton) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    // shareuri stays null until ThumbAudio finds a media store row for the file;
                    // without one the file goes out through the app's FileProvider.
                    intent.putExtra(Intent.EXTRA_STREAM, shareuri != null ? shareuri : FileProvider.getUriForFile(Player.this, "com.dalderex.fourphotophonedialer.fileprovider", new File(Utils.audioPath)));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share File"));
                } catch (Exception e) {
                }
            }
        });

        btnsetas = (LinearLayout) findViewById(R.id.btnsetas);
        btnsetas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Set_Ringtone(Utils.audioPath);
                // This toast shows the path after Set_Ringtone has shown its own result toast.
                Toast.makeText(Player.this, "" + Utils.audioPath, Toast.LENGTH_SHORT).show();
            }
        });
        btnsetascallertune = findViewById(R.id.btnsetascallertune);
        btnsetascallertune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are attached to this intent.
                Intent intent = new Intent(Player.this, SetCallertuneActivity.class);
                startActivity(intent);
            }
        });
        registerForContextMenu(btnsetas);

        // Runs during onCreate on the UI thread, and managedQuery blocks until the query returns.
        ThumbAudio(this, Utils.audioPath);
    }

    /**
     * Same media store steps as the list adapter's version, plus a TITLE taken from the file name
     * minus its last extension: /sdcard/Tones/my.tone.mp3 gives my.tone.
     */
    public void Set_Ringtone(String filePathNew) {
        String filename;

        filename = filePathNew.substring(filePathNew.lastIndexOf("/") + 1);
        // A name with no dot is kept whole.
        String audioname = filename.contains(".") ? filename.substring(0, filename.lastIndexOf(".")) : filename;

        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, filePathNew);
        content.put(MediaStore.MediaColumns.TITLE, audioname);
        content.put(MediaStore.MediaColumns.SIZE, new File(filePathNew).length());
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);

   /* Insert it into the database*/
        try {
            Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(filePathNew);
            // Deleting rows with this exact path first keeps a single entry for the file when it
            // is set more than once.
            this.getContentResolver().delete(audioUri, MediaStore.MediaColumns.DATA + "=?", new String[]{filePathNew});
            Uri newUri = getApplicationContext().getContentResolver().insert(audioUri, content);
            Log.e("", "=====Enter ====" + newUri);
            // Setting the default ringtone needs write-settings permission; a failure is logged
            // and the user is told the ringtone was not set.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(getApplicationContext(), "Changed default ringtone", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("", "Error" + e.getMessage());
            Toast.makeText(getApplicationContext(), "Ringtone not set", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Seeking happens only when the finger lifts, because onProgressChanged is empty; the progress
     * is already in milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int seekto = seekBar.getProgress();
        videoview.seekTo(seekto);
        try {
            tvStartVideo.setText(formatTimeUnit(seekto));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Whole minutes, then the seconds left over: 185,000 ms gives 3 and 185 - 180 = 5, so 03:05.
     * Minutes are not folded into hours, so 3,725,000 ms gives 62:05, and fractions of a second
     * are dropped.
     */
    public static String formatTimeUnit(long millis) throws ParseException {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {

    }

    /**
     * Starting first seeks to the bar's current value, so a position chosen while paused is used;
     * the view is made visible again because completion hides it.
     */
    View.OnClickListener onclickplayvideo = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isPlay) {
                videoview.seekTo(seekVideo.getProgress());
                videoview.start();
                // The first tick comes 500 ms after starting.
                handler.postDelayed(seekrunnable, 500);
                videoview.setVisibility(View.VISIBLE);
                btnPlayVideo.setImageDrawable(getResources().getDrawable(R.drawable.ic_pauseblack));
            } else {
                videoview.pause();
                handler.removeCallbacks(seekrunnable);
                btnPlayVideo.setImageDrawable(getResources().getDrawable(R.drawable.ic_playblack));
            }
            isPlay = !isPlay;
        }
    };
    /**
     * Runs every 500 ms while playing. A tick that finds playback stopped pins the bar and label
     * to the full duration and stops ticking.
     */
    Runnable seekrunnable = new Runnable() {

        @Override
        public void run() {
            if (videoview.isPlaying()) {
                int nowposition = videoview.getCurrentPosition();
                seekVideo.setProgress(nowposition);
                try {
                    tvStartVideo.setText(formatTimeUnit(nowposition));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                // Only a position exactly equal to duration resets the bar here; any other
                // position reposts the tick.
                if (nowposition == duration) {
                    seekVideo.setProgress(0);
                    btnPlayVideo.setBackgroundResource(R.drawable.icplaywhite);
                    tvStartVideo.setText("00:00");
                    handler.removeCallbacks(seekrunnable);
                } else {
                    handler.postDelayed(seekrunnable, 500);
                }
            } else {
                seekVideo.setProgress(duration);
                try {
                    tvStartVideo.setText(formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(seekrunnable);
            }
        }
    };

    /**
     * Asks for confirmation, then removes the file and its media store row and closes the screen.
     * A path that no longer exists does nothing, and finish sits inside the try, so a failing
     * media store delete leaves the screen open.
     */
    public void Delete() {
        new AlertDialog.Builder(this)
                .setTitle("Are you sure?")
                .setMessage("Delete Ringtone")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        File fileToDelete = new File(Utils.audioPath);
                        if (fileToDelete.exists()) {
                            fileToDelete.delete();
                            try {
                                Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(Utils.audioPath);
                                Log.e("", "=====Enter ====" + audioUri);
                                getContentResolver().delete(audioUri, MediaStore.MediaColumns.DATA + "=?", new String[]{Utils.audioPath});
                                finish();
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(true).show();
    }

    // Looks up the media store entry of the file to get a shareable content URI
    public void ThumbAudio(Context context, String filePath) {
        Cursor cursor;
        Uri uri;
        int incomingPosition;

        // LIKE with the path wrapped in % matches any row whose path contains it, highest ID
        // first; a % or _ in the path also acts as a wildcard, and the exact comparison below
        // drops such rows.
        cursor = this.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]
                {MediaStore.MediaColumns.DATA, MediaStore.Audio.Media._ID}, MediaStore.MediaColumns.DATA + "  like ?",
                new String[]{"%" + filePath + "%",},
                " " + MediaStore.Audio.Media._ID + " DESC");

        // With no matching row shareuri stays null, and sharing falls back to FileProvider.
        int number = cursor.getCount();
        Log.e("", "count" + number);

        if (number > 0) {
            cursor.moveToFirst();
            // Only a row whose path is this file's own sets shareuri; of those the last one, with
            // the lowest ID, is kept.
            for (incomingPosition = 0; incomingPosition < number; incomingPosition++) {
                uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(cursor));

                Log.e("", "=== uri ===" + uri);
                if (filePath.equals(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)))) shareuri = uri;
                cursor.moveToNext();
            }
        }
    }

}

/*
 * Lists audio file paths in a RecyclerView, one row per path showing the file name, and gives each
 * row an options dialog to play, set as ringtone, delete or share that file. The adapter keeps the
 * caller's list by reference, so the item count and binding follow whatever that list holds when
 * RecyclerView asks. Each row's click listener keeps its bind position and reads the path from the
 * list again on every action. The player dialog and the delete alert are built on the static
 * context of TrimcreartionActivity, while the options dialog, toasts and share chooser use the
 * adapter's activity.
 */
package com.dalderex.fourphotophonedialer.ringtonemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Mp3Cutter.TrimcreartionActivity;
import com.dalderex.fourphotophonedialer.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyCustomAdapter extends RecyclerView.Adapter<MyCustomAdapter.ViewHolder> {
    /**
     * Static, so every adapter instance writes to the same slot; the constructor points it at the
     * list it was given, not a copy, and the last constructed adapter wins.
     */
    static ArrayList<String> sharedPaths = new ArrayList<>();
    File currentFile;
    public boolean isPlay;
    String name;
    View itemView;
    View itemView1;
    /**
     * Path of the file that the last set-ringtone or delete action targeted; the delete
     * confirmation reads it back when DELETE is pressed.
     */
    String pathstr;
    private boolean playing;
    ArrayList<String> audioPaths = new ArrayList<>();
    int selectedPosition = -1;
    /**
     * Activity hosting the list; used for the options dialog, toasts, the content resolver and
     * starting the share chooser.
     */
    Activity mcontext;

    /**
     * The list is stored by reference, so changes the caller makes to it are seen here once a
     * notify call makes RecyclerView ask again.
     */
    public MyCustomAdapter(Activity mcontext, ArrayList<String> audioPaths) {
        this.mcontext = mcontext;
        this.audioPaths = audioPaths;
        sharedPaths = audioPaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_audio, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // currentFile and name are adapter fields, so each bind overwrites them; the dialog title
        // and player title take the name from the tapped position instead.
        currentFile = new File(audioPaths.get(position));
        name = currentFile.getName();
        holder.textview.setText(name);
        // Each tap builds a new options dialog for this row; the listener keeps the position from
        // this bind and looks the path up again on each action.
        holder.ivSetAsRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mcontext);
                dialog.setContentView(R.layout.custom_dialog12);
                // Back closes the options dialog without taking any action.
                dialog.setCancelable(true);

                TextView txt_ddtitle = (TextView)dialog.findViewById(R.id.txt_ddtitle);
                txt_ddtitle.setText(new File(audioPaths.get(position)).getName());
                TextView txt_ddelete = (TextView)dialog.findViewById(R.id.txt_ddelete);
                TextView txt_dShare = (TextView)dialog.findViewById(R.id.txt_dSharee);
                TextView txt_play = (TextView)dialog.findViewById(R.id.txt_play);
                TextView txt_setRingtone = (TextView)dialog.findViewById(R.id.txt_dSetRingtonee);



                // Clears the default dialog window background, leaving only what the layout draws.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                txt_play.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // prepare() below loads the file synchronously, so a missing or unreadable
                        // file fails as an IOException before any player dialog exists.
                        final Uri uri = Uri.fromFile(new File(audioPaths.get(position)));
                        final MediaPlayer mediaPlayer = new MediaPlayer();
                        playing = true;
                        try {
                            mediaPlayer.setDataSource(TrimcreartionActivity.context, uri);
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.prepare();
                            int mFileLength = mediaPlayer.getDuration();
                            final Dialog dialog = new Dialog(TrimcreartionActivity.context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // Not cancelable; the cancel button and the key listener below are the
                            // only ways to close it, and both stop playback; its dismiss listener
                            // then releases the player.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.item_dialog);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.onBackPressed();

                            final SeekBar seekBar = (SeekBar)dialog.findViewById(R.id.seek);
                            final ImageView play = (ImageView)dialog.findViewById(R.id.play);
                            final ImageView pause = (ImageView)dialog.findViewById(R.id.pause);

                            TextView cancel = (TextView)dialog.findViewById(R.id.cancel);

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mediaPlayer.stop();
                                }
                            });

                            play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Resumes from where pause left it; the icons swap so only one
                                    // of play and pause is shown.
                                    mediaPlayer.start();
                                    pause.setVisibility(View.VISIBLE);
                                    play.setVisibility(View.GONE);
                                }
                            });

                            pause.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mediaPlayer.pause();
                                    play.setVisibility(View.VISIBLE);
                                    pause.setVisibility(View.GONE);
                                }
                            });

                            TextView title = (TextView)dialog.findViewById(R.id.title);
                            title.setText(new File(audioPaths.get(position)).getName());

                            // Converts to whole seconds to match the per-second progress below:
                            // 95,400 ms gives a maximum of 95, and 12,800 ms into playback shows
                            // as 12.
                            seekBar.setMax(mFileLength / 1000);
                            final Handler mHandler = new Handler();
                            // Updates the seek bar with the playback position every second until
                            // the dialog is dismissed
                            mcontext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mediaPlayer != null) {
                                        int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                                        seekBar.setProgress(mCurrentPosition);
                                    }
                                    // Reposts itself every 1000 ms; runOnUiThread runs the first
                                    // pass right away because click handlers already run on the UI
                                    // thread.
                                    mHandler.postDelayed(this, 1000);
                                }
                            });
                            // Playback starts as soon as the dialog opens, before the play or
                            // pause icon is touched.
                            mediaPlayer.start();
                            dialog.show();
                            // Returning true consumes every key, not only Back, so no key event
                            // reaches the dialog's default handling.
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        dialog.dismiss();
                                        mediaPlayer.stop();
                                    }
                                    return true;
                                }
                            });
                            // Closing the dialog ends the seek bar updates and frees the player.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    mHandler.removeCallbacksAndMessages(null);
                                    mediaPlayer.release();
                                }
                            });
                            playing = true;
                        } catch (IOException e) {
                            // No dialog or dismiss listener exists yet on this path, so the player
                            // is released here directly.
                            Log.e("CCCCCCCC", "@@@@@@@@@@@" + e.getMessage());
                            e.printStackTrace();
                            mediaPlayer.release();
                            Toast.makeText(mcontext, "Can not play this file", Toast.LENGTH_SHORT).show();
                        }
                        // The player dialog is local to the try block, so this closes the options
                        // dialog, whether or not the file played.
                        dialog.dismiss();
                    }
                });
                txt_setRingtone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stored in fields before the call; Set_Ringtone itself only uses its
                        // argument.
                        currentFile = new File(audioPaths.get(position));
                        pathstr = currentFile.getPath();
                        Set_Ringtone(pathstr);
                        dialog.dismiss();
                    }
                });
                txt_ddelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pathstr is set here and read by the confirm handler, so it has to keep
                        // this value until DELETE is pressed.
                        currentFile = new File(audioPaths.get(position));
                        pathstr = currentFile.getPath();
                        // Built on the static TrimcreartionActivity context, so this alert stands
                        // apart from the options dialog that is closed just after it is shown.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrimcreartionActivity.context);
                        alertDialogBuilder.setTitle("Are you sure you want delete this file?");

                        alertDialogBuilder
                                .setPositiveButton("DELETE",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                // A path that no longer exists leaves the file list
                                                // and the media store untouched.
                                                File fileToDelete = new File(pathstr);
                                                if (fileToDelete.exists()) {
                                                    fileToDelete.delete();
                                                    TrimcreartionActivity.getFromSdcard();
                                                    try {

                                                        // Removes the media store row for the deleted path;
                                                        // any failure here is ignored, as the file itself is
                                                        // already gone.
                                                        Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(pathstr);
                                                        Log.e("", "=====Enter ====" + audioUri);
                                                        mcontext.getContentResolver().delete(audioUri, MediaStore.MediaColumns.DATA + "=?", new String[]{pathstr});
                                                    } catch (Exception e) {

                                                    }

                                                    // audioPaths is not edited in this handler, so this
                                                    // check and the redraw see the list as it stands
                                                    // after getFromSdcard returns.
                                                    if (audioPaths.size() == 0) {
                                                        TrimcreartionActivity.list_of_data.setVisibility(View.GONE);
                                                        TrimcreartionActivity.no_favorites_found_layout1.setVisibility(View.VISIBLE);

                                                    }
                                                    notifyDataSetChanged();

                                                    dialog.cancel();
                                                }
                                            }
                                        });
                        alertDialogBuilder.setNegativeButton("CANCEL",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        alertDialogBuilder.show();
                        // Closes the options dialog at once; the confirmation alert stays up on
                        // its own.
                        dialog.dismiss();
                    }

                });
                txt_dShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file goes out through the app's FileProvider, and setFlags grants
                        // the chosen app read access to that one URI; the options dialog stays
                        // open behind the chooser.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("audio/*");
                        File newFile = new File(audioPaths.get(position));
                        Uri contentUri = FileProvider.getUriForFile(mcontext, "com.dalderex.fourphotophonedialer.fileprovider", newFile);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mcontext.startActivity(Intent.createChooser(shareIntent, "Share File"));
                    }
                });

                dialog.show();

            }
        });
    }

    /**
     * Registers the file in the media store as a ringtone and makes it the system default
     * ringtone. The MIME type is fixed at audio/mp3, and the size is the file's length on disk,
     * which File.length reports as 0 for a missing file.
     */
    public void Set_Ringtone(String filePathNew) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePathNew);
        values.put(MediaStore.MediaColumns.SIZE, new File(filePathNew).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, mcontext.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            // getContentUriForPath picks the internal or external audio table from where the path
            // lies.
            Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(filePathNew);
            // Deleting by path before inserting keeps one row per file, so setting the same file
            // twice does not leave two entries.
            mcontext.getContentResolver().delete(audioUri, MediaStore.MediaColumns.DATA + "=?", new String[]{filePathNew});
            Uri newUri = mcontext.getContentResolver().insert(audioUri, values);
            Log.e("", "=====Enter ====" + newUri);
            // Changing the system default needs write-settings permission; without it the
            // exception is logged and the user is told the ringtone was not set.
            RingtoneManager.setActualDefaultRingtoneUri(mcontext, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(mcontext, "Changed default ringtone", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("", "Error" + e.getMessage());
            Toast.makeText(mcontext, "Ringtone not set", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        // Read live from the shared list on each call.
        return audioPaths.size();
    }

    /**
     * Holds one row's title text and options button so that binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview;
        ImageView ivSetAsRingtone;

        public ViewHolder(View itemView) {
            super(itemView);
            textview = itemView.findViewById(R.id.row_title);
            // name is the adapter field from the last bind, null before any bind, and
            // onBindViewHolder replaces this text anyway.
            textview.setText(name);
            ivSetAsRingtone = itemView.findViewById(R.id.row_options_button);
        }
    }

}

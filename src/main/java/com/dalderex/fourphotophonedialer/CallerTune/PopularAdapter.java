/*
 * Lists ringtone URLs in a RecyclerView. Each row either downloads its file through
 * DownloadManager into a SetRingtone folder on external storage, or plays and pauses the
 * downloaded file with one static MediaPlayer that all rows share. onBindViewHolder picks each
 * row's controls from whether the file exists and from SellectPos and DownloadPos. Download
 * enqueues the request, registers downloadReceiver and starts a polling thread that writes
 * progress into the first queued holder; the receiver then restores that row, clears
 * downloadingFlag and unregisters itself. Two other taps stop playback, unregister a pending
 * receiver and open SetRingtoneActivity with the row's file, finishing this activity.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.ViewHolder> {
    /**
     * downloadManager, request and downloadId are set in Download and read later by the polling
     * thread and by downloadReceiver, so both depend on Download having run first.
     */
    DownloadManager downloadManager;
    DownloadManager.Request request;
    /**
     * -1 means no row holds the player.
     */
    int SellectPos = -1;
    int DownloadPos = -1;
    /**
     * The id returned by enqueue; both the polling loop and the receiver filter their queries on
     * it, and one field is enough because downloadingFlag allows a single download at a time.
     */
    long downloadId;
    /**
     * currentDownloadingFlag is only ever set to false, inside the receiver's success branch.
     */
    boolean downloadingFlag = false;
    boolean currentDownloadingFlag = false;
    Thread thread;
    /**
     * Static, so it is shared by every adapter instance; the constructor rebuilds it with one
     * Product_List per URL in the same order as list, which keeps arrayList.get(position) matched
     * to list.get(position).
     */
    public static ArrayList<Product_List> arrayList = new ArrayList<>();
    /**
     * Static and null until the first play; every row reuses this one player, so starting one
     * row's tone replaces another's.
     */
    public static MediaPlayer mp;
    SharedPreference sharedPreference;
    private Activity context;
    private List<String> list;
    /**
     * Queue of holders whose downloads were requested; Download and the receiver only ever touch
     * index 0.
     */
    private List<ViewHolder> viewHoldersAList;
    private File mediaStorageDir;

    public PopularAdapter(Activity context, List<String> list) {
        this.context = context;
        this.list = list;
        viewHoldersAList = new ArrayList<>();
        sharedPreference=new SharedPreference();
        // Clearing the static list here drops entries built by any earlier adapter before this
        // list's URLs are added.
        arrayList.clear();
        for (String url : list) arrayList.add(new Product_List(url));


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.single_item_music, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.favbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Clickkkk", Toast.LENGTH_SHORT).show();
                // Uses the position captured at bind time to pick the Product_List for this row.
                sharedPreference.addFavorite(context,arrayList.get(position));
            }
        });
        String url = list.get(position);


        // The display name is the last path segment cut at its first dot: a URL ending in
        // "/tones/bell.mp3" gives fullname "bell.mp3", parts ["bell","mp3"] and name "bell";
        // "a.b.mp3" gives "a". With no '/', lastIndexOf returns -1, so the whole URL is used.
        final String fullname = url.substring(url.lastIndexOf('/') + 1);
        String parts[] = fullname.split("\\.");
        String name = parts[0];

        // This path matches the destination Download builds from the same last segment, so once a
        // download completes, the next bind finds the file and shows play.
        File f = new File(Environment.getExternalStorageDirectory() + "/SetRingtone/" + fullname);

        if (f.exists()) {
            holder.myring_list_dwnld.setVisibility(View.GONE);
            holder.myring_list_pause.setVisibility(View.GONE);
            holder.myring_list_play.setVisibility(View.VISIBLE);

            // SellectPos is the row last started for playback; it is cleared when playback
            // completes, so after rebinding that row shows play again.
            if (SellectPos == position) {
                holder.myring_list_pause.setVisibility(View.VISIBLE);
                holder.myring_list_play.setVisibility(View.GONE);
                holder.myring_list_dwnld.setVisibility(View.GONE);
            } else {
                holder.myring_list_pause.setVisibility(View.GONE);
                holder.myring_list_play.setVisibility(View.VISIBLE);
                holder.myring_list_dwnld.setVisibility(View.GONE);
            }
        } else {
            holder.myring_list_dwnld.setVisibility(View.VISIBLE);
            holder.myring_list_pause.setVisibility(View.GONE);
            holder.myring_list_play.setVisibility(View.GONE);
        }
        // DownloadPos is the row whose download is in flight, reset to -1 by the receiver; that row
        // shows its progress in place of its controls.
        if (DownloadPos == position) {
            holder.lnr_progress.setVisibility(View.VISIBLE);
            holder.relative_controller.setVisibility(View.GONE);
        } else {
            holder.lnr_progress.setVisibility(View.GONE);
            holder.relative_controller.setVisibility(View.VISIBLE);
        }

        holder.myring_list_name.setText(name);


        holder.relative_controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is rebuilt from the URL at tap time, so a file downloaded after the
                // bind is still found.
                File toneFile = new File(Environment.getExternalStorageDirectory() + "/SetRingtone/" + list.get(position).substring(list.get(position).lastIndexOf('/') + 1));

                if (toneFile.exists()) {
                    try {

                        // When this row already owns the player, the tap toggles pause and resume
                        // without reloading the file.
                        if (SellectPos == position) {

                            try {
                                if (mp.isPlaying()) {
                                    holder.myring_list_pause.setVisibility(View.GONE);
                                    holder.myring_list_play.setVisibility(View.VISIBLE);
                                    holder.myring_list_dwnld.setVisibility(View.GONE);
                                    mp.pause();
                                } else {
                                    holder.myring_list_pause.setVisibility(View.VISIBLE);
                                    holder.myring_list_play.setVisibility(View.GONE);
                                    holder.myring_list_dwnld.setVisibility(View.GONE);
                                    mp.start();
                                    SellectPos = position;
                                    // Rebinding every row makes each row that is not SellectPos
                                    // show play.
                                    notifyDataSetChanged();

                                    // The completion listener is set again on each resume,
                                    // replacing the earlier one.
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // Here the parameter mp shadows the static field, so
                                            // the player is released but PopularAdapter.mp still
                                            // points at it; SellectPos is cleared so the next tap
                                            // on this row builds a new player.
                                            mp.release();
                                            SellectPos = -1;
                                            holder.myring_list_pause.setVisibility(View.GONE);
                                            holder.myring_list_play.setVisibility(View.VISIBLE);
                                            holder.myring_list_dwnld.setVisibility(View.GONE);
                                        }
                                    });


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            try {
                                // A playing player is paused first; a playing or paused one is
                                // released before the field is replaced below.
                                if (mp != null) {
                                    if (mp.isPlaying()) {

                                        mp.pause();
                                    }
                                    mp.release();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A new player is built for the tapped row's file; prepare reads the
                            // file synchronously, and any failure here falls to the outer catch,
                            // leaving SellectPos unchanged.
                            mp = new MediaPlayer();

                            mp.setDataSource(toneFile.getAbsolutePath());
                            mp.prepare();
                            holder.myring_list_pause.setVisibility(View.VISIBLE);
                            holder.myring_list_play.setVisibility(View.GONE);
                            holder.myring_list_dwnld.setVisibility(View.GONE);
                            mp.start();
                            SellectPos = position;
                            // The rebind turns the previously playing row back to play, since only
                            // SellectPos binds with pause showing.
                            notifyDataSetChanged();

                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                    SellectPos = -1;
                                    holder.myring_list_pause.setVisibility(View.GONE);
                                    holder.myring_list_play.setVisibility(View.VISIBLE);
                                    holder.myring_list_dwnld.setVisibility(View.GONE);
                                }
                            });

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only one download runs at a time: downloadingFlag stays true until the
                    // completion receiver clears it, so taps on other rows during that time start
                    // no download and queue no holder.
                    if (!downloadingFlag) {
                        // The holder is queued before Download runs because Download reads
                        // viewHoldersAList.get(0) straight away.
                        viewHoldersAList.add(holder);
                        DownloadPos = position;
                        downloadingFlag = true;
                        // The second argument is the file name taken from the URL, the same name
                        // the bind checks for.
                        Download(list.get(position), list.get(position).substring(list.get(position).lastIndexOf('/') + 1));
                    }
                }
            }
        });

        // The player is stopped and released before leaving, so the tone does not keep playing
        // after this activity finishes.
        holder.llfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mp != null) {

                        mp.stop();
                        mp.reset();
                        mp.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity is finished below, so the receiver a download registered on it is
                // unregistered here.
                if (downloadingFlag) {
                    downloadingFlag = false;
                    context.unregisterReceiver(downloadReceiver);
                }


                File toneFile = new File(Environment.getExternalStorageDirectory() + "/SetRingtone/" + list.get(position).substring(list.get(position).lastIndexOf('/') + 1));

                // The File is passed as a Serializable extra under the key "STRING_I_NEED",
                // whether or not it has been downloaded yet.
                Intent intent = new Intent(context, SetRingtoneActivity.class);
                intent.putExtra("STRING_I_NEED", toneFile);
                context.startActivity(intent);
                context.finish();
            }
        });
        // Does the same as the card tap: stops playback, drops a pending receiver and opens
        // SetRingtoneActivity for this row's file.
        holder.btn_click_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mp != null) {

                        mp.stop();
                        mp.reset();
                        mp.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (downloadingFlag) {
                    downloadingFlag = false;
                    context.unregisterReceiver(downloadReceiver);
                }

                File toneFile = new File(Environment.getExternalStorageDirectory() + "/SetRingtone/" + list.get(position).substring(list.get(position).lastIndexOf('/') + 1));

                Intent intent = new Intent(context, SetRingtoneActivity.class);
                intent.putExtra("STRING_I_NEED", toneFile);
                context.startActivity(intent);
                context.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from list, so rows follow the URLs given to the constructor.
        return list.size();
    }

    private void Download(String murl, String mfname) {

        // Index 0 of viewHoldersAList is the row of the download in flight, since a holder is
        // queued before Download runs and removed only when the receiver sees success, failure or
        // the record gone.
        viewHoldersAList.get(0).relative_controller.setVisibility(View.GONE);
        viewHoldersAList.get(0).lnr_progress.setVisibility(View.VISIBLE);

        // Progress is reset to zero so the row does not keep a previous download's value.
        viewHoldersAList.get(0).txtprogress.setText("00 %");
        viewHoldersAList.get(0).myring_list_progress.setProgress(0);
        mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/SetRingtone");
        // mkdirs also creates any missing parent folders before DownloadManager writes into this
        // one.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(murl);
        request = new DownloadManager.Request(uri);
        // Wi-Fi or mobile data may be used, but not while roaming; the file lands in SetRingtone
        // under mfname.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Ringtone Downloading")
                .setDescription("Something useful. Please Wait.")
                .setDestinationUri(Uri.fromFile(new File(mediaStorageDir, "" + mfname)));

        // The system notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadId = downloadManager.enqueue(request);

        // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, so the receiver
        // checks status by querying downloadId.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadReceiver, filter);

        // Polls the download and shows its progress on the first waiting row
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass queries the row again; success or failure ends the loop after one last
                // progress update.
                boolean downloading = true;
                while (downloading) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(q);
                    // A download that is no longer in DownloadManager's table, e.g. cancelled,
                    // ends the polling.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    final int bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    final int bytes_total = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                    // Long arithmetic keeps bytes_downloaded * 100 from overflowing int: 1,500,000
                    // of 3,000,000 bytes gives 150,000,000 / 3,000,000 = 50. An unknown total (-1)
                    // or 0 gives 0 rather than dividing by zero.
                    final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100l) / bytes_total) : 0;
                    // Views may only change on the UI thread, so progress is posted there.
                    context.runOnUiThread(new Runnable() {
                        public void run() {

                            Log.e("P ", "" + dl_progress);
                            // By the time this runs the receiver may have emptied the queue, so
                            // get(0) can throw; the catch absorbs it.
                            try {
                                viewHoldersAList.get(0).txtprogress.setText(dl_progress + " %");
                                viewHoldersAList.get(0).myring_list_progress.setProgress(dl_progress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    cursor.close();
                }
            }
        });
        thread.start();
    }

    /**
     * Handles completion of the enqueued download identified by downloadId, restores the first
     * waiting row and frees the adapter for the next download.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The broadcast's own extras are not read; the status comes from querying the stored
            // downloadId.
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);

            try {
                thread.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing DownloadPos before checking the status means the next rebind shows controls
            // for that row in every outcome.
            DownloadPos = -1;
            if (c.moveToFirst()) {
                int columnIndex = c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);
                // Any status but success or failure leaves the receiver registered and the queue
                // untouched.
                if (c.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                    try {
                        request.setDescription("Please Wait ...");
                        request.setDescription("Download Complete");
                        Toast.makeText(context, "Ringtone Downloaded", Toast.LENGTH_SHORT).show();
                        // The rebind now finds the file on disk, so the row shows play.
                        notifyDataSetChanged();

                        try {
                            currentDownloadingFlag = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block runs even if the flag assignment fails, so the row
                            // is always restored, dequeued and unregistered on success.
                            viewHoldersAList.get(0).relative_controller.setVisibility(View.VISIBLE);
                            viewHoldersAList.get(0).lnr_progress.setVisibility(View.GONE);
                            viewHoldersAList.remove(0);
                            notifyDataSetChanged();
                            downloadingFlag = false;
                            context.unregisterReceiver(downloadReceiver);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If an exception escapes the success path, unregistering still happens.
                        context.unregisterReceiver(downloadReceiver);
                    }
                } else if (c.getInt(columnIndex) == DownloadManager.STATUS_FAILED) {
                    request.setDescription("Download failed");
                    // On failure the row's controls come back; the rebind hides its progress.
                    freeDownloadRow();
                }
            } else {
                // The download was cancelled or removed, so its record is gone; the row is freed
                // as on failure.
                freeDownloadRow();
            }
        }
    };

    /**
     * Gives the row of the download in flight its controls back, lets the next download start and
     * stops listening for this one.
     */
    private void freeDownloadRow() {
        // Only the controls are shown here; the progress bar is hidden by the rebind, since
        // DownloadPos no longer matches.
        viewHoldersAList.get(0).relative_controller.setVisibility(View.VISIBLE);
        viewHoldersAList.remove(0);
        notifyDataSetChanged();
        downloadingFlag = false;
        context.unregisterReceiver(downloadReceiver);
    }

    /**
     * Holds the views of one inflated row, looked up once so binds do not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView myring_list_name;
        public ImageView myring_list_dwnld;
        public ImageView myring_list_play;
        public ImageView myring_list_pause;
        public ImageView btn_click_detail;
        public ProgressBar myring_list_progress;
        public RelativeLayout relative_controller;
        public LinearLayout lnr_progress;
        public TextView txtprogress;
        public ImageView favbtn;
        LinearLayout llfav;

        public ViewHolder(View v) {
            super(v);
           favbtn =v.findViewById(R.id.btn_fav);
            myring_list_name = (TextView) v.findViewById(R.id.myring_list_name);
            myring_list_dwnld = (ImageView) v.findViewById(R.id.myring_list_dwnld);
            myring_list_play = (ImageView) v.findViewById(R.id.myring_list_play);
            myring_list_pause = (ImageView) v.findViewById(R.id.myring_list_pause);
            myring_list_progress = (ProgressBar) v.findViewById(R.id.myring_list_progress);
            btn_click_detail = (ImageView) v.findViewById(R.id.btn_click_detail);
            relative_controller = (RelativeLayout) v.findViewById(R.id.relative_controller);
            txtprogress = (TextView) v.findViewById(R.id.txtprogress);
            lnr_progress = (LinearLayout) v.findViewById(R.id.lnr_progress);
            // llfav is bound to the view with id ringtone_rel_card.
            llfav = (LinearLayout) v.findViewById(R.id.ringtone_rel_card);
        }
    }

}

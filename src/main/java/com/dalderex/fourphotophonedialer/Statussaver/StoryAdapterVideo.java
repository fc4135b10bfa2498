/*
 * Binds StoryModel entries to the same card layout as StoryAdapter, but a tap opens
 * VideoDetailActivity with the item's file path instead of the download screen. Thumbnails load
 * through Glide from each model's URI, and the play icon appears for .mp4 URIs.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalderex.fourphotophonedialer.R;

import java.io.File;
import java.util.ArrayList;

public class StoryAdapterVideo extends RecyclerView.Adapter<StoryAdapterVideo.ViewHolder> {
    public ArrayList<StoryModel> filesList;
    public Context context;

    public StoryAdapterVideo(Context context, ArrayList<StoryModel> arrayList) {
        this.context = context;
        this.filesList = arrayList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_row, null, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Uri.parse keeps the raw string, so for an absolute path with no scheme,
        // pathUri.toString() gives the same path back; that path is what dataKey carries.
        final Uri pathUri = Uri.parse(this.filesList.get(position).getPath());
        final StoryModel storyModelVideo = this.filesList.get(position);

        // Same suffix test as StoryAdapter; INVISIBLE keeps the icon's space, and both branches
        // set state because holders are reused.
        if (storyModelVideo.getUri().toString().endsWith(".mp4")) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.savedImage.setVisibility(View.VISIBLE);

        } else {
            viewHolder.playIcon.setVisibility(View.INVISIBLE);
            viewHolder.savedImage.setVisibility(View.VISIBLE);

        }
        Glide.with(context).load(storyModelVideo.getUri()).into(viewHolder.savedImage);

        viewHolder.savedImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("dataKey", pathUri.toString());
                // setFlags replaces any flags already on the intent, leaving
                // FLAG_ACTIVITY_MULTIPLE_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);

            }
        });

    }

    public void checkFolder() {
        // Same folder logic as StoryAdapter.checkFolder: mkdir creates only the final directory,
        // and the log line appears whenever the folder exists afterward.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.SAVE_FOLDER_NAME);
        boolean exists = file.exists();
        if (!exists) {
            exists = file.mkdir();
        }
        if (exists) {
            Log.d("Folder", "Already Created");
        }
    }

    public int getItemCount() {
        // The list is held by reference, so this count follows its current size.
        return this.filesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView savedImage;
        ImageView playIcon;
        LinearLayout card_story;

        public ViewHolder(View view) {
            super(view);
            this.savedImage = (ImageView) view.findViewById(R.id.mainImageView);
            this.playIcon = (ImageView) view.findViewById(R.id.playButtonImage);
            card_story = view.findViewById(R.id.card_story);
        }
    }
}

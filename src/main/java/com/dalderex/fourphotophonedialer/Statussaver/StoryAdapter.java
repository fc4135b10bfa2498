/*
 * Binds StoryModel entries to grid cards. Each card loads its URI with Glide, shows a play icon
 * only for .mp4 URIs, and on tap opens Story_Download with the item's path, file name and URI as
 * extras. checkFolder creates the save folder under external storage if it does not exist.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import android.content.Context;
import android.content.Intent;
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

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder>{
    public Context context;
    /**
     * Held by reference; the adapter reads it but never changes it, and getItemCount reports its
     * size.
     */
    public ArrayList<StoryModel> filesList;

    public StoryAdapter(Context context, ArrayList<StoryModel> list){
        this.context = context;
        this.filesList = list;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_row, null, false);
        return new ViewHolder(root);
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position){
        final StoryModel storyModel = this.filesList.get(position);

        // Decided from the URI string's suffix alone, so only names ending in lowercase .mp4 get
        // the icon.
        if (storyModel.getUri().toString().endsWith(".mp4")) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.savedImage.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE, not GONE, keeps the icon's space so every card lays out alike; both
            // branches set visibility because holders are recycled.
            viewHolder.playIcon.setVisibility(View.INVISIBLE);
            viewHolder.savedImage.setVisibility(View.VISIBLE);

        }
        Glide.with(context).load(storyModel.getUri()).into(viewHolder.savedImage);

        viewHolder.savedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is read from the list at the bound position, while the name and URI
                // come from the model captured at bind time; they match as long as the list is
                // unchanged.
                String imageFile = filesList.get(position).getPath();
                String fileName = storyModel.getFilename();
                String uri = storyModel.getUri().toString();

                Intent intent = new Intent(context, Story_Download.class);
                intent.putExtra("imagePath", imageFile);
                intent.putExtra("name", fileName);
                intent.putExtra("uri", uri);
                context.startActivity(intent);

            }
        });

    }

    public void checkFolder() {

        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.SAVE_FOLDER_NAME);
        boolean exists = direct.exists();
        if (!exists) {
            // mkdir creates only the last directory level; it returns false if creation fails, and
            // then nothing is logged.
            exists = direct.mkdir();
        }
        // Logs whenever the folder exists after the call, including when it was just created.
        if (exists) {
            Log.d("Folder", "Already Created");
        }

    }

    public int getItemCount(){
        return this.filesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView playIcon;
        ImageView savedImage;
        LinearLayout card_story;

        public ViewHolder(View view){
            super(view);
            savedImage = (ImageView) view.findViewById(R.id.mainImageView);
            playIcon = (ImageView) view.findViewById(R.id.playButtonImage);
            card_story = view.findViewById(R.id.card_story);
        }
    }
}

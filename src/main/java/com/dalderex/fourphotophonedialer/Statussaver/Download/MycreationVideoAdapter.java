package com.dalderex.fourphotophonedialer.Statussaver.Download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalderex.fourphotophonedialer.Model.MycreationModel;
import com.dalderex.fourphotophonedialer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cell per saved status video, showing its first frame under a play mark.
 */
public class MycreationVideoAdapter extends RecyclerView.Adapter<MycreationVideoAdapter.ViewHolder> {

    ArrayList<MycreationModel> filelist;
    AppCompatActivity activity;

    public MycreationVideoAdapter(ArrayList<MycreationModel> filelist, AppCompatActivity activity) {
        this.filelist = filelist;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_saved_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.img_play.setVisibility(View.VISIBLE);
        Glide.with(activity).load(new File(filelist.get(position).getPath())).into(holder.img_saved);
    }

    @Override
    public int getItemCount() {
        return filelist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_saved, img_play;

        public ViewHolder(View view) {
            super(view);
            img_saved = view.findViewById(R.id.img_saved);
            img_play = view.findViewById(R.id.img_play);
        }
    }
}

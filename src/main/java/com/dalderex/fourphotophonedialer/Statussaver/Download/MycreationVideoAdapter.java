package com.dalderex.fourphotophonedialer.Statussaver.Download;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalderex.fourphotophonedialer.Model.MycreationModel;

import java.util.ArrayList;

/**
 * Grid cell per saved status video, showing its first frame under a play mark.
 */
public class MycreationVideoAdapter extends MycreationImageAdapter {

    public MycreationVideoAdapter(ArrayList<MycreationModel> filelist, AppCompatActivity activity) {
        super(filelist, activity);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Order matters: the parent hides the play mark, so it must be shown after the super call.
        super.onBindViewHolder(holder, position);
        holder.img_play.setVisibility(View.VISIBLE);
    }
}

/*
 * Binds a caller-owned list of MycreationModel entries to row_mycreation rows that show each file
 * name. A tap writes that entry's path into the static Utils.audioPath and then starts Player with
 * no extras. The path set just before the start is therefore the one the player receives. Rows are
 * recycled, so the listener is set again on every bind.
 */
package com.dalderex.fourphotophonedialer.Mp3Cutter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Model.MycreationModel;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.ringtonemaker.Player;
import com.dalderex.fourphotophonedialer.ringtonemaker.Utils;

import java.util.ArrayList;

/**
 * Lists saved audio files by name; tapping a row opens the player on that file.
 */
public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {
    /**
     * Held by reference; changes the caller makes show only after the adapter is notified.
     */
    ArrayList<MycreationModel> filelist;
    /**
     * An Activity rather than a plain Context, so startActivity needs no new-task flag.
     */
    Activity mcontext;

    public MycreationAdapter(ArrayList<MycreationModel> filelist, Activity mcontext) {
        this.filelist = filelist;
        this.mcontext = mcontext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mycreation, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txt_name.setText(filelist.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player plays the file at Utils.audioPath
                Utils.audioPath = filelist.get(position).getPath();
                // The path has to be written before this start, since the intent itself carries
                // nothing.
                mcontext.startActivity(new Intent(mcontext, Player.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return filelist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}

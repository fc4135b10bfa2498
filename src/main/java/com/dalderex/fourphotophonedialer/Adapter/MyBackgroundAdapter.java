/*
 * Lists background thumbnails loaded with Glide from each item's getThum value, and shows a check
 * image on the row whose index ThemeSetting stores as the chosen background. A tap passes the row
 * position to the BackgroundItemClick callback. The adapter itself neither saves the choice nor
 * redraws, so the check moves only when rows are bound again.
 */
package com.dalderex.fourphotophonedialer.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalderex.fourphotophonedialer.Interfaceclick.BackgroundItemClick;
import com.dalderex.fourphotophonedialer.Model.BackgroundItem;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.Glob;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;

import java.util.ArrayList;

public class MyBackgroundAdapter extends RecyclerView.Adapter<MyBackgroundAdapter.MyViewHolder> {

    ArrayList<BackgroundItem> imges = new ArrayList<>();
    public Activity mContext;
    BackgroundItemClick photoItemClick;
    ThemeSetting photoEffectThemeSetting;
    /**
     * Rewritten from the stored setting on every bind, so it holds only the value read by the last
     * bound row.
     */
    int posi;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo_img;
        public ImageView check_img;

        public MyViewHolder(View view) {
            super(view);

            photo_img = view.findViewById(R.id.photo_img);
            check_img = view.findViewById(R.id.check_img);
        }
    }


    public MyBackgroundAdapter(Activity mContext, ArrayList<BackgroundItem> imges, BackgroundItemClick photoItemClick) {
        this.mContext = mContext;
        this.imges = imges;
        this.photoItemClick = photoItemClick;
        photoEffectThemeSetting = ThemeSetting.getInstance(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mybackground_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The saved position is a string, so a non-numeric value makes parseInt throw. The 0
        // branch hides the check just as the final else does, so only the row equal to the stored
        // index shows it.
        posi = Integer.parseInt(photoEffectThemeSetting.getbgpos());
        if (posi == position) {
            holder.check_img.setVisibility(View.VISIBLE);
        } else if (posi == 0) {
            holder.check_img.setVisibility(View.GONE);
        } else {
            holder.check_img.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(imges.get(position).getThum()).into(holder.photo_img);
        holder.photo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Glob.backgroundcount is static and also advanced by MyThemesAdapter, so taps on
                // either list share one count. It resets to 0 at 3, and both branches pass the
                // same position.
                Glob.backgroundcount++;
                if (Glob.backgroundcount == 3) {
                    Glob.backgroundcount = 0;
                    photoItemClick.onBackgroundItemClick(position);
                } else {
                    photoItemClick.onBackgroundItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imges.size();
    }
}

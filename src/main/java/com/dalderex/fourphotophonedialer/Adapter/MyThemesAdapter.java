/*
 * Lists theme previews from an array of drawable ids and checks the row whose index ThemeSetting
 * holds as the theme number. A tap saves that position as the new theme number, rebinds every row
 * so the check follows, and then notifies the ThemeItemClick callback.
 */
package com.dalderex.fourphotophonedialer.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalderex.fourphotophonedialer.Interfaceclick.ThemeItemClick;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.Utility.Glob;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;

public class MyThemesAdapter extends RecyclerView.Adapter<MyThemesAdapter.MyViewHolder> {

    /**
     * Each int goes to Glide as a resource id, and the array length is the item count.
     */
    int[] imges;
    public Activity mContext;
    ThemeItemClick photoEffectThemeItemClick;
    ThemeSetting photoEffectThemeSetting;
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


    public MyThemesAdapter(Activity mContext, int[] imges, ThemeItemClick photoEffectThemeItemClick) {
        this.mContext = mContext;
        this.imges = imges;
        this.photoEffectThemeItemClick = photoEffectThemeItemClick;
        photoEffectThemeSetting = ThemeSetting.getInstance(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mybthemes_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The theme number is read as an int with no parsing; only the row equal to it shows the
        // check, and the 0 branch hides it like any other mismatch.
        posi = photoEffectThemeSetting.getThemeNo();
        if (posi == position) {
            holder.check_img.setVisibility(View.VISIBLE);
        } else if (posi == 0) {
            holder.check_img.setVisibility(View.GONE);
        } else {
            holder.check_img.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(imges[position]).into(holder.photo_img);
        holder.photo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same static counter MyBackgroundAdapter advances. It resets to 0 at
                // 3, and both branches do identical work.
                Glob.backgroundcount++;
                if (Glob.backgroundcount == 3) {
                    Glob.backgroundcount = 0;
                    // The number is saved first so the rebinding triggered by notifyDataSetChanged
                    // reads the new value and moves the check to this row; the callback runs after
                    // the setting has changed.
                    photoEffectThemeSetting.setThemeNo(position);
                    notifyDataSetChanged();
                    photoEffectThemeItemClick.onThemeItemClick();
                } else {
                    photoEffectThemeSetting.setThemeNo(position);
                    notifyDataSetChanged();
                    photoEffectThemeItemClick.onThemeItemClick();

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return imges.length;
    }
}

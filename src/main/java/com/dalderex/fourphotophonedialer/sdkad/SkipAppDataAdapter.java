/*
 * Turns each CrossPlatformDatum in the given list into a row with the app name, a Glide-loaded
 * logo and an install button that opens the app's store page. The constructor stores the caller's
 * list as passed, so getItemCount and each bind read whatever that list holds when RecyclerView
 * asks. MyViewHolder looks up a row's child views once, so binding only sets their values.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalderex.fourphotophonedialer.R;

import java.util.ArrayList;

public class SkipAppDataAdapter extends RecyclerView.Adapter<SkipAppDataAdapter.MyViewHolder> {

    private ArrayList<CrossPlatformDatum> appList;
    /**
     * ctx scopes Glide's image requests and starts the store activity; the activities in this
     * package pass themselves here.
     */
    Context ctx;

    public SkipAppDataAdapter(Context ctx, ArrayList<CrossPlatformDatum> appList) {
        this.ctx = ctx;
        this.appList = appList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent, which RecyclerView does itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skip_appdata_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CrossPlatformDatum appData = appList.get(position);

        holder.txt_app_name.setText(appData.getAppName());
        // Selecting the TextView lets a marquee ellipsize run, so a long name can scroll if the
        // row layout sets that mode.
        holder.txt_app_name.setSelected(true);

        // When a holder is reused, Glide replaces the earlier request on the same ImageView, so an
        // old logo does not land in the recycled row.
        Glide.with(ctx)
                .load(appData.getLogo())
                .into(holder.img_logo);

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // position.
        holder.installl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the item again by the bind-time position instead of using appData;
                // with an unchanged list both give the same package.
                String currentAppPackageName = appList.get(position).getPackageName();
                try {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + currentAppPackageName)));

                } catch (ActivityNotFoundException anfe) {

                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + currentAppPackageName)));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_logo;
        public TextView txt_app_name;
        public LinearLayout main_click, installl_btn;

        public MyViewHolder(View view) {
            super(view);
            img_logo = (ImageView) view.findViewById(R.id.img_logo);
            txt_app_name = (TextView) view.findViewById(R.id.txt_app_name);
            main_click = (LinearLayout) view.findViewById(R.id.main_click);
            installl_btn = (LinearLayout) view.findViewById(R.id.installl_btn);
        }
    }

}

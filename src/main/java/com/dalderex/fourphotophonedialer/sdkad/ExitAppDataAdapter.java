/*
 * RecyclerView adapter that renders each CrossPlatformDatum as a row with its name and a
 * Glide-loaded logo. Tapping a row's install button opens that app's store page, trying the
 * market: scheme before the web URL. The adapter keeps the list it is given, and its item count
 * follows that list's size.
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

public class ExitAppDataAdapter extends RecyclerView.Adapter<ExitAppDataAdapter.MyViewHolder> {
    Context ctx;
    /**
     * Held by reference; anyone who changes this list must notify the adapter for rows to update.
     */
    private ArrayList<CrossPlatformDatum> appList;

    /**
     * Inner, non-static class, so each holder also holds a reference to its adapter; views are
     * looked up once per holder and reused on rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_logo;
        public TextView txt_app_name;
        public LinearLayout main_click;
        public LinearLayout installl_btn;

        public MyViewHolder(View view) {
            super(view);
            img_logo = view.findViewById(R.id.img_logo);
            txt_app_name = view.findViewById(R.id.txt_app_name);
            main_click = view.findViewById(R.id.main_click);
            installl_btn = view.findViewById(R.id.installl_btn);

        }
    }


    public ExitAppDataAdapter(Context ctx, ArrayList<CrossPlatformDatum> appList) {
        this.ctx = ctx;
        this.appList = appList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exit_appdata_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CrossPlatformDatum appdata = appList.get(position);
        holder.txt_app_name.setText(appdata.getAppName());
        // Selecting the TextView lets a marquee-ellipsized label scroll when the row layout
        // enables marquee.
        holder.txt_app_name.setSelected(true);

        // Glide.with(ctx) ties the load to that context's lifecycle, and rebinding a recycled
        // holder replaces the previous image request.
        Glide.with(ctx)
                .load(appdata.getLogo())
                .into(holder.img_logo);

        // A new listener is set on every bind, so a recycled row always uses the position it was
        // last bound to.
        holder.installl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package is read at click time using the position captured at bind, e.g.
                // position 2 opens the store page of the third entry.
                String app_package_name = appList.get(position).getPackageName();
                try {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
                } catch (ActivityNotFoundException anfe) {
                    // Runs only when no app handles market:; it is not wrapped itself, so a
                    // missing browser lets the exception escape onClick.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }
}

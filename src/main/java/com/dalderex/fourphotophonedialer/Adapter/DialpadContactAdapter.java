/*
 * Shows contacts for the dial pad in rows with name, number and a round letter badge, and narrows
 * them by a text query. The row and its info icon are separate tap targets. Tapping the root
 * layout sends name and number back through ContactSelectedClick, while tapping the icon starts
 * ContactDetailsActivity for that contact. The unfiltered list and the shown list start as one
 * reference; the filter reads the first and publishResults replaces the second, which binding and
 * the item count read.
 */
package com.dalderex.fourphotophonedialer.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.ContactDetailsActivity;
import com.dalderex.fourphotophonedialer.Interfaceclick.ContactSelectedClick;
import com.dalderex.fourphotophonedialer.Model.ContactItem;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.TextImageView.ColorGenerator;
import com.dalderex.fourphotophonedialer.TextImageView.TextDrawable;
import com.dalderex.fourphotophonedialer.Utility.Glob;

import java.util.ArrayList;
import java.util.List;

public class DialpadContactAdapter extends RecyclerView.Adapter<DialpadContactAdapter.MyViewHolder> implements Filterable {


    public Activity context;
    /**
     * Searched by every filter pass, so each query is matched against all contacts rather than the
     * previous result.
     */
    public List<ContactItem> contactList;
    /**
     * Displayed list; binding and getItemCount use it, so positions refer to the current matches.
     */
    public List<ContactItem> contactListFiltered;
    ContactSelectedClick photoEffectContactSelectedClick;


    public DialpadContactAdapter(Activity context, List<ContactItem> contactList, ContactSelectedClick contactSelectedClick) {
        this.context = context;
        this.photoEffectContactSelectedClick = contactSelectedClick;
        this.contactList = contactList;
        this.contactListFiltered = contactList;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvname, tvnumber;
        LinearLayout lytroot;
        ImageView imginfo, imgText;

        public MyViewHolder(View view) {
            super(view);

            lytroot = (LinearLayout) view.findViewById(R.id.lytroot);
            tvname = view.findViewById(R.id.tvname);
            tvnumber = view.findViewById(R.id.tvnumber);
            imgText = view.findViewById(R.id.imgText);
            imginfo = view.findViewById(R.id.imginfo);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // After a query, position indexes the matches, so position 0 is the first match rather
        // than the first contact.
        final ContactItem photoEffect_ContactItem = contactListFiltered.get(position);

        holder.tvname.setText(photoEffect_ContactItem.getName());
        holder.tvnumber.setText(photoEffect_ContactItem.getNumber());
        // An empty name makes charAt(0) throw. The colour is keyed by row position, so it changes
        // when filtering moves the contact.
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(String.valueOf(photoEffect_ContactItem.getName().charAt(0)), ColorGenerator.MATERIAL.getColor(position));
        holder.imgText.setImageDrawable(drawable);

        // Only the root layout reports the selection; the info icon below has its own listener
        // that opens a screen instead.
        holder.lytroot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEffectContactSelectedClick.oncontactselected(photoEffect_ContactItem.getName(), photoEffect_ContactItem.getNumber());
            }
        });

        holder.imginfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Glob.dialpad_contactcount is a static counter separate from the main list's
                // counter. It counts up to 3 and resets to 0, and both branches build and start
                // the same intent.
                Glob.dialpad_contactcount++;
                if (Glob.dialpad_contactcount == 3) {
                    Glob.dialpad_contactcount = 0;
                    Intent intent = new Intent(context, ContactDetailsActivity.class);
                    // Extras go under the keys "name" and "number", and the details screen has to
                    // read them by these same strings.
                    intent.putExtra("name", photoEffect_ContactItem.getName());
                    intent.putExtra("number", photoEffect_ContactItem.getNumber());
                    // Because context is the Activity given at construction, the new screen starts
                    // in that activity's task.
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ContactDetailsActivity.class);
                    intent.putExtra("name", photoEffect_ContactItem.getName());
                    intent.putExtra("number", photoEffect_ContactItem.getNumber());
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on the filter thread, so the result stays local until publishResults hands it
                // to the list the adapter reads.
                List<ContactItem> resultList;
                // An empty query hands back the full list object itself, so the shown list and
                // contactList become one reference again.
                if (charString.isEmpty()) {
                    resultList = contactList;
                } else {
                    ArrayList<ContactItem> filteredList = new ArrayList<>();
                    for (ContactItem row : contactList) {
                        // Names match case-insensitively, but numbers match on the raw query. For
                        // example, "ann" finds "Joanna" and "55" finds "555-1234".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getNumber().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                contactListFiltered = (ArrayList<ContactItem>) filterResults.values;
                // Every row is rebound, since both the matches and their count may differ.
                notifyDataSetChanged();
            }
        };
    }

}

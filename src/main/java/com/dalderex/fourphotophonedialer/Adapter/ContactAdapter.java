/*
 * Binds contacts into RecyclerView rows with name, number and a round letter badge, and narrows
 * them by a text query. The full list and the shown list start as the same reference. The filter
 * always searches the full list and publishResults swaps in a new shown list, which binding, the
 * item count and the fast-scroller bubble all index. A tap on a row passes the contact's name and
 * number to the ContactSelectedClick given at construction.
 */
package com.dalderex.fourphotophonedialer.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Interfaceclick.ContactSelectedClick;
import com.dalderex.fourphotophonedialer.Model.ContactItem;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.TextImageView.ColorGenerator;
import com.dalderex.fourphotophonedialer.TextImageView.RecyclerViewFastScroller;
import com.dalderex.fourphotophonedialer.TextImageView.TextDrawable;
import com.dalderex.fourphotophonedialer.Utility.Glob;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> implements Filterable, RecyclerViewFastScroller.BubbleTextGetter {


    public Activity context;
    /**
     * Source for every filter pass: performFiltering iterates this list in both branches, so each
     * query is matched against all contacts rather than the previous result.
     */
    public List<ContactItem> contactList;
    /**
     * List actually displayed; positions passed to binding, counting and the bubble index into
     * this list, not into contactList.
     */
    public List<ContactItem> contactListFiltered;
    ContactSelectedClick photoEffectContactSelectedClick;


    public ContactAdapter(Activity context, List<ContactItem> contactList, ContactSelectedClick contactSelectedClick) {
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
        // After a query, position 0 is the first match, not the first contact.
        final ContactItem photoEffect_ContactItem = contactListFiltered.get(position);

        holder.tvname.setText(photoEffect_ContactItem.getName());
        holder.tvnumber.setText(photoEffect_ContactItem.getNumber());
        // The badge letter is the name's first character, so an empty name makes charAt(0) throw.
        // The colour is chosen from the row position rather than from the contact, so it follows
        // the row's place in the current list.
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(String.valueOf(photoEffect_ContactItem.getName().charAt(0)), ColorGenerator.MATERIAL.getColor(position));
        holder.imgText.setImageDrawable(drawable);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Glob.contactcount is static and shared by every instance. It counts 1, 2, 3 and
                // is reset to 0 on the third tap, and both branches report the same contact, so
                // every tap reaches the listener.
                Glob.contactcount++;
                if (Glob.contactcount == 3) {
                    Glob.contactcount = 0;
                    photoEffectContactSelectedClick.oncontactselected(photoEffect_ContactItem.getName(), photoEffect_ContactItem.getNumber());
                } else {
                    photoEffectContactSelectedClick.oncontactselected(photoEffect_ContactItem.getName(), photoEffect_ContactItem.getNumber());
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
                // An empty query returns the full list object itself rather than a copy, so the
                // shown list and contactList become one reference again.
                if (charString.isEmpty()) {
                    resultList = contactList;
                } else {
                    ArrayList<ContactItem> filteredList = new ArrayList<>();
                    for (ContactItem row : contactList) {
                        // The name test ignores case but the number test uses the raw query. For
                        // example, "ann" matches "Joanna", and "55" matches "555-1234".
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
                // The whole list is redrawn because the new list may differ at any position and in
                // length.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public String getTextToShowInBubble(int position) {
        // Gives the fast scroller the first character of the name at this position of the shown
        // list; like the badge, it throws for an empty name.
        return Character.toString(contactListFiltered.get(position).getName().charAt(0));
    }

}

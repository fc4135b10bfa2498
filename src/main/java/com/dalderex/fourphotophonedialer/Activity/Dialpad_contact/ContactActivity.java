/*
 * Lists the device's phone contacts in a searchable, fast-scrollable RecyclerView and opens a
 * details screen for the tapped contact. onCreate wires the views and ads. On Android M and later
 * it then requests READ_CONTACTS through Dexter before starting LoadContact; on older versions it
 * loads straight away. LoadContact clears contactlist, reads phone rows from the contacts provider
 * in the background and appends them to contactlist, the list given to ContactAdapter. Search text
 * goes to the adapter's filter, and oncontactselected forwards the chosen name and number to
 * ContactDetailsActivity as intent extras.
 */
package com.dalderex.fourphotophonedialer.Activity.Dialpad_contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dalderex.fourphotophonedialer.Adapter.ContactAdapter;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.Interfaceclick.ContactSelectedClick;
import com.dalderex.fourphotophonedialer.Model.ContactItem;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.TextImageView.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends AppCompatActivity implements ContactSelectedClick {
    /**
     * Created in onCreate over contactlist; the fast-scroller check in the layout manager reads
     * its item count on every layout pass.
     */
    public ContactAdapter mAdapter;
    /**
     * Backing list passed to ContactAdapter; LoadContact clears it before a load and appends to it
     * afterwards, both steps running on the UI thread.
     */
    public List<ContactItem> contactlist = new ArrayList<>();
    ImageView ivback;
    TextView tvtitle, tvempty;
    ProgressBar progress;
    RelativeLayout lytroot;
    RecyclerViewFastScroller fastScroller;
    private RecyclerView recyclerView;
    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeBannerAds(this, findViewById(R.id.adsContainer), findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(this, findViewById(R.id.bannerContainer));
        ivback = (ImageView) findViewById(R.id.ivback);
        searchView = findViewById(R.id.searchView);

        // The SearchView's inner text field and close button are found by their framework ids at
        // run time so their text color and icon can be changed; getIdentifier returns 0 when a
        // name is not found.
        int searchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

        TextView searchEditText = searchView.findViewById(searchSrcTextId);
        searchEditText.setTextColor(Color.BLACK);


        int close_btn = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeImage = searchView.findViewById(close_btn);
        closeImage.setImageResource(R.drawable.close);

        hideSoftKeyboard(ContactActivity.this);

        lytroot = (RelativeLayout) findViewById(R.id.lytroot);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        tvempty = (TextView) findViewById(R.id.tvempty);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
        // This layout manager re-evaluates whether the fast scroller should show after every
        // layout pass.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);

                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                // Visibility is decided only when the first visible position is 0, so layouts
                // while scrolled away from the top never change it.
                if (firstVisibleItemPosition != 0) {
                    // this avoids trying to handle un-needed calls
                    if (firstVisibleItemPosition == -1)
                        //not initialized, or no items shown, so hide fast-scroller
                        fastScroller.setVisibility(View.GONE);
                    return;

                }

                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                // Example: with positions 0 to 9 on screen, itemsShown is 10, so 50 contacts
                // exceed it and show the scroller; a list that fits entirely has a count equal to
                // itemsShown and hides it.
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                //if there aren't enough items to show, hide the fast-scroller
                if (mAdapter.getItemCount() > itemsShown) {
                    if (fastScroller.getVisibility() != View.VISIBLE) {
                        fastScroller.setVisibility(View.VISIBLE);
                    }
                } else {
                    fastScroller.setVisibility(View.GONE);
                }
            }
        });
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recyclerview_fastscroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        mAdapter = new ContactAdapter(ContactActivity.this, contactlist, this);
        recyclerView.setAdapter(mAdapter);

        // Runtime permission requests exist from Android M (API 23); older versions grant
        // READ_CONTACTS at install, so the contacts load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Mpermission("1");
        } else {
            new LoadContact().execute();
        }

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit checks the whole contactlist first: a name matches case-insensitively, a
                // number only as a literal substring, so "ANN" finds "Anna" but "+44" must appear
                // exactly as stored.
                boolean found = false;
                for (ContactItem row : contactlist)
                    if (row.getName().toLowerCase().contains(query.toLowerCase()) || row.getNumber().contains(query)) found = true;
                if (found) {
                    mAdapter.getFilter().filter(query);
                    hideSoftKeyboard(ContactActivity.this);
                } else {
                    Toast.makeText(ContactActivity.this, "No Match found", Toast.LENGTH_SHORT).show();
                }
                // Returning false from both callbacks leaves the SearchView's default handling in
                // place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the adapter, so the list narrows as the user types.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });

    }

    @Override
    public void oncontactselected(String name, String number) {
        // The extras "name" and "number" are the keys ContactDetailsActivity reads in its
        // onCreate.
        Intent intent = new Intent(ContactActivity.this, ContactDetailsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("number", number);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * LoadContact starts only for flag "1" and only when every requested permission is granted; if
     * READ_CONTACTS is refused nothing loads, and the progress bar and empty message are never
     * updated.
     */
    public void Mpermission(String flag) {

        Dexter.withActivity(ContactActivity.this)
                .withPermissions(
                        Manifest.permission.READ_CONTACTS
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                if (report.areAllPermissionsGranted()) {
                    if (flag.equals("1")) {
                        new LoadContact().execute();
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing lets the system permission dialog appear without this screen showing
                // a rationale of its own first.
                token.continuePermissionRequest();
            }
        }).check();

    }

    public static void hideSoftKeyboard(Activity activity) {
    }

    /**
     * doInBackground collects rows into its own local list and touches no activity field but the
     * content resolver; the result is handed over only in onPostExecute.
     */
    private class LoadContact extends AsyncTask<Void, Void, List<ContactItem>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The list is cleared on the UI thread; onPostExecute refills it there after the
            // background pass.
            contactlist.clear();
            // The progress bar stays visible until onPostExecute hides it.
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public List<ContactItem> doInBackground(Void... voids) {
            List<ContactItem> loaded = new ArrayList<>();
            ContentResolver cr = getContentResolver();
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            // The column order of this projection fixes the cursor indices read below: 0 display
            // name, 1 photo URI, 2 number, 3 photo id.
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
            // Rows come from the phone table, ordered by the provider's sort key. A contact
            // with two numbers appears twice.
            String sortOrder = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;
            Cursor contactCursor = cr.query(uri, projection, null, null, sortOrder);
            // A null cursor leaves the result empty, which onPostExecute reports through the
            // empty-state text.
            if (contactCursor != null) {
                // moveToFirst returns false when there are no rows, so an address book without
                // phone numbers skips the loop.
                if (contactCursor.moveToFirst()) {
                    do {
                        String name = contactCursor.getString(0);
                        String phoneNumber = contactCursor.getString(2);
                        String imageUri = contactCursor.getString(1);
                        long photoID = contactCursor.getLong(3);
                        ContactItem contactItem = new ContactItem();
                        contactItem.setName(name);
                        contactItem.setNumber(phoneNumber);
                        contactItem.setImageUri(imageUri);
                        contactItem.setPhotoID(photoID);
                        loaded.add(contactItem);
                    } while (contactCursor.moveToNext());
                }
                contactCursor.close();
            }
            return loaded;
        }

        @Override
        public void onPostExecute(List<ContactItem> result) {
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);
            contactlist.addAll(result);
            // An empty result only shows the empty-state text; the adapter is notified only when
            // rows were added.
            if (contactlist.size() == 0) {
                tvempty.setVisibility(View.VISIBLE);
            } else {
                tvempty.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}

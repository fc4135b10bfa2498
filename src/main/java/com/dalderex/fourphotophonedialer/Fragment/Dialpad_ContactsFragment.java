/*
 * Shows the phone's contacts in a list and places a call to the number the user taps. LoadContact,
 * an AsyncTask, clears contactlist on the main thread, queries phone rows in the background, then
 * adds them to the list; on Android 6.0 and later it starts only after READ_CONTACTS is granted. A
 * tap stores the number in search_txt, and callPhone dials it once CALL_PHONE is granted on those
 * versions. contactlist is the list handed to the adapter, so it is changed only on the main
 * thread.
 */
package com.dalderex.fourphotophonedialer.Fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dalderex.fourphotophonedialer.Adapter.DialpadContactAdapter;
import com.dalderex.fourphotophonedialer.Interfaceclick.ContactSelectedClick;
import com.dalderex.fourphotophonedialer.Model.ContactItem;
import com.dalderex.fourphotophonedialer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives taps from DialpadContactAdapter through ContactSelectedClick; the fragment passes
 * itself when it builds the adapter.
 */
public class Dialpad_ContactsFragment extends Fragment implements ContactSelectedClick {


    private RecyclerView recyclerView;
    /**
     * Handed to the adapter in onCreateView; LoadContact clears and refills this same object and
     * never replaces it.
     */
    public List<ContactItem> contactlist = new ArrayList<>();
    public DialpadContactAdapter mAdapter;

    private SearchView searchView;

    ProgressBar progress;

    TextView tvempty;

    /**
     * Number of the last tapped contact, set before the call permission check and read later by
     * callPhone.
     */
    String search_txt;

    public Dialpad_ContactsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contacts, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        progress = view.findViewById(R.id.progress);
        tvempty = view.findViewById(R.id.tvempty);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DialpadContactAdapter(getActivity(), contactlist,this);
        recyclerView.setAdapter(mAdapter);


        // Below API 23 the permissions are granted at install, so loading starts at once.
        // Otherwise it waits for the runtime grant, and if that is denied the list stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        Mpermission("1");
        else
        new LoadContact().execute();
        return view;
    }


    /**
     * Reads the contacts off the main thread, then fills contactlist and shows either the list or
     * the empty message.
     */
    private class LoadContact extends AsyncTask<Void, Void, List<ContactItem>> {
        // Taken while the fragment is attached, as getActivity() is null once it is detached.
        final ContentResolver resolver = getActivity().getContentResolver();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears on the main thread and tells the adapter, so a reload starts empty and no
            // stale row is bound.
            contactlist.clear();
            mAdapter.notifyDataSetChanged();
            // Stays visible until onPostExecute hides it.
            progress.setVisibility(View.VISIBLE);

        }

        @Override
        protected List<ContactItem> doInBackground(Void... voids) {
            List<ContactItem> loaded = new ArrayList<>();
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            // The column order fixes the indexes read below: 0 name, 1 photo URI, 2 number, 3
            // photo id.
            String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID};

            // Phone.CONTENT_URI gives one row per phone number, so a contact with two numbers
            // appears twice; the primary sort key orders the rows by name.
            Cursor cursor = resolver.query(uri, projection, null, null, ContactsContract.Contacts.SORT_KEY_PRIMARY);

            // moveToFirst is false when there are no rows, so the loop is skipped and an empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(0);
                    String number =cursor.getString(2);
                    String uriPhoto = cursor.getString(1);
                    long photoID = cursor.getLong(3);
                    ContactItem contactItem = new ContactItem();
                    contactItem.setName(name);
                    contactItem.setNumber(number);
                    contactItem.setImageUri(uriPhoto);
                    contactItem.setPhotoID(photoID);

                    // Collected apart from the list the adapter holds, which onPostExecute fills on
                    // the main thread just before notifyDataSetChanged.
                    loaded.add(contactItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return loaded;
        }

        @Override
        protected void onPostExecute(List<ContactItem> result) {
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);
            contactlist.addAll(result);


            // The adapter was told of the emptied list in onPreExecute, so it is notified again only
            // when rows were found.
            if (contactlist.size() == 0) {
                tvempty.setVisibility(View.VISIBLE);
            } else {
                tvempty.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void oncontactselected(String name,String number) {
        // callPhone reads the number after the permission check.
        search_txt=number;
        // Uses the same version split as loading: older versions dial at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            MpermissionCall();
        else
            callPhone();
    }

    /**
     * ACTION_CALL places the call without opening the dialer first, which is why it needs
     * CALL_PHONE.
     */
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // fromParts encodes the text, so a "#" is dialled rather than read as a URI fragment.
        intent.setData(Uri.fromParts("tel", search_txt, null));
        startActivity(intent);
    }

    /**
     * Asks for CALL_PHONE and dials only when it is granted; if it is denied, the tap does nothing
     * and shows no message.
     */
    private void MpermissionCall() {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CALL_PHONE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            callPhone();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight to the system prompt without showing an explanation of its
                        // own.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }




    /**
     * The flag chooses what happens after READ_CONTACTS is granted. Only "1", the value
     * onCreateView passes, starts loading; any other flag, or a denial, does nothing.
     */
    public void Mpermission(String flag) {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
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
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }




}

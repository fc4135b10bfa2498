/*
 * Runs a dialpad screen where key taps build a number, which is shown in a text field and used to
 * filter a list of phone contacts loaded in the background; the call button or a tapped contact
 * then places a call. onCreateView binds the views and creates the adapter over contactlist, then
 * starts LoadContact, on API 23 and up only after READ_CONTACTS is granted. search_txt is the
 * shared dialled string: keys append to it, backspace trims it, setvalues copies it into edtinput,
 * and the field's TextWatcher passes each change to the adapter's filter. Calls go through a
 * CALL_PHONE check and then an ACTION_CALL intent. The background photo, overlay colour and key
 * images come from ThemeSetting and are reapplied on every resume.
 */
package com.dalderex.fourphotophonedialer.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.dalderex.fourphotophonedialer.Utility.AppConst;
import com.dalderex.fourphotophonedialer.Utility.ThemeSetting;

import java.util.ArrayList;
import java.util.List;

public class Dialpad_MainFragment extends Fragment implements ContactSelectedClick, View.OnClickListener {

    EditText edtinput;
    TextView tvempty;
    /**
     * Shown while LoadContact runs and hidden when its result arrives.
     */
    ProgressBar progress;
    /**
     * Filled on the main thread by LoadContact's onPostExecute and shared with mAdapter, which is
     * notified right after.
     */
    public List<ContactItem> contactlist = new ArrayList<>();
    ImageView imgbackspace,img_keypad_call, imgbg, imgopacity, img_0, img_1, img_2, img_3, img_4, img_5, img_6, img_7, img_8, img_9, img_hash, img_star;
    public static TextView txt_0, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_hash, txt_star;
    /**
     * Source of the background photo, overlay colour and opacity, key theme index and sound flag.
     */
    ThemeSetting photoEffectThemeSetting;
    FrameLayout ll_keypad_bg;
    /**
     * White until setTheme replaces it with the theme colour; bindKey paints the overlay with this
     * value first, before setTheme runs.
     */
    int currentBackgroundColor = Color.parseColor("#ffffff");
    /**
     * Key click sound, created in onCreateView and released in onDestroyView; setvalues plays it
     * when sound is on.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * The dialled string and the single source that setvalues writes into edtinput; keys append,
     * backspace trims, a long press clears, and a chosen contact replaces it with that contact's
     * number.
     */
    String search_txt = "";
    /**
     * A single Animation shared by the backspace and call buttons, so each use replaces its
     * listener.
     */
    public Animation animjump;
    private RecyclerView recyclerView;
    public DialpadContactAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: keys and views are bound and the adapter is set before contacts
        // load, because LoadContact's onPreExecute uses mAdapter and progress at once.
        View view = inflater.inflate(R.layout.fragment_dialpad, container, false);
        animjump = AnimationUtils.loadAnimation(getActivity(), R.anim.jump);
        photoEffectThemeSetting = ThemeSetting.getInstance(getActivity());
        bindKey(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        progress = view.findViewById(R.id.progress);
        tvempty = view.findViewById(R.id.tvempty);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DialpadContactAdapter(getActivity(), contactlist, Dialpad_MainFragment.this);
        recyclerView.setAdapter(mAdapter);

        // Runtime permissions apply from API 23; below that READ_CONTACTS is granted at install,
        // so contacts load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code "1" is the only one Mpermission acts on, by starting LoadContact once
            // the permission is granted.
            Mpermission("1");
        } else {
            new LoadContact().execute();
        }

        setTheme();
        // Created after the view is set up; key taps cannot reach setvalues before this method
        // returns, so the player exists by then.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.buttonclick);
        return view;
    }

    /**
     * Finds every view, wires clicks and text changes, and paints the overlay; the keys' look is
     * set later by setTheme.
     */
    private void bindKey(View view) {
        edtinput = view.findViewById(R.id.edtinput);
        imgbackspace = view.findViewById(R.id.imgbackspace);
        imgbg = view.findViewById(R.id.imgbg);
        imgopacity = view.findViewById(R.id.imgopacity);
        txt_0 = view.findViewById(R.id.txt_0);
        txt_1 = view.findViewById(R.id.txt_1);
        txt_2 = view.findViewById(R.id.txt_2);
        txt_3 = view.findViewById(R.id.txt_3);
        txt_4 = view.findViewById(R.id.txt_4);
        txt_5 = view.findViewById(R.id.txt_5);
        txt_6 = view.findViewById(R.id.txt_6);
        txt_7 = view.findViewById(R.id.txt_7);
        txt_8 = view.findViewById(R.id.txt_8);
        txt_9 = view.findViewById(R.id.txt_9);
        txt_star = view.findViewById(R.id.txt_star);
        txt_hash = view.findViewById(R.id.txt_hash);
        img_0 = view.findViewById(R.id.img_0);
        img_1 = view.findViewById(R.id.img_1);
        img_2 = view.findViewById(R.id.img_2);
        img_3 = view.findViewById(R.id.img_3);
        img_4 = view.findViewById(R.id.img_4);
        img_5 = view.findViewById(R.id.img_5);
        img_6 = view.findViewById(R.id.img_6);
        img_7 = view.findViewById(R.id.img_7);
        img_8 = view.findViewById(R.id.img_8);
        img_9 = view.findViewById(R.id.img_9);
        img_hash = view.findViewById(R.id.img_hash);
        img_star = view.findViewById(R.id.img_star);
        img_keypad_call = view.findViewById(R.id.img_keypad_call);
        img_keypad_call.setOnClickListener(this);

        // Clicks are registered on the fl_ frames, and onClick switches on these ids; the img_ and
        // txt_ views are only restyled in setTheme.
        view.findViewById(R.id.fl_0).setOnClickListener(this);
        view.findViewById(R.id.fl_1).setOnClickListener(this);
        view.findViewById(R.id.fl_2).setOnClickListener(this);
        view.findViewById(R.id.fl_3).setOnClickListener(this);
        view.findViewById(R.id.fl_4).setOnClickListener(this);
        view.findViewById(R.id.fl_5).setOnClickListener(this);
        view.findViewById(R.id.fl_6).setOnClickListener(this);
        view.findViewById(R.id.fl_7).setOnClickListener(this);
        view.findViewById(R.id.fl_8).setOnClickListener(this);
        view.findViewById(R.id.fl_9).setOnClickListener(this);
        view.findViewById(R.id.fl_star).setOnClickListener(this);
        view.findViewById(R.id.fl_hash).setOnClickListener(this);

        // The field starts empty, so the caret is placed at 0 and the field takes focus.
        edtinput.setSelection(0);
        edtinput.requestFocus();
        edtinput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The null check covers the span in onCreateView where bindKey runs before
                // mAdapter is created; each later change, including setText from setvalues,
                // refilters the contact list with the full text.
                if (mAdapter != null)
                    mAdapter.getFilter().filter(s);
            }
        });

        // A long press clears the whole number once the jump animation ends.
        imgbackspace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                imgbackspace.startAnimation(animjump);
                // Animation keeps one listener, so this replaces whichever one the backspace or
                // call button set last.
                animjump.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Setting empty text runs the TextWatcher with an empty string, so the
                        // list filter is reset too.
                        edtinput.setText("");
                        search_txt = "";
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // Returning true consumes the long press, so the view does not also deliver a
                // click, which would delete one more character.
                return true;
            }
        });

        edtinput.setOnClickListener(this);
        imgbackspace.setOnClickListener(this);

        imgopacity.setBackgroundColor(currentBackgroundColor);
        imgopacity.setAlpha(Float.parseFloat(photoEffectThemeSetting.getopacity()));
    }

    /**
     * Called by the adapter when a contact row is chosen; the number goes into search_txt without
     * being shown in edtinput, and is then dialled after the same permission path as the call
     * button.
     */
    @Override
    public void oncontactselected(String name, String number) {
        search_txt = number;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           MpermissionCall();
        } else {
            callPhone();
        }
    }

    /**
     * Applies the saved theme: either the stored base64 photo or a default image as background,
     * then the overlay colour and alpha, then per-theme key images and text colours.
     */
    public void setTheme() {
        // An empty or null stored photo falls back to the default drawable rather than decoding
        // nothing.
        if (photoEffectThemeSetting.getDialpadPhoto() != null && !photoEffectThemeSetting.getDialpadPhoto().isEmpty()) {
            imgbg.setBackgroundDrawable(new BitmapDrawable(getResources(), AppConst.decodeBase64(photoEffectThemeSetting.getDialpadPhoto())));
        } else {
            imgbg.setBackgroundResource(R.drawable.default_bg);
        }

        currentBackgroundColor = photoEffectThemeSetting.getopacolor();
        imgopacity.setBackgroundColor(currentBackgroundColor);
        // Opacity is stored as text and parsed here; View alpha runs from 0 to 1, so for example
        // "0.5" makes the overlay half see-through over the photo.
        imgopacity.setAlpha(Float.parseFloat(photoEffectThemeSetting.getopacity()));

        // getThemeNo indexes both button_selector and button_txt_color, so every theme number must
        // be a valid index into each array.
        img_0.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_1.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_2.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_3.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_4.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_5.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_6.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_7.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_8.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_9.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_star.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);
        img_hash.setImageResource(AppConst.button_selector[photoEffectThemeSetting.getThemeNo()]);

        txt_0.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_1.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_2.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_3.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_4.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_5.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_6.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_7.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_8.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_9.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_hash.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
        txt_star.setTextColor(getResources().getColor(AppConst.button_txt_color[photoEffectThemeSetting.getThemeNo()]));
    }

    /**
     * Dispatches all registered clicks by view id; digit, star and hash keys append one character
     * and refresh at once, while backspace and call act only when the jump animation ends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtinput:
                // Taps on the field are consumed with no action.
                break;

            case R.id.imgbackspace:
                imgbackspace.startAnimation(animjump);
                animjump.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removes the last character, for example "5512" becomes "551", stores it
                        // in search_txt and moves the caret to the end.
                        String strinput = edtinput.getText().toString();
                        if (strinput.length() > 0) {
                            strinput = strinput.substring(0, strinput.length() - 1);
                            edtinput.setText(strinput);
                            search_txt = strinput;
                            edtinput.setSelection(edtinput.length());
                        } else {
                            // With the field already empty, the field is refreshed from search_txt
                            // and the click sound plays.
                            setvalues();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;

            case R.id.img_keypad_call:
                img_keypad_call.startAnimation(animjump);
                animjump.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Writes search_txt into the field and plays the click before dialling;
                        // with an empty number nothing is dialled.
                        setvalues();
                        if(search_txt.length() > 0){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                MpermissionCall();
                            } else {
                                callPhone();
                            }
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;

            case R.id.fl_0:
                // For example, with search_txt "55", tapping 1 makes "551", which setvalues shows
                // and the TextWatcher uses to filter.
                search_txt = search_txt + "0";
                setvalues();
                break;
            case R.id.fl_1:
                search_txt = search_txt + "1";
                setvalues();
                break;
            case R.id.fl_2:
                search_txt = search_txt + "2";
                setvalues();
                break;
            case R.id.fl_3:
                search_txt = search_txt + "3";
                setvalues();
                break;
            case R.id.fl_4:
                search_txt = search_txt + "4";
                setvalues();
                break;
            case R.id.fl_5:
                search_txt = search_txt + "5";
                setvalues();
                break;
            case R.id.fl_6:
                search_txt = search_txt + "6";
                setvalues();
                break;
            case R.id.fl_7:
                search_txt = search_txt + "7";
                setvalues();
                break;
            case R.id.fl_8:
                search_txt = search_txt + "8";
                setvalues();
                break;
            case R.id.fl_9:
                search_txt = search_txt + "9";
                setvalues();
                break;
            case R.id.fl_hash:
                search_txt = search_txt + "#";
                setvalues();
                break;
            case R.id.fl_star:
                search_txt = search_txt + "*";
                setvalues();
                break;
        }
    }

    /**
     * Starts the call straight away with ACTION_CALL, which needs CALL_PHONE; on API 23 and up it
     * is reached only through MpermissionCall once that is granted.
     */
    public void callPhone() {

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // A tel: URI built from search_txt, for example "tel:551". fromParts encodes the text, so
        // a "#" is dialled rather than read as a URI fragment.
        callIntent.setData(Uri.fromParts("tel", search_txt, null));
        startActivity(callIntent);
    }

    /**
     * Copies search_txt into the field, which refilters the list through the TextWatcher, then
     * puts the caret at the end so the next key appears after the existing digits.
     */
    public void setvalues() {
        edtinput.setText(search_txt);
        edtinput.setSelection(edtinput.length());
        // The click plays only when the sound setting is on; otherwise a line is logged.
        if (photoEffectThemeSetting.getIsSound()) mediaPlayer.start();
        else Log.i("media player", "nothing to do");
    }

    /**
     * Hides the soft keyboard using the window token of the activity's focused view, so the
     * on-screen keys are used instead of the system keyboard.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * The theme is reapplied on each resume, so settings changed while the fragment was paused
     * show when it returns.
     */
    public void onResume() {
        super.onResume();
        setTheme();
        hideSoftKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The click player belongs to this view; onCreateView creates a new one.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    /**
     * Loads one ContactItem per phone number row, so a contact with two numbers gives two items,
     * sorted by the provider's primary sort key.
     */
    private class LoadContact extends AsyncTask<Void, Void, List<ContactItem>> {
        // Taken while the fragment is attached, as getActivity() is null once it is detached.
        final ContentResolver cr = getActivity().getContentResolver();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the query, and the adapter told, so a reload
            // replaces the list rather than adding to it and no stale row is bound.
            contactlist.clear();
            mAdapter.notifyDataSetChanged();
            progress.setVisibility(View.VISIBLE);
        }

        /**
         * Builds a separate local list off the UI thread, so contactlist, which the adapter reads,
         * is changed only on the UI thread.
         */
        @Override
        public List<ContactItem> doInBackground(Void... voids) {
            List<ContactItem> loaded = new ArrayList<>();
            Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;

            String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
            String PHOTO_URI = ContactsContract.CommonDataKinds.Phone.PHOTO_URI;
            String PHOTO_ID = ContactsContract.CommonDataKinds.Phone.PHOTO_ID;

            String ph = null;
            String displayName = null;
            String photoURI = null;
            long photoID = 0;
            String SORT_KEY_PRIMARY = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;

            //Query the ContactsContract.CommonDataKinds.Phone.CONTENT_URI content provider.
            Cursor phones = cr.query(CONTENT_URI, new String[]{DISPLAY_NAME, PHOTO_URI, NUMBER, PHOTO_ID}, null, null, SORT_KEY_PRIMARY);
            // A query with no rows makes moveToFirst false, so an empty list is returned.
            if (phones.moveToFirst()) {
                do {
                    displayName = phones.getString(0);

                    ph = phones.getString(2);
                    photoURI = phones.getString(1);
                    photoID = phones.getLong(3);


                    ContactItem obj = new ContactItem();
                    obj.setName(displayName);
                    obj.setNumber(ph);
                    obj.setImageUri(photoURI);
                    obj.setPhotoID(photoID);

                    loaded.add(obj);
                } while (phones.moveToNext());
            }
            phones.close();
            return loaded;
        }

        /**
         * Runs on the UI thread: hides the progress bar and appends the rows to the list cleared
         * in onPreExecute.
         */
        @Override
        public void onPostExecute(List<ContactItem> result) {
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);
            contactlist.addAll(result);
            // When nothing was found the empty text is shown and the adapter is not notified
            // again, since onPreExecute already notified it after clearing.
            if (contactlist.size() == 0)
                tvempty.setVisibility(View.VISIBLE);
            else {
                tvempty.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Asks for READ_CONTACTS through Dexter and, if granted and the code is "1", loads contacts;
     * when denied nothing loads and the list stays empty.
     */
    public void Mpermission(final String requestCode) {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_CONTACTS
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {

                    if (requestCode.equals("1")) {
                        new LoadContact().execute();
                    }
                }
            }
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request goes on without showing any explanation first.
                token.continuePermissionRequest();
            }
        }).

                check();
    }
    /**
     * Asks for CALL_PHONE through Dexter and dials search_txt only if granted; a denial places no
     * call.
     */
    public void MpermissionCall() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.CALL_PHONE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    callPhone();
                }
            }
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).

                check();
    }
}

/*
 * Shows two panels of audio files from external storage, switched by two tab buttons: one lists
 * the "My Name Ringtone" folder through MyCustomAdapter, and the other lists media/audio/ringtones
 * through MycreationAdapter. onCreate sets up ads and views, fills the first panel through the
 * static getFromSdcard, and then scans the ringtone folder into filelist. getFromSdcard works
 * through static fields (activity, list_of_data, ringtonePaths, dataAdapter), so onCreate must
 * assign them before it runs. Each panel shows its own "nothing found" layout when its list is
 * empty.
 */
package com.dalderex.fourphotophonedialer.Mp3Cutter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.Comon;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.Model.MycreationModel;
import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.ringtonemaker.MyCustomAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class TrimcreartionActivity extends AppCompatActivity {
    private static final String TAG = "MyCreationActivity";
    /**
     * Holds one entry per item in media/audio/ringtones, refilled on each onCreate and reversed in
     * place once the adapter is attached.
     */
    ArrayList<MycreationModel> filelist = new ArrayList<>();
    MycreationAdapter mycreationAdapter;
    LinearLayoutManager linearLayoutManager;


    public static RecyclerView mycreationrecycle;
    ImageView back;
    public static RelativeLayout no_favorites_found_layout, no_favorites_found_layout1;
    // absolute paths of the files in the "My Name Ringtone" folder
    public static ArrayList<String> ringtonePaths = new ArrayList<String>();
    private File file;
    private File[] files;
    String intrestialid;


    public static RecyclerView list_of_data;
    public static Context context;
    public static Activity activity;
    public static MyCustomAdapter dataAdapter;
    /**
     * The last listing read by getFromSdcard, which is null when the folder could not be read.
     */
    static File[] listFile;

    RelativeLayout mp3cutter,ringtone;
    LinearLayout btn_trim,btn_ringtone;
    private View view1, view2;


    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trimmycreation);

        // The interstitial is loaded first and then passed to the show call, in that order.
        AllAdsKeyPlace.LoadInterstitialAds(this);//interstitial ad

        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        //**********Native banner ads********
        RelativeLayout adscontainer = (RelativeLayout) findViewById(R.id.adsContainer);
        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.bannerLayout);
        CommonAds.NativeBannerAds(TrimcreartionActivity.this, adscontainer, mainlayout);

        //**********Banner ads
        RelativeLayout adscontainer1 = (RelativeLayout) findViewById(R.id.bannerContainer);
        CommonAds.BannerAds(TrimcreartionActivity.this, adscontainer1);


        // These static fields must be set before getFromSdcard runs below, because it builds its
        // adapter from activity.
        context = this;
        activity = this;
        list_of_data =findViewById(R.id.listview);
        ringtone = findViewById(R.id.ringtone);
    btn_trim = findViewById(R.id.btn_trim);
    view1 = findViewById(R.id.view1);
    view2 = findViewById(R.id.view2);
    btn_ringtone= findViewById(R.id.btn_ringtone);
    mp3cutter = findViewById(R.id.mp3cutter);
        no_favorites_found_layout1 = findViewById(R.id.no_favorites_found_layout1);



                // list_of_data gets its layout manager before getFromSdcard attaches an adapter to
                // it.
                linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                list_of_data.setLayoutManager(linearLayoutManager);
                // Fills ringtonePaths and attaches an adapter; the block below attaches a second
                // adapter over the same list and sets the empty-state layout, which getFromSdcard
                // does not do.
                TrimcreartionActivity.getFromSdcard();

                // The trim tab shows the mp3cutter panel with the view1 indicator, and the
                // ringtone tab does the reverse, so only one panel and one indicator are visible
                // at a time.
                btn_trim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ringtone.setVisibility(View.GONE);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.GONE);
                        mp3cutter.setVisibility(View.VISIBLE);
                    }
                });

                btn_ringtone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);
                        ringtone.setVisibility(View.VISIBLE);
                        mp3cutter.setVisibility(View.GONE);
                    }
                });
                // For example, with three files in the folder the empty-state layout is hidden,
                // and with none it is shown.
                if (ringtonePaths != null) {
                    dataAdapter = new MyCustomAdapter(this, ringtonePaths);
                    list_of_data.setAdapter(dataAdapter);
                    if (ringtonePaths.size()>0){
                        no_favorites_found_layout1.setVisibility(View.GONE);
                    }else{
                        no_favorites_found_layout1.setVisibility(View.VISIBLE);
                    }
                }else{
                    no_favorites_found_layout1.setVisibility(View.VISIBLE);
                }




                mycreationrecycle =findViewById(R.id.mycreationrecycle);
                no_favorites_found_layout = findViewById(R.id.no_favorites_found_layout);


                back = findViewById(R.id.back);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });




                //folder path
                Comon.parentdir = Environment.getExternalStorageDirectory().getPath() + Comon.subdir;

                // target directory
                Comman.folder="media/audio/ringtones/";
                // Resolves to <external storage root>/media/audio/ringtones, since File collapses
                // the repeated slashes.
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/" + Comman.folder+"/");

                // clear the list
                filelist.clear();

                // check that the directory listing is not null
                if ((files = file.listFiles()) != null) {
                    Log.d(TAG, files.length + "");

                    for (File f : files) {
                        MycreationModel mycreation = new MycreationModel();
                        mycreation.setName(f.getName());
                        mycreation.setPath(f.getAbsolutePath());
                        // Each pass overwrites this shared field, so it ends with the path of the
                        // last entry in listing order.
                        Comon.path = f.getAbsolutePath();

                        filelist.add(mycreation);
                    }
                }

                if (filelist != null){
                    mycreationAdapter = new MycreationAdapter(filelist, TrimcreartionActivity.this);
                    mycreationrecycle.setLayoutManager(new LinearLayoutManager(TrimcreartionActivity.this));
                    mycreationrecycle.setAdapter(mycreationAdapter);
                    // Both files and subfolders count, because the loop applies no filter.
                    if (filelist.size()>0){
                        no_favorites_found_layout.setVisibility(View.GONE);
                    }else {
                        no_favorites_found_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    no_favorites_found_layout.setVisibility(View.VISIBLE);
                }
                // Runs after the adapter is attached and without a notify call; listFiles returns
                // entries in no guaranteed order, so the result is not sorted.
                Collections.reverse(filelist);

    }

    /**
     * Clears ringtonePaths, refills it with the absolute path of every entry in the "My Name
     * Ringtone" folder, and then attaches a fresh adapter. It is public static and reads activity
     * and list_of_data, so calling it before onCreate has set them throws a NullPointerException.
     */
    public static void getFromSdcard() {
        ringtonePaths.clear();
        // The parent-and-child constructor resolves this to <external storage root>/My Name
        // Ringtone.
        File file = new File(Environment.getExternalStorageDirectory(), "/My Name Ringtone/");

        // If the folder is missing or is a plain file, the list stays empty but an adapter is
        // still attached.
        if (file.isDirectory()) {
            listFile = file.listFiles();

            // listFiles() returns null when the directory cannot be read
            if (listFile != null) {
                for (File currentFile : listFile) {
                    ringtonePaths.add(currentFile.getAbsolutePath());
                }
            }
        }
        dataAdapter = new MyCustomAdapter(activity, ringtonePaths);
        list_of_data.setAdapter(dataAdapter);
        // The adapter was just created over the current list, so this notify only repeats what
        // setAdapter already displays.
        dataAdapter.notifyDataSetChanged();

    }
}

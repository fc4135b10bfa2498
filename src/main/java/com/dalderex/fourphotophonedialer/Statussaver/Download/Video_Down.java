/*
 * Lists every entry in the "WhatsAppStatus/Videos" folder on external storage and shows them in a
 * two-column vertical grid through MycreationVideoAdapter. onCreateView reads the folder, wraps
 * each entry in a MycreationModel with its name and absolute path, and reverses the list before
 * binding it. It also writes the shared static fields Comon.parentdir and Comon.path. onResume
 * rebuilds the adapter and layout manager over the same list without reading the folder again.
 */
package com.dalderex.fourphotophonedialer.Statussaver.Download;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.Activity.Comon;
import com.dalderex.fourphotophonedialer.Model.MycreationModel;
import com.dalderex.fourphotophonedialer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Video_Down extends Fragment {

    ImageView back;
    RecyclerView mycreationrecycle;
    MycreationVideoAdapter mycreationAdapter;
    /**
     * Cleared and refilled each time the view is created; onResume binds it as it stands, so files
     * added later appear only when the view is recreated.
     */
    ArrayList<MycreationModel> filelist = new ArrayList<MycreationModel>();

    private File file;
    private File[] files;
    private static final String TAG = "MyCreationActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video__down, container, false);

        ImageView img_square = (ImageView) view.findViewById(R.id.img_square);
        FrameLayout MainContainer = (FrameLayout) view.findViewById(R.id.MainContainer);
        mycreationrecycle = (RecyclerView) view.findViewById(R.id.mycreationrecycle);

        // Shared static state that Image_Down also writes; whichever fragment creates its view
        // last decides the value.
        Comon.parentdir = Environment.getExternalStorageDirectory().getPath() + Comon.subdir;
        // String.valueOf on a File returns its path, so s is the external storage path with no
        // trailing slash, and the literal supplies the separator.
        String s = String.valueOf(Environment.getExternalStorageDirectory());
        file = new File(s+ "/WhatsAppStatus/Videos/");
        filelist.clear();
        // A missing or unreadable folder gives null here; the loop is skipped and the grid stays
        // empty.
        files = file.listFiles();
        if (files != null) {
            Log.d(TAG, "onCreate:gujgyugf " + files.length);
            for (File file : files) {

                MycreationModel item = new MycreationModel();
                item.setName(file.getName());
                item.setPath(file.getAbsolutePath());

                // Written on each pass, so after the loop Comon.path holds the last entry in
                // listing order.
                Comon.path = file.getAbsolutePath();
                filelist.add(item);
            }

        }

        // Reverses the order listFiles returned, which Java does not define; the result is not
        // sorted by name or date.
        Collections.reverse(filelist);
        mycreationAdapter = new MycreationVideoAdapter(filelist, (AppCompatActivity) getContext());
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        mycreationrecycle.setLayoutManager(layoutManager);
        mycreationrecycle.setAdapter(mycreationAdapter);


        return view;
    }




    @Override
    public void onResume() {
        super.onResume();

        // Runs right after onCreateView on first display, so the grid is bound twice then, each
        // time with a new adapter over the same list.
        mycreationAdapter = new MycreationVideoAdapter(filelist,(AppCompatActivity)getContext());
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        mycreationrecycle.setLayoutManager(layoutManager);
        mycreationrecycle.setAdapter(mycreationAdapter);


    }



}

/*
 * Lists every entry in the "Status Saver" folder on external storage and shows them in a
 * two-column vertical grid. onCreateView reads the folder, wraps each entry in a MycreationModel
 * (name and absolute path), reverses the list and hands it to MycreationImageAdapter. It also
 * writes the shared static fields Comon.parentdir and Comon.path. onResume builds a new adapter
 * over the same list without reading the folder again.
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

public class Image_Down extends Fragment {

    ImageView back;
    RecyclerView mycreationrecycle;
    MycreationImageAdapter mycreationAdapter;
    /**
     * Cleared and refilled each time the view is created, so recreating the view does not
     * duplicate entries; onResume reuses whatever it holds.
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
        View view=inflater.inflate(R.layout.fragment_image__down, container, false);
        mycreationrecycle=view.findViewById(R.id.mycreationrecycle);
        FrameLayout MainContainer=(FrameLayout)view.findViewById(R.id.MainContainer);



        // Shared static state: other screens that read Comon.parentdir see the value last written
        // here or by Video_Down.
        Comon.parentdir = Environment.getExternalStorageDirectory().getPath() + Comon.subdir;
        String s = Environment.getExternalStorageDirectory().getAbsolutePath();
        file = new File(s+ "/Status Saver/");
        filelist.clear();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the grid shows no items.
        files = file.listFiles();
        if (files != null) {
            Log.d(TAG, "onCreate:gujgyugf " + files.length);
            for (File file : files) {

                MycreationModel item = new MycreationModel();
                item.setName(file.getName());
                item.setPath(file.getAbsolutePath());

                // Overwritten on every pass, so Comon.path ends up holding the path of the last
                // entry in listing order.
                Comon.path = file.getAbsolutePath();
                filelist.add(item);
            }

        }

        // listFiles gives no guaranteed order, so this only reverses whatever order the file
        // system returned; it is not a date sort.
        Collections.reverse(filelist);

        mycreationAdapter = new MycreationImageAdapter(filelist,(AppCompatActivity)getContext());
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        mycreationrecycle.setLayoutManager(layoutManager);
        mycreationrecycle.setAdapter(mycreationAdapter);


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so on first display the adapter and grid are built
        // twice over the same list.
        mycreationAdapter = new MycreationImageAdapter(filelist,(AppCompatActivity)getContext());
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        mycreationrecycle.setLayoutManager(layoutManager);
        mycreationrecycle.setAdapter(mycreationAdapter);


    }




}

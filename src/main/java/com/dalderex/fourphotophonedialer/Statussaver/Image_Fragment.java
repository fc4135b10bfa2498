/*
 * Shows saved image statuses in a two-column grid: onCreateView binds the views, then
 * setUpRecyclerView scans the status folder through getData and hands the resulting StoryModel
 * list to a new StoryAdapter. getData sorts the folder's files newest first and keeps only names
 * whose guessed content type is an image. Pulling down the SwipeRefreshLayout runs the same scan
 * again, then clears the spinner after a fixed two-second delay. rlinear and nolinear work as a
 * pair, and setUpRecyclerView makes exactly one of them visible depending on whether the scan
 * found anything.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalderex.fourphotophonedialer.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Image_Fragment extends Fragment {
    View view;
    public SwipeRefreshLayout recyclerLayout;
    private RecyclerView recyclerView;
    private StoryAdapter recyclerViewAdapter;
    LinearLayout rlinear,nolinear;
    /**
     * Holds the directory listing from the latest getData call; each scan replaces it.
     */
    private File[] files;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.image_fragment, container, false);
        // Views must be bound before setUpRecyclerView, which reads recyclerView, rlinear and
        // nolinear.
        initComponents();
        setUpRecyclerView();
        return view;
    }

    private void initComponents() {
        rlinear = view.findViewById(R.id.rlinear);
        nolinear = view.findViewById(R.id.nolinear);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerLayout = view.findViewById(R.id.swipeRecyclerView);
        recyclerLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerLayout.setRefreshing(true);
                // Builds a fresh adapter from a new scan instead of updating the old list; the
                // scan runs synchronously on the main thread.
                setUpRecyclerView();
                // The spinner ends on a timer, not when loading ends; the scan above has already
                // returned before this delay starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //Stop animation (This will be after 2 seconds)
                        recyclerLayout.setRefreshing(false);
                        // The fragment may be detached during the two seconds, so the toast is
                        // skipped when there is no activity.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Refreshed!", Toast.LENGTH_SHORT).show();
                    }
                }, 2000); // Delay in millis

            }
        });
    }

    public void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        recyclerViewAdapter = new StoryAdapter(getActivity(), getData());
        // This second getData call lists the folder again; an empty result hides the grid panel
        // and shows the empty-state panel.
        if (getData().size()==0){
            rlinear.setVisibility(View.GONE);
            nolinear.setVisibility(View.VISIBLE);
        }
        else{
            rlinear.setVisibility(View.VISIBLE);
            nolinear.setVisibility(View.GONE);
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();
    }

    private ArrayList<StoryModel> getData() {
        StoryModel storyModel = null;
        ArrayList<StoryModel> storyList = new ArrayList<>();

        // Resolves to the external storage root plus FOLDER_NAME plus Media/.Statuses.
        String path = (Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.FOLDER_NAME + "Media/.Statuses");
        // listFiles returns null when the folder is missing or unreadable; Arrays.sort then
        // throws, the catch below swallows it, and an empty list is returned.
        files = new File(path).listFiles();
        try {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {

                    // Newer timestamps sort first; equal times return 0, and because Arrays.sort
                    // on objects is stable, ties keep their listing order.
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only names whose type is an image are listed, so videos and marker files such
                // as .nomedia never reach this image list.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type != null && type.startsWith("image/")) {
                    storyModel = new StoryModel();
                    // The number is the index in the sorted listing, not in storyList, so skipped
                    // files leave gaps: with .nomedia at index 0 and an image at index 1, the
                    // first entry is named "Story Saver: 2".
                    storyModel.setName("Story Saver: " + (1 + i));
                    storyModel.setUri(Uri.fromFile(file));

                    storyModel.setPath(files[i].getAbsolutePath());
                    storyModel.setFilename(file.getName());
                    storyList.add(storyModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storyList;
    }

}

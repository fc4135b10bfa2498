/*
 * Finds WhatsApp status videos on external storage and shows them in a two-column grid with
 * pull-to-refresh. getData reads ".Statuses" under "WhatsApp/Media", sorts the entries newest
 * first and keeps names containing ".mp4", wrapping each in a StoryModel with name, uri, path and
 * file name. setUpRecyclerView builds a new StoryAdapterVideo over that list and switches between
 * the list layout and the empty-state layout. A swipe reads the folder again at once and clears
 * the spinner two seconds later.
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalderex.fourphotophonedialer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Video_Fragment extends Fragment {

    public SwipeRefreshLayout recyclerLayout;
    Toolbar mToolbar;

    private RecyclerView recyclerView;
    private StoryAdapterVideo recyclerViewAdapter;
    private File[] files;
    View view;
    LinearLayout rlinear, nolinear;

    public Video_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.video_fragment, container, false);
        // initComponents must run first because it assigns recyclerView, rlinear and nolinear,
        // which setUpRecyclerView uses.
        initComponents();
        setUpRecyclerView();
        return view;
    }


    private void initComponents() {

        rlinear = view.findViewById(R.id.rlinear);
        nolinear = view.findViewById(R.id.nolinear);

        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerLayout = view.findViewById(R.id.swipeRecyclerView);
        recyclerLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        recyclerLayout.setRefreshing(true);

                        // The reload runs synchronously on the main thread; the spinner's stop is
                        // timed and does not wait for the reload.
                        setUpRecyclerView();

                        // A Handler built with no arguments uses the calling thread's looper, here
                        // the main thread, so the Runnable can touch views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerLayout.setRefreshing(false);
                                // getActivity() is null if the fragment has been detached within
                                // the 2 second delay; then there is no screen to tell.
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "Refreshed!", Toast.LENGTH_SHORT).show();
                            }
                        }, 2000);
                    }
                }
        );
    }


    public void setUpRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewAdapter = new StoryAdapterVideo(getActivity(), getData());

        // getData reads and sorts the folder again here, so the empty check is made on a second
        // scan. With no videos the list layout is hidden and the empty-state layout shown.
        if (getData().size() == 0){
            rlinear.setVisibility(View.GONE);
            nolinear.setVisibility(View.VISIBLE);
        }else {
            rlinear.setVisibility(View.VISIBLE);
            nolinear.setVisibility(View.GONE);
        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();

    }

    private ArrayList<StoryModel> getData() {

        ArrayList<StoryModel> list = new ArrayList<>();
        String s = Environment.getExternalStorageDirectory().getAbsolutePath();
        String whatsAppStatusPath = s + "/WhatsApp/Media/.Statuses";
        // listFiles returns null when the folder is missing or unreadable; Arrays.sort then throws
        // a NullPointerException, which the catch absorbs, so an empty list is returned.
        files = new File(whatsAppStatusPath).listFiles();
        try {

            // Newest first: a file modified at time 200 sorts before one at time 100, and equal
            // times keep the sort's stable order.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File object1, File object2) {
                    if (object1.lastModified() > object2.lastModified()) {
                        return -1;
                    } else if (object1.lastModified() < object2.lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });


            for (int j = 0; j < files.length; j++) {
                File file = files[j];
                // contains matches ".mp4" anywhere in the name and is case-sensitive, so
                // "a.mp4.tmp" is kept while "b.MP4" is skipped.
                if (file.getName().contains(".mp4")) {

                    StoryModel downloadStoryVideoPojo = new StoryModel();
                    // Numbers come from the position in the sorted array of all files, not only
                    // videos, so they can skip. For example, if the newest file is a jpg, the
                    // first video is "Story Saver: 2".
                    downloadStoryVideoPojo.setName("Story Saver: " + (j + 1));
                    downloadStoryVideoPojo.setUri(Uri.fromFile(file));
                    downloadStoryVideoPojo.setPath(files[j].getAbsolutePath());
                    downloadStoryVideoPojo.setFilename(file.getName());

                    list.add(downloadStoryVideoPojo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }



}

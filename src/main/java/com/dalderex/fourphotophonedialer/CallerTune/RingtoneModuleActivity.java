/*
 * Shows ringtone lists by category across five tabs, each pairing a button, a RecyclerView and an
 * indicator view. A tab click sends a Volley POST for that category, shows only that tab's list
 * and indicator, and stops, resets and releases PopularAdapter.mp if it is set. When the response
 * arrives, its "data" array becomes a list of strings, which goes into a new PopularAdapter on
 * that tab's list. A failed request or parse goes to loadFailed, which hides the spinner and shows
 * a toast. The request queue, progress bar, adapter and data list are shared by all tabs, and the
 * queue is stopped in onDestroy.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.AdsCode.CommonAds;
import com.dalderex.fourphotophonedialer.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All tabs share one progress bar, one request queue, and the mAdapter and ringtoneData_list
 * fields, which refer to the list and adapter built by the latest response. Each tab keeps its own
 * RecyclerView, so a tab shows its last loaded adapter until a new response replaces it.
 */
public class RingtoneModuleActivity extends Activity {
    public LinearLayout btnnew, btn_bollywood, btn_alarm, btn_bird, btn_guitar;
    RecyclerView rlnew, rlbollywood, rlalarm, rlbird, rlguitar, ringtone_data_list;
    /**
     * Set to a fresh list at the start of every response, before parsing. A failed parse leaves it
     * empty or partly filled, while the RecyclerViews keep their earlier adapters.
     */
    ArrayList<String> ringtoneData_list;
    /**
     * Rebuilt on each successful response and attached to that tab's RecyclerView. Tabs loaded
     * earlier keep the adapter they were given, which this field no longer references.
     */
    PopularAdapter mAdapter;
    private View view1, view2, view3, view4, view5;
    private ProgressBar progressBar;
    String newString;
    ImageView tvBack;
    RequestQueue requestQueue;

    /**
     * The category name is appended to the end of this string as the catname query value;
     * appending Alarm, for example, ends it with catname=Alarm.
     */
    private String JSON_URL = "http://ringtones.example/app/app/JustCallTuneData.php?catname=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_module);

        // Ad loading and display are handed to AllAdsKeyPlace and CommonAds, which receive this
        // activity and the layout containers found below; the list logic in this class does not
        // read anything back from them.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        RelativeLayout adsContainer = findViewById(R.id.adsContainer);
        RelativeLayout bannerLayout = findViewById(R.id.bannerLayout);

        CommonAds.NativeBannerAds(this, adsContainer, bannerLayout);

        //Ads Initialize
        RelativeLayout bannerContainer = findViewById(R.id.bannerContainer);
        CommonAds.BannerAds(this, bannerContainer);

        // The buttons and indicator views pair by position, btnnew with view1 through btn_guitar
        // with view5, as the click listeners further down show.
        btnnew = findViewById(R.id.btn_new);
        btn_bollywood = findViewById(R.id.btn_bollywood);
        btn_alarm = findViewById(R.id.btn_alarm);
        btn_bird = findViewById(R.id.btn_bird);
        btn_guitar = findViewById(R.id.btn_guitar);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        tvBack = findViewById(R.id.tvBack);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // One spinner serves every tab. Each load shows it, and a successful parse or loadFailed
        // hides it, so when two tab requests overlap, the first to finish hides it.
        progressBar = findViewById(R.id.progress1);
        // The five lists pair with the buttons in the same order; rlnew is the list shown when the
        // screen opens.
        rlnew = findViewById(R.id.rlnew);
        rlbollywood = findViewById(R.id.rlbollawood);
        rlalarm = findViewById(R.id.rlalarm);
        rlbird = findViewById(R.id.rlbird);
        rlguitar = findViewById(R.id.rlguitar);
        // The screen opens on the first tab, so only its indicator starts visible; the others are
        // GONE and take no space.
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);

        // One request queue serves every list request, so its worker threads start once;
        // onDestroy stops them.
        requestQueue = Volley.newRequestQueue(this);

        // A no-argument Handler posts to the looper of the thread running onCreate, the main
        // thread. The first list load therefore runs there 300 ms after creation, with the first
        // tab's list shown and the others INVISIBLE.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFeturedListHindi("Hindi");
                rlnew.setVisibility(View.VISIBLE);
                rlbollywood.setVisibility(View.INVISIBLE);
                rlalarm.setVisibility(View.INVISIBLE);
                rlbird.setVisibility(View.INVISIBLE);
                rlguitar.setVisibility(View.INVISIBLE);
            }
        }, 300);

        // A second click listener is set on this same view near the end of onCreate. A view holds
        // one click listener, so that later one is the one that runs.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RingtoneModuleActivity.super.onBackPressed();
            }
        });

        // Each tab listener follows the same order: start the request, show only this tab's list
        // and indicator, then deal with PopularAdapter.mp. The request is asynchronous, so the
        // list appears before its new data arrives and shows any adapter from an earlier load
        // until then.
        btnnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFeturedListHindi("Hindi");
                rlnew.setVisibility(View.VISIBLE);
                rlbollywood.setVisibility(View.INVISIBLE);
                rlalarm.setVisibility(View.INVISIBLE);
                rlbird.setVisibility(View.INVISIBLE);
                rlguitar.setVisibility(View.INVISIBLE);

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);

                // PopularAdapter.mp is static and shared by every list. If it is set, it is
                // stopped, reset and released; any exception from these calls is printed so the
                // tab switch still completes.
                try {
                    if (PopularAdapter.mp != null) {
                        PopularAdapter.mp.stop();
                        PopularAdapter.mp.reset();
                        PopularAdapter.mp.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Bollywood tab: the same steps as the first tab, targeting rlbollywood and view2.
        btn_bollywood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFeturedBollywood("Bollywood");
                rlnew.setVisibility(View.INVISIBLE);
                rlbollywood.setVisibility(View.VISIBLE);
                rlalarm.setVisibility(View.INVISIBLE);
                rlbird.setVisibility(View.INVISIBLE);
                rlguitar.setVisibility(View.INVISIBLE);

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                try {
                    if (PopularAdapter.mp != null) {
                        PopularAdapter.mp.stop();
                        PopularAdapter.mp.reset();
                        PopularAdapter.mp.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Alarm tab: fills rlalarm and shows view3.
        btn_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFeturedListAlarm("Alarm");
                rlnew.setVisibility(View.INVISIBLE);
                rlbollywood.setVisibility(View.INVISIBLE);
                rlalarm.setVisibility(View.VISIBLE);
                rlbird.setVisibility(View.INVISIBLE);
                rlguitar.setVisibility(View.INVISIBLE);

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                try {
                    if (PopularAdapter.mp != null) {
                        PopularAdapter.mp.stop();
                        PopularAdapter.mp.reset();
                        PopularAdapter.mp.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This button loads the Love category into rlbird and shows view4.
        btn_bird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFeturedListLove("Love");
                rlnew.setVisibility(View.INVISIBLE);
                rlbollywood.setVisibility(View.INVISIBLE);
                rlalarm.setVisibility(View.INVISIBLE);
                rlbird.setVisibility(View.VISIBLE);
                rlguitar.setVisibility(View.INVISIBLE);

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.VISIBLE);
                view5.setVisibility(View.GONE);

                try {
                    if (PopularAdapter.mp != null) {
                        PopularAdapter.mp.stop();
                        PopularAdapter.mp.reset();
                        PopularAdapter.mp.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // This button loads the Instrument category into rlguitar and shows view5.
        btn_guitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFeturedListInstrument("Instrument");
                rlnew.setVisibility(View.INVISIBLE);
                rlbollywood.setVisibility(View.INVISIBLE);
                rlalarm.setVisibility(View.INVISIBLE);
                rlbird.setVisibility(View.INVISIBLE);
                rlguitar.setVisibility(View.VISIBLE);

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.VISIBLE);

                try {
                    if (PopularAdapter.mp != null) {
                        PopularAdapter.mp.stop();
                        PopularAdapter.mp.reset();
                        PopularAdapter.mp.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Replaces the listener set on tvBack earlier, so the back icon goes through the
        // overridden onBackPressed, which handles PopularAdapter.mp before finishing.
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    // Love Song
    public void loadFeturedListLove(final String cat_name) {

        // Requests the Love category and, on success, gives rlbird a new adapter. The four other
        // loaders below repeat this shape and differ only in category, log tag order and target
        // list.
        try {
            progressBar.setVisibility(View.VISIBLE);
            Log.v("catname", "" + cat_name);
            // The category sent is fixed here, and cat_name only reaches the log line above. A
            // POST StringRequest adds no body parameters unless getParams is overridden, so only
            // the query string carries the category.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL + "Love",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ringtoneData_list = new ArrayList<String>();

                            try {
                                // Volley delivers this callback on the main thread, so views can
                                // be changed here. getJSONArray throws JSONException when "data"
                                // is missing or is not an array, which ends in loadFailed.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.getJSONArray("data");
                                // Each element becomes a string through toString. A response of
                                // {"data":["x","y"]} gives the two-item list x, y, and an object
                                // element such as {"k":1} becomes its JSON text. An empty array
                                // gives an empty list, so the list shows no rows.
                                for (int i = 0; i < array.length(); i++) {
                                    ringtoneData_list.add(array.get(i).toString());
                                }
                                // A new adapter and layout manager are created for each response
                                // and replace whatever rlbird held, so older rows are dropped
                                // rather than merged.
                                mAdapter = new PopularAdapter(RingtoneModuleActivity.this, ringtoneData_list);
                                // The layout manager is given the application context rather than
                                // the activity, and it lays rows out as a vertical list.
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                rlbird.setLayoutManager(manager);
                                rlbird.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                // The progress bar is hidden here, or with a message when the
                                // request or its parsing fails.
                                progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadFailed();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures, timeouts and HTTP statuses outside the 2xx range
                            // arrive here instead of in onResponse.
                            loadFailed();
                        }
                    });


            // Adding the request only queues it. The method returns at once, and one of the two
            // listeners above runs later.
            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Alarm
    public void loadFeturedListAlarm(final String cat_name) {

        // Loads the Alarm category into rlalarm, following the same steps as the Love loader.
        try {
            progressBar.setVisibility(View.VISIBLE);
            Log.v("catname", "" + cat_name);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL + "Alarm",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ringtoneData_list = new ArrayList<String>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    ringtoneData_list.add(array.get(i).toString());
                                }
                                mAdapter = new PopularAdapter(RingtoneModuleActivity.this, ringtoneData_list);
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                rlalarm.setLayoutManager(manager);
                                rlalarm.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadFailed();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadFailed();
                        }
                    });


            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Bollywood
    public void loadFeturedBollywood(final String cat_name) {

        // Loads the Bollywood category into rlbollywood, following the same steps as the Love
        // loader.
        try {
            progressBar.setVisibility(View.VISIBLE);
            Log.v("catname", "" + cat_name);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL + "Bollywood",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ringtoneData_list = new ArrayList<String>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    ringtoneData_list.add(array.get(i).toString());
                                }
                                mAdapter = new PopularAdapter(RingtoneModuleActivity.this, ringtoneData_list);
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                rlbollywood.setLayoutManager(manager);
                                rlbollywood.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadFailed();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadFailed();
                        }
                    });


            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hindi Song
    public void loadFeturedListHindi(final String cat_name) {

        // Loads the Hindi category into rlnew. The delayed start in onCreate and the first tab
        // button both run this load.
        try {
            progressBar.setVisibility(View.VISIBLE);
            Log.v("catname", "" + cat_name);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL + "Hindi",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ringtoneData_list = new ArrayList<String>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    ringtoneData_list.add(array.get(i).toString());
                                }
                                mAdapter = new PopularAdapter(RingtoneModuleActivity.this, ringtoneData_list);
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                rlnew.setLayoutManager(manager);
                                rlnew.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadFailed();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadFailed();
                        }
                    });


            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Message tone
    public void loadFeturedListmsg(final String cat_name) {

        // Loads the Message category into rlnew, the same RecyclerView the Hindi load fills, so
        // whichever of the two responses arrives last decides what rlnew shows.
        try {
            progressBar.setVisibility(View.VISIBLE);
            Log.v("catname", "" + cat_name);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL + "Message",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ringtoneData_list = new ArrayList<String>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    ringtoneData_list.add(array.get(i).toString());
                                }
                                mAdapter = new PopularAdapter(RingtoneModuleActivity.this, ringtoneData_list);
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                rlnew.setLayoutManager(manager);
                                rlnew.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadFailed();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadFailed();
                        }
                    });


            requestQueue.add(stringRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Instrument
    public void loadFeturedListInstrument(final String cat_name) {

        // Loads the Instrument category into rlguitar. Unlike the other loaders, it logs under the
        // tag catname1 and does so before showing the spinner.
        try {
            Log.v("catname1", "" + cat_name);
            progressBar.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL + "Instrument",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            ringtoneData_list = new ArrayList<String>();

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    ringtoneData_list.add(array.get(i).toString());
                                }
                                mAdapter = new PopularAdapter(RingtoneModuleActivity.this, ringtoneData_list);
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                rlguitar.setLayoutManager(manager);
                                rlguitar.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadFailed();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadFailed();
                        }
                    });


            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A list request that fails or cannot be parsed hides the spinner and says so.
     */
    private void loadFailed() {
        // Called from the error listener and from the JSON parse catch of every loader. The list
        // on screen keeps its previous adapter, if it had one.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(RingtoneModuleActivity.this, "Could not load ringtones", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back is handled here instead of by the default. PopularAdapter.mp is stopped, reset and
        // released first, with failures printed rather than thrown.
        try {
            if (PopularAdapter.mp != null) {
                PopularAdapter.mp.stop();
                PopularAdapter.mp.reset();
                PopularAdapter.mp.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the activity directly, without running the superclass back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the shared queue ends its dispatch threads, so requests still waiting in it are
        // not dispatched after the activity is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }
}

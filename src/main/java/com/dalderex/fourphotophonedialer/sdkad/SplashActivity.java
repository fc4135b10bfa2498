/*
 * Fetches the remote ad configuration on start, fills the shared promoted-app lists in Common and
 * the video list in AllAdsKeyPlace, stores ad keys through AppPrefrence, then opens the next
 * screen. getSDkData clears the shared lists and enqueues a Retrofit call, whose callbacks run on
 * the main thread. A full success, an exception caught inside onResponse and a network failure all
 * end in callHome, so the app moves on even with no data. callHome initializes Mobile Ads and
 * posts a delayed navigation, which onDestroy cancels.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.dalderex.fourphotophonedialer.Activity.FirstActivity;
import com.dalderex.fourphotophonedialer.AdsCode.AllAdsKeyPlace;
import com.dalderex.fourphotophonedialer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * These hold the raw lists of the latest response, and each entry is copied field by field
     * into the shared lists.
     */
    List<CrossPlatformDatum> hotlinkArrayList;
    List<CrossPlatformDatum> accountwiseAppArrayList;
    List<CrossPlatformDatum> crossPlatformDatumList;
    List<VideoAd> videoAdsArrayList = new ArrayList<>();

    AppPrefrence appPrefrence;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so posted Runnables run there.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        appPrefrence = new AppPrefrence(SplashActivity.this);

        getSDkData();

    }


    private void getSDkData() {
        // Clearing first stops a relaunch of the splash from appending a second copy of every
        // entry to these shared lists.
        Common.crossPlatformData.clear();
        Common.sdkAdData.clear();
        AllAdsKeyPlace.videoAds.clear();

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SdkMainModel> resourcesCall = apiService.doGetListResources();
        resourcesCall.enqueue(new Callback<SdkMainModel>() {
            @Override
            public void onResponse(Call<SdkMainModel> call, Response<SdkMainModel> response) {


                // Any exception here, such as a null body on an unsuccessful HTTP response, skips
                // the remaining steps and goes to the catch, which still calls callHome.
                try {
                    crossPlatformDatumList = response.body().getCrossPlatformData();
                    hotlinkArrayList = response.body().getAllHotlink();
                    accountwiseAppArrayList = response.body().getAccountwiseApp();
                    videoAdsArrayList = response.body().getVideoAds();




                    // Hotlinks enter crossPlatformData first, in server order, and only i = 0 and
                    // 1 also go into sdkAdData. With 5 hotlinks, sdkAdData gets 2 entries and
                    // crossPlatformData gets 5.
                    if (hotlinkArrayList != null && hotlinkArrayList.size()!=0) {

                        for (int i = 0; i < hotlinkArrayList.size(); i++) {

                            // Only the name, logo, package name, promo banner and short
                            // description are copied, so any other field of the response item is
                            // dropped.
                            CrossPlatformDatum sdkAdData = new CrossPlatformDatum();
                            sdkAdData.setAppName(hotlinkArrayList.get(i).getAppName());
                            sdkAdData.setLogo(hotlinkArrayList.get(i).getLogo());
                            sdkAdData.setPackageName(hotlinkArrayList.get(i).getPackageName());
                            sdkAdData.setPromoBanner(hotlinkArrayList.get(i).getPromoBanner());
                            sdkAdData.setShortDiscription(hotlinkArrayList.get(i).getShortDiscription());


                            if (i <2) {
                               Common.sdkAdData.add(sdkAdData);
                            }
                            Common.crossPlatformData.add(sdkAdData);

                        }
                    }


                    if (crossPlatformDatumList != null&& crossPlatformDatumList.size()!=0) {

                        // The shuffle changes on each launch the order in which these apps are
                        // appended after the hotlinks.
                        Collections.shuffle(crossPlatformDatumList);
                        for (int i = 0; i < crossPlatformDatumList.size(); i++) {

                            CrossPlatformDatum sdkAdData = new CrossPlatformDatum();
                            sdkAdData.setAppName(crossPlatformDatumList.get(i).getAppName());
                            sdkAdData.setLogo(crossPlatformDatumList.get(i).getLogo());
                            sdkAdData.setPackageName(crossPlatformDatumList.get(i).getPackageName());
                            sdkAdData.setPromoBanner(crossPlatformDatumList.get(i).getPromoBanner());
                            sdkAdData.setShortDiscription(crossPlatformDatumList.get(i).getShortDiscription());
                            Common.crossPlatformData.add(sdkAdData);
                            Log.e("dkdk", "onResponse: "+Common.crossPlatformData.size());
                        }
                    }



                    if (accountwiseAppArrayList != null&& accountwiseAppArrayList.size()!=0) {


                        // Account-wise apps are shuffled and appended last, so 2 hotlinks, 3
                        // cross-platform and 4 account-wise apps give crossPlatformData 9 entries.
                        Collections.shuffle(accountwiseAppArrayList);
                        for (int i = 0; i < accountwiseAppArrayList.size(); i++) {

                            CrossPlatformDatum sdkAdData = new CrossPlatformDatum();
                            sdkAdData.setAppName(accountwiseAppArrayList.get(i).getAppName());
                            sdkAdData.setLogo(accountwiseAppArrayList.get(i).getLogo());
                            sdkAdData.setPackageName(accountwiseAppArrayList.get(i).getPackageName());
                            sdkAdData.setPromoBanner(accountwiseAppArrayList.get(i).getPromoBanner());
                            sdkAdData.setShortDiscription(accountwiseAppArrayList.get(i).getShortDiscription());
                            Common.crossPlatformData.add(sdkAdData);
                        }
                    }

                    // With no hotlinks, sdkAdData would stay empty, so it takes the whole combined
                    // list; 0 hotlinks and 7 other apps leave both lists with 7 entries.
                    if(Common.sdkAdData!=null && Common.sdkAdData.size()==0)
                    Common.sdkAdData.addAll(Common.crossPlatformData);

                    // When json_data is missing, the next line throws. The app lists are already
                    // filled, but no ad keys are stored and no interstitial loading starts.
                    JsonData jsonData = response.body().getJsonData();

                    Common.CF = jsonData.getCF();
                    Common.CURL = jsonData.getCURL();


                    // The flag and the AdMob and Facebook keys are stored through AppPrefrence,
                    // and callHome reads the AdMob app id back right after.
                    appPrefrence.setAds_On_Off(response.body().getAdsShowFlag());
                    appPrefrence.setAM_FB_Priority(jsonData.getAMFBPriority());
                    appPrefrence.setAM_AppID(jsonData.getAMAPPID());
                    appPrefrence.setAM_INTERTITIAL(jsonData.getAMINTERSTITIAL());
                    appPrefrence.setAM_BETA(jsonData.getAMBETA());
                    appPrefrence.setAM_NATIVE_BIG_HOME(jsonData.getAMNATIVE());
                    appPrefrence.setAM_RECT_BIG_HOME(jsonData.getAMRECTANGLE());
                    appPrefrence.setAM_Adaptive_Banner(jsonData.getAMBANNER());

                    appPrefrence.setFB_AppID(jsonData.getFBAppID());
                    appPrefrence.setFB_INTERTITIAL(jsonData.getFBINTERSTITIAL());
                    appPrefrence.setFB_NATIVE_BIG_HOME(jsonData.getFBNATIVE());
                    appPrefrence.setFB_Native_Banner_HOME(jsonData.getFBNATIVEBANNER());
                    appPrefrence.setFB_RECT_BIG_HOME(jsonData.getFBRECTANGLE());
                    appPrefrence.setFB_BANNER_HOME(jsonData.getFBBANNER());


                    // Only null is checked, so an empty list adds nothing. Each entry is copied
                    // into AllAdsKeyPlace.videoAds, which was cleared at the start of getSDkData.
                    if (videoAdsArrayList!=null)
                    {
                        for (int i = 0; i < videoAdsArrayList.size(); i++)
                        {
                            VideoAd video=new VideoAd();
                            video.setAppName(videoAdsArrayList.get(i).getAppName());
                            video.setAppLogo(videoAdsArrayList.get(i).getAppLogo());
                            video.setAppDescription(videoAdsArrayList.get(i).getAppDescription());
                            video.setVideoUrl(videoAdsArrayList.get(i).getVideoUrl());
                            video.setVideoSkipTime(videoAdsArrayList.get(i).getVideoSkipTime());
                            video.setAppDownloadLink(videoAdsArrayList.get(i).getAppDownloadLink());
                            video.setVideoRatio(videoAdsArrayList.get(i).getVideoRatio());
                            video.setAppRating(videoAdsArrayList.get(i).getAppRating());
                            video.setReviewUser(videoAdsArrayList.get(i).getReviewUser());
                            video.setDownloads(videoAdsArrayList.get(i).getDownloads());

                            AllAdsKeyPlace.videoAds.add(video);
                        }
                    }


                    // Interstitial loading runs only here, after the keys are stored; the catch
                    // and failure paths skip it.
                    AllAdsKeyPlace.LoadInterstitialAds(SplashActivity.this);
                    AllAdsKeyPlace.LoadInterstitialBetaAds(SplashActivity.this);
                    callHome();

                } catch (Exception e) {
                    e.printStackTrace();
                    callHome();
                }

            }

            @Override
            public void onFailure(Call<SdkMainModel> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                Log.e("SDKError", String.valueOf(t.getMessage()));
                callHome();
            }
        });
    }

    private void callHome() {

        // This runs on every path and uses whatever AdMob app id AppPrefrence returns, which was
        // set just before only when the response was fully processed.
        MobileAds.initialize(SplashActivity.this, appPrefrence.getAM_AppID());

        // The 6000 ms delay counts from the response or failure, not from launch, so the splash
        // lasts the network time plus 6 seconds.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {


                // The screen is chosen when the delay ends: any entry in the combined list leads
                // to SkipActivity, an empty list to FirstActivity. This activity is not finished,
                // so it stays below the next screen.
                if (Common.crossPlatformData != null && Common.crossPlatformData.size() != 0) {
                    Intent intent = new Intent(getApplicationContext(), SkipActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                    startActivity(intent);
                }

            }
        }, 6000);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending Runnable, so destroying the splash during the delay
        // cancels the navigation.
        handler.removeCallbacksAndMessages(null);
    }

}

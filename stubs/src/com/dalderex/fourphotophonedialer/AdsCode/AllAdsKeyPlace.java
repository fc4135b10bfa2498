/*
 * Stand-in for the app's ad placement helper (AdsCode.AllAdsKeyPlace, built on the
 * Google Mobile Ads / partner ad SDKs, which are not rebuilt here).
 * It shows no ads: the load/show calls do nothing, so the screens run as if no ad was ready.
 * videoAds holds the "video_ads" items SplashActivity copies from the config.
 */
package com.dalderex.fourphotophonedialer.AdsCode;

import android.app.Activity;

import com.dalderex.fourphotophonedialer.sdkad.VideoAd;

import java.util.ArrayList;
import java.util.List;

public class AllAdsKeyPlace {

    public static List<VideoAd> videoAds = new ArrayList<>();

    public static void LoadInterstitialAds(Activity activity) {
    }

    public static void LoadInterstitialBetaAds(Activity activity) {
    }

    public static void ShowInterstitialAdsOnCreate(Activity activity) {
    }

    public static void ShowBetaInterstitialAdsOnCreate(Activity activity) {
    }
}

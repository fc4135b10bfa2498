/*
 * Stand-in for the app's native/banner ad helper (AdsCode.CommonAds, built on ad SDKs
 * that are not rebuilt here). It shows no ads: the containers the screens pass stay as
 * their layouts declare them.
 */
package com.dalderex.fourphotophonedialer.AdsCode;

import android.app.Activity;
import android.widget.RelativeLayout;

public class CommonAds {

    public static void NativeAdd(Activity activity, RelativeLayout adsContainer, RelativeLayout banner) {
    }

    public static void NativeBannerAds(Activity activity, RelativeLayout adsContainer, RelativeLayout bannerLayout) {
    }

    public static void BannerAds(Activity activity, RelativeLayout bannerContainer) {
    }
}

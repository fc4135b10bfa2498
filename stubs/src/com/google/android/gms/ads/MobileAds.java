/*
 * Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK
 * (an ad SDK, not rebuilt). initialize() does nothing; no ads are shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Empty here, while the real SDK initializes itself.
     */
    public static void initialize(Context context, String appId) {
    }
}

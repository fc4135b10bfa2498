package com.dalderex.fourphotophonedialer.sdkad;

import android.app.Application;

import java.util.ArrayList;

/**
 * Application class. appList is the promo list SplashActivity fills (Common.crossPlatformData
 * is the same list) and every promo screen reads.
 */
public class AppController extends Application {

    /**
     * Static, so it lives as long as the process and starts empty on each launch.
     */
    public static ArrayList<CrossPlatformDatum> appList = new ArrayList<>();
}

/*
 * Static helpers and shared static state for the ad layer: a connectivity check, intents that open
 * this app's store page or a share chooser, and ad-unit ID placeholders. The class extends
 * AppController and exposes its appList through crossPlatformData.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Common extends AppController {

    /**
     * Bound once at class initialization to the list object appList refers to then; if appList is
     * later reassigned, this field keeps the old list.
     */
    public static List<CrossPlatformDatum> crossPlatformData = appList;
    public static List<CrossPlatformDatum> sdkAdData = new ArrayList<>();

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the null check stops before isConnected is called.
     */
    public static boolean isNetworkConnected(Context activity) {
        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected());
    }

    /**
     * Both start empty; nothing in this file assigns them.
     */
    public static String CF = "";
    public static String CURL = "";
    public static String AM_App_ID = "YOUR_ADMOB_APP_ID";
    public static String am_Interstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String am_naive = "YOUR_ADMOB_NATIVE_ID";
    public static String am_Banner = "YOUR_ADMOB_BANNER_ID";


    /**
     * Tries the market: URI; if no installed app can handle it, a long toast is shown and the
     * method returns without a web fallback.
     */
    public static void rateApp(Context context) {
        Uri uri = Uri.parse("market://details?id=com.dalderex.fourphotophonedialer");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any exception while building or launching the chooser is caught and ignored, so the caller
     * gets no signal of failure.
     */
    public static void shareApp(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.dalderex.fourphotophonedialer" + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            context.startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Falls back to the web store URL when no app handles market:, but the fallback launch is not
     * inside a try, so its ActivityNotFoundException reaches the caller.
     */
    public static void moreApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalderex.fourphotophonedialer")));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalderex.fourphotophonedialer")));
        }
    }

    private static int ii;

    /**
     * Collects indices 1 to appList.size()-1 and shuffles them, for example four entries give 1,
     * 2, 3 in random order; index 0 is never included, and an empty or one-entry appList gives an
     * empty list.
     */
    public static void main(ArrayList<CrossPlatformDatum> arrayList) {

        ArrayList<Integer> c = new ArrayList<>();
        for (int i = 1; i < appList.size(); i++) {
            c.add(i);
        }
        Collections.shuffle(c);
    }
}

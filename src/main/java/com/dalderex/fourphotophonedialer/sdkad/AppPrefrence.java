/*
 * Keeps ad settings as strings in a private SharedPreferences file, one fixed key per setting. The
 * constructor opens the file and creates one editor, and every setter reuses that editor. Each
 * setter puts one value and commits it straight away, so the write finishes before the call
 * returns. Only the value under AM_AppID is read back here, and it comes back as an empty string
 * when nothing was stored.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the ad settings that SplashActivity reads from the config.
 */
public class AppPrefrence {
    /**
     * Name of the preferences file. Changing it opens a different, empty store, and values saved
     * under the old name stay in the old file.
     */
    public String USER_PREFS = "AD PREFS";
    public SharedPreferences appSharedPref;
    /**
     * Created once in the constructor and shared by every setter. Each setter commits right after
     * its put, so no edit is left pending between calls.
     */
    public SharedPreferences.Editor prefEditor;

    /**
     * Each key string equals its field name. A setter and any reader must use the same key for a
     * stored value to be found.
     */
    public String Ads_On_Off = "Ads_On_Off";
    public String AM_FB_Priority = "AM_FB_Priority";
    public String AM_AppID = "AM_AppID";
    public String AM_INTERTITIAL = "AM_INTERTITIAL";
    public String AM_BETA = "AM_BETA";
    public String AM_NATIVE_BIG_HOME = "AM_NATIVE_BIG_HOME";
    public String AM_RECT_BIG_HOME = "AM_RECT_BIG_HOME";
    public String AM_Adaptive_Banner = "AM_Adaptive_Banner";

    public String FB_AppID = "FB_AppID";
    public String FB_INTERTITIAL = "FB_INTERTITIAL";
    public String FB_NATIVE_BIG_HOME = "FB_NATIVE_BIG_HOME";
    public String FB_Native_Banner_HOME = "FB_Native_Banner_HOME";
    public String FB_RECT_BIG_HOME = "FB_RECT_BIG_HOME";
    public String FB_BANNER_HOME = "FB_BANNER_HOME";

    /**
     * MODE_PRIVATE keeps the file to this app. Opening the same file name from any Context of the
     * app gives the same stored values.
     */
    public AppPrefrence(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public void setAds_On_Off(String text) {
        // commit() writes synchronously on the calling thread and returns a boolean, which is not
        // used here.
        prefEditor.putString(Ads_On_Off, text).commit();
    }

    public void setAM_FB_Priority(String text) {
        prefEditor.putString(AM_FB_Priority, text).commit();
    }

    public String getAM_AppID() {
        // Returns the last value saved by setAM_AppID, or an empty string if none was ever saved.
        return appSharedPref.getString(AM_AppID, "");
    }
    public void setAM_AppID(String text) {
        prefEditor.putString(AM_AppID, text).commit();
    }

    public void setAM_INTERTITIAL(String text) {
        prefEditor.putString(AM_INTERTITIAL, text).commit();
    }

    public void setAM_BETA(String text) {
        prefEditor.putString(AM_BETA, text).commit();
    }

    public void setAM_NATIVE_BIG_HOME(String text) {
        prefEditor.putString(AM_NATIVE_BIG_HOME, text).commit();
    }

    public void setAM_RECT_BIG_HOME(String text) {
        prefEditor.putString(AM_RECT_BIG_HOME, text).commit();
    }

    public void setAM_Adaptive_Banner(String text) {
        prefEditor.putString(AM_Adaptive_Banner, text).commit();
    }

    public void setFB_AppID(String text) {
        prefEditor.putString(FB_AppID, text).commit();
    }

    public void setFB_INTERTITIAL(String text) {
        prefEditor.putString(FB_INTERTITIAL, text).commit();
    }

    public void setFB_NATIVE_BIG_HOME(String text) {
        prefEditor.putString(FB_NATIVE_BIG_HOME, text).commit();
    }

    public void setFB_Native_Banner_HOME(String text) {
        prefEditor.putString(FB_Native_Banner_HOME, text).commit();
    }

    public void setFB_RECT_BIG_HOME(String text) {
        prefEditor.putString(FB_RECT_BIG_HOME, text).commit();
    }

    public void setFB_BANNER_HOME(String text) {
        prefEditor.putString(FB_BANNER_HOME, text).commit();
    }
}

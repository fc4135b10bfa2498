/*
 * Persists ad configuration as strings in a private SharedPreferences file named by USER_PREFS.
 * Each getter/setter pair reads or writes one key, and that key's name is held in a public String
 * field. The constructor opens the file and creates one editor, and every setter writes through
 * that editor and commits at once. Getters return "" for a key that was never written, so callers
 * cannot tell "unset" from a stored empty string.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * Read only in the constructor, so reassigning this later does not switch to another file.
     */
    public String USER_PREFS = "USER PREFS";
    public SharedPreferences appSharedPref;
    /**
     * Shared by every setter; commit() writes synchronously, so each setter blocks the calling
     * thread until the value is on disk.
     */
    public SharedPreferences.Editor prefEditor;
    /**
     * The stored key is the string value, not the field name, so saved data for getonoff/setonoff
     * lives under that string.
     */
    public String onoffAd = "password";

    /**
     * Key-name fields are mutable per instance; changing one redirects only that instance's reads
     * and writes, while other AppPrefs objects keep the default key.
     */
    public String Am_app_id = "Am_app_id";
    public String Am_inter = "Am_inter";
    public String Am_native = "Am_native";
    public String Am_Banner = "Am_Banner";

    public String Fb_inter = "Fb_inter";
    public String Fb_Banner = "Fb_Banner";
    public String Fb_Native = "Fb_Native";
    public String Fb_Reward_Video = "Fb_Reward_Video";
    public String Fb_App_id = "Fb_App_id";
    public String Ad_Priority = "Ad_Priority";

    public String StartAppId = "StartAppId";

    /**
     * The file is opened once here; later getters read the in-memory values that this
     * SharedPreferences object holds.
     */
    public AppPrefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }



    public String getonoff() {
        return appSharedPref.getString(onoffAd, "");
    }
    public void setonoff(String text) {
        // The put and commit are chained, so the value is stored before the method returns rather
        // than batched with other setters.
        prefEditor.putString(onoffAd, text).commit();
    }

    public String getAm_app_id() {
        return appSharedPref.getString(Am_app_id, "");
    }
    public void setAm_app_id(String text) {
        prefEditor.putString(Am_app_id, text).commit();
    }

    public String getAm_inter() {
        return appSharedPref.getString(Am_inter, "");
    }
    public void setAm_inter(String text) {
        prefEditor.putString(Am_inter, text).commit();
    }

    public String getAm_native() {
        return appSharedPref.getString(Am_native, "");
    }
    public void setAm_native(String text) {
        prefEditor.putString(Am_native, text).commit();
    }

    public String getAm_Banner() {
        return appSharedPref.getString(Am_Banner, "");
    }
    public void setAm_Banner(String text) {
        prefEditor.putString(Am_Banner, text).commit();
    }


    public String getFb_inter() {
        return appSharedPref.getString(Fb_inter, "");
    }
    public void setFb_inter(String text) {
        prefEditor.putString(Fb_inter, text).commit();
    }

    public String getFb_Banner() {
        return appSharedPref.getString(Fb_Banner, "");
    }
    public void setFb_Banner(String text) {
        prefEditor.putString(Fb_Banner, text).commit();
    }

    public String getFb_Native() {
        return appSharedPref.getString(Fb_Native, "");
    }
    public void setFb_Native(String text) {
        prefEditor.putString(Fb_Native, text).commit();
    }

    public String getFb_Reward_Video() {
        return appSharedPref.getString(Fb_Reward_Video, "");
    }
    public void setFb_Reward_Video(String text) {
        prefEditor.putString(Fb_Reward_Video, text).commit();
    }

    public String getFb_App_id() {
        return appSharedPref.getString(Fb_App_id, "");
    }
    public void setFb_App_id(String text) {
        prefEditor.putString(Fb_App_id, text).commit();
    }


    /**
     * Stored as free text; no parsing or validation of the priority happens here.
     */
    public String getAd_Priority() {
        return appSharedPref.getString(Ad_Priority, "");
    }
    public void setAd_Priority(String text) {
        prefEditor.putString(Ad_Priority, text).commit();
    }

    public String getStartAppId() {
        return appSharedPref.getString(StartAppId, "");
    }
    public void setStartAppId(String text) {
        prefEditor.putString(StartAppId, text).commit();
    }


}

/*
 * Lazily created singleton over the default SharedPreferences, with one getter and setter pair per
 * key. Setters commit synchronously; getters return a fixed default when the key is absent. Stored
 * values cover first run, contact permission, decline choice, open counter, sound, theme number,
 * widget search, dial pad photo, background position, two opacity strings and an overlay color.
 */
package com.dalderex.fourphotophonedialer.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

public class ThemeSetting {

    private SharedPreferences pref;
    /**
     * These key strings name the stored entries; renaming one makes previously saved values
     * unreadable.
     */
    private String PRE_FIRST_TIME = "firsttime";
    private String PRE_IS_SOUND = "is_sound";
    private String PRE_APP_OPEN_COUNTER = "app_open_counter";
    private String PRE_THEME = "theme";
    private String PRE_DIALPAD_PHOTO = "dialpad_photo";
    private String PRE_WIDGET_SEARCH = "search";
    private String PRE_BG_POS = "bg_pos";
    private String PRE_OPA_COLOR = "opa_color";
    private String PRE_OPACITY = "opacity";
    private String PRE_OPACITY1 = "opacity1";
    private String PRE_CONTACT_PERMISSSION = "contact_permission";
    private String PRE_No_THANKS = "is_false";
    private static ThemeSetting store;

    private ThemeSetting(Context mContext) {
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Not synchronized. Only the first caller's context is used to fetch the preferences, and
     * later contexts are ignored.
     */
    public static ThemeSetting getInstance(Context mContext) {
        if (store == null)
            store = new ThemeSetting(mContext);
        return store;
    }

    public void setFirsttime(boolean b) {
        // commit() writes synchronously on the calling thread; its boolean result is discarded
        // here and in every setter below.
        pref.edit().putBoolean(PRE_FIRST_TIME, b).commit();
    }

    public boolean getFirsttime() {
        // Defaults to true, so a fresh install reads as first run until set false.
        return pref.getBoolean(PRE_FIRST_TIME, true);
    }

    public void setContactPermission(boolean b) {
        pref.edit().putBoolean(PRE_CONTACT_PERMISSSION, b).commit();
    }

    public boolean getContactPermission() {
        return pref.getBoolean(PRE_CONTACT_PERMISSSION, false);
    }

    public void setNoThanks(boolean b) {
        pref.edit().putBoolean(PRE_No_THANKS, b).commit();
    }

    public boolean getNoThanks() {
        return pref.getBoolean(PRE_No_THANKS, false);
    }

    public void setAppOpenCounter(int value) {
        pref.edit().putInt(PRE_APP_OPEN_COUNTER, value).commit();
    }

    public int getAppOpenCounter() {
        // Defaults to 1, not 0, when never saved.
        return pref.getInt(PRE_APP_OPEN_COUNTER, 1);
    }

    public void setIsSound(boolean sound) {
        pref.edit().putBoolean(PRE_IS_SOUND, sound).commit();
    }

    public boolean getIsSound() {
        return pref.getBoolean(PRE_IS_SOUND, true);
    }

    public void setThemeNo(int no) {
        pref.edit().putInt(PRE_THEME, no).commit();
    }

    public int getThemeNo() {
        // Theme number defaults to 2.
        return pref.getInt(PRE_THEME, 2);
    }

    public void setWIDGETSEARCH(String id) {
        pref.edit().putString(PRE_WIDGET_SEARCH, id).commit();
    }

    public String getWIDGETSEARCH() {
        return pref.getString(PRE_WIDGET_SEARCH, "");
    }

    public void setDialpadPhoto(String uri) {
        pref.edit().putString(PRE_DIALPAD_PHOTO, uri).commit();
    }

    public String getDialpadPhoto() {
        return pref.getString(PRE_DIALPAD_PHOTO, "");
    }

    public void setbgpos(String pos) {
        pref.edit().putString(PRE_BG_POS, pos).commit();
    }

    public String getbgpos() {
        // Position is stored as a string; callers must parse it to use it as an index.
        return pref.getString(PRE_BG_POS, "1");
    }

    public void setopacity1(String opacitylevel) {
        pref.edit().putString(PRE_OPACITY1, opacitylevel).commit();
    }

    /**
     * Both opacity values are strings with different defaults ("0" here, "0.0" below), so callers
     * parse them themselves.
     */
    public String getopacity1() {
        return pref.getString(PRE_OPACITY1, "0");
    }

    public void setopacity(String opacitylevel) {
        pref.edit().putString(PRE_OPACITY, opacitylevel).commit();
    }

    public String getopacity() {
        return pref.getString(PRE_OPACITY, "0.0");
    }

    public void setopacolor(int color) {
        pref.edit().putInt(PRE_OPA_COLOR, color).commit();
    }

    public int getopacolor() {
        // Default is opaque white; Color.parseColor("#ffffff") yields 0xFFFFFFFF, which is -1 as
        // an int.
        return pref.getInt(PRE_OPA_COLOR, Color.parseColor("#ffffff"));
    }
}

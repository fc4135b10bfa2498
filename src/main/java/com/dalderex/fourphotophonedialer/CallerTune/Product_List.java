package com.dalderex.fourphotophonedialer.CallerTune;

/**
 * One tune of the ringtone server's list, kept by its download URL; SharedPreference stores the
 * favourites as a JSON array of these.
 */
public class Product_List {
    /**
     * The download URL is all a favourite keeps.
     */
    private String url;

    public Product_List(String url) {
        this.url = url;
    }
}

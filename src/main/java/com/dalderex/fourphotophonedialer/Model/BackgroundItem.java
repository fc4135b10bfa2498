package com.dalderex.fourphotophonedialer.Model;

/**
 * One cell of the background grid: the thumbnail drawable and the image drawable it stands for.
 */
public class BackgroundItem {
    int thum;
    int image;

    public BackgroundItem(int thum, int image) {
        this.thum = thum;
        this.image = image;
    }

    /**
     * Drawable resource id, used both to show and to decode.
     */
    public int getThum() {
        return thum;
    }
}

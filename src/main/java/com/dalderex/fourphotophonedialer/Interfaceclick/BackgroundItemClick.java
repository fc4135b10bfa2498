package com.dalderex.fourphotophonedialer.Interfaceclick;

/**
 * Told by MyBackgroundAdapter which grid position was tapped.
 */
public interface BackgroundItemClick {
    /**
     * position is the adapter position; 0 is the gallery cell.
     */
    void onBackgroundItemClick(int position);
}

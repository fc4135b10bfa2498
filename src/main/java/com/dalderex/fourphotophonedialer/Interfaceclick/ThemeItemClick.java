package com.dalderex.fourphotophonedialer.Interfaceclick;

/**
 * Told by MyThemesAdapter after a tapped theme has been stored.
 */
public interface ThemeItemClick {
    /**
     * No arguments: the chosen theme is already stored.
     */
    void onThemeItemClick();
}

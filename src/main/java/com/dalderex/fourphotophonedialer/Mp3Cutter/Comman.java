package com.dalderex.fourphotophonedialer.Mp3Cutter;

/**
 * Static state shared by the My Creations screens.
 */
public class Comman {

    /**
     * Folder, relative to external storage, whose files the trim tab lists.
     */
    public static String folder;
}

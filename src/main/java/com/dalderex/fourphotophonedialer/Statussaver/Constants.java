/*
 * Holds shared names: the preferences key and folder paths under external storage.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

public class Constants {
    public static String MyPREFERENCES = "PREFS";
    public static final String FOLDER_NAME = "/WhatsApp/";
    public static final String SAVE_FOLDER_NAME = "/Status Saver/";

}

/*
 * Holds static values read across the app; Player takes its audio file from audioPath.
 */
package com.dalderex.fourphotophonedialer.ringtonemaker;

import android.widget.EditText;

public class Utils {

    public static String audionamed;
    public static int position;
    public static String audioPath;
    public static EditText result;
}

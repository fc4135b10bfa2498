/*
 * Static fields that any code in the process can read or assign: a list of PictureDetail items, an
 * int position and four strings.
 */
package com.dalderex.fourphotophonedialer.Activity;

import com.dalderex.fourphotophonedialer.Database.PictureDetail;

import java.util.ArrayList;

public class Comon {
    public static ArrayList<PictureDetail> recentlist1 = new ArrayList<>();
    public static int pos;
    public static String path;
    public static String path1;
    public static String parentdir;
    public static String subdir;
}

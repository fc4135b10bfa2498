/*
 * Process-wide static counters, each zero until code assigns it.
 */
package com.dalderex.fourphotophonedialer.Utility;

public class Glob {

    public static int contactcount, backgroundcount, dialpad_contactcount;

}

package com.dalderex.fourphotophonedialer.ringtonemaker.Utils1;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Reads values from media store cursors.
 */
public class ContentUtill {

    /**
     * The _ID of the cursor's current row, as text to append to a content URI.
     */
    public static String getLong(Cursor cursor) {
        // getColumnIndex gives -1 when _ID is absent, so the query must select _ID.
        return String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
    }
}

/*
 * Exercises the recent-tunes store through DBManager and DatabaseHelper on one database: rows are
 * inserted with and without an assets flag, listed, and removed by id and by path.
 */
package com.dalderex.fourphotophonedialer.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void recentRowsAreStoredListedOncePerPathAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DBManager manager = new DBManager(context).open();
        // Three-argument inserts leave the assets flag null. The fifth path differs from the first
        // only in letter case.
        manager.insert("first", "/sdcard/a.mp3", "10");
        manager.insert("second", "/sdcard/b.mp3", "20", "true");
        manager.insert("third", "/sdcard/c.mp3", "25");
        manager.insert("fourth", "/sdcard/d.mp3", "28");
        manager.insert("again", "/SDCARD/A.mp3", "30", "false");

        ArrayList<PictureDetail> rows = manager.getAllRecent();
        // Five inserts list as four: while the first row exists, the later row with the
        // case-variant path is left out.
        assertEquals(4, rows.size());
        assertEquals("first", rows.get(0).getName());
        assertNull(rows.get(0).getIsAssets());
        assertEquals("second", rows.get(1).getName());
        assertEquals("true", rows.get(1).getIsAssets());
        assertEquals("fourth", rows.get(3).getName());

        manager.delete(String.valueOf(rows.get(0).getId_sqlite()));
        rows = manager.getAllRecent();
        // Deleting the first row by id lets the case-variant row appear last, so the count stays
        // four.
        assertEquals(4, rows.size());
        assertEquals("again", rows.get(3).getName());

        // Deleting by exact path through the helper removes the second row, which leaves three.
        new DatabaseHelper(context).deleteEntry("/sdcard/b.mp3");
        rows = manager.getAllRecent();
        assertEquals(3, rows.size());
        assertEquals("third", rows.get(0).getName());
        assertEquals("/SDCARD/A.mp3", rows.get(2).getPath());
        manager.close();
    }
}

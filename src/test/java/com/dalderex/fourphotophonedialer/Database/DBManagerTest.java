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
        manager.insert("first", "/sdcard/a.mp3", "10");
        manager.insert("second", "/sdcard/b.mp3", "20", "true");
        manager.insert("again", "/SDCARD/A.mp3", "30", "false");

        ArrayList<PictureDetail> rows = manager.getallbankname();
        assertEquals(2, rows.size());
        assertEquals("first", rows.get(0).getName1());
        assertNull(rows.get(0).getIsAssets());
        assertEquals("second", rows.get(1).getName1());
        assertEquals("true", rows.get(1).getIsAssets());

        manager.delete(String.valueOf(rows.get(0).getId_sqlite()));
        rows = manager.getallbankname();
        assertEquals(2, rows.size());
        assertEquals("again", rows.get(1).getName1());

        new DatabaseHelper(context).deleteEntry("/sdcard/b.mp3");
        rows = manager.getallbankname();
        assertEquals(1, rows.size());
        assertEquals("/SDCARD/A.mp3", rows.get(0).getPath1());
        manager.close();
    }
}

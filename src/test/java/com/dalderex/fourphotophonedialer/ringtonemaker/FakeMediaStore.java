/*
 * Content provider registered for the authority "media" that keeps its rows in an in-memory list.
 * Each insert gets the next id, starting at 7. Query ignores the URI, projection and selection and
 * returns _data and _id of rows whose _data contains the first argument once its % signs are
 * removed. Delete removes rows whose _data equals the first argument, and getType and update give
 * fixed answers.
 */
package com.dalderex.fourphotophonedialer.ringtonemaker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/** Test stand-in for the device's media store (authority "media"): rows of _id and _data. */
public class FakeMediaStore extends ContentProvider {
    final List<ContentValues> rows = new ArrayList<>();
    long nextId = 7;

    static FakeMediaStore register() {
        FakeMediaStore store = new FakeMediaStore();
        // Registering routes content-resolver calls for "media" URIs to this instance, which is
        // returned so tests can read its rows.
        ShadowContentResolver.registerProviderInternal("media", store);
        return store;
    }

    void add(String path) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(new String[]{"_data", "_id"});
        for (ContentValues v : rows) {
            // For example, "%HiBob2.mp3%" matches any row whose path contains HiBob2.mp3; the
            // selection arguments must not be null.
            if (v.getAsString("_data").contains(args[0].replace("%", ""))) c.addRow(new Object[]{v.get("_data"), v.get("_id")});
        }
        return c;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        values.put("_id", nextId);
        rows.add(values);
        // The id is stored before being incremented, so a first insert gets 7 and returns a URI
        // ending in 7.
        return ContentUris.withAppendedId(uri, nextId++);
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        int n = rows.size();
        rows.removeIf(v -> args[0].equals(v.getAsString("_data")));
        return n - rows.size();
    }

    @Override public String getType(Uri uri) { return "audio/mp3"; }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}

/*
 * Keeps picture entries, each with a name, path, duration and assets flag, in a local SQLite
 * table. Call open() before insert or delete, since only open() sets the shared database handle;
 * close() releases it through the helper. getAllRecent works apart from that handle: it opens the
 * database file by name, reads every row, closes the file, then passes the rows to
 * removeDuplicates so each path appears once, ignoring case.
 */
package com.dalderex.fourphotophonedialer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class DBManager {
    private Context context;

    private SQLiteDatabase database;
    private  DatabaseHelper dbHelper;
    public DBManager(Context c) {
        context = c;
    }

    /**
     * Building the helper creates the table on first use through its onCreate; returning this lets
     * the call be chained after the constructor.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }
    /**
     * Leaves the Assets column null, and the id comes from AUTOINCREMENT.
     */
    public void insert(String name, String  path,String duration)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.name, name);
        contentValue.put(DatabaseHelper.path, path);
        contentValue.put(DatabaseHelper.duration, duration);
        database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
    }

    public void insert(String name, String  path,String duration,String assets)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(DatabaseHelper.name, name);
        contentValue.put(DatabaseHelper.path, path);
        contentValue.put(DatabaseHelper.duration, duration);
        contentValue.put(DatabaseHelper.Assets, assets);
        database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
    }

    /**
     * Removes at most one row, since id is the primary key; an unknown id deletes nothing.
     */
    public void delete(String _id)
    {
        database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._ID + "=?", new String[]{String.valueOf(_id)});
    }

    private SQLiteDatabase myDatabase;

    private Cursor cursor;
    public ArrayList<PictureDetail> getAllRecent() {
        ArrayList<PictureDetail> arrayList = new ArrayList<PictureDetail>();

        try {
            // Opens the same file the helper uses, by DB_NAME, so rows written through insert are
            // read here.
            myDatabase = context.openOrCreateDatabase(DatabaseHelper.DB_NAME, Context.MODE_PRIVATE, null);
            cursor = myDatabase.rawQuery("select * from Recent ", null);
            while (cursor.moveToNext()) {
                PictureDetail model = new PictureDetail();
                // Columns are read by position, which follows the order in CREATE_TABLE: id, name,
                // path, duration, Assets.
                model.setId_sqlite(cursor.getInt(0));
                model.setName(cursor.getString(1));
                model.setPath(cursor.getString(2));
                model.setDuration(cursor.getString(3));
                model.setIsAssets(cursor.getString(4));
                arrayList.add(model);

            }
            cursor.close();


        } catch (Exception e) {
            // On a failure, the rows read so far are kept and still returned.
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }

        Log.e( "ContentValues", "getAllRecent: "+arrayList.size());
        ArrayList<PictureDetail> uniqueList= removeDuplicates(arrayList);
        Log.e( "ContentValues", "getAllRecent: "+uniqueList.size());

        return uniqueList;
    }
    /**
     * Keeps the first entry for each path in list order, because the TreeSet's add returns false
     * for a path it already holds. Example: paths "/a.jpg", "/A.JPG" and "/b.jpg" give two
     * entries, the first and the third.
     */
    public ArrayList<PictureDetail>removeDuplicates(ArrayList<PictureDetail> list) {

        // Create a new ArrayList
        ArrayList<PictureDetail> newList = new ArrayList<>();

        // Entries with the same path (ignoring case) count as duplicates
        Set<String> set = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (PictureDetail detail : list) {
            if (set.add(detail.getPath())) {
                newList.add(detail);
            }
        }

        return newList;
    }
}

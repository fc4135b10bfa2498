/*
 * Defines the schema of the single Recent table and opens the database file that DBManager uses,
 * creating the table the first time the file is opened.
 */
package com.dalderex.fourphotophonedialer.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Table Name
    public static final String TABLE_NAME = "Recent";

    // Database Version
    static final int DB_VERSION = 1;
    /**
     * DBManager.getAllRecent opens this file name directly, so it must match the name used here.
     */
    static final String DB_NAME="Database.DB";

    public static final String Assets = "Assets";

    // Table columns
    public static final String _ID = "id";
    public static final String name = "name";
    public static final String path = "path";
    public static final String duration = "duration";

    // Creating table query
    private static final String CREATE_TABLE = "create table " + TABLE_NAME + "("+
            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            name + " TEXT NOT NULL, " +
            path+ " TEXT, " +
            duration + " TEXT" +
            ","+Assets + " TEXT"
            +");";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Any version change drops the table with all its rows and recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Matches path with SQLite's default case-sensitive comparison, unlike removeDuplicates, so
     * deleting "/a.jpg" leaves a row for "/A.JPG".
     */
    public void deleteEntry(String entryPath)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete every row with the given path
        String sql = "DELETE FROM "+TABLE_NAME+" WHERE "+path+"=?";

        db.execSQL(sql, new Object[]{entryPath});
    }
}

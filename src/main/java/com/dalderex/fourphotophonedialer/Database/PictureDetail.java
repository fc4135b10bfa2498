package com.dalderex.fourphotophonedialer.Database;

/**
 * One Recent row; isAssets holds the Assets column as text and may be null.
 */
public class PictureDetail {
    /**
     * Stored as long, but DBManager fills it from cursor.getInt, so ids above the int range would
     * not read back correctly.
     */
    long Id_sqlite;
    String Path1;
    String Name1;
    String Duration1;

    public String getIsAssets() {
        return isAssets;
    }

    public void setIsAssets(String isAssets) {
        this.isAssets = isAssets;
    }

    String isAssets;

    public long getId_sqlite() {
        return Id_sqlite;
    }

    public void setId_sqlite(long id_sqlite) {
        Id_sqlite = id_sqlite;
    }

    public String getPath1() {
        return Path1;
    }

    public void setPath1(String path1) {
        Path1 = path1;
    }

    public String getName1() {
        return Name1;
    }

    public void setName1(String name1) {
        Name1 = name1;
    }

    public String getDuration1() {
        return Duration1;
    }

    public void setDuration1(String duration1) {
        Duration1 = duration1;
    }
}

/*
 * Holds one row of the Recent table as filled by DBManager.getAllRecent, with plain getters and
 * setters and no checks.
 */
package com.dalderex.fourphotophonedialer.Database;

public class PictureDetail {
    /**
     * Filled from the table's integer primary key.
     */
    long Id_sqlite;
    String Path;
    String Name;
    String Duration;

    public String getIsAssets() {
        return isAssets;
    }

    public void setIsAssets(String isAssets) {
        this.isAssets = isAssets;
    }

    /**
     * Holds the text of the Assets column, which is null for rows added through the three-argument
     * insert.
     */
    String isAssets;

    public long getId_sqlite() {
        return Id_sqlite;
    }

    public void setId_sqlite(long id_sqlite) {
        Id_sqlite = id_sqlite;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }
}

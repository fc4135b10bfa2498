package com.dalderex.fourphotophonedialer.Model;

/**
 * One saved file shown in a "my creations" list: its file name and absolute path.
 */
public class MycreationModel {
    String name;
    /**
     * Absolute path; the adapters build a File from it.
     */
    String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

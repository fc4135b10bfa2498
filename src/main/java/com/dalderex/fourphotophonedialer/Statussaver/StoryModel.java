package com.dalderex.fourphotophonedialer.Statussaver;

import android.net.Uri;

/**
 * One file of the WhatsApp statuses folder, image or video: its label, file URI, absolute path
 * and file name.
 */
public class StoryModel {
    String name;
    Uri uri;
    /**
     * The same file as uri, as an absolute path; filename is its name alone.
     */
    String path;
    String filename;

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}

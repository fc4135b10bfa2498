package com.dalderex.fourphotophonedialer.Model;

/**
 * One phone row of the contacts provider: display name, number, photo URI and photo id.
 */
public class ContactItem {
    String name;
    String number;
    String imageUri;
    /**
     * Defaults to 0 until set, as a long field does; imageUri stays null until set.
     */
    long photoID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getPhotoID() {
        return photoID;
    }

    public void setPhotoID(long photoID) {
        this.photoID = photoID;
    }
}

/*
 * Identifies a picture on the device only by its path. Two Photo objects with the same path are
 * equal and give the same hash, so sets and list lookups treat them as one picture.
 */
package com.renvenix.x431pro.module.photo.model;

import java.io.Serializable;

/**
 * A picture on the device, by its file path.
 */
public class Photo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String photoPath;

    public Photo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && photoPath.equals(((Photo) o).photoPath);
    }

    @Override
    public int hashCode() {
        return photoPath.hashCode();
    }
}

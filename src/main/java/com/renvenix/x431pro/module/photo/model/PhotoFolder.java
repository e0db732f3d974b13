package com.renvenix.x431pro.module.photo.model;

import java.util.List;

/**
 * A folder of pictures: its name and its pictures, newest first; the first is its cover.
 */
public class PhotoFolder {
    private final String folderName;
    private final List<Photo> photoList;

    public PhotoFolder(String folderName, List<Photo> photoList) {
        this.folderName = folderName;
        this.photoList = photoList;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public Photo getCoverPhoto() {
        return photoList == null || photoList.isEmpty() ? null : photoList.get(0);
    }
}

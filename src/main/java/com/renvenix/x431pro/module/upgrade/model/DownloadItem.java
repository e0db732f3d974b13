package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * One file of the download queue: what to fetch (url, versionDetailId, size) and how to install
 * it (type 1 app, 2 firmware, 3 vehicle soft, 4 division, 5 system update), with its progress and
 * state as the download screen shows them.
 */
public class DownloadItem extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** Identifies the item in the queue while it is downloaded and installed. */
    public String itemId;
    public String name;
    public String version;
    /** The package id (the sub-pack key for a division). */
    public String softCode;
    /** A division's parent package: the folder its Division.ini stands in. */
    public String areaDir;
    public String fileName;
    public int progress;
    public Integer state = 0;
    public int type;
    public String versionDetailId;
    public String url;
    public long fileSize;
    public String lanId;
    public String freeUseEndTime;
    /** The id of the download log row (UpdateDownloadLog) of this item. */
    public String downloadId;
    /** Set once an app package is handed to the installer. */
    public String packageName;
}

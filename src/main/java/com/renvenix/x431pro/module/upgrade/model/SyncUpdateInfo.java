/*
 * A single text entry of the release notes, listed by SyncUpdateResponse; content holds the note
 * as given, with no format applied here.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * One release note of a version.
 */
public class SyncUpdateInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

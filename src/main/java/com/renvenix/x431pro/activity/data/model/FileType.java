/*
 * Two kinds of list entry: a folder or a plain file.
 */
package com.renvenix.x431pro.activity.data.model;

/**
 * 文件（夹）类型
 */
public enum FileType {
    FLODER, FILE
}

/*
 * Mutable record for one list entry: its name, path, size kept as text, type and a check flag that
 * FileListAdapter reads to pick the check icon.
 */
package com.renvenix.x431pro.activity.data.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * 文件实体类
 *
 */
public final class FileItem extends BaseEntity {
	private String fileName;
	private String filePath;
	private String fileSize;
	/**
	 * A boolean field, so a new item starts unchecked until setCheck(true) is called.
	 */
	private boolean isCheck;
	private FileType fileType;

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileSize() {
		return fileSize;
	}

	public FileType getFileType() {
		return fileType;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}
}

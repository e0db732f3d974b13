package com.renvenix.x431pro.utils;

/** Where the data-stream samples are saved: one file per sample in sampleDir, named + fileExtension. */
public final class SampleDsConstants {
	public static final String sampleDir = PathUtils.getRootPath() + "SampleDS/";
	public static final String fileExtension = ".sds";

	private SampleDsConstants() {
	}
}

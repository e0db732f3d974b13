package com.renvenix.x431pro.utils;

/** The sample folder and file suffix under the names the rename dialog uses; SampleDsConstants holds them. */
public final class SamplePaths {
	public static final String sampleDir = SampleDsConstants.sampleDir;
	public static final String sampleSuffix = SampleDsConstants.fileExtension;

	private SamplePaths() {
	}
}

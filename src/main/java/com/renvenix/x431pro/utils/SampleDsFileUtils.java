package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/** Saves data-stream samples (SampleDsFileInfo, serialized) in the sample folder. */
public final class SampleDsFileUtils {
	private SampleDsFileUtils() {
	}

	/** Saves the sample as {@code name} + the sample suffix; false when it cannot be written. */
	public static boolean saveFile(SampleDsFileInfo info, String name) {
		File dir = new File(SampleDsConstants.sampleDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		info.setFilename(name);
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name + SampleDsConstants.fileExtension)));
			try {
				out.writeObject(info);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean saveSampleFile(SampleDsFileInfo info, String name) {
		return saveFile(info, name);
	}
}

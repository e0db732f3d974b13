package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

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

	/** The samples of the sample folder; a file that cannot be read is left out. */
	public static Vector<SampleDsFileInfo> readFiles() {
		Vector<SampleDsFileInfo> files = new Vector<SampleDsFileInfo>();
		File[] list = new File(SampleDsConstants.sampleDir).listFiles();
		if (list == null) {
			return files;
		}
		for (File file : list) {
			if (!file.getName().endsWith(SampleDsConstants.fileExtension)) {
				continue;
			}
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
				try {
					SampleDsFileInfo info = (SampleDsFileInfo) in.readObject();
					// The file's own name is the sample's name (a rename renames only the file).
					info.setFilename(file.getName().substring(0, file.getName().length() - SampleDsConstants.fileExtension.length()));
					files.add(info);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return files;
	}
}

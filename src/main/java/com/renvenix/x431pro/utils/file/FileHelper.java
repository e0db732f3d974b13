package com.renvenix.x431pro.utils.file;

import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.util.Map;
import java.util.Properties;

/** File work under the name the upgrade screen uses; FileUtils does it. */
public final class FileHelper {
	private FileHelper() {
	}

	public static boolean copyFile(String source, String dest) {
		return FileUtils.copyFile(source, dest);
	}

	public static boolean deleteFile(File file) {
		return FileUtils.delete(file);
	}

	public static boolean createDir(File dir) {
		return FileUtils.createDirectory(dir);
	}

	/** The value of {@code key} in the first section of the INI file that has it, "" if none. */
	public static String readIniValue(String path, String key) {
		for (Map.Entry<String, Properties> section : FileUtils.readIni(path).entrySet()) {
			String value = section.getValue().getProperty(key);
			if (value != null) {
				return value.trim();
			}
		}
		return "";
	}
}

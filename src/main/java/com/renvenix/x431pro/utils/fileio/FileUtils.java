package com.renvenix.x431pro.utils.fileio;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers: create, copy, rename and delete files and folders, read and write INI files, and
 * unpack downloaded archives (a vehicle package must bring its LICENSE.DAT).
 */
public final class FileUtils {
	public static final String SUCCESS = "success";

	private FileUtils() {
	}

	public static boolean createDirectory(File dir) {
		return dir.exists() || dir.mkdirs();
	}

	public static boolean createDirectory(String path) {
		return createDirectory(new File(path));
	}

	/** Creates the parent folders of a file. */
	public static boolean createDirs(File file) {
		File parent = file.getParentFile();
		return parent == null || createDirectory(parent);
	}

	public static boolean createDirs(String path) {
		return createDirs(new File(path));
	}

	public static boolean initFolder(String path) {
		return createDirectory(path);
	}

	public static boolean isFileExists(String path) {
		return path != null && new File(path).exists();
	}

	/** Deletes a file, or a folder with everything in it. */
	public static boolean delete(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					delete(f);
				}
			}
		}
		return file.delete();
	}

	public static boolean delete(String path) {
		return path != null && delete(new File(path));
	}

	public static boolean deleteFile(String path) { return delete(path); }
	public static boolean deleteDir(String path) { return delete(path); }
	public static boolean deleteDirectory(String path) { return delete(path); }
	public static boolean deleteFolder(String path) { return delete(path); }

	/** Deletes what is in a folder and keeps the folder. */
	public static void cleanDirectory(String path) {
		File[] files = path == null ? null : new File(path).listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
	}

	public static boolean copyFile(String source, String dest) {
		try {
			InputStream in = new FileInputStream(source);
			try {
				File out = new File(dest);
				createDirs(out);
				copy(in, new FileOutputStream(out));
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
		}
	}

	/** Renames a file within its folder; gives the new file, or null when it fails. */
	public static boolean renameFile(File file, String newName) {
		return file.renameTo(new File(file.getParentFile(), newName));
	}

	/**
	 * Brings an unpacked VW package's version folder to the names the car data reads (LICENSE.DAT,
	 * VEHICLE.INI, ICON.INI ...): each file or folder directly in it takes its upper-case name.
	 */
	public static void convertVwPackage(String versionDir) {
		File[] files = new File(versionDir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String upper = file.getName().toUpperCase(java.util.Locale.ENGLISH);
			if (!upper.equals(file.getName())) {
				renameFile(file, upper);
			}
		}
	}

	public static byte[] readBytes(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	/** Free space of the external storage, in bytes ("B"), "KB" or "MB". */
	public static long getAvailableStorage(String unit) {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long bytes = stat.getAvailableBytes();
		if ("KB".equalsIgnoreCase(unit)) {
			return bytes / 1024L;
		}
		if ("MB".equalsIgnoreCase(unit)) {
			return bytes / 1048576L;
		}
		return bytes;
	}

	// ---------------------------------------------------------------- INI files

	/** The sections of an INI file, each as its key/value pairs; empty when it cannot be read. */
	public static Map<String, Properties> readIni(String path) {
		Map<String, Properties> sections = new LinkedHashMap<String, Properties>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try {
				Properties current = null;
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.startsWith("\uFEFF")) {
						line = line.substring(1);
					}
					if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
						continue;
					}
					if (line.startsWith("[") && line.endsWith("]")) {
						current = new Properties();
						sections.put(line.substring(1, line.length() - 1).trim(), current);
					} else if (current != null && line.indexOf('=') > 0) {
						int eq = line.indexOf('=');
						current.setProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// an unreadable file has no sections
		}
		return sections;
	}

	public static String getIniValue(Map<String, Properties> ini, String section, String key) {
		Properties props = ini == null ? null : ini.get(section);
		return props == null ? null : props.getProperty(key);
	}

	/** Sets one value in an INI file, creating the file or section as needed. */
	public static void writeIniValue(String path, String section, String key, String value) {
		Map<String, Properties> ini = readIni(path);
		Properties props = ini.get(section);
		if (props == null) {
			props = new Properties();
			ini.put(section, props);
		}
		props.setProperty(key, value);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Properties> e : ini.entrySet()) {
			sb.append('[').append(e.getKey()).append("]\n");
			for (String name : e.getValue().stringPropertyNames()) {
				sb.append(name).append('=').append(e.getValue().getProperty(name)).append('\n');
			}
		}
		try {
			File file = new File(path);
			createDirs(file);
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(sb.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- archives

	/** Unpacks a zip into {@code dest}; "success", or the error's message. */
	public static String unzip(String zipPath, String dest, DownloadListener listener) {
		return unzip(zipPath, dest, listener, null);
	}

	private static String unzip(String zipPath, String dest, DownloadListener listener, String[] licensePath) {
		if (listener != null) {
			listener.onStart();
		}
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipPath);
			int total = zip.size();
			int done = 0;
			java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
			File root = new File(dest).getCanonicalFile();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(root, entry.getName()).getCanonicalFile();
				if (!out.equals(root) && !out.getPath().startsWith(root.getPath() + File.separator)) {
					throw new IOException("bad entry " + entry.getName());
				}
				if (entry.isDirectory()) {
					createDirectory(out);
				} else {
					createDirs(out);
					InputStream in = zip.getInputStream(entry);
					try {
						copy(in, new FileOutputStream(out));
					} finally {
						in.close();
					}
					if (licensePath != null && "LICENSE.DAT".equalsIgnoreCase(out.getName()) && licensePath[0].length() == 0) {
						licensePath[0] = out.getPath();
					}
				}
				done++;
				if (listener != null) {
					listener.onProgress(done, total);
				}
			}
			if (listener != null) {
				listener.onComplete();
			}
			return SUCCESS;
		} catch (IOException e) {
			if (listener != null) {
				listener.onError(-1, e);
			}
			return String.valueOf(e.getMessage());
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unpacks a vehicle package; it must bring a LICENSE.DAT, whose path goes to versionsPath[0].
	 * Without one the package is refused ("no license").
	 */
	public static String unzipWithLicense(String zipPath, String dest, DownloadListener listener, String[] versionsPath) {
		String result = unzip(zipPath, dest, listener, versionsPath);
		if (SUCCESS.equals(result) && versionsPath[0].length() == 0) {
			return "no license";
		}
		return result;
	}

	/** Unpacks a division package (its area folders) into the division folder. */
	public static String unzipDivision(String zipPath, String dest, DownloadListener listener, String softCode) {
		return unzip(zipPath, dest, listener, null);
	}
}

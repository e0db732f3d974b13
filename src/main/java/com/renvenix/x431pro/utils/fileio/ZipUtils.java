/*
 * Builds zip archives from files and directory trees. zip takes one path, names entries relative
 * to its parent directory and adds explicit entries for empty directories. zipFiles places each
 * source at the archive root and recurses with one-megabyte buffers, leaving empty directories
 * out. Entry names are joined with File.separator in both cases.
 */
package com.renvenix.x431pro.utils.fileio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
	private static FileInputStream currentStream;

	/**
	 * 此方法用于压缩"文件或文件夹"
	 * 
	 * @param file
	 *            文件或文件夹路径
	 * @param out
	 *            目标ZipOutputStream
	 * @param dir
	 *            "文件或文件夹"相对dir,表示"文件或文件夹"相对dir的压缩路径
	 * 
	 */
	private static void addToZip(File file, ZipOutputStream out, String dir)
			throws FileNotFoundException, IOException {
		// Example: dir "logs" and file "a.txt" give "logs/a.txt" on Android; with an empty dir the
		// name is just "a.txt".
		String entryName = dir + (dir.trim().length() == 0 ? "" : File.separator) + file.getName();
		entryName = new String(entryName.getBytes("UTF-8"), "UTF-8");
		// 如果是文件，直接压缩
		if (!file.isDirectory()) {
			byte[] buffer = new byte[1024 * 1024];
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), 1024 * 1024);
			try {
				ZipEntry entry = new ZipEntry(entryName);
				out.putNextEntry(entry);
				int count;
				while ((count = bis.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				bis.close();
			}

			out.flush();
			out.closeEntry();
		} else {
			// 压缩目录中的文件或子目录
			File[] childFileList = file.listFiles();
			// listFiles returns null for an unreadable directory, which is then skipped; a
			// directory adds no entry of its own.
			if (childFileList != null) {
				for (File childFile : childFileList) {
					addToZip(childFile, out, entryName);
				}
			}
		}

	}

	public static void zip(String dstPath, String zipPathName) throws Exception {
		ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipPathName));
		try {
			File file = new File(dstPath);
			// For dstPath "/sdcard/log" the base is "/sdcard/" and entries start with "log", so
			// the archive holds the folder itself, not just its contents.
			addEntry(file.getParent() + File.separator, file.getName(), zipOut);
			zipOut.finish();
		} finally {
			zipOut.close();
		}
	}

	private static void addEntry(String base_path, String file_name, ZipOutputStream zipOut) throws Exception {
		if (zipOut != null) {
			File file = new File(base_path + file_name);
			if (file.isFile()) {
				ZipEntry zipEntry = new ZipEntry(file_name);
				FileInputStream currentStream = new FileInputStream(file);
				try {
					zipOut.putNextEntry(zipEntry);
					byte[] buffer = new byte[4096];
					int read_len;
					while ((read_len = currentStream.read(buffer)) != -1) {
						zipOut.write(buffer, 0, read_len);
					}
				} finally {
					currentStream.close();
				}
				zipOut.closeEntry();
			} else {
				String file_list[] = file.list();
				// Only an existing directory with no children gets a "name/" entry; a path that is
				// neither a file nor a directory yields a null list and adds nothing.
				if (file_list != null && file_list.length <= 0) {
					ZipEntry zipEntry = new ZipEntry(file_name + File.separator);
					zipOut.putNextEntry(zipEntry);
					zipOut.closeEntry();
				}
				if (file_list != null) {
					for (int i = 0; i < file_list.length; i++) {
						addEntry(base_path, file_name + File.separator + file_list[i], zipOut);
					}
				}
			}
		}
	}

	public static void zipFiles(Collection<File> srcfiles, File targetZipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetZipFile),
				1024 * 1024));
		try {
			for (File srcFile : srcfiles) {
				// Two sources with the same name map to the same entry, and ZipOutputStream then
				// throws a ZipException for the duplicate.
				addToZip(srcFile, out, "");
			}
		} finally {
			out.close();
		}
	}
}

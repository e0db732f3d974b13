/*
 * Copies one file to another path with a buffered read-write loop, creating the target's parent
 * folders first and reporting success as 0 and any IOException as -1.
 */
package com.renvenix.diagnosemodule.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyFile {

	/**
	 * Copies a file; returns 0 on success, -1 on failure.
	 */
	public static int CopySdcardFile(String fromFile, String toFile) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File target = new File(toFile);
			if (target.getParentFile() != null) {
				// The mkdirs result is ignored; if it fails, opening the output stream throws and
				// the method returns -1.
				target.getParentFile().mkdirs();
			}
			in = new FileInputStream(fromFile);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

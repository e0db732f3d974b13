package com.renvenix.x431pro.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Installing apps without asking, through the package manager's shell command (which works where
 * the app has the installer's rights, e.g. on the maker's own tablets), and the plain installer.
 */
public final class SystemUtils {
	/** Installed (or removed). */
	public static final int RESULT_OK = 0;
	/** The command could not run or failed for another reason. */
	public static final int RESULT_FAILED = -1;
	/** An installed version is in the way (other signature or newer version). */
	public static final int RESULT_CONFLICT = -2;
	/** Not enough storage. */
	public static final int RESULT_NO_SPACE = -3;

	private SystemUtils() {
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static void installApk(Context context, String apkPath) {
		NetworkUtils.installApk(context, apkPath);
	}

	public static int silentInstall(Context context, String apkPath) {
		String output = run(new String[]{"pm", "install", "-r", apkPath});
		if (output == null) {
			return RESULT_FAILED;
		}
		if (output.contains("Success")) {
			return RESULT_OK;
		}
		if (output.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE") || output.contains("INSTALL_FAILED_ALREADY_EXISTS")
				|| output.contains("INSTALL_FAILED_VERSION_DOWNGRADE")) {
			return RESULT_CONFLICT;
		}
		if (output.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
			return RESULT_NO_SPACE;
		}
		return RESULT_FAILED;
	}

	public static int uninstall(String packageName) {
		String output = run(new String[]{"pm", "uninstall", packageName});
		return output != null && output.contains("Success") ? RESULT_OK : RESULT_FAILED;
	}

	/** The command's output and error text, or null when it cannot be run. */
	private static String run(String[] command) {
		Process process = null;
		try {
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			InputStream in = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			process.waitFor();
			return out.toString();
		} catch (IOException e) {
			return null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		} finally {
			if (process != null) {
				closeQuietly(process.getOutputStream());
				closeQuietly(process.getInputStream());
				closeQuietly(process.getErrorStream());
				process.destroy();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}

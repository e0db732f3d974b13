/*
 * Tests ZipUtils on files in the application cache. zip packs a folder so every entry starts with
 * the folder's own name and empty subfolders stay as entries ending in "/"; zipFiles puts each
 * given file at the archive root under its bare name, whatever folder it came from. entries()
 * lists the names sorted, so the order of writing inside the archive does not matter.
 */
package com.renvenix.x431pro.utils.fileio;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The diagnostic-log upload packs a log folder, and the report share packs single files. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

	/**
	 * Creates the folder if needed, writes the text as UTF-8 and returns the file.
	 */
	private static File write(File dir, String name, String text) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(text.getBytes("UTF-8"));
		}
		return f;
	}

	private static List<String> entries(File zip) throws Exception {
		List<String> names = new ArrayList<>();
		try (ZipFile z = new ZipFile(zip)) {
			for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements();) {
				names.add(e.nextElement().getName());
			}
		}
		// Natural string order makes the comparison independent of the archive's entry order.
		names.sort(null);
		return names;
	}

	@Test
	public void zipKeepsTheFolderNameAndEmptyFolders() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File log = new File(context.getCacheDir(), "log");
		write(log, "a.txt", "first");
		write(new File(log, "sub"), "b.txt", "second");
		new File(log, "empty").mkdirs();
		File zip = new File(context.getCacheDir(), "log.zip");

		ZipUtils.zip(log.getPath(), zip.getPath());

		// The trailing slash marks the empty folder's entry; the file in sub keeps its relative
		// path under log.
		assertEquals(Arrays.asList("log/a.txt", "log/empty/", "log/sub/b.txt"), entries(zip));
	}

	@Test
	public void zipFilesPutsEachSourceAtTheRoot() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File dir = new File(context.getCacheDir(), "reports");
		File a = write(dir, "r1.pdf", "x");
		// The file in the deep folder becomes plain "r2.pdf" in the archive, without a folder
		// prefix.
		File b = write(new File(dir, "deep"), "r2.pdf", "y");
		File zip = new File(context.getCacheDir(), "share.zip");

		ZipUtils.zipFiles(Arrays.asList(a, b), zip);

		assertEquals(Arrays.asList("r1.pdf", "r2.pdf"), entries(zip));
	}
}

/*
 * Exercises StorageHelper on a source folder of two zero-filled files, 3000 and 7000 bytes, one of
 * them in a subfolder, with a card root in the cache dir opened as a DocumentFile. A full copy
 * must place byte-identical files under renvenix/report on the card and report 100 as its last
 * percentage. With the static cancel flag set, sizing returns -1 and copying returns true and
 * writes nothing. The callback only records each percentage it is given.
 */
package com.renvenix.x431pro.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Backup of the app's folders to a removable volume, with progress over the whole batch. */
@RunWith(RobolectricTestRunner.class)
public class StorageHelperTest {
	private File data;
	private File card;
	private final List<Integer> progress = new ArrayList<Integer>();
	private final ProgressCallback callback = new ProgressCallback() {
		@Override
		public void onProgress(int percentage) {
			progress.add(percentage);
		}

		@Override
		public void onFinished() {
		}
	};

	@Before
	public void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		data = new File(context.getFilesDir(), "renvenix/report");
		card = new File(context.getCacheDir(), "usb");
		// The card root must exist before DocumentFile.fromFile wraps it.
		card.mkdirs();
		write(new File(data, "a.ds"), 3000);
		write(new File(data, "sub/b.x431"), 7000);
		// The cancel flag and the copied-byte count are static, so both are reset here to keep one
		// test's values out of the next.
		StorageHelper.setCancelled(false);
		StorageHelper.resetCopiedBytes();
	}

	@After
	public void tearDown() {
		StorageHelper.setCancelled(false);
	}

	private static void write(File file, int size) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
	}

	/**
	 * The card's files are written through the content resolver; here it hands out plain file
	 * streams (on this JDK the resolver's own descriptor streams cannot be closed). The files'
	 * types are ones a plain folder does not rename.
	 */
	private void cardAccepts(String... paths) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (String path : paths) {
			File file = new File(card, path);
			// Each supplier is keyed by the exact file URI the copy will open, so each registered
			// path is written as a plain file under the card.
			shadowOf(resolver).registerOutputStreamSupplier(Uri.fromFile(file), () -> {
				try {
					return new FileOutputStream(file);
				} catch (IOException e) {
					// The supplier cannot throw a checked exception, so the IOException is
					// wrapped.
					throw new UncheckedIOException(e);
				}
			});
		}
	}

	@Test
	public void aFolderIsCopiedUnderRenvenixOnTheCard() throws Exception {
		cardAccepts("renvenix/report/a.ds", "renvenix/report/sub/b.x431");
		// 3000 + 7000 bytes, with the subfolder counted too.
		long total = StorageHelper.fileSize(data);
		assertEquals(10000, total);

		// false here means the copy was not cancelled.
		assertFalse(StorageHelper.copyDirToDocument(DocumentFile.fromFile(card), data.getPath(), "report", total, callback, "report"));

		File copy = new File(card, "renvenix/report");
		assertArrayEquals(Files.readAllBytes(new File(data, "a.ds").toPath()), Files.readAllBytes(new File(copy, "a.ds").toPath()));
		assertEquals(7000, new File(copy, "sub/b.x431").length());
		// The last report must be 100 once all 10000 bytes are copied.
		assertEquals(100, (int) progress.get(progress.size() - 1));
	}

	@Test
	public void aCancelStopsSizingAndCopying() {
		StorageHelper.setCancelled(true);
		assertEquals(-1, StorageHelper.fileSize(data));
		assertTrue(StorageHelper.copyDirToDocument(DocumentFile.fromFile(card), data.getPath(), "report", 10000, callback, "report"));
		assertFalse(new File(card, "renvenix/report/a.ds").exists());
	}
}

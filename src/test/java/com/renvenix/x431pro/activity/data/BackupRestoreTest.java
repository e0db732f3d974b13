/*
 * Runs the backup of the app's folder on external storage to a removable volume, and its restore,
 * through the screens a user would use. The first test registers a cache folder as a mounted
 * removable storage volume and serves it as a document tree. It backs up two files with
 * BackupFolderActivity and restores one from the backup page of SettingActivityForMacto. Copies
 * run on a pool thread, so the test waits on file contents rather than on the looper alone. The
 * second test checks the two refusals: a toast when nothing is ticked, and a dialog instead of a
 * picker when no removable volume exists.
 */
package com.renvenix.x431pro.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.widget.GridView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.data.fragment.BackupRestoreFragment;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Backup of the app's folder to a removable volume and its restore: on this Android the volume
 * gives no access intent, so the tree picker asks for the volume's folder; the tree is served by
 * a documents provider over a folder standing for the card.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
	private Application app;
	private File card;
	/**
	 * The document-tree Uri of the card folder, set in the first test. cardHolds builds each
	 * document Uri from it.
	 */
	private Uri tree;

	/**
	 * The card's documents are read and written through the content resolver; here it hands out
	 * plain file streams (on this JDK the resolver's own descriptor streams cannot be closed).
	 */
	private void cardHolds(String... paths) {
		ContentResolver resolver = app.getContentResolver();
		for (String path : paths) {
			File file = new File(card, path);
			// Streams are registered per exact document Uri, with the file's path as the document
			// id, so a file not listed to cardHolds has no stream.
			Uri uri = DocumentsContract.buildDocumentUriUsingTree(tree, file.getPath());
			shadowOf(resolver).registerOutputStreamSupplier(uri, () -> {
				try {
					// A new stream for each request, so every write opens the file again and
					// truncates it.
					return new FileOutputStream(file);
				} catch (IOException e) {
					// A supplier cannot throw a checked exception, so the IOException is wrapped.
					throw new UncheckedIOException(e);
				}
			});
			shadowOf(resolver).registerInputStreamSupplier(uri, () -> {
				try {
					return new FileInputStream(file);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
		}
	}

	/** Answers the tree picker the screen started with the card's folder. */
	private void pickCard(Activity activity, int requestCode) {
		// The next start for a result must be the tree picker with the expected request code.
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
		assertEquals(requestCode, picker.requestCode);
		// The result carries the card's tree Uri as its data, as the user's choice of the folder
		// would.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
		UiWait.idle();
		// After the idle, the screen shows a confirmation, and button1 accepts it.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
	}

	/** The copies run on a pool thread: a few rounds of waiting, for a loaded machine. */
	private static void waitLong(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Up to four calls of ReportActivityTest.waitFor, stopping once done holds. The caller's
		// assertions then report the outcome.
		for (int i = 0; i < 4 && !done.getAsBoolean(); i++) {
			ReportActivityTest.waitFor(done);
		}
	}

	@Test
	public void theFolderIsBackedUpToTheCardAndRestoredFromIt() throws Exception {
		app = RuntimeEnvironment.getApplication();
		card = new File(app.getCacheDir(), "usb");
		card.mkdirs();
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("usb", card, "USB",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
		// Returns the tree Uri under which the card folder's documents are served.
		tree = FolderDocumentsProvider.serve(card);
		File data = new File(Environment.getExternalStorageDirectory(), "renvenix");
		ReportActivityTest.write(data + "/report/BMW_1.pdf", "%PDF-1.4 report");
		ReportActivityTest.write(data + "/settings.txt", "language=en");
		// Only these two paths get streams, matching the two files the backup copies.
		cardHolds("renvenix/report/BMW_1.pdf", "renvenix/settings.txt");

		// backup: tick both entries of the folder, pick the card, confirm
		final BackupFolderActivity backup = Robolectric.buildActivity(BackupFolderActivity.class).setup().get();
		// The adapter is filled off the main thread. Its two entries are the data folder's report
		// folder and settings.txt.
		ReportActivityTest.waitFor(() -> backup.fileAdapter != null && backup.fileAdapter.getCount() == 2);
		GridView grid = (GridView) backup.findViewById(R.id.gridView);
		// With a null view, each click ticks the entry by position and id, here 0 and then 1.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		((android.view.ViewGroup) backup.findViewById(R.id.bottom_right_layout)).getChildAt(0).performClick();
		// Backup asks with request code 1; the restore below asks with 10001.
		pickCard(backup, 1);
		final File copy = new File(card, "renvenix/report/BMW_1.pdf");
		// Done once both copies on the card have content; their text is checked afterwards.
		waitLong(() -> copy.length() > 0 && new File(card, "renvenix/settings.txt").length() > 0);
		assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
		assertEquals("language=en", new String(Files.readAllBytes(new File(card, "renvenix/settings.txt").toPath()), "UTF-8"));

		// restore from the settings' backup page: the lost report comes back from the card
		new File(data, "report/BMW_1.pdf").delete();
		SettingActivityForMacto settings = Robolectric.buildActivity(SettingActivityForMacto.class).setup().get();
		UiWait.idle();
		// NetworkUtils.lastClickTime is set far in the past before the click on the backup entry.
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", -1000000L);
		settings.findViewById(R.id.ll_backup_restore).performClick();
		UiWait.idle();
		// The backup page is a fragment in the settings container, and the restore button is
		// looked up only once it is attached.
		assertTrue(settings.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof BackupRestoreFragment);
		settings.findViewById(R.id.restore_btn).performClick();
		pickCard(settings, 10001);
		final File restored = new File(data, "report/BMW_1.pdf");
		// 15 is the byte length of "%PDF-1.4 report", so the wait ends only when the whole file is
		// back.
		waitLong(() -> restored.length() == 15);
		assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(restored.toPath()), "UTF-8"));
	}

	@Test
	public void withNothingTickedOrNoRemovableVolumeNothingIsAsked() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReportActivityTest.write(Environment.getExternalStorageDirectory() + "/renvenix/settings.txt", "language=en");
		final BackupFolderActivity backup = Robolectric.buildActivity(BackupFolderActivity.class).setup().get();
		// Only settings.txt exists in the data folder in this test, so the grid shows one entry.
		ReportActivityTest.waitFor(() -> backup.fileAdapter != null && backup.fileAdapter.getCount() == 1);
		android.view.View start = ((android.view.ViewGroup) backup.findViewById(R.id.bottom_right_layout)).getChildAt(0);
		start.performClick();
		// With nothing ticked, the start button only shows the common_unselect_any toast.
		assertEquals(app.getString(R.string.common_unselect_any), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		((GridView) backup.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		start.performClick();
		// No storage volume was added in this test, so no picker is started and the no_upan dialog
		// is shown instead.
		assertEquals(null, shadowOf(backup).getNextStartedActivityForResult());
		android.widget.TextView message = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
		assertEquals(app.getString(R.string.no_upan), message.getText().toString());
	}
}

package com.renvenix.x431pro.module.feedback.action;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.feedback.model.FeedbackHistoryResponse;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The answers of the feedback upload that the send and offline screens act on. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUploaderTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		standIns = StandIns.start(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/**
	 * Builds a record with a fixed vehicle and date, so two calls with the same serial and file
	 * name give the same record; the zip flag chooses between a one-entry archive and plain text
	 * under the given name.
	 */
	private CheckableLogFile log(String serialNo, String zipName, boolean zip) throws Exception {
		File file = new File(app.getCacheDir(), zipName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (zip) {
				ZipOutputStream entries = new ZipOutputStream(out);
				entries.putNextEntry(new ZipEntry("log.txt"));
				entries.write("log".getBytes("UTF-8"));
				entries.closeEntry();
				// finish() completes the archive without closing the stream, which the try block
				// then closes.
				entries.finish();
			} else {
				out.write("plain text".getBytes("UTF-8"));
			}
		}
		CheckableLogFile log = new CheckableLogFile();
		log.setDeviceSN(serialNo);
		log.setVehicleSoftname("BMW");
		log.setCreateDate(1700000000000L);
		log.setZipFilePath(file.getAbsolutePath());
		return log;
	}

	@Test
	public void uploadAnswersNewAlreadyReceivedNotAZipAndNoSerialNumber() throws Exception {
		FeedbackUploader uploader = new FeedbackUploader(app);
		assertEquals(0, uploader.upload(log("986990000055", "a.zip", true), "remark", "0", "EN", "21").getCode());
		assertEquals(657, uploader.upload(log("986990000055", "a.zip", true), "remark", "0", "EN", "21").getCode());
		// The file is named .zip but holds plain text, so the content, not the name, decides the
		// code.
		assertEquals(656, uploader.upload(log("986990000055", "b.zip", false), "remark", "0", "EN", "21").getCode());
		assertEquals(658, uploader.upload(log("", "c.zip", true), "remark", "0", "EN", "21").getCode());

		FeedbackHistoryResponse history = uploader.queryHistory("986990000055");
		assertEquals(1, history.getData().size());
		assertEquals(0, uploader.queryHistory("986990000066").getData().size());
	}
}

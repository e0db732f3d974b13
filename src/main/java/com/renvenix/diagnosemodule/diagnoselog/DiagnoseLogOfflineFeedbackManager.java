/*
 * Finds, reads and deletes the JSON records kept beside offline feedback zips in one folder.
 * buildOfflineFeedbackItems and deleteOfflineFeedbackItemByFullFilePath both list the folder and
 * parse each .json file through read, skipping any that fail to read or parse;
 * deleteOfflineFeedbackItem instead derives the record name from the zip name. Only records are
 * deleted here, never the zips.
 */
package com.renvenix.diagnosemodule.diagnoselog;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline feedback items of a folder: each zip file there has a record "zip name.json"
 * beside it.
 */
public class DiagnoseLogOfflineFeedbackManager {
	private static final String RECORD_SUFFIX = ".json";

	private final Context context;
	private final File dir;

	public DiagnoseLogOfflineFeedbackManager(Context context, String dirPath) {
		this.context = context;
		this.dir = new File(dirPath);
	}

	/** The items of one device serial number, oldest first. */
	public List<OfflineFeedbackItem> buildOfflineFeedbackItems(String serialNo) {
		List<OfflineFeedbackItem> items = new ArrayList<OfflineFeedbackItem>();
		File[] files = dir.listFiles();
		if (files == null) {
			return items;
		}
		// Sorting Files orders them by path, so the items come back in record-file-name order.
		java.util.Arrays.sort(files);
		for (File file : files) {
			if (!file.getName().endsWith(RECORD_SUFFIX)) {
				continue;
			}
			JSONObject json = read(file);
			// A null serialNo takes every record; a record with no deviceSN gives an empty string
			// from optString, so it matches only an empty serialNo.
			if (json != null && (serialNo == null || serialNo.equals(json.optString("deviceSN")))) {
				items.add(new OfflineFeedbackItem(json));
			}
		}
		return items;
	}

	public String getOfflineFeedbackZipFullFilename(String zipFilename) {
		return new File(dir, zipFilename).getAbsolutePath();
	}

	/** Deletes the record of a zip file. */
	public void deleteOfflineFeedbackItem(String zipFilename) {
		new File(dir, zipFilename + RECORD_SUFFIX).delete();
	}

	/** Deletes the records whose diagnosis log is the file given. */
	public void deleteOfflineFeedbackItemByFullFilePath(String fullFilePath) {
		File[] files = dir.listFiles();
		if (files == null || fullFilePath == null) {
			return;
		}
		for (File file : files) {
			if (file.getName().endsWith(RECORD_SUFFIX)) {
				JSONObject json = read(file);
				if (json != null && fullFilePath.equals(json.optString("diagnoseLogFullFilePath"))) {
					file.delete();
				}
			}
		}
	}

	private static JSONObject read(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length, and the String uses only the bytes
			// actually read, so a shorter read still parses what arrived.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return new JSONObject(new String(data, 0, off, "UTF-8"));
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

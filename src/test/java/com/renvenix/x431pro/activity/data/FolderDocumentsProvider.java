package com.renvenix.x431pro.activity.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * The document tree of a removable volume, as its documents provider serves it to the tree
 * picker's caller (the queries of a document and of its children, the creation of a document):
 * here over a plain folder, the documents' ids being their files' paths. Robolectric's resolver
 * asks providers in the old query form, which DocumentsProvider refuses, hence a plain provider.
 */
public class FolderDocumentsProvider extends ContentProvider {
	static final String AUTHORITY = "com.renvenix.test.documents";
	private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
			Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};

	/** Serves folder; returns the tree URI the picker hands back for it. */
	static Uri serve(File folder) {
		ProviderInfo info = new ProviderInfo();
		info.authority = AUTHORITY;
		info.exported = true;
		info.grantUriPermissions = true;
		Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
		return DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.getPath());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
		File file = new File(DocumentsContract.getDocumentId(uri));
		File[] files = uri.getPath().endsWith("/children") ? file.listFiles() : file.exists() ? new File[]{file} : null;
		for (int i = 0; files != null && i < files.length; i++) {
			MatrixCursor.RowBuilder row = cursor.newRow();
			row.add(Document.COLUMN_DOCUMENT_ID, files[i].getPath());
			row.add(Document.COLUMN_DISPLAY_NAME, files[i].getName());
			row.add(Document.COLUMN_MIME_TYPE, files[i].isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
			row.add(Document.COLUMN_SIZE, files[i].length());
			row.add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE
					| (files[i].isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE));
		}
		return cursor;
	}

	/** DocumentsContract.createDocument: makes the file or folder under the parent document. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"android:createDocument".equals(method)) {
			return super.call(method, arg, extras);
		}
		Uri parent = extras.getParcelable("uri");
		File file = new File(DocumentsContract.getDocumentId(parent), extras.getString(Document.COLUMN_DISPLAY_NAME));
		try {
			if (Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? !file.mkdir() : !file.createNewFile()) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		Bundle out = new Bundle();
		out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, file.getPath()));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

/*
 * Screen with a backup button, which opens BackupFolderActivity, and a restore button, which needs
 * a writable document tree on removable storage before asking to confirm. On API 24 and later it
 * starts the volume's access intent or the tree picker; on earlier versions it reuses a persisted
 * read-write grant or opens the tree picker. A tree Uri that arrives as event 2452 has its
 * permission persisted and goes through the same confirmation. The dialogs, handler, cancel flag
 * and progress callback are package-visible so that helper classes built with this fragment can
 * use them.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageVolume;
import android.support.v4.provider.DocumentFile;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.golo3.event.EventManager;
import com.renvenix.golo3.event.OnItemChangeListener;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.BackupFolderActivity;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.data.ProgressCallback;
import com.renvenix.x431pro.data.StorageHelper;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public class BackupRestoreFragment extends BaseFragment implements View.OnClickListener, OnItemChangeListener {
	/**
	 * The fields without private are shared with the helper listeners, handler and callback that
	 * receive this fragment.
	 */
	CopyProgressDialog progressDialog;
	DialogInterface.OnCancelListener cancelListener = new BackupRestoreCancelListener(this);
	StorageVolume storageVolume;
	private Button backupButton;
	private Button restoreButton;
	String dataDirectory;
	Handler handler;
	boolean cancelled;
	ConfirmDialog dialog;
	int count;

	ProgressCallback progressListener = new BackupRestoreCallback(this);

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_backup_restore, container, false);

		// Event 2452 from FileChooserService brings a Uri in its first argument. The registration
		// and the media receiver are removed in onDestroy.
		EventManager.getInstance(FileChooserService.class).register(this, new int[] { 2452 });
		backupButton = (Button) rootView.findViewById(R.id.backup_btn);
		backupButton.setOnClickListener(this);
		backupButton.setBackgroundResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.commonButtonBackground));
		restoreButton = (Button) rootView.findViewById(R.id.restore_btn);
		restoreButton.setOnClickListener(this);
		restoreButton.setBackgroundResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.commonButtonBackground));
		// This is the backup data root on primary external storage, for example
		// /storage/emulated/0/renvenix.
		dataDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvenix";
		handler = new BackupRestoreHandler(this);
		IntentFilter mediaFilter = new IntentFilter();
		mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Media-mount broadcasts carry a file Uri, so without this data scheme the filter would
		// match none of them.
		mediaFilter.addDataScheme("file");
		getActivity().registerReceiver(mediaMountedReceiver, mediaFilter);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventManager.getInstance(FileChooserService.class).unregister(this);
		// Unregistering goes through getActivity(), so the fragment must still be attached when
		// onDestroy runs.
		getActivity().unregisterReceiver(mediaMountedReceiver);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onCallbackEvent(Object o, int arg1, Object... arg2) {
		switch (arg1) {
		case 2452:
			if (arg2 != null && arg2.length > 0) {
				Uri uri = (Uri) arg2[0];
				getActivity().getContentResolver().takePersistableUriPermission(uri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				restoreFromUri(uri);
			}
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup_btn:
			ThemeUtils.openActivity(getActivity(), BackupFolderActivity.class, new Intent(getActivity(), BackupFolderActivity.class));
			break;
		case R.id.restore_btn:
			// From API 24 the removable volume is looked up directly; when none is found,
			// showNoUpanDialog runs instead of any picker.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				StorageVolume storageVolume = StorageHelper.findRemovableVolume(mContext);
				if (storageVolume == null) {
					showNoUpanDialog();
				} else {
					Intent intent = storageVolume.createAccessIntent(null);
					// Both branches use request code 10001, so the result arrives under one code.
					// From API 29 the volume gives no access intent: the tree picker asks instead.
					getActivity().startActivityForResult(intent != null ? intent : new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 10001);
				}
			} else {
				// Before API 24, an empty path from findExternalStoragePath sends the user to
				// showNoUpanDialog.
				if ("".equals(StorageHelper.findExternalStoragePath(mContext))) {
					showNoUpanDialog();
				} else {
					// keep persist uri permission
					boolean uriFlag = false;
					boolean storageFlag = false;
					Uri reStoreUri = null;
					// A persisted grant is reused only if it has both read and write and its
					// document exists and is writable. When several match, the last one
					// wins.
					for (UriPermission per : getActivity().getContentResolver().getPersistedUriPermissions()) {
						if (per.isReadPermission() && per.isWritePermission()) {
							DocumentFile documentFile = DocumentFile.fromTreeUri(getActivity(), per.getUri());
							if (documentFile.exists() && documentFile.canWrite()) {
								reStoreUri = per.getUri();
								uriFlag = true;
								storageFlag = true;
							}
						}
					}
					// uriFlag and storageFlag are always set together, so either one decides;
					// without a usable grant the tree picker opens under request code 10001.
					if (!uriFlag && !storageFlag) {
						Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
						getActivity().startActivityForResult(intent, 10001);
					} else {
						restoreFromUri(reStoreUri);
					}
				}
			}
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MineSingleton.getInstance().applyState(32);
	}

	/**
	 * Each call builds a new ConfirmDialog and stores it in dialog, replacing any earlier
	 * reference; OK is handled by BackupRestoreOkListener.
	 */
	private void showNoUpanDialog() {
		dialog = new ConfirmDialog(mContext, R.string.no_upan);
		if (GDApplication.isAlternateStyle())
			dialog.applyCustomStyle();
		dialog.setPositiveButton(R.string.okay, true, new BackupRestoreOkListener(this));
		dialog.show();
	}

	/**
	 * The tree is checked again before asking, because a persisted or new grant can point to a
	 * folder that no longer exists or cannot be written; if so, showNoUpanDialog runs instead. OK
	 * passes the Uri to BackupRestoreClickListener, and cancel goes to
	 * BackupRestoreDismissListener.
	 */
	private void restoreFromUri(Uri reStoreUri) {
		DocumentFile documentFile = DocumentFile.fromTreeUri(getActivity(), reStoreUri);
		if (documentFile.exists() && documentFile.canWrite()) {
			dialog = new ConfirmDialog(getActivity(), R.string.restore_file_warnning);
			if (GDApplication.isAlternateStyle())
				dialog.applyCustomStyle();
			dialog.setPositiveButton(R.string.okay, true, new BackupRestoreClickListener(this, reStoreUri));
			dialog.setNegativeButton(R.string.cancel, true, new BackupRestoreDismissListener(this));
			dialog.show();
		} else {
			showNoUpanDialog();
		}
	}

	/**
	 * Created with the fragment, so onCreateFragmentView registers the same receiver instance that
	 * onDestroy later unregisters.
	 */
	private final BroadcastReceiver mediaMountedReceiver = new MediaMountedReceiver(this);

}

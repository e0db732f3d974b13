/*
 * Lets the user tick entries of a storage folder and back them up to removable storage through the
 * Storage Access Framework. onCreate scans the folder on a pool thread with FileScanRunnable,
 * which fills fileItems and posts message 1 to BackupHandler so the grid adapter is built or
 * refreshed on the main thread. FileItemClickListener toggles entries in selectedFiles. The backup
 * button then finds a writable document tree and checkBackupUri asks for confirmation: on API 24
 * and up the tree comes from the removable volume's access intent or the tree picker, below that
 * from a persisted grant. The helper classes work directly on this activity's package-private
 * fields.
 */
package com.renvenix.x431pro.activity.data;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageVolume;
import android.support.v4.provider.DocumentFile;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.model.FileItem;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.data.ProgressCallback;
import com.renvenix.x431pro.data.StorageHelper;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.thread.ThreadPoolManager;

/**
 * Lists the entries directly under the renvenix folder on external storage and backs the selected
 * ones up to removable storage.
 */
public class BackupFolderActivity extends BaseTitleActivity {
	GridView fileGrid;
	
	FileListAdapter fileAdapter;
	
	CopyProgressDialog progressDialog;
	
	/**
	 * Shared with FileScanRunnable, which clears and refills it off the main thread, and with the
	 * adapter that BackupHandler builds over it.
	 */
	ArrayList<FileItem> fileItems;
	
	/**
	 * Selected entries keyed by file name with the absolute path as value; the scan lists a single
	 * folder, so names are unique, and a second click on an entry removes its key.
	 */
	Map<String, String> selectedFiles = new HashMap<String, String>();
	
	private String renvenixPath;
	
	Handler handler;
	
	String lastPath;
	
	ConfirmDialog alertDialog;
	
	/**
	 * Set by CopyCancelListener when the progress dialog is cancelled before 100 percent, and
	 * cleared together with the StorageHelper flag when BackupHandler gets message 7.
	 */
	boolean cancelled;
	
	DialogInterface.OnCancelListener cancelListener = new CopyCancelListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        fileItems = new ArrayList<FileItem>();
        // Only the direct children of this path are listed, since FileScanRunnable does not
        // recurse.
        renvenixPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvenix";
        setContentView(R.layout.backup_folder);
        setTitleContent(R.string.backup_restore);
		setBottomButtonsByIds(R.string.backup);
        fileGrid = (GridView) findViewById(R.id.gridView);
        fileGrid.setOnItemClickListener(new FileItemClickListener(this));		
		// The handler must exist before the scan starts, because the runnable posts message 1
		// through owner.handler when it finishes.
		handler = new BackupHandler(this);
		ThreadPoolManager.getInstance(BackupFolderActivity.class.getName()).execute(new FileScanRunnable(this, renvenixPath));
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 监听复制进度的回调
     */    
	ProgressCallback copyProgressListener = new BackupProgressListener(this);
    
    /**
     * Only menu item 0 is acted on: with nothing selected it shows a toast, otherwise it looks for
     * a writable backup location and shows the no-storage dialog when none is found.
     */
    @TargetApi(19)
	@Override
	protected final void notifyCallbackItem(int menuItemId, View child) {
		super.notifyCallbackItem(menuItemId, child);
		
        switch (menuItemId) {
            case 0:
                if (selectedFiles.size() > 0) {
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        StorageVolume volume = StorageHelper.findRemovableVolume(activityContext);
                        if (volume == null) {
                            showNoUpanDialog();
                            return;
                        }
                    
                        // Passing null asks for access to the whole volume; request code 1 brings
                        // the chosen tree back to onActivityResult.
                        Intent intent = volume.createAccessIntent(null);
                        // From API 29 the volume gives no access intent: the tree picker asks instead.
                        startActivityForResult(intent != null ? intent : new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1);
                    } else {
                        String externalStorageRootPath = StorageHelper.findExternalStoragePath(activityContext);
                        // An empty path means no external storage path was found, so the backup
                        // stops here.
                        if ("".equals(externalStorageRootPath)) {
                            showNoUpanDialog();
                            return;
                        }
                        List<UriPermission> uris = getContentResolver().getPersistedUriPermissions();
                        Uri usbUri = null;
                        boolean found = false;
                        boolean hasRequest = false;
                        // Looks for a persisted grant with both read and write access whose two
                        // DocumentFile checks pass. If several match, the last one in the list is used.
                        for (UriPermission uriPermission : uris) {
                            if (uriPermission.isReadPermission() && uriPermission.isWritePermission()) {
                                DocumentFile documentFile =
                                        DocumentFile.fromTreeUri(activityContext, uriPermission.getUri());
                                if (documentFile.exists() && documentFile.canWrite()) {
                                    usbUri = uriPermission.getUri();
                                    found = true;
                                    hasRequest = true;
                                }
                            }
                        }
                        // This branch runs only when no grant matched; otherwise usbUri holds the
                        // last matching tree.
                        if (!found && !hasRequest) {
                            // 当前没有任何uri请求
                            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1);
                        } else {
                            checkBackupUri(usbUri);
                        }
                    }
                } else {
                	Toast.makeText(activityContext, R.string.common_unselect_any, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
	}


	@TargetApi(19)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		// The persistable read and write grant keeps the picked tree in
		// getPersistedUriPermissions, which is how later presses below API 24 find it without
		// opening the picker.
		super.onActivityResult(requestCode, resultCode, resultData);			
        // the document tree returned a new URI, requesting the writable permission
        if (resultCode == Activity.RESULT_OK) {
            final Uri backupTreeUri = resultData.getData();
            getContentResolver().takePersistableUriPermission(backupTreeUri, 
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            checkBackupUri(backupTreeUri);
        }
	}
	
	/**
	 * Asks for confirmation before copying to the tree. If the DocumentFile checks fail, the no-storage
	 * dialog is shown instead.
	 */
	private void checkBackupUri(Uri backupTreeUri) {
	    DocumentFile pickedDir = DocumentFile.fromTreeUri(this, backupTreeUri);
	    if (pickedDir.exists() && pickedDir.canWrite()) {
	    	alertDialog = new ConfirmDialog(activityContext, R.string.backup_file_warnning);
	    	if(GDApplication.isCustomDialogStyle()){
	    		alertDialog.applyCustomStyle();
	    	}
			// The confirmed tree is handed to the positive button's listener, so the chosen
			// location travels with the dialog instead of being kept in a field.
			alertDialog.setPositiveButton(R.string.okay, true, new BackupStartClickListener(this, backupTreeUri));
			alertDialog.setNegativeButton(R.string.cancel, true, new CancelDialogClickListener(this));
			alertDialog.show();
	    } else {
	    	showNoUpanDialog();
	    }
	}

    /**
     * Shown when no removable volume, no external storage path or no writable tree is found; its
     * only button closes it.
     */
    private void showNoUpanDialog() {
    	alertDialog = new ConfirmDialog(activityContext, R.string.no_upan);
    	if(GDApplication.isCustomDialogStyle()){
    		alertDialog.applyCustomStyle();
    	}
		alertDialog.setPositiveButton(R.string.okay, true, new CloseDialogClickListener(this));
		alertDialog.show();
	}
    
	/**
	 * Back first pops the fragment back stack. With the stack empty, the parent MainActivity
	 * switches to the settings screen and destroys this activity by its simple name, so the next
	 * visit runs onCreate and scans again. The cast needs this activity to be hosted in
	 * MainActivity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				((MainActivity) getParent()).switchActivity(SettingActivityForMacto.class,
						null);
				((MainActivity) getParent()).getLocalActivityManager()
						.destroyActivity(
								BackupFolderActivity.class.getSimpleName(), true);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

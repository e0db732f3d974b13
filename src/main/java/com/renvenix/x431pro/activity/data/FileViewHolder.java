package com.renvenix.x431pro.activity.data;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's type icon, check icon and name views so FileListAdapter can reuse them without
 * looking them up again.
 */
final class FileViewHolder {
	final BackupFolderActivity activity;
	ImageView fileTypeIcon;
	ImageView checkIcon;
	TextView fileNameText;

	FileViewHolder(BackupFolderActivity activity) {
		this.activity = activity;
	}
}

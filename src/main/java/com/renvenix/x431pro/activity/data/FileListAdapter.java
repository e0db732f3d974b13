/*
 * Adapts a list of FileItem entries to rows that show a type icon, a name and a check mark. Rows
 * are inflated once and reused through a FileViewHolder stored in the view's tag. The list is kept
 * by reference, not copied, so changes the caller makes to it appear when the adapter is
 * refreshed.
 */
package com.renvenix.x431pro.activity.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.data.model.FileItem;
import com.renvenix.x431pro.activity.data.model.FileType;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * 文件列表适配器
 *
 */
final class FileListAdapter extends BaseAdapter {
	final BackupFolderActivity activity;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<FileItem> items;

	public FileListAdapter(BackupFolderActivity activity, Context context, ArrayList<FileItem> items) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Two row types: getItemViewType maps folders to 0 and everything else, null included, to 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		FileItem item = items.get(position);
		return item.getFileType() == FileType.FLODER ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		getItemViewType(position);
		FileItem item = (FileItem) getItem(position);
		FileViewHolder fileViewHolder = null;
		// A row is inflated only when no recycled view is offered; the holder then spares later
		// findViewById calls.
		if (convertView == null) {
			fileViewHolder = new FileViewHolder(activity);
			convertView = inflater.inflate(R.layout.backup_folder_item, parent, false);
			fileViewHolder.fileTypeIcon = (ImageView) convertView.findViewById(R.id.file_type);
			fileViewHolder.fileNameText = (TextView) convertView.findViewById(R.id.file_name);
			fileViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
			convertView.setTag(fileViewHolder);
		} else {
			fileViewHolder = (FileViewHolder) convertView.getTag();
		}

		// Both branches set the image because a recycled row still shows the previous item's check
		// state.
		if (item.isCheck()) {
			fileViewHolder.checkIcon.setImageResource(ThemeUtils.getAttrResourceId(context, R.attr.matco_check_box_checked));
		} else {
			fileViewHolder.checkIcon.setImageResource(R.drawable.matco_check_box_normal);
		}
		// fileType must not be null here, since a switch on a null enum throws
		// NullPointerException.
		switch (item.getFileType()) {
		case FLODER:
			fileViewHolder.fileTypeIcon.setImageResource(R.drawable.file_folder);
			break;
		case FILE:
			fileViewHolder.fileTypeIcon.setImageResource(R.drawable.file);
			break;
		}
		fileViewHolder.fileNameText.setText(item.getFileName());
		return convertView;
	}
}

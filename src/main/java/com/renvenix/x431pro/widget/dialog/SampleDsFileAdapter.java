/*
 * List adapter that reads its owning dialog's files vector directly, so it shows whatever that
 * vector holds when the list asks. Each row shows the file name, a slash-joined vehicle title and
 * the creation time. A row click goes through SampleDsItemClickListener.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.SampleDsFileInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SampleDsFileAdapter extends BaseAdapter {

	final SampleDsFileSelectDialog dialog;

	SampleDsFileAdapter(SampleDsFileSelectDialog sampleDsFileSelectDialog) {
		this.dialog = sampleDsFileSelectDialog;
	}

	@Override
	public int getCount() {
		// A null vector counts as an empty list, so the ListView then never asks for a row.
		if(dialog.files != null)
		    return dialog.files.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		if(dialog.files != null && dialog.files.size() > position)
		    return dialog.files.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SampleDsViewHolder holder = null;
		// New rows are inflated and their text views cached in a SampleDsViewHolder tag. Recycled
		// rows reuse that tag, so the dark-theme white text is set once per row.
		if(convertView == null){
			holder = new SampleDsViewHolder(this );
			convertView = dialog.inflater.inflate(R.layout.item_list_sample_ds_file_info, null);
			holder.fileNameView = (TextView) convertView.findViewById(R.id.tv_file_name);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_info);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			if(GDApplication.isDarkTheme()){
				holder.fileNameView.setTextColor(0xffffffff);
				holder.titleView.setTextColor(0xffffffff);
				holder.timeView.setTextColor(0xffffffff);
			}
			convertView.setTag(holder);
		}else{
			holder = (SampleDsViewHolder) convertView.getTag();
		}
		
		// No null check is needed here, since getView is reached only when getCount is above zero,
		// and that needs a non-null vector.
		SampleDsFileInfo fileInfo = dialog.files.get(position);
		holder.fileNameView.setText(fileInfo.getFilename());
		
		// Empty or null fields fall back to fixed labels. For example, softname X, empty model,
		// year 2015 and system ABS give X/Model/2015/ABS.
		String model = TextUtils.isEmpty(fileInfo.getModel())?"Model":fileInfo.getModel();
		String year = TextUtils.isEmpty(fileInfo.getYear())?"Year":fileInfo.getYear();
		String system = TextUtils.isEmpty(fileInfo.getSysName())?"SysName":fileInfo.getSysName();
		
		String titleInfoString = fileInfo.getVehicleSoftname() + "/" + model + "/" + year + "/" + system;
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		// createDate is used as milliseconds for Date and formatted in the device's default time
		// zone.
		String timeString = formatter.format(new Date(fileInfo.getCreateDate()));
		holder.timeView.setText(timeString);
		holder.titleView.setText(titleInfoString);
		// A new listener is set on every bind because a recycled row may now show a different
		// position.
		convertView.setOnClickListener(new SampleDsItemClickListener(this, position));
		return convertView;
	}
}

/*
 * Dialog that lists the given DiagnoseMenuItem entries in a grid through a DiagnoseHostView
 * adapter, with a title chosen by DiagnoseConstants.isCloudDiagnose. Its bottom buttons are
 * hidden, so the caller's item click listener is the only way a choice leaves the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseHostView;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.List;

/**
 * 自定义弹框类
 * */
public final class VinSelectDialog extends BaseDialog {
	/**
	 * 弹框视图实例
	 */
	private View contentView = null;
	private GridView gridView;

	Context context = null;
	public VinSelectDialog(Context context, List<DiagnoseMenuItem> versionInfoList,
			AdapterView.OnItemClickListener listener) {
		super(context);
		this.context = context;
		// The flag is read once here, so changing it later does not retitle an open dialog.
		if (DiagnoseConstants.isCloudDiagnose) {
			setTitle(R.string.cloud_vin_select); 
		} else 
			setTitle(R.string.vin_select);
		contentView = LayoutInflater.from(context).inflate(R.layout.vinscan_car_select, null);
		hideBottomButtons();
		gridView = (GridView) contentView.findViewById(R.id.gridview);
		DiagnoseHostView adapter = new DiagnoseHostView(context);
		adapter.setData(versionInfoList);
		gridView.setAdapter(adapter);
		// The listener gets raw grid clicks; closing the dialog after a pick is left to it.
		gridView.setOnItemClickListener(listener);
	}

	
	@Override
	public View getContentView() {
		return contentView;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}

/*
 * Shows a dialog of cached diagnostic logs where the user ticks the ones to send.
 * onActivityCreated reads the serial number, package id and any earlier selection from the
 * arguments, wires the list and confirm button, and fills logFiles with the matching logs,
 * pre-ticking earlier choices. On confirm, getCheckedFiles gathers the ticked rows and onClick
 * copies them into DiagnosticLogHolder.currentActivity before dismissing. The window is sized as a
 * percentage of the display on resume and on each configuration change.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.setting.adapter.SelectLogFileAdapter;
import com.renvenix.x431pro.activity.setting.util.DiagnosticLogHolder;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;
import com.renvenix.x431pro.utils.diagnose.LogFileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for selecting the cached log files that belong to the current device
 * serial number and vehicle software package.
 */
public class SelectLogFileFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Both default to empty, so when no arguments arrive the serial test in onActivityCreated
	 * fails and no logs are listed.
	 */
	private String softPackageId = "";
	private String serialNumber = "";

	private View rootView;

	private final int dialogStyle = 1;

	private ListView logFileList;

	private TextView confirmButton;

	/**
	 * Files chosen on an earlier visit, read from the "SelectedFiles" argument; equal logs start
	 * out ticked.
	 */
	private List<CheckableLogFile> selectedFiles;

	private Context context;
	
	public SelectLogFileFragment() {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A rotation or screen size change alters the display size, so the percentages are applied
		// again.
		setDialogSize();//set again
	}
	
	/**
	 * The two integer resources are percentages: a width value of 80 on a 1280-pixel-wide display
	 * gives 80 * 1280 / 100 = 1024 pixels, with integer division dropping any fraction.
	 * getDialog() is used unchecked, so the dialog must already exist.
	 */
	private void setDialogSize() {
		int diaglogWid = getResources().getInteger(R.integer.select_photo_diaglog_wid);
		int diaglogHei = getResources().getInteger(R.integer.select_photo_dialog_hei);
		Window dialogWindow = getDialog().getWindow();
		WindowManager windowManager = dialogWindow.getWindowManager();
		@SuppressWarnings("deprecation")
		Display defaultDisplay = windowManager.getDefaultDisplay();
		int wid = diaglogWid * defaultDisplay.getWidth() / 100;
		int hei = diaglogHei * defaultDisplay.getHeight() / 100;
		dialogWindow.setLayout(wid, hei);
	}



	/**
	 * Get the selected files
	 */
	private List<CheckableLogFile> getCheckedFiles() {
		// Returns null when the adapter has no data list; otherwise it returns a new list of the
		// ticked rows in adapter order, which is empty when nothing is ticked.
		SelectLogFileAdapter logFileAdapter = adapter;
		if (logFileAdapter.getDataList() == null) {
			return null;
		}
		List<CheckableLogFile> logFiles2 = new ArrayList<CheckableLogFile>();
		for (int i = 0; i < logFileAdapter.getDataList().size(); i++) {
			if (logFileAdapter.getDataList().get(i).isChecked()) {
				logFiles2.add(logFileAdapter.getDataList().get(i));
			}
		}
		return logFiles2;
	}

	private Handler handler = new SelectLogFileHandler(this);
	
	
	/**
	 * Data source
	 */
	List<CheckableLogFile> logFiles;
	
	
	/**
	 * The adapter provide logFiles to listView
	 */
	SelectLogFileAdapter adapter;



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			softPackageId = bundle.getString("SoftPackageId");
			serialNumber = bundle.getString("serialNo");
		}
		context = getActivity();
		if (bundle != null && bundle.containsKey("SelectedFiles")) {
			selectedFiles = (ArrayList<CheckableLogFile>) bundle.getSerializable("SelectedFiles");
		}
		
		logFileList = (ListView) rootView.findViewById(R.id.lv_select_log_file);
		logFileList.setOnItemClickListener(new LogFileItemClickListener(this));
		confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);
		confirmButton.setOnClickListener(this);
		adapter = new SelectLogFileAdapter(context, logFiles);
		logFileList.setAdapter(adapter);
		
		List<CheckableLogFile> tempDiagnosticLogFile = LogFileManager.getAllLogFiles();
		// An existing list is cleared and reused, so the same list object is kept.
		if (logFiles == null) {
			logFiles = new ArrayList<CheckableLogFile>();
		} else {
			logFiles.clear();
		}
		// A log is kept only if its device serial and vehicle soft name both match. With serial
		// "A1" and package "X", an "A1"/"Y" log is dropped and an "A1"/"X" log is kept, ticked if
		// selectedFiles holds an equal file.
		if(!TextUtils.isEmpty(serialNumber)){//Keep only the saved logs of the current serial number and software package
			for (int i = 0; i < tempDiagnosticLogFile.size(); i++) {
				if (serialNumber.equals(tempDiagnosticLogFile.get(i).getDeviceSN()) && softPackageId.equals(tempDiagnosticLogFile.get(i).getVehicleSoftname())) {
					logFiles.add(tempDiagnosticLogFile.get(i));
					if (selectedFiles != null && !selectedFiles.isEmpty() && selectedFiles.contains(tempDiagnosticLogFile.get(i))) {
						tempDiagnosticLogFile.get(i).setChecked(true);
					}
				}
			}
		}
		
		// Sent last, so the handler runs only after the filtered and pre-ticked list is ready.
		handler.sendEmptyMessage(1);
	}

	
	/**
	 * With nothing ticked, a toast is shown and the dialog stays open. Otherwise the ticked files
	 * replace the sending activity's list in place, its adapter and left buttons are refreshed,
	 * and the dialog closes even when no activity is registered.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_confirm:	
				if (getCheckedFiles() == null || getCheckedFiles().isEmpty()) {
					ToastUtils.show(context, R.string.common_unselect_any);
				} else {
					if (DiagnosticLogHolder.currentActivity != null) {
						SendDiagnosticLogActivity1 sendLogActivity = DiagnosticLogHolder.currentActivity;
						List<CheckableLogFile> checkedFiles = getCheckedFiles();
						if (checkedFiles != null) {
							if (sendLogActivity.logFiles == null) {
								sendLogActivity.logFiles = new ArrayList<>();
							} else {
								sendLogActivity.logFiles.clear();
							}
							sendLogActivity.logFiles.addAll(checkedFiles);
							sendLogActivity.logFileAdapter.notifyDataSetChanged();
						}
						sendLogActivity.resizeLeftButtons();
					}
					this.dismiss();
				}
			break;
		default:
			break;
		}
	}

	/**
	 * setStyle only takes effect before the dialog is created, so it has to be called here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_select_log_file, container, false);
		return rootView;
	}



	@Override
	public void onResume() {
		super.onResume();
		setDialogSize();
	}
	
}

package com.renvenix.diagnosemodule.listener;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

/**
 * What the app hears from the diagnostic engine, sorted by DiagnoseUIDataBusiness.
 */
public interface OnDiagnoseDataListener {

	/** Screen data of one type (menus, data streams, systems, readiness ...). */
	void onDiagnoseDataCallback(String type, String dataType, ArrayList list);

	/** Fault codes. */
	void onDiagnoseFaultCodeDataCallback(String type, ArrayList<BasicFaultCodeBean> list);

	/** A dialog (message box, input, list input, cancel); its fields are in data. */
	void onDiagnoseDialogCallback(String type, Bundle data);

	/** The engine's state changed (0 idle, 1 package loaded, 2 diagnosing). */
	void onDiagnoseStateCallback(int state);
}

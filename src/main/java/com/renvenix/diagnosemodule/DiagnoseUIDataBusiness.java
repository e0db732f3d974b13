/*
 * handleMessage takes two message kinds. A state message stores arg1 for getState and then tells
 * the listener. A UI-data message has its Bundle routed by dispatch to the fault-code, dialog or
 * general callback. Any other message returns false, leaving it to the caller.
 */
package com.renvenix.diagnosemodule;

import android.os.Bundle;
import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;

import java.util.ArrayList;

/**
 * Reads the messages the diagnostic engine sends to the app's reply messenger and hands their
 * data to the listener, by type.
 */
public class DiagnoseUIDataBusiness {
	private final OnDiagnoseDataListener listener;
	/**
	 * The arg1 of the last MSG_STATE message; 0 until one arrives.
	 */
	private int state;

	public DiagnoseUIDataBusiness(OnDiagnoseDataListener listener) {
		this.listener = listener;
	}

	public int getState() {
		return state;
	}

	/** Returns true when the message came from the engine and was handled. */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case DiagnoseConstants.MSG_STATE:
			state = msg.arg1;
			listener.onDiagnoseStateCallback(msg.arg1);
			return true;
		case DiagnoseConstants.MSG_UI_DATA:
			Bundle data = msg.getData();
			// Sets this class's loader on the Bundle so the serialized beans inside can be
			// resolved when read.
			data.setClassLoader(getClass().getClassLoader());
			dispatch(data);
			return true;
		default:
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private void dispatch(Bundle data) {
		String type = data.getString("type", "");
		// dataType falls back to type, so a bundle with only "type" is routed by that.
		String dataType = data.getString("dataType", type);
		ArrayList list = (ArrayList) data.getSerializable("data");
		if (list == null) {
			// A missing "data" list becomes empty, so the list callbacks never get null.
			list = new ArrayList();
		}
		if (dataType.equals(DiagnoseConstants.UI_TYPE_FAULTCODE)) {
			listener.onDiagnoseFaultCodeDataCallback(type, (ArrayList<BasicFaultCodeBean>) list);
		} else if (dataType.equals(DiagnoseConstants.UI_TYPE_MESSAGE_BOX)
				|| dataType.equals(DiagnoseConstants.UI_TYPE_INPUT)
				|| dataType.equals(DiagnoseConstants.UI_TYPE_LIST_INPUT)
				|| dataType.equals(DiagnoseConstants.UI_TYPE_CANCEL)) {
			// Dialog types receive the whole bundle instead of the list.
			listener.onDiagnoseDialogCallback(dataType, data);
		} else {
			if (dataType.equals(DiagnoseConstants.UI_TYPE_SYSTEM_STATUS)) {
				for (Object bean : list) {
					DiagnoseProcessInfoUtil.getInstance().addSystemData((BasicSystemStatusBean) bean);
				}
			}
			listener.onDiagnoseDataCallback(type, dataType, list);
		}
	}
}

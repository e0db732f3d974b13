/*
 * Checks the typed VIN and stores it in DiagnoseConstants.VIN_CODE, then looks it up with
 * DiagnoseManager.queryCarInfo, passing this fragment as the callback. The lookup answers through
 * onResult or onFailed, and both read the stored VIN rather than the field, because the field may
 * have changed since.
 */
package com.renvenix.x431pro.activity.vin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * The make picker's VIN page: the VIN is typed on the VIN keyboard and looked up in the cloud.
 * One car opens its diagnosis, several go to the diagnose screen's VIN car list; an unknown VIN
 * opens the diagnose screen with the VIN, as a scanned VIN does.
 */
public class InputVinFragment extends BaseFragment implements View.OnClickListener, DiagnoseCallback {

	EditText inputEdit;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_input_vin, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputEdit = (EditText) mContentView.findViewById(R.id.et_vin);
		new VinInputHelper(inputEdit, mContentView);
		mContentView.findViewById(R.id.btn_query_vin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trims the text and upper-cases it before checking, so " wvw..." is checked as "WVW...".
		String vin = inputEdit.getText().toString().trim().toUpperCase();
		if (!StringUtils.isValidVin(vin)) {
			ToastUtils.show(mContext, R.string.input_right_vin);
			return;
		}
		// This is the global VIN that onResult and onFailed read.
		DiagnoseConstants.VIN_CODE = vin;
		ThemeUtils.saveVinHistory(mContext, vin);
		DiagnoseManager.getInstance().queryCarInfo(getActivity(), vin, "", false, this);
	}

	@Override
	public void onFailed() {
		// Either callback may arrive after the fragment has left its activity; it then does
		// nothing.
		if (getActivity() != null) {
			Bundle bundle = new Bundle();
			bundle.putString("VIN_CODE", DiagnoseConstants.VIN_CODE);
			ThemeUtils.navigateTo(getActivity(), DiagnoseActivity.class, new Intent().putExtra("VIN_INFO", bundle));
		}
	}

	@Override
	public void onResult(Bundle bundle) {
		if (getActivity() == null) {
			return;
		}
		// A comma means several car codes: "A,B" becomes {"A","B"} for the VIN car list.
		String autoCode = bundle.getString("autoCode");
		if (autoCode != null && autoCode.contains(",")) {
			Intent intent = new Intent("VIN_CAR_ARRAY");
			intent.putExtra("VinArray", autoCode.split(","));
			intent.putExtra("cur_vin_code", DiagnoseConstants.VIN_CODE);
			// The diagnose screen is opened before the broadcast is sent.
			ThemeUtils.navigateTo(getActivity(), DiagnoseActivity.class, null);
			getActivity().sendBroadcast(intent);
		} else if (!ThemeUtils.startDiagnose(getActivity(), DiagnoseConstants.VIN_CODE, autoCode)) {
			ThemeUtils.showMessage(getActivity(), "", autoCode);
		}
	}
}

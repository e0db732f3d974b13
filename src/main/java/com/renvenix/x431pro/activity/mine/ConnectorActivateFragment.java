/*
 * Binds a connector to the signed-in account. The serial field starts with the stored "serialNo".
 * A tap requires both fields to be non-empty, shows a loading dialog and starts REQUEST_ACTIVATE.
 * doInBackground then sends the trimmed serial number and activation code through
 * EmailInfoModel.bindSerialNo. onSuccess and onFailure both dismiss the dialog and report the
 * outcome in a toast. onResume reports 5 to MineSingleton, which MineNewsListener maps to the
 * activation row.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Activates a connector for the signed-in account: its serial number and the activation code
 * that came with it, checked by the cloud.
 */
public class ConnectorActivateFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_ACTIVATE = 3301;
    private EditText serialEdit;
    private EditText codeEdit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_connector_activate, container, false);
        serialEdit = (EditText) view.findViewById(R.id.edit_serial_no);
        codeEdit = (EditText) view.findViewById(R.id.edit_activation_code);
        view.findViewById(R.id.btn_activate).setOnClickListener(this);
        // The stored number is only a default; whatever the field holds when the request runs is
        // what gets sent.
        serialEdit.setText(PreferenceHelper.getInstance(getActivity()).getString("serialNo"));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_activate_connector);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(5);
    }

    @Override
    public void onClick(View v) {
        // Both fields must hold text before any request is made; otherwise the toast is the only
        // reaction.
        if (TextUtils.isEmpty(serialEdit.getText()) || TextUtils.isEmpty(codeEdit.getText())) {
            ToastUtils.show(mContext, R.string.mine_activate_input_empty);
            return;
        }
        LoadingDialog.show(mContext);
        request(REQUEST_ACTIVATE);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_ACTIVATE) {
            return new EmailInfoModel(mContext).bindSerialNo(serialEdit.getText().toString().trim(),
                    codeEdit.getText().toString().trim());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // The dialog shown in onClick is dismissed on both paths: here on success, and in
        // onFailure on failure.
        LoadingDialog.dismiss(mContext);
        BaseResponse response = (BaseResponse) result;
        if (response != null && response.getCode() == 0) {
            ToastUtils.show(mContext, R.string.mine_activate_success);
        } else {
            // The toast falls back to the generic failure text when there is no response or when
            // the response has no message, such as a non-zero code with a null message.
            ToastUtils.show(mContext, response != null && response.getMessage() != null ? response.getMessage()
                    : getString(R.string.mine_activate_fail));
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadingDialog.dismiss(mContext);
        // With no response to take a message from, a failed request shows the generic text.
        ToastUtils.show(mContext, R.string.mine_activate_fail);
    }
}

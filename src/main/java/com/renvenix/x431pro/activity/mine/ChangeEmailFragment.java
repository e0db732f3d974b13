/*
 * Changes the account's e-mail address. The field starts with the address passed as the "email"
 * argument. A tap checks the trimmed text against Android's EMAIL_ADDRESS pattern, and only a
 * matching address starts REQUEST_CHANGE. doInBackground sends the trimmed text as the "email"
 * field through AccountAction.updateUserInfo. onSuccess pops this page off the back stack on code
 * 0 and shows a failure toast otherwise.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.account.action.AccountAction;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Sets a new e-mail address for the account ("email" is the present one).
 */
public class ChangeEmailFragment extends BaseFragment {
    private static final int REQUEST_CHANGE = 30004;
    private EditText emailEdit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_email_fragment, container, false);
        emailEdit = (EditText) view.findViewById(R.id.edit_new_email);
        Bundle args = getArguments();
        // Without arguments, the field starts empty.
        if (args != null) {
            emailEdit.setText(args.getString("email"));
        }
        view.findViewById(R.id.btn_change_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString().trim()).matches()) {
                    ToastUtils.show(mContext, R.string.mine_email_invalid);
                    return;
                }
                request(REQUEST_CHANGE);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_tv_email);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_CHANGE) {
            // The field is read again here rather than passed from the tap, so what is sent is the
            // text at the time the request runs.
            return new AccountAction(mContext).updateUserInfo("email", emailEdit.getText().toString().trim());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        BaseResponse response = (BaseResponse) result;
        // A null response counts as failure, like any non-zero code. This page has no onFailure
        // override, so a failed request is left to the base fragment.
        if (response != null && response.getCode() == 0) {
            getFragmentManager().popBackStack();
        } else {
            ToastUtils.show(mContext, R.string.mine_person_info_fail);
        }
    }
}

/*
 * Reacts to the reset-type spinner in FindPasswordActivity. The item matching typeList's first
 * element selects type 0 with the phone label, and any other item selects type 1 with the email
 * label. It then fills the contact field with the loaded user's mobile or email when hasMobile or
 * hasEmail says one exists. Otherwise it uses a placeholder string, and shows a toast when a user
 * is loaded but lacks that contact.
 */
package com.renvenix.x431pro.activity.login;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * 重置类型选择事件监听
 *
 */
final class RetrieveTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final FindPasswordActivity activity;

    RetrieveTypeSelectedListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // 重置类型选择监听
        if (activity.typeAdapter.getItem(position) == activity.typeList.get(0)) {
            activity.retrieveType = 0;
            activity.getCodeButton.setText(R.string.retrieve_password_get_code_phone);

        } else {
            activity.retrieveType = 1;
            activity.getCodeButton.setText(R.string.retrieve_password_get_code_email);
        }
        if (activity.userInfo != null) {
            if (activity.retrieveType == 0) {
                if (activity.hasMobile) {
                    activity.contactEdit.setText(activity.userInfo.getMobile());
                } else {
                    ToastUtils.show(activity.context, R.string.retrieve_password_phone_null);
                    activity.contactEdit.setText(R.string.retrieve_password_phone);
                }
            } else {
                if (activity.hasEmail) {
                    activity.contactEdit.setText(activity.userInfo.getEmail());
                } else {
                    ToastUtils.show(activity.context, R.string.retrieve_password_email_null);
                    activity.contactEdit.setText(R.string.retrieve_password_email);
                }
            }
        } else {
            if (activity.retrieveType == 0) {
                activity.contactEdit.setText(R.string.retrieve_password_phone);
            } else {
                activity.contactEdit.setText(R.string.retrieve_password_email);
            }
        }
    }

    /**
     * Leaves retrieveType and the contact text as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

package com.renvenix.x431pro.activity.login;

import android.view.View;
import android.widget.EditText;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * The buttons of LoginManager's login form: login (a request code of 0 or more) checks that both
 * fields are filled and logs in under that code; cancel (-1) closes the form.
 */
final class LoginDialogClickListener implements View.OnClickListener {
    final LoginManager manager;
    final int requestCode;
    final EditText nameEdit;
    final EditText passEdit;

    LoginDialogClickListener(LoginManager manager, int requestCode, EditText nameEdit, EditText passEdit) {
        this.manager = manager;
        this.requestCode = requestCode;
        this.nameEdit = nameEdit;
        this.passEdit = passEdit;
    }

    @Override
    public void onClick(View v) {
        if (requestCode < 0) {
            manager.dismissDialog();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        String pass = passEdit.getText().toString();
        if (name.length() == 0) {
            ToastUtils.show(manager.context, R.string.login_input_username);
        } else if (pass.length() == 0) {
            ToastUtils.show(manager.context, R.string.login_input_password);
        } else {
            manager.login(requestCode, name, pass);
        }
    }
}

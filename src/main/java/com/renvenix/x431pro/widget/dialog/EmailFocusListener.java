/*
 * Checks the institution dialog's email box when it loses focus. It reads the dialog's
 * package-visible emailEdit, and if StringUtils rejects the text it shows a format-error toast
 * through the dialog's context. Gaining focus does nothing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.common.util.ToastUtils;

final class EmailFocusListener implements View.OnFocusChangeListener {
    final InstitutionsInfoDialog dialog;

    EmailFocusListener(InstitutionsInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public void onFocusChange(View v, boolean hasFocus) {
        // 监听用户操作，输入框失去焦点时进行验证

        if (!hasFocus) {// 失去焦点
            String emailString = this.dialog.emailEdit.getText().toString();
            if (!StringUtils.isValidEmail(emailString)) {
                // 不是有效邮箱地址
                ToastUtils.show(this.dialog.context, R.string.register_email_format);
            }
        }

    }
}

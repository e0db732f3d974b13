/*
 * Runs the password change form. One text watcher is shared by the three fields, the repeat field
 * gets an editor action listener, and the submit button a click listener. submitPassword checks
 * the new password locally, shows a loading dialog and starts request 3001. doInBackground then
 * sends the old and new passwords through AccountAction. onSuccess and onFailure close the dialog
 * and report the outcome in a toast, and a success with code 0 also empties the form. The two
 * static helpers let the listener classes read the form and set the tip image.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.account.action.AccountAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.utils.StringUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Changes the signed-in user's password: old password, new one twice; the tip beside the repeat
 * field shows whether the two agree.
 */
public class ModifyPasswordFragment extends BaseFragment {
    private static final int REQUEST_MODIFY = 3001;

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText repeatPasswordEdit;
    View repeatPasswordView;
    ImageView passwordTipView;
    Button submitButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modify_password_fragment, container, false);
        oldPasswordEdit = (EditText) view.findViewById(R.id.edit_old_password);
        newPasswordEdit = (EditText) view.findViewById(R.id.edit_new_password);
        repeatPasswordEdit = (EditText) view.findViewById(R.id.edit_repeat_password);
        repeatPasswordView = view.findViewById(R.id.layout_repeat_password);
        passwordTipView = (ImageView) view.findViewById(R.id.iv_password_tip);
        submitButton = (Button) view.findViewById(R.id.btn_modify_password);
        // A single watcher object is attached to all three fields, so an edit in any of them
        // reaches the same listener.
        PasswordTextWatcher watcher = new PasswordTextWatcher(this);
        oldPasswordEdit.addTextChangedListener(watcher);
        newPasswordEdit.addTextChangedListener(watcher);
        repeatPasswordEdit.addTextChangedListener(watcher);
        repeatPasswordEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));
        submitButton.setOnClickListener(new PasswordSubmitClickListener(this));
        // Starts disabled because with every field empty isInputComplete() is false.
        submitButton.setEnabled(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_modify_password);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports state 11 to the shared MineSingleton each time the page returns to the front.
        MineSingleton.getInstance().applyState(11);
    }

    /** All three fields hold at least six characters and the new one is typed the same twice. */
    final boolean isInputComplete() {
        String newPwd = newPasswordEdit.getText().toString();
        // "> 5" means six or more, so "abc123" passes and "abc12" fails. The comparison is exact
        // and case-sensitive, so "Abc123" and "abc123" do not match.
        return oldPasswordEdit.getText().length() > 5 && newPwd.length() > 5
                && newPwd.equals(repeatPasswordEdit.getText().toString());
    }

    /** Shows the tip (visibility) with the right or the wrong mark. */
    static void updateTipVisibility(ImageView tipView, int visibility, boolean matched) {
        tipView.setVisibility(visibility);
        tipView.setImageResource(matched ? R.drawable.ic_password_right : R.drawable.ic_password_wrong);
    }

    /**
     * Static so listener classes can start the submit. A mismatch is checked before validity, and
     * each failed check toasts and returns with no request and no dialog.
     */
    static void submitPassword(ModifyPasswordFragment fragment) {
        String newPwd = fragment.newPasswordEdit.getText().toString();
        if (!newPwd.equals(fragment.repeatPasswordEdit.getText().toString())) {
            ToastUtils.show(fragment.mContext, R.string.register_password_not_match);
            return;
        }
        if (!StringUtil.isValidPassword(newPwd)) {
            ToastUtils.show(fragment.mContext, R.string.mine_pwd_wrong);
            return;
        }
        LoadingDialog.show(fragment.mContext);
        // The fields are read again when doInBackground runs for this code, not at the moment they
        // were checked above.
        fragment.request(REQUEST_MODIFY);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_MODIFY) {
            return new AccountAction(mContext).modifyPassword(oldPasswordEdit.getText().toString(),
                    newPasswordEdit.getText().toString());
        }
        // Any other request code is left to BaseFragment.
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Closes the dialog opened in submitPassword, whatever the response holds.
        LoadingDialog.dismiss(mContext);
        BaseResponse response = (BaseResponse) result;
        // Code 0 is success. Clearing the fields makes isInputComplete() false again.
        if (response != null && response.getCode() == 0) {
            ToastUtils.show(mContext, R.string.mine_modify_password_success);
            oldPasswordEdit.setText("");
            newPasswordEdit.setText("");
            repeatPasswordEdit.setText("");
        } else {
            // The server's own message is preferred. A null response or a null message falls back
            // to the generic failure text.
            ToastUtils.show(mContext, response != null && response.getMessage() != null ? response.getMessage()
                    : getString(R.string.mine_modify_password_fail));
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadingDialog.dismiss(mContext);
        // Every failure state gives the same generic toast.
        ToastUtils.show(mContext, R.string.mine_modify_password_fail);
    }
}

/*
 * Shows the signed-in user's email address and whether it is bound, and opens the change-email
 * screen when the email row is tapped. Each onResume looks up the row views, wires the click
 * listener and, if the device is logged in, starts the background fetch under action id 2104 and
 * shows a loading dialog. doInBackground runs that fetch; onSuccess fills the address and
 * bind-state texts, while onFailure may offer a retry dialog. Both callbacks dismiss the loading
 * dialog for ids 2104 and 30004.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.module.account.bean.EmailInfo;
import com.renvenix.x431pro.module.account.bean.EmailInfoResponse;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.base.ui.ScreenUtils;

public class EmailInformationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Action id for the email-info fetch. Being a final int with a constant initializer, it can
     * serve as a case label in doInBackground; onSuccess and onFailure match the literal 2104
     * instead.
     */
    private final int requestCode = 2104;
    private EmailInfo emailInfo;
    /**
     * Bind flag kept as text, such as "0" or "1", to pass to the change-email screen; it stays
     * null until a fetch succeeds.
     */
    private String isBindEmail;

    private TextView emailText, bindEmailStateText;
    private RelativeLayout emailLayout;
    private EmailInfoModel emailModel, emailStateModel;
    /**
     * Kept so a repeated -300 failure does not stack a second retry dialog over one already
     * showing.
     */
    private ConfirmDialog errorDialog = null;

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {

            case R.id.rl_mine_email:
                // Aborts without opening the screen when the login check fails.
                if (!LoginHelper.checkLogin(mContext,
                        1)) {// 判断是否登录
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, R.string.common_network_unavailable);
                    return;
                }
                bundle = new Bundle();
                // Passes the address currently displayed, which is the last fetched value or the
                // layout's initial text if no fetch has succeeded.
                bundle.putString("email", emailText.getText().toString());
                bundle.putString("is_bind_email", isBindEmail);
                replaceFragment(ChangeEmailFragment.class.getName(), bundle);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Skips all handling, including dismissing the loading dialog, once the fragment's view is
        // gone.
        if (mContentView != null)
            switch (requestCode) {
                case 2104:
                    if (result != null) {
                        EmailInfoResponse response = (EmailInfoResponse) result;
                        if (isSuccess(response.getCode())) {
                            emailInfo = response.getData();
                            emailText.setText(emailInfo.getEmail());
                            // String concatenation turns the int flag into text, so a flag of 0
                            // gives "0".
                            isBindEmail = emailInfo.getIs_bind_email() + "";

                            // Only 0 counts as not bound; any other value shows the bound label.
                            if (emailInfo.getIs_bind_email() == 0) {
                                bindEmailStateText.setText(R.string.mine_not_bind);
                            } else {
                                bindEmailStateText.setText(R.string.mine_bind);
                            }
                        }
                    }
                    // Runs whether or not the response was usable, so the spinner never stays up
                    // after a reply.
                    LoadingDialog.dismiss(mContext);
                    break;
                case 30004:
                    LoadingDialog.dismiss(getActivity());
                    break;
                default:
                    break;
            }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In dual-pane layout the title is not set here.
        if (!ScreenUtils.isDualPane(mContext)) {
            setTitle(R.string.mine_tv_email);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case 2104:
                LoadingDialog.dismiss(mContext);
                // State -300 opens the retry dialog unless the previous one is still showing;
                // other failure states only close the spinner.
                if (-300 == state && (errorDialog == null || !errorDialog.isShowing()))
                    errorDialog = new RetryDialog(this, mContext).showDialog();
                break;
            case 30004:
                LoadingDialog.dismiss(getActivity());
                break;
            default:
                break;
        }

    }

    @Override
    public Object doInBackground(int actionId) throws RequestException {
        switch (actionId) {
            case requestCode:// 获取邮箱信息
                // Builds a fresh model on each fetch and requests the info in the current app
                // language, with null as the second argument.
                emailModel = new EmailInfoModel(mContext);
                return emailModel.getEmailInfo(LanguageUtils.getLanguage(), null);
            default:
                break;
        }
        return super.doInBackground(actionId);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.email_information_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any loading dialog still open so it does not outlive the view that opened it.
        LoadingDialog.dismiss(mContext);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emailStateModel = new EmailInfoModel(mContext);

    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(33);
        if (!ScreenUtils.isDualPane(mContext)) {
             setTitle(R.string.mine_tv_email);

        }
        // Views are looked up through the hosting activity on every resume, so the click listener
        // is re-attached each time.
        emailLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_mine_email);
        emailText = (TextView) getActivity().findViewById(R.id.tv_mine_email);//邮箱
        bindEmailStateText = (TextView) getActivity().findViewById(R.id.tv_bind_email_state);//绑定状态
        emailLayout.setOnClickListener(this);
        // When logged out, no fetch is made and the texts keep their previous or initial values.
        if (!DeviceUtils.isLoggedIn(getActivity())) {
            LoadingDialog.dismiss(mContext);
            return;
        }
        // The fetch is queued first and the loading dialog opened after it; the success or failure
        // callback closes it.
        request(requestCode);// 获取邮箱信息
        LoadingDialog.show(mContext);
    }
}

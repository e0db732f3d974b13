/*
 * Shows and edits the user's profile. The profile (3101) is requested on every resume. Tapping
 * nick name, mobile or e-mail opens an input dialog, whose value comes back through submitInput as
 * request 3102. A successful update reloads the profile. Tapping country opens ProvinceFragment. A
 * receiver for the "login" broadcast is registered once in onActivityCreated and unregistered in
 * onDestroy, and server code 1010 starts a new sign-in.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.account.action.AccountAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.module.user.model.UserProfile;
import com.renvenix.x431pro.module.user.model.UserProfileResponse;

/**
 * The signed-in user's profile: user name, nick name, mobile, e-mail and country; a tap on an
 * editable row asks for the new value and sends it to the cloud.
 */
public class PersonInformationFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_PROFILE = 3101;
    private static final int REQUEST_UPDATE = 3102;

    private TextView userNameView;
    private TextView nickNameView;
    private TextView mobileView;
    private TextView emailView;
    private TextView countryView;
    /** The field being edited and its new value. */
    private String editField;
    private String editValue;
    /**
     * The null check means at most one registration per fragment instance.
     */
    private LoginStateReceiver loginReceiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_information_fragment, container, false);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        nickNameView = (TextView) view.findViewById(R.id.tv_nick_name);
        mobileView = (TextView) view.findViewById(R.id.tv_mobile);
        emailView = (TextView) view.findViewById(R.id.tv_email);
        countryView = (TextView) view.findViewById(R.id.tv_country);
        nickNameView.setOnClickListener(this);
        mobileView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        countryView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_person_info);
        if (loginReceiver == null) {
            loginReceiver = new LoginStateReceiver(this);
            mContext.registerReceiver(loginReceiver, new IntentFilter("login"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(10);
        // Runs on every resume, so coming back from another page reloads the profile.
        request(REQUEST_PROFILE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_country) {
            replaceFragment(ProvinceFragment.class.getName(), new Bundle(), true);
            return;
        }
        // Only four views have this listener and country returned above, so "email" is what
        // remains for the e-mail row.
        editField = id == R.id.tv_nick_name ? "nick_name" : id == R.id.tv_mobile ? "mobile" : "email";
        // The dialog starts with the row's current text.
        new PersonInfoInputCallback(this, mContext, getString(R.string.mine_person_info),
                ((TextView) v).getText().toString()).show();
    }

    /** The value typed for editField: sent to the cloud. */
    final void submitInput(String value) {
        // Relies on onClick having set editField first. The update sends that field with this
        // value.
        editValue = value;
        request(REQUEST_UPDATE);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case REQUEST_PROFILE:
                // The second argument is passed as null.
                return new EmailInfoModel(mContext).requestMobile(LanguageUtils.getLanguage(), null);
            case REQUEST_UPDATE:
                return new AccountAction(mContext).updateUserInfo(editField, editValue);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Results that arrive after the view is gone are ignored.
        if (mContentView == null) {
            return;
        }
        if (requestCode == REQUEST_PROFILE) {
            UserProfileResponse response = (UserProfileResponse) result;
            if (response != null && response.getCode() == 0 && response.getData() != null) {
                UserProfile profile = response.getData();
                userNameView.setText(profile.getUser_name());
                nickNameView.setText(profile.getNick_name());
                mobileView.setText(profile.getMobile());
                emailView.setText(profile.getEmail());
                countryView.setText(profile.getCountry());
            } else if (response != null && response.getCode() == 1010) {
                // The session ended: sign in again, then this page reloads.
                new PersonInfoLoginCallback(this, mContext).relogin();
            }
        } else if (requestCode == REQUEST_UPDATE) {
            BaseResponse response = (BaseResponse) result;
            if (response != null && response.getCode() == 0) {
                // After a successful update the profile is fetched again rather than edited in
                // place, so the screen shows what the cloud holds.
                request(REQUEST_PROFILE);
            } else {
                // Prefers the server's message. A null response or message falls back to the
                // generic failure text.
                ToastUtils.show(mContext, response != null && response.getMessage() != null ? response.getMessage()
                        : getString(R.string.mine_person_info_fail));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same mContext the receiver was registered on, and only if it was
        // registered.
        if (loginReceiver != null) {
            mContext.unregisterReceiver(loginReceiver);
        }
    }
}

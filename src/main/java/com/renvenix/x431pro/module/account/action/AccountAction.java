package com.renvenix.x431pro.module.account.action;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The signed-in user's account: changing the password and editing the profile.
 */
public class AccountAction extends BaseApiClient {

    public AccountAction(Context context) {
        super(context);
    }

    /** Sets a new password after checking the old one. */
    public BaseResponse modifyPassword(String oldPassword, String newPassword) throws HttpException {
        ParamMap map = signedInParams();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        return parseJson(httpManager.post(getServiceUrl("user/modifyPassword"), map), BaseResponse.class);
    }

    /** Sets one field of the profile (nick_name, mobile, email, country ...). */
    public BaseResponse updateUserInfo(String field, String value) throws HttpException {
        ParamMap map = signedInParams();
        map.put("field", field);
        map.put("value", value);
        return parseJson(httpManager.post(getServiceUrl("user/updateUserInfo"), map), BaseResponse.class);
    }

    private ParamMap signedInParams() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        ParamMap map = new ParamMap("user_id", prefs.getString("user_id"));
        map.put("token", prefs.getString("token"));
        return map;
    }
}

package com.renvenix.x431pro.module.login.action;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.x431pro.module.account.bean.EmailInfoResponse;
import com.renvenix.x431pro.module.base.ApiResult;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.login.model.TokenResponse;
import com.renvenix.x431pro.module.user.model.UserProfileResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The account services of the cloud: login token, registration, verification codes, password
 * reset, the user's contact, serial-number binding, and the storage token (STS).
 */
public class EmailInfoModel extends BaseApiClient {

    public EmailInfoModel(Context context) {
        super(context);
    }

    /**
     * Logs in: loginType "0" checks the password, "1" the verification code sent to the account's
     * contact.
     */
    public TokenResponse requestToken(String userName, String password, String time, String loginType,
                                      String verifyCode) throws HttpException {
        ParamMap map = new ParamMap();
        map.put("username", userName);
        map.put("password", password);
        map.put("time", time);
        map.put("loginType", loginType);
        map.put("verifyCode", verifyCode);
        return parseJson(httpManager.post(getServiceUrl("user/login"), map), TokenResponse.class);
    }

    /** The signed-in user's account (with the mobile number); userId null means the signed-in one. */
    public UserProfileResponse requestMobile(String language, String userId) throws HttpException {
        ParamMap map = new ParamMap();
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        map.put("user_id", userId == null ? prefs.getString("user_id") : userId);
        map.put("token", prefs.getString("token"));
        map.put("lan", language);
        return parseJson(httpManager.post(getServiceUrl("user/getUserInfo"), map), UserProfileResponse.class);
    }

    /** The user's e-mail and whether it is bound; userId null means the signed-in one. */
    public EmailInfoResponse getEmailInfo(String language, String userId) throws HttpException {
        ParamMap map = new ParamMap();
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        map.put("user_id", userId == null ? prefs.getString("user_id") : userId);
        map.put("token", prefs.getString("token"));
        map.put("lan", language);
        return parseJson(httpManager.post(getServiceUrl("user/getEmailInfo"), map), EmailInfoResponse.class);
    }

    /** The account bound to a serial number, with its contacts, for the password reset. */
    public UserProfileResponse queryUserInfo(String serialNo) throws HttpException {
        return parseJson(httpManager.post(getServiceUrl("user/queryUserBySerial"), new ParamMap("serialNo", serialNo)),
                UserProfileResponse.class);
    }

    /** Sends a verification code to a phone number or e-mail address. */
    public BaseResponse sendVerifyCode(String contact) throws HttpException {
        return parseJson(httpManager.post(getServiceUrl("user/sendVerifyCode"), new ParamMap("contact", contact)),
                BaseResponse.class);
    }

    public BaseResponse checkVerifyCode(String contact, String verifyCode) throws HttpException {
        ParamMap map = new ParamMap("contact", contact);
        map.put("verifyCode", verifyCode);
        return parseJson(httpManager.post(getServiceUrl("user/checkVerifyCode"), map), BaseResponse.class);
    }

    public BaseResponse register(String userName, String password, String contact, String country,
                                 String verifyCode) throws HttpException {
        ParamMap map = new ParamMap();
        map.put("username", userName);
        map.put("password", password);
        map.put("contact", contact);
        map.put("country", country);
        map.put("verifyCode", verifyCode);
        return parseJson(httpManager.post(getServiceUrl("user/register"), map), BaseResponse.class);
    }

    /** Sets a new password for the account bound to serialNo, with the code sent to contact. */
    public BaseResponse resetPassword(String serialNo, String contact, String verifyCode, String password)
            throws HttpException {
        ParamMap map = new ParamMap("serialNo", serialNo);
        map.put("contact", contact);
        map.put("verifyCode", verifyCode);
        map.put("password", password);
        return parseJson(httpManager.post(getServiceUrl("user/resetPassword"), map), BaseResponse.class);
    }

    /** Binds a connector (serial number and its activation code) to the signed-in account. */
    public BaseResponse bindSerialNo(String serialNo, String activationCode) throws HttpException {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        ParamMap map = new ParamMap("serialNo", serialNo);
        map.put("activationCode", activationCode);
        map.put("user_id", prefs.getString("user_id"));
        map.put("token", prefs.getString("token"));
        return parseJson(httpManager.post(getServiceUrl("user/bindSerialNo"), map), BaseResponse.class);
    }

    /**
     * A temporary storage credential. The data is the answer's fields (StatusCode, AccessKeyId,
     * AccessKeySecret, SecurityToken, Expiration, or ErrorCode and ErrorMessage) as a HashMap.
     */
    public ApiResult requestStsToken() throws HttpException {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        ParamMap map = new ParamMap("user_id", prefs.getString("user_id"));
        map.put("token", prefs.getString("token"));
        String text = httpManager.post(getServiceUrl("getStsToken"), map);
        try {
            JSONObject json = new JSONObject(text);
            HashMap<String, Object> data = new HashMap<String, Object>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, json.get(key));
            }
            return new ApiResult(true, data);
        } catch (JSONException e) {
            throw new HttpException(e);
        }
    }
}

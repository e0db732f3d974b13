package com.renvenix.x431pro.module.diagnosticCommunity;

import android.webkit.JavascriptInterface;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.NormalWebFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticCommunityWebFragment extends NormalWebFragment {
    /**
     * Page JavaScript can call this. It returns the stored user id and token as
     * {"userId":…,"token":…} to a page of the community's own sites, and null to any other page or
     * if building the JSON fails. org.json drops a key whose value is null.
     */
    @JavascriptInterface
    public String getLoginInfo() {
        String url = pageUrl;
        if (url == null || !DiagnosticCommunityActivity.isCommunityUrl(url)) {
            return null;
        }
        String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
        String token = PreferenceHelper.getInstance(mContext).getString("token");
        String loginInfo = null;
        try {
            JSONObject loginJson = new JSONObject();
            loginJson.put("userId", userId);
            loginJson.put("token", token);
            new StringBuilder("getLoginInfo---").append(loginJson);
            loginInfo = loginJson.toString();
            return loginInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return loginInfo;
        }
    }
}

package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.module.config.ConfigManager;

public class MyMessageDetailFragment extends BaseWebFragment {

    private String urlTemplate = "https://portal.example/static/mess_push/mess.html?appMsgId=%s";
    private String detailId = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getBundle();
        new StringBuilder();
        if (bundle != null) {
            detailId = bundle.getString("detailId");
        }
    }

    /**
     * 覆写此方法，设置跳转url
     */
    @Override
    public final void setupWebView(WebView webView) {
        try {
            // The query with %s is appended here, as on the latest-message screen, so the
            // configured value is a bare page URL. If the lookup throws, the built-in template
            // stays.
            urlTemplate = ConfigManager.getInstance(mContext).getUrlByKey("mess_push") + "?appMsgId=%s";
        } catch (RequestException e) {
            e.printStackTrace();
        }
        String newUrl = String.format(urlTemplate, detailId);
        Logger.debug("msglog", "loadUrl=" + newUrl);
        webView.loadUrl(newUrl);
    }
}

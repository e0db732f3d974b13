/*
 * Shows one pushed message in a web view, chosen by the detailId taken from the fragment
 * arguments. setupWebView fills that id into a URL template built from the configured "mess_push"
 * address, or into the built-in template when the lookup throws. The back key then walks the page
 * history.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.module.config.ConfigManager;

public class MyLatestMessageFragment extends BaseWebFragment implements DiagnoseMenuListener {

    private String urlTemplate = "http://debug.portal.example/static/mess_push/mess.html?appMsgId=%s";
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
            // As on the message detail screen, the configured value is a bare page URL and the
            // query with %s for detailId is appended. If the lookup throws, the built-in template
            // stays.
            urlTemplate = ConfigManager.getInstance(mContext).getUrlByKey("mess_push") + "?appMsgId=%s";
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // The id fills the %s, so "42" gives a query of appMsgId=42; when the bundle has no
        // detailId, getString yields null and the query reads appMsgId=null.
        String newUrl = String.format(urlTemplate, detailId);
        Logger.debug("msglog", "loadUrl=" + newUrl);
        webView.loadUrl(newUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_news_title);
    }

    /**
     * Back is consumed only while the web view has history to return to; otherwise false leaves
     * the key to the host.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) {
            webView.goBack();
            flag = true;
        }
        return flag;
    }

}

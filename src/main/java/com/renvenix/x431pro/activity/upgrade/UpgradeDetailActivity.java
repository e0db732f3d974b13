package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Upgrade detail web page, opened from the daily upgrade notice (extras "URL" and "PostData", the
 * form posted to it). Its JavaScript object "android" (UpgradeJsBridge) hands out the login token,
 * downloads a soft through SoftDownloadManager and opens the pay screen.
 */
public class UpgradeDetailActivity extends Activity {
    Context context;
    Handler handler;
    View loadingView;
    WebView webView;
    String serialNo;
    String versionDetailId;
    String softName;
    DownloadCallback downloadCallback;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_upgrade_detail);
        handler = new UpgradeDetailHandler(this);
        downloadCallback = new UpgradeDownloadListener(this);
        loadingView = findViewById(R.id.upgrade_detail_loading);
        webView = (WebView) findViewById(R.id.upgrade_detail_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new UpgradeDetailWebViewClient(this));
        webView.setWebChromeClient(new UpgradeDetailChromeClient(this));
        webView.addJavascriptInterface(new UpgradeJsBridge(this), "android");
        Bundle extras = getIntent().getExtras();
        String url = extras == null ? null : extras.getString("URL");
        String postData = extras == null ? null : extras.getString("PostData");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(postData)) {
            webView.loadUrl(url);
        } else {
            try {
                webView.postUrl(url, postData.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /** A soft was installed from this page: the page is loaded again to show its new state. */
    final void onUpdateSuccess() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface("android");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * The value of key in a parameter text "key1=value1&key2=value2" (URL-encoded values), or ""
     * when the key is absent.
     */
    static String getParamValue(String params, String key) {
        if (params == null || key == null) {
            return "";
        }
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }
}

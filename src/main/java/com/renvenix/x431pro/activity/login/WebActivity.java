package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

/**
 * A web page (the service agreement, the privacy policy) under the title of the extra "title",
 * from the address of the extra "urlkey".
 */
public class WebActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_web);
        setTitleText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_login_web);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("urlkey"));
    }
}

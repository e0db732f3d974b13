/*
 * Shows a payment page inside a WebView with JavaScript enabled. The URL comes from the "URL"
 * entry of the arguments, or of getBundle() when there are no arguments. The back key steps back
 * through the web history before leaving the page.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The PayPal page of an order ("URL"), shown in a web view; the payment happens there.
 */
public class PayPalPayFragment extends BaseFragment {
    private WebView webView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paypal_pay, container, false);
        webView = (WebView) view.findViewById(R.id.webview_paypal);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser app.
        webView.setWebViewClient(new WebViewClient());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_pay_type);
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        // With no URL the view stays blank.
        if (args != null && args.getString("URL") != null) {
            webView.loadUrl(args.getString("URL"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back is consumed only while the WebView has history. Otherwise the fragment handles it
        // as usual.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Abstract base for fragments that show a page in a WebView. onActivityCreated finds the WebView
 * and its progress bar in the host activity's layout. It installs a WebPageClient and a
 * ProgressWebChromeClient, each given this fragment, and turns on zoom, wide viewport and
 * JavaScript. Only then does it call the subclass's setupWebView. The public handler and the
 * bottomLayout are shared state that the helper classes can reach.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;

@SuppressLint("HandlerLeak")
public abstract class BaseWebFragment extends BaseFragment {
	public WebView webView;
	private WebSettings webSettings;
	private WebPageClient webViewClient;
	ProgressBar progressBar = null;
	public final Handler handler = new WebProgressHandler(this);
	public LinearLayout bottomLayout;

	public abstract void setupWebView(WebView webView);

	public void onUrlLoaded(WebView webView, String url) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bottomLayout = (LinearLayout) mContentView
				.findViewById(R.id.bottom_layout);
		webViewClient = new WebPageClient(this);
		webView = (WebView) getActivity().findViewById(R.id.webview);

		progressBar = (ProgressBar) getActivity().findViewById(
				R.id.webview_progressbar);
		// The bar works on a 0–100 scale, so progress values are treated as percentages.
		progressBar.setMax(100);

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new ProgressWebChromeClient(this));

		webSettings = webView.getSettings();

		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);

		// This runs after the defaults, so a subclass can change any setting above or add clients
		// of its own.
		setupWebView(webView);

	}
	
	/**
	 * A URL ending in ".pdf" opens in P_DFScanActivity and the method returns true. Any other URL
	 * returns rtn unchanged, so a page ending in ".html" passed with false gives false.
	 */
	public final boolean handlePdfUrl(String url,boolean rtn){
		if (url.endsWith(".pdf")) {
			rtn = true;
			Intent intent1 = new Intent(mContext,P_DFScanActivity.class);
			intent1.putExtra("url", url);
			mContext.startActivity(intent1);
		}
		return rtn;
	}
	public void onWebReady() {

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_websearch, container, false);
	}
}

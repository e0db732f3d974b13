/*
 * WebView client for InfoEuroFragment. Links ending in ".pdf" open P_DFScanActivity with the link
 * as its "url" extra, every other link loads in the same view and is added to the fragment's
 * loadedUrls, and the loading dialog closes when a page finishes.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 信息欧洲 WebView Client
 */
final class InfoEuroWebViewClient extends WebViewClient {
		final InfoEuroFragment fragment;

		InfoEuroWebViewClient(InfoEuroFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LoadingDialog.dismissDialog(fragment.mContext);
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.endsWith(".pdf")) {
				Intent pdfIntent = new Intent(fragment.mContext, P_DFScanActivity.class);
				pdfIntent.putExtra("url", url);
				fragment.mContext.startActivity(pdfIntent);
			} else {
				view.loadUrl(url);
				fragment.loadedUrls.add(url);
			}
			// Returning true tells the WebView not to load the URL itself, so the only loads are
			// the ones started above.
			return true;
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}

/*
 * WebView client for P_DFScanActivity. It dismisses the loading dialog when a page finishes. On a
 * load error it hides the WebView, dismisses the dialog and falls back to startDownload.
 */
package com.renvenix.x431pro.activity.info;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PdfWebViewClient extends WebViewClient {
		final P_DFScanActivity activity;

		PdfWebViewClient(P_DFScanActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the page from following any link it contains; only loads the
			// app starts itself go ahead.
			return true;
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The WebView is hidden so the failed page does not stay on screen while the download
			// runs.
			activity.webView.setVisibility(View.GONE);
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();

			}
			activity.startDownload();
		}
	}

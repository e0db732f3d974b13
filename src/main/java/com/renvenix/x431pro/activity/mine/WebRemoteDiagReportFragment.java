package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.x431pro.activity.BaseWebFragment;

/**
 * 远程诊断报告: shows the cloud report page whose address comes as "urlkey" (the fragment's
 * bundle, else its arguments); the bottom bar stays hidden when "showShare" is false.
 */
public class WebRemoteDiagReportFragment extends BaseWebFragment {

	@Override
	public void setupWebView(WebView view) {
		Bundle bundle = getBundle() != null ? getBundle() : getArguments();
		if (bundle != null) {
			if (!bundle.getBoolean("showShare", true)) {
				bottomLayout.setVisibility(View.GONE);
			}
			view.loadUrl(bundle.getString("urlkey"));
		}
	}
}

/*
 * Loads a report editing page from the URL passed under "urlkey" and records every loaded URL in
 * reportUrl. Its title-bar action opens the matching reportDetail page in
 * WebRemoteDiagReportFragment. Key events arrive through a KeyListenerSetter host, which the
 * fragment registers on activity creation and clears in onDestroyView. A bottom share menu appears
 * only on reportDetail pages that have back history, and only when showShare and sharing are
 * enabled.
 */
package com.renvenix.x431pro.activity.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;
import com.renvenix.x431pro.menu.ItemActionListener;

/**
 * 钱包-编辑诊断报告
 * */
public class WebEditReportFragment extends BaseWebFragment implements View.OnClickListener,
		KeyDownListener {
	private boolean showShare;
	String reportUrl = "";
	KeyListenerSetter activityCallback = null;
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a MineActivity host is cast; if it is not a KeyListenerSetter, the callback stays
		// null.
		if (activity instanceof MineActivity) {
			try {
				activityCallback = (KeyListenerSetter) activity;
			} catch (Exception e) {
				activityCallback = null;
			}
		}
		// getBundle takes precedence over the fragment arguments, and showShare defaults to true
		// when absent.
		Bundle bundle = getBundle();
		if (bundle != null) {
			reportUrl = bundle.getString("urlkey");
			showShare = bundle.getBoolean("showShare", true);
		} else {
			reportUrl = getArguments().getString("urlkey");
			showShare = getArguments().getBoolean("showShare", true);
		}
	}

	
	private DiagnoseMenuCallback reportDetailHelper = null;
	// 分享item
	private ItemActionListener shareListener = new WebEditShareListener(this);
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (activityCallback != null) {
			activityCallback.setKeyDownListener(this);
		}
		setBottomMenuVisibility(false);
		View actionLayout = LayoutInflater.from(mContext).inflate(R.layout.title_menu_view_report, null);
		actionLayout.setOnClickListener(this);
		setTitleRightMenu(actionLayout);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Shows the title action again on resume, since onClick and detail pages hide it.
		resetRightTitleMenuVisible(true);
	}

	/**
	 * 加载对应url
	 * 
	 * @param view
	 */
	@Override
	public final void setupWebView(WebView view) {
		view.loadUrl(reportUrl);
	}
    
	@Override
	public final void onUrlLoaded(WebView view, String url) {
		super.onUrlLoaded(view, url);
		// Any URL containing "map" hides the bottom menu before showShare is even checked.
		if (!StringUtils.isEmpty(url) && url.contains("map")) {
			setBottomMenuVisibility(false);
	    	bottomLayout.setVisibility(View.GONE);
		} else {
			if(!showShare) {
				 bottomLayout.setVisibility(View.GONE);
			} else if (!StringUtils.isEmpty(url) && url.contains("reportDetail") && webView.canGoBack()) {
	    		resetRightTitleMenuVisible(false);
	    		if(Boolean.parseBoolean(GDApplication.getShareEnabled())){
		    		bottomLayout.setVisibility(View.VISIBLE);
		    		resetBottomRightMenuByFragment(bottomLayout, shareListener, R.string.btn_share);
	    		}
	    	}
		}
		// Keeping the last loaded URL lets onClick convert whichever page is showing, not just the
		// starting one.
		reportUrl = url;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (activityCallback != null) {
			activityCallback.setKeyDownListener(null);
		}
	}
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.tv_view_report:
	        bundle = new Bundle();
			// Example: a/editReport/7 becomes a/reportDetail/7.
			bundle.putString("urlkey", reportUrl.replace("editReport","reportDetail"));
			replaceFragment(WebRemoteDiagReportFragment.class.getName(), bundle, true);
			resetRightTitleMenuVisible(false);
			break;

		default:
			break;
		}
	}
	
}

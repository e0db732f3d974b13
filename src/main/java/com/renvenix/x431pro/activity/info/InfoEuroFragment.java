/*
 * Fragment that shows the European repair-information site in a WebView. If the device is
 * activated or registered and a serial number is known, it first asks RegistrationClient for a
 * visit URL in the background and loads that. Otherwise, or when the request fails or returns
 * null, it loads the fixed repairInfoEuro URL. Each loaded URL is appended to the package-visible
 * loadedUrls list. The host is treated as an InfoCallback when it is a RepairInfoActivity and as a
 * DiagnoseMenuCallback otherwise. The back key first steps back through web history.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.activity.info.callback.InfoCallback;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class InfoEuroFragment extends BaseFragment implements DiagnoseMenuListener {

	private InfoCallback repairInfoCallback = null;
	
	private WebView webView;
	
	private WebSettings webSettings;
	
	private DiagnoseMenuCallback diagnoseCallback;
	
	private InfoEuroWebViewClient webViewClient;
	
	/**
	 * Inputs for the visit request. serialNo starts from the stored preference; all three are
	 * taken from the arguments when those contain vin.
	 */
	private String serialNo, code, vin;
	
	List<String> loadedUrls = new ArrayList<String>();
	
	
	
	@Override
	public Object doInBackground(int what) throws RequestException {
		if(what == 1000) {
			return new RegistrationClient().registerVisit(serialNo, code, vin);
		}
		return super.doInBackground(what);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setTitle(R.string.data_euro);
		this.resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		
		webViewClient = new InfoEuroWebViewClient(this);
		webView = (WebView) getActivity().findViewById(R.id.webview);
		webView.setWebViewClient(webViewClient);
		
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);

		LoadingDialog.show(mContext, mContext.getString(R.string.string_loading));
		
		if(ThemeUtils.isDeviceActivated(mContext) || ThemeUtils.isDeviceRegistered(mContext)) {
			
			serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
			Bundle bundle = getArguments();
			// Arguments win only when they contain vin. sn then replaces the stored serial, even
			// if sn itself is absent and so null.
			if(bundle != null && bundle.containsKey("vin")) {
				serialNo = bundle.getString("sn");
				code = bundle.getString("code");
				vin = bundle.getString("vin");
			}
			
			// With an empty serial, no request is made and the default page loads directly.
			if(StringUtils.isEmpty(serialNo)) {
				webView.loadUrl(FittingsUrlUtils.getUrl(ServiceUrls.repairInfoEuroUrl));
				loadedUrls.add(FittingsUrlUtils.getUrl(ServiceUrls.repairInfoEuroUrl));
				
			} else {
				request(1000);
			}
		} else {
			webView.loadUrl(FittingsUrlUtils.getUrl(ServiceUrls.repairInfoEuroUrl));
			loadedUrls.add(FittingsUrlUtils.getUrl(ServiceUrls.repairInfoEuroUrl));
		}

		// Callbacks are notified after the first load has been started: the repair activity
		// through onSelect, and a diagnose host by receiving this fragment as its menu listener.
		if(repairInfoCallback != null) {
			repairInfoCallback.onSelect(this);
		}

		if(this.diagnoseCallback != null) {
			diagnoseCallback.setMenuListener(this);
		}
		
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is neither type leaves both callbacks null, and the resulting
		// ClassCastException is swallowed.
		try {
			if (activity instanceof RepairInfoActivity) {
				repairInfoCallback = (InfoCallback) activity;
			} else {
				diagnoseCallback = (DiagnoseMenuCallback) activity;
			}
		} catch (ClassCastException e) {
			
		}
	}


	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_fragment, container, false);
	}
	

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tells the repair activity that the fragment's view is gone.
		if(repairInfoCallback != null) {
			repairInfoCallback.onCancel();
		}
	}


	@Override
	public void onFailure(int reqCode, int httpCode, Object resultObj) {
		super.onFailure(reqCode, httpCode, resultObj);
		// A failure for any request code falls back to the default page.
		webView.loadUrl(FittingsUrlUtils.getUrl(ServiceUrls.repairInfoEuroUrl));
		loadedUrls.add(FittingsUrlUtils.getUrl(ServiceUrls.repairInfoEuroUrl));
	}
	

	  /**
	   * 当点击手机返回键： 当前监听实现了DiagnoseMenuListener接口 因此调用DiagnoseMenuListener接口的onKeyDown，处理菜单的点击
	   * @param keyCode
	   * @param event
	   * @return
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
			final WebView webView = this.webView;
			// 复制WebBackForwardList
			webView.copyBackForwardList();
			boolean needHandle = false;
			// Only the first back press (repeat count 0) with web history goes back one page and
			// consumes the key. Held-key repeats, or no history, fall through to the superclass.
			if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (event.getRepeatCount() == 0) {
					webView.goBack();
					needHandle = true;
				}
			}
			if(!needHandle) {
				needHandle = super.onKeyDown(keyCode, event);
			}
			return needHandle;
	  }

	@Override
	public void onSuccess(int reqCode, Object resultObj) {
		super.onSuccess(reqCode, resultObj);
		if(reqCode == 1000) {
			// The result is used as the URL string; a null result falls back to the default page.
			if(resultObj != null) {
				webView.loadUrl((String) resultObj);
				loadedUrls.add((String) resultObj);
			} else {
				webView.loadUrl(FittingsUrlUtils.getUrl(ServiceUrls.repairInfoEuroUrl));
				loadedUrls.add(FittingsUrlUtils.getUrl(ServiceUrls.repairInfoEuroUrl));
			}
			
		}
	}


	@Override
	public void rightTitleClickEvent(int position, View view) {
		// Position 0 is the single home button set in onActivityCreated; tapping it pops the back
		// stack.
		if(position == 0) {
			getFragmentManager().popBackStack();
		}
	}


}

/*
 * Fragment that loads the URL from its arguments into a WebView. It uses GET when no post data is
 * stored and POST otherwise. If loading fails it swaps the page for a tappable error message. It
 * registers itself with the host activity for activity results and key events. That lets back step
 * through web history and lets file-chooser results reach the page's pending upload callbacks. A
 * JavaScript bridge and the title menu both lead to exit().
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;

@SuppressLint("HandlerLeak")
public class NormalWebFragment extends BaseFragment implements
		KeyDownListener, ActivityResultListener {
	/**
	 * Directory under the base path, named "uploadCache".
	 */
	String uploadCachePath = PathUtils.joinPath(new String[] { PathUtils.getBasePath(),
			"uploadCache" });
	View progressLayout;
	public WebView webView;
	/** The page shown now, set on the UI thread as each page starts; the script bridge reads it. */
	protected volatile String pageUrl;
	TextView progressText;
	/**
	 * Request 1001 reads its result from this file.
	 */
	File cacheFile;

	public static Bundle createUrlArgs(String url) {
		return buildUrlArgs(url);
	}

	/**
	 * Pending answers to a page's file-upload request, one taking a single Uri and one an array.
	 * deliverUploadResult answers whichever is set and then clears both.
	 */
	ValueCallback<Uri> uploadCallback;
	ValueCallback<Uri[]> uploadCallbackArray;

	/**
	 * The result goes to every callback that is set. Both are cleared in finally, so each request
	 * is answered at most once even if delivery throws.
	 */
	private void deliverUploadResult(Uri resultUri) {
		try {
			if (resultUri == null) {
				resultUri = Uri.parse("");
			}
			if (uploadCallback != null) {
				uploadCallback.onReceiveValue(resultUri);
			}
			if (uploadCallbackArray != null) {
				Uri[] mUris = { resultUri };
				uploadCallbackArray.onReceiveValue(mUris);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			uploadCallback = null;
			uploadCallbackArray = null;
		}
	}

	public static Bundle buildUrlArgs(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_url", url);
		// Stores null post data, so loadPage uses a plain GET for arguments built here.
		bundle.putByteArray("bundle_key_postData", null);
		return bundle;
	}

	/**
	 * A resultCode of -1 is Activity.RESULT_OK. Any other code delivers null, and the page's
	 * callbacks are released without a file.
	 */
	private void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		try {
			Uri uri = null;
			switch (requestCode) {
			// Request 1001 answers with the cacheFile Uri. Request 1002 is the code
			// openFileChooser uses, and it answers with the chosen content Uri.
			case 1001:
				uri = Uri.fromFile(cacheFile);
				deliverUploadResult(resultCode == -1 ? uri : null);
				break;
			case 1002:
				// data可能是空
				uri = (data != null ? data.getData() : null);
				deliverUploadResult(resultCode == -1 ? uri : null);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showUploadOptionsDialog(NormalWebFragment fragment) {
		String[] options = {
				fragment.getString(R.string.online_service_option_take_a_picture),
				fragment.getString(R.string.online_service_option_choose_file) };
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		// Cancelling the dialog goes to a listener of its own, apart from picking an item.
		builder.setItems(options, new WebFileChooserClickListener(fragment));
		builder.setOnCancelListener(new WebFileChooserCancelListener(fragment));
		builder.show();
	}

	static void openFileChooser(NormalWebFragment fragment) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		// The chooser is started from the host activity, so the result reaches that activity's
		// onActivityResult rather than this fragment's, and the host must pass it on.
		fragment.getActivity().startActivityForResult(Intent.createChooser(intent, null), 1002);
	}

	static void cancelUpload(NormalWebFragment fragment) {
		fragment.deliverUploadResult(null);
	}

	static void reloadPage(NormalWebFragment fragment) {
		fragment.loadPage();
	}

	public String getUrl() {
		Bundle bundle = getArguments();
		return bundle != null ? bundle.getString("bundle_key_url") : null;
	}

	/**
	 * Entry point for a host activity that receives results itself. It runs the same steps as
	 * onActivityResult.
	 */
	public final void dispatchActivityResult(int requestCode, int resultCode,
			Intent data) {
		handleActivityResult(requestCode, resultCode, data);
		onResultReceived(requestCode, data);
	}

	private void loadPage() {
		// Clearing history keeps back navigation after a reload from returning to pages shown
		// before it.
		webView.clearHistory();
		webView.setVisibility(View.VISIBLE);
		// errorText must already be bound; onActivityCreated looks it up before calling this.
		errorText.setVisibility(View.GONE);
		byte[] postData = getPostData();
		if (postData == null) {
			webView.loadUrl(getUrl());
		} else {
			webView.postUrl(getUrl(), postData);
		}
	}

	protected void onResultReceived(int requestCode, Intent data) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		handleActivityResult(requestCode, resultCode, data);
		onResultReceived(requestCode, data);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void setupWebView(WebView webView) {
		// webViewClient must exist before this call; onActivityCreated creates it first.
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new NormalWebChromeClient(this));

		webSettings = webView.getSettings();

		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);

		// Beyond the five basic settings, this enables popups from scripts, DOM storage,
		// databases, file access and geolocation, and narrows text columns.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCacheMaxSize(20 * 1024 * 1024); // 设置缓冲大小，我们设置为20M
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		
		//5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings
					.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		
		// Exposes this fragment's @JavascriptInterface methods, such as exit(), to page scripts
		// under this name.
		webView.addJavascriptInterface(this, "Yuanzheng");
	}

	public final void callJavaScript(String funcName, String params,
			ValueCallback<String> callback) {
		if (webView == null || TextUtils.isEmpty(funcName)) {
			return;
		}
		// A non-null parameter is wrapped in single quotes and null gives an empty argument list.
		// So funcName "show" with params "abc" becomes javascript:show('abc'), and with null it
		// becomes javascript:show().
		params = params != null ? ("'" + params + "'") : "";
		String script = "javascript:" + funcName + "(" + params + ")";
		// Evaluation is posted to the WebView's thread, so this method can be called from any
		// thread.
		webView.post(new WebJsEvaluateRunnable(this,
				script, callback));
	}

	/**
	 * A ".pdf" URL opens in P_DFScanActivity. A "tel:" URL does not dial: it shows the number in a
	 * tip dialog, so "tel:123" shows "123" after the contact label. Both cases return true, and
	 * anything else returns rtn unchanged.
	 */
	public final boolean handleUrl(String url, boolean rtn) {
		if (url.endsWith(".pdf")) {
			rtn = true;
			Intent intent1 = new Intent(mContext, P_DFScanActivity.class);
			intent1.putExtra("url", url);
			mContext.startActivity(intent1);
		} else if (url.startsWith("tel:")) {
			rtn = true;
			new ConfirmDialog(mContext).showMessage(
					getString(R.string.common_title_tips),
					(CharSequence) (getString(R.string.repair_contact_phone)
							+ url.replace("tel:", "")));
		}
		return rtn;
	}

	@Override
	public final long getTimeout() {
		return 0L;
	}

	public byte[] getPostData() {
		Bundle bundle = getArguments();
		return bundle != null ? bundle.getByteArray("bundle_key_postData") : null;
	}

	public void onWebReady() {
	}

	/**
	 * 显示网页加载错误提示信息
	 */
	protected final void showErrorView() {
		// The message depends on whether the network is available. The WebView is hidden so that
		// only the error text shows, and the text gets a reload listener for taps.
		String errString = getString(NetworkUtils.isNetworkAvailable(GDApplication
				.getAppContext()) ? R.string.web_fail
				: R.string.common_network_unavailable);
		WebReloadClickListener weReloadClickListener = new WebReloadClickListener(
				this);
		errorText.setText(errString);
		errorText.setOnClickListener(weReloadClickListener);
		webView.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_normal_web, container, false);
	}

	/**
	 * Scripts call bridge methods on a background thread, so the close step is posted to the UI
	 * thread. It is skipped when the fragment is detached.
	 */
	@JavascriptInterface
	public void exit() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new WebCloseRunnable(this, activity));
		}
	}

	private WebSettings webSettings;
	private NormalWebViewClient webViewClient;
	private TextView errorText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
		
		
		// Each cast is wrapped so that a host which does not implement the interface just skips
		// that registration.
		try {
			((CallbackHostActivity) getActivity()).setActivityResultListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			((KeyListenerSetter) getActivity())
			.setKeyDownListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Under MainActivity the menu has home and exit buttons, otherwise only exit;
		// rightTitleClickEvent relies on this layout.
		if (getActivity().getParent() instanceof MainActivity) {
			resetTitleRightMenu(R.drawable.select_right_top_btn_home,
					R.drawable.select_right_top_btn_exit_diag);
		} else {
			resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_exit_diag });
		}
		webViewClient = new NormalWebViewClient(this);
		webView = (WebView) getActivity().findViewById(R.id.webview);
		errorText = (TextView) mContentView.findViewById(R.id.textview);
		progressText = (TextView) mContentView.findViewById(R.id.tv_progress);
		progressLayout = mContentView.findViewById(R.id.ll_progress);
		setupWebView(webView);
		loadPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history when possible. Returning false lets the host activity
		// handle the key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	private int softInputMode;
	private Window window;

	/**
	 * Restores the soft-input mode saved in onResume, which always runs before this in the
	 * fragment lifecycle.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 还原界面布局
		window.setSoftInputMode(softInputMode);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The mode is read from the MainActivity window when one is set, otherwise from the host's
		// window. It is saved before being switched to resize, so onPause can put it back.
		window = mainActivity == null ? getActivity().getWindow()
				: mainActivity.getWindow();
		// 获取界面布局参数mode
		softInputMode = window.getAttributes().softInputMode;
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void resetTitleRightMenu(int... rightResIds) {
		if (isBaseActivity()) {
			// In new-session mode a menu holding only the home button is not applied.
			if (GDApplication.isNewSessionMode() && rightResIds != null
					&& rightResIds.length == 1
					&& rightResIds[0] == R.drawable.select_right_top_btn_home) {
				return;
			}
			((BaseTitleActivity) getActivity()).setRightMenu(rightResIds);
			if (rightResIds != null && rightResIds.length > 0) {
				bsetRightTopBtn = true;
				((BaseTitleActivity) getActivity()).callbackListener = rightTitleClickInterface;
			}
		}
	}

	@Override
	public void rightTitleClickEvent(int index, View view) {
		Activity activity = getActivity();
		// A detached fragment is treated as hosted by MainActivity.
		final boolean isMainActivity = activity == null
				|| (activity.getParent() instanceof MainActivity);
		if (!isMainActivity) {
			// Without MainActivity the menu holds only the exit button, at index 0. Shifting the
			// index by one maps it to case 1, so a tap on index 0 calls exit().
			index++;
		}
		switch (index) {
		case 0:
			gotoHomePage();
			break;
		case 1:
			exit();
			break;
		default:
			break;
		}
	}

}

/*
 * Shows a PDF for the URL in the "url" extra. A cached copy under PathUtils' cache directory opens
 * at once in PdfSearchActivity; otherwise a FileDownloadTask starts with a horizontal progress
 * dialog. onCreate sets context and cacheDir before anything reads them, and both onCreate and
 * startDownload build the cache name from the URL hash plus the device language. Back, a failed
 * network check or cancelDownload stops the task, removes the partial ".download" file and
 * finishes the activity.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.Locale;

public class P_DFScanActivity extends Activity {
	
	/**
	 * Source URL from the launching intent; a null or empty value means no cache lookup and no
	 * download take place.
	 */
	private String url ;
	
	String cacheDir;
	
	Context context;
	
	/**
	 * Cache names are "<url hash>_<language>.pdf" for the finished file and the same stem with
	 * ".download" for the partial one; a hash of -42 with language "en" gives "-42_en.pdf" and
	 * "-42_en.download". Because the language is part of the name, the same URL under another
	 * device language misses the cache and downloads again.
	 */
	String cacheFileName;
	
	String tempFileName;

	/**
	 * 创建一个dialog
	 */
    ProgressDialog loadingDialog,progressDialog;
    
    WebView webView;
    
	/**
	 * 下载对象
	 */
	private FileDownloadTask downloadTask;

    Handler handler = new ScanMessageHandler(this);
    
    /**
     * Opens the file in PdfSearchActivity with the maintenance title; both callers finish this
     * activity right after, so only the viewer remains.
     */
    final void openPdf(String file_path){
    	Intent intent = new Intent(context, PdfSearchActivity.class);
    	Bundle bundle = new Bundle();
    	intent.putExtra("file_path", file_path);
    	intent.putExtra("title", getString(R.string.home_maintance_text)); 
    	intent.putExtras(bundle);
		startActivity(intent);
    }
	/**
	 * 取消下载
	 */
	final void cancelDownload() {
		// The temp file is removed only when a task was running, but the activity finishes in
		// every case, so this is also the exit path for back and for a missing network.
		if (downloadTask != null) {
			downloadTask.cancel(true);
			downloadTask = null;
			File tempfile = new File(cacheDir,tempFileName);
			if(tempfile.exists ()){
				tempfile.delete ();
			}
		}
		this.finish();
	}
	
	
	/**
	 * 开始下载文件
	 */
	public final void startDownload() {
		try {
			// Both names are recomputed here so that cancelDownload has a temp name, since
			// onCreate only sets the cache name.
			cacheFileName =  url.hashCode() + "_"+Locale.getDefault().getLanguage() + ".pdf";
			tempFileName = url.hashCode() + "_"+Locale.getDefault().getLanguage() + ".download";
			File cacheFile = new File(cacheDir,cacheFileName);
			// Without a network the activity closes at once, before the progress dialog is
			// created.
			if (!NetworkUtils.isNetworkAvailable(P_DFScanActivity.this)) {
				ToastUtils.show(P_DFScanActivity.this, R.string.common_network_unavailable);
				cancelDownload();
				return;
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle(context.getString(R.string.order_notic));
			progressDialog.setMessage(context.getString(R.string.down_state_1)+ "...");
			// The range is 0 to 100, so progress is shown as a percentage.
			progressDialog.setMax(100);
			progressDialog.show();
			// Repeats onCreate's cache check; a hit opens the viewer and finishes without creating
			// a task.
			if(cacheFile.exists()){
				openPdf(cacheFile.getAbsolutePath());
				this.finish();
			}else{
				downloadTask = new FileDownloadTask(this,url);
				downloadTask.execute();
			}
			
		} catch (Exception e) {
			// Failures are only logged; the activity stays open with whatever dialog was already
			// shown.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_webview);
   		webView=(WebView)this.findViewById(R.id.pdf_webView);
   		context=this;
   		cacheDir = PathUtils.getCacheDirPath();
   		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
   		webView.setWebViewClient(new PdfWebViewClient(this));
		WebSettings webSettings=webView.getSettings(); 
		        webSettings.setJavaScriptEnabled(true);
		        webSettings.setSupportZoom(true);
		        webSettings.setDomStorageEnabled(true);
				webSettings.setAllowFileAccess(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setBuiltInZoomControls(true);//支持缩放
				
				webView.requestFocus();
		    	webSettings.setLoadWithOverviewMode(true); 
		    	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
           
           final Intent intent = getIntent ();
                  if (intent != null) {
                         url = intent.getStringExtra ("url");
                         if (!TextUtils.isEmpty (url)) {
                        	 cacheFileName =  url.hashCode() + "_"+Locale.getDefault().getLanguage() + ".pdf";
                        	 File cacheFile = new File(cacheDir,cacheFileName);
                        	 if(cacheFile.exists()){
                        		openPdf(cacheFile.getAbsolutePath());
             				    this.finish();
                        	 }else{
                        		 startDownload();
                        	 }
                         }
                   }
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back cancels the download and closes the screen; any other key returns false without
		// reaching the Activity's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelDownload();
			result = true;
		} 
		return result;
	}
}

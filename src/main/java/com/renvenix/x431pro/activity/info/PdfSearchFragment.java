/*
 * Displays a PDF with MuPDF, with page arrows, keyword search in the title bar and a bottom
 * print/share menu. onCreateView reads options from getBundle() or else getArguments(), opens the
 * document through MuPDFCore, and builds PdfReaderView, MuPDFPageAdapter and PdfSearchTask around
 * that core. MuPDF calls changePage, which updates the page indicator on the UI thread. Printing
 * runs as background request 20013 in doInBackground, and its Integer result reaches onSuccess or
 * onFailure. SearchTaskResult keeps search state statically, so onDestroy resets it while
 * releasing bitmaps, the core and the search task.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdflib.MuPDFCore;
import com.artifex.mupdflib.MuPDFPageAdapter;
import com.artifex.mupdflib.MuPDFReaderView;
import com.artifex.mupdflib.SearchTask;
import com.artifex.mupdflib.SearchTaskResult;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.ui.ErrorCodeToast;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.utils.pdf.PdfFileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.PrintConnectDialog;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class PdfSearchFragment extends BaseFragment implements View.OnClickListener, MuPDFCore.Callback, DiagnoseMenuListener{
	
	/**
	 * menuListener is created here so it already exists when onCreateView passes it to the bottom
	 * menu.
	 */
	public PdfSearchFragment(){
		menuListener = new PrintShareListener(this);
	}
	/**
	 * Null when the file could not be opened or had no pages, and again after onDestroy; resizing
	 * and teardown check it before use.
	 */
	MuPDFCore core;

	/**
	 * 文件路径
	 */
	String filePath;
	
	/**
	 * Read only on the getBundle() path; the getArguments() path leaves it null.
	 */
	String remoteReportUrl;
	
	Context context;

	/**
	 * 当前页码
	 */
	int currentPage;

	/**
	 * 页数
	 */
	int pageCount;

	/**
	 * 页码数据
	 */
	TextView currentPageText, pageCountText;

	/**
	 * 向左和向右按钮
	 */
	ImageView moveLeftButton, moveRightButton;

	/**
	 * 搜索按钮与引导层
	 */
	private RelativeLayout searchButtonLayout,guideLayout1, guideLayout2;
	
	/**
	 * 搜索编辑框
	 */
	private EditText searchEdit;
	
	/**
	 * 上次搜索的文本
	 */
	private String lastSearchText;
	
	/**
	 * 搜索任务
	 */
	private SearchTask searchTask;
	
	/**
	 * Stays null when no document opened, which turns the page arrows, search and resizing into
	 * no-ops.
	 */
	MuPDFReaderView readerView;
	
	private MuPDFPageAdapter pageAdapter;
	
	/**
     * 是否显示搜索框
     */
    private boolean showSearch, showBtn;
	
	/**
	 * PDF容器
	 */
	private LinearLayout pdfContainer,bottomLayout;
	
	private DiagnoseMenuCallback diagnoseCallback;
	
	private boolean needLeftPadding;
	
	private String title;
    
    /**
     * When set, onDestroy sends a command through the diagnose callback as the viewer closes.
     */
    private boolean onlineHelp;
    
    private Handler handler;
    /**
     * handler is created in onCreateView, which runs before onResume posts this id with a 500 ms
     * delay; PdfSearchHandler decides what the message does.
     */
    private final int delayMessageId=40994;
    
    /*底部菜单1*/
    private ItemActionListener menuListener;
    /**
     * Path of the reformatted copy printed for report PDFs; doInBackground deletes it after each
     * print call.
     */
    private String printFilePath="";
	/**
	 * Also stores the new core in the field; returns null when MuPDFCore's constructor throws, and
	 * onCreateView treats that like an unopened file.
	 */
	private MuPDFCore openDocument(String path) {
		try {
			core = new MuPDFCore(context, path,this);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return  core;
	}
	
	/**
	 * 改变页码
	 * 
	 * @param page
	 */
	@Override
	public void changePage(int page) {
		// runOnUiThread runs the update directly when already on the UI thread and posts it
		// otherwise, so the page TextViews are only touched there.
		if(readerView!=null){
		getActivity().runOnUiThread(new PageIndicatorUpdater(this, page));
		}
	}
	
	@Override
	public Object doInBackground(int id) throws RequestException {
		Object obj = null;
		switch (id) {
		// Print job: report PDFs get a reformatted copy and other PDFs print as they are; the
		// result is an Integer error code, which is 0 for system printing.
		case 20013:
			String subject = "";
			try {
				PdfReader reader = new PdfReader(filePath);
				Map<String, String> info = reader.getInfo();
				// Only the Info dictionary's "Subject" picks the branch; a read error leaves
				// subject empty, so the file prints unchanged.
				if (info.containsKey("Subject")) {
					subject = info.get("Subject");
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			int errorCode;
			if (subject.equalsIgnoreCase(ReportShowFragment.REPORT_SUBJECT)) {
				// Every ".pdf" in the path is replaced, so "/data/report.pdf" becomes
				// "/data/reporttmp.pdf", next to the original.
				printFilePath=filePath.replace(".pdf","tmp.pdf");
				String text=PdfFileUtils.readText(filePath);
				BaseFont bfChinese = null;
				String fontName = context.getResources().getString(R.raw.cour);
				try {
					bfChinese = BaseFont.createFont(fontName, BaseFont.IDENTITY_H,BaseFont.NOT_EMBEDDED);
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Black 10 pt text on A4 with 50 pt margins; all extracted text goes into one
				// full-width, single-cell table with right-to-left run direction.
				Font fontChinese = new Font(bfChinese,10,Font.NORMAL);
				fontChinese.setColor(0, 0, 0);
				Rectangle rect = new Rectangle(PageSize.A4);
				Document document = new Document(rect, 50, 50, 50, 50);
				// Set on any write failure so that printing falls back to the original file
				// instead of a partial copy.
				boolean writeFailed = false;
				try {
					PdfWriter.getInstance(document, new FileOutputStream(printFilePath));
					document.open();
					PdfPTable table = new PdfPTable(1);
					table.setWidthPercentage(100);
					Paragraph title=new Paragraph(text, fontChinese);
					PdfPCell cell=new PdfPCell(title);
					cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
					table.addCell(cell);
					document.add(table);
				} catch (DocumentException de) {
					System.err.println(de.getMessage());
					writeFailed = true;
				} catch (IOException ioe) {
					System.err.println(ioe.getMessage());
					writeFailed = true;
				}
				document.close();
				try {
					Thread.sleep(200); 
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// System printing is taken as success (code 0); otherwise the code from
				// PdfFileUtils.print is returned and shown in onSuccess.
				if (PrintUtil.isSystemPrint(context)) {
					PrintUtil.printFile(context, writeFailed ? filePath : printFilePath);
					errorCode = 0;
				} else {
					errorCode = PdfFileUtils.print(context, writeFailed ? filePath : printFilePath);
				}
			}else{
				if (PrintUtil.isSystemPrint(context)) {
					PrintUtil.printFile(context, filePath);
					errorCode = 0;
				} else {
					errorCode = PdfFileUtils.print(context, filePath);
				}
			}
			// Runs after either branch, removing the temporary copy once the print call has
			// returned.
			FileUtils.deleteFile(printFilePath);
			obj = errorCode;
			break;
		default:
			// Other ids go to BaseFragment's handling.
			obj = super.doInBackground(id);
		}
		return obj;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onAttach runs before this, so the menu listener is registered only when the host
		// activity implements DiagnoseMenuCallback.
		if(diagnoseCallback != null){
			diagnoseCallback.setMenuListener(this); // 注册菜单回调
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement DiagnoseMenuCallback leaves diagnoseCallback null,
			// and every later use checks for that.
			diagnoseCallback = (DiagnoseMenuCallback) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.move_left:
			if(readerView!=null){
				// isFastDoubleClick drops rapid repeat taps, so one tap moves one page.
				if(!ThemeUtils.isFastDoubleClick()){
					readerView.moveToPrevious();
				}
			}
			break;
		case R.id.move_right:
			if(readerView!=null){
				if(!ThemeUtils.isFastDoubleClick()){
					readerView.moveToNext();
				}
			}
			break;
		case R.id.edit_search_btn:
			if(!com.renvenix.common.utils.StringUtils.isEmpty(searchEdit.getText().toString ())){
				// The first search records the text and is not treated as new; changed text counts
				// as new and restarts from the beginning; the same text continues from the last
				// hit's page.
				boolean newsearch = false;
				if (lastSearchText == null)
				{
					lastSearchText = searchEdit.getText().toString ();
					newsearch = false;
				}else if (!lastSearchText.equals(searchEdit.getText().toString ()))
				{
					lastSearchText = searchEdit.getText ().toString ();
					newsearch = true;
				} else {
					newsearch = false;
				}
				String word = this.searchEdit.getText().toString();
				if (readerView == null) {
					break;
				}
				int index = readerView.getDisplayedViewIndex();
				// SearchTaskResult is static, so start_page is the page of the latest hit in any
				// viewer; after onDestroy's reset it is -1.
				SearchTaskResult s_result = SearchTaskResult.get();
				int start_page = -1;
				if (s_result != null)
				{
					start_page = s_result.pageNumber;
				}

				if (newsearch)
				{
					start_page = -1;
				}
				// On the last page the direction is 0, otherwise 1; with 5 pages, searching from
				// page 5 passes 0 and from page 3 passes 1.
				int dir = (currentPage == pageCount ? 0 : 1);
				searchTask.go(word, dir, index, start_page);
				
			}else{
				Toast.makeText(getActivity(), R.string.please_input_key, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.guide_1:
			guideLayout1.setVisibility(View.GONE);
			guideLayout2.setVisibility(View.VISIBLE);
			break;
		// guide_1 only advances to guide_2; saving "guide_info_pdf" here keeps onCreateView from
		// showing the guide again.
		case R.id.guide_2:
			guideLayout1.setVisibility(View.GONE);
			guideLayout2.setVisibility(View.GONE);
			PreferenceHelper.getInstance(context).putBoolean("guide_info_pdf", true);
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the left padding and the title after the configuration change, as onCreateView
		// does.
		if(mContentView != null && needLeftPadding){
			int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
			mContentView.setPadding(padding, 0, 0, 0);
		}
		if(!com.renvenix.common.utils.StringUtils.isEmpty(title)){
			setTitle(title);
		}
		// 文档未能打开时没有可缩放的页面
		if(core == null || readerView == null){
			return;
		}
		int height = 0;
		// Fits the first page into the screen width and into the height left after the title bar
		// and a visible bottom bar; s is the smaller ratio, so neither side overflows.
		int[] widthHeight = DisplayUtils.getScreenSize((Activity) context);
		int btnHeight = 0;
		if(bottomLayout.getVisibility() == View.VISIBLE){
			btnHeight = bottomLayout.getHeight();
		}
		int height0=DisplayUtils.getScreenSize((Activity) context)[1];
	    height = height0 - getTitleBarHeight() - btnHeight;
		int width = widthHeight[0];
		
		float s1 = width / core.getPageWidthByStart();
		float s2 = height / core.getPageHeightByStart();
		float s = Math.min(s1, s2);
		float w = s * core.getPageWidthByStart();
		float h = s * core.getPageHeightByStart();

		readerView.setWidth((int)w);
		readerView.setHeight((int)h);
		
		// Portrait keeps scale 1. Landscape scales by width / w, which is 1 when width was the
		// limit and above 1 when height was, so the page fills the width.
		if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			readerView.setScaleByStart(1);
			pageAdapter.notifyDataSetChanged();
		}else{
			float rs=width/w;
			readerView.setScaleByStart(rs);
			pageAdapter.notifyDataSetChanged();
	}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Returns null; the view is built in onCreateView, which this fragment overrides directly.
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getActivity();
		handler = new PdfSearchHandler(this);
		View v = inflater.inflate(R.layout.layout_main, container, false);
		//底部
		bottomLayout = (LinearLayout) v.findViewById(R.id.bottom_layout);
	
		currentPageText = (TextView) v.findViewById(R.id.page_current);
		pageCountText = (TextView) v.findViewById(R.id.page_count);
		moveLeftButton = (ImageView) v.findViewById(R.id.move_left);
		moveLeftButton.setOnClickListener(this);
		moveRightButton = (ImageView) v.findViewById(R.id.move_right);
		moveRightButton.setOnClickListener(this);
		
		// getBundle() takes priority; only that path reads remoteReportURL and applies
		// needLeftPadding.
		Bundle bundle = getBundle();
		if(bundle != null){
			filePath = bundle.getString("file_path");
			remoteReportUrl = bundle.getString("remoteReportURL");
			showSearch = bundle.getBoolean("isShowSearch", false);
			showBtn = bundle.getBoolean("isShowBtn", false);
			needLeftPadding = bundle.getBoolean("needLeftPadding", false);
			title = this.bundle.getString("title", "");
			onlineHelp = bundle.getBoolean("isOnlineHelp", false);
			if(!StringUtils.isEmpty(title)){
				setTitle(title);
			}
			if(mContentView != null && needLeftPadding){
				int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
				mContentView.setPadding(padding, 0, 0, 0);
			}
			// Share-only devices get just a share button and others get print and share; the print
			// button is hidden afterwards when printing is unavailable or restricted.
			if (!showBtn) {
				bottomLayout.setVisibility(View.GONE);
			} else {
				bottomLayout.setVisibility(View.VISIBLE);
				if(ThemeUtils.isShareOnly(context)){
					resetBottomRightMenuByFragment(bottomLayout, menuListener,  R.string.btn_share);
				}else{
					resetBottomRightMenuByFragment(bottomLayout, menuListener,  R.string.btn_print, R.string.btn_share);
				}
			}
		}else{
			bundle = getArguments();
			if(bundle != null){
				filePath = bundle.getString("file_path");
				showSearch = bundle.getBoolean("isShowSearch", false);
				showBtn = bundle.getBoolean("isShowBtn", false);
				title = bundle.getString("title", "");
                onlineHelp = bundle.getBoolean("isOnlineHelp", false);
				if(!StringUtils.isEmpty(title)){
					setTitle(title);
				}
				if (!showBtn) {
					bottomLayout.setVisibility(View.GONE);
				} else {
					bottomLayout.setVisibility(View.VISIBLE);
					if(ThemeUtils.isShareOnly(context)){
						resetBottomRightMenuByFragment(bottomLayout, menuListener,  R.string.btn_share);
					}else{
						resetBottomRightMenuByFragment(bottomLayout, menuListener,  R.string.btn_print, R.string.btn_share);
					}
				}
			}
		}
		if(MainActivity.isPrintUnavailable() || MainActivity.isPrintRestricted()){
			resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_print), false);
		}
		// Uri.decode turns percent escapes into characters, so "a%20b.pdf" opens "a b.pdf".
		core = openDocument(Uri.decode(filePath));
		// When MuPDF's native library failed to load, nothing else is built: no reader, no search
		// box and no guide.
		if (MuPDFCore.is_load_so_fail()) {
			Toast.makeText(GDApplication.getAppContext(), R.string.can_not_load_so, Toast.LENGTH_LONG).show();
		} else {
		    pdfContainer = (LinearLayout) v.findViewById(R.id.pdf_container);
		    // A zero-page document is treated as unopened.
		    if(core!=null&&core.countPages() == 0){
		    	core = null;
		    }
		    if (core == null||core.countPages() == 0||core.countPages()==-1) {
		    	Toast.makeText(getActivity(), R.string.cannot_open_document, Toast.LENGTH_SHORT).show();
		    } 
			if(core != null){
				readerView = new PdfReaderView(this,getActivity(),this);
				pageAdapter=new MuPDFPageAdapter(context, core,readerView);
				readerView.setAdapter(pageAdapter);
				pdfContainer.addView(readerView);
				// The indicator is 1-based: displayed index 0 shows "1/" with the page count
				// beside it.
				currentPageText.setText(readerView.getDisplayedViewIndex() + 1+ "/");
				pageCountText.setText(String.valueOf(core.countPages()));
				currentPage = readerView.getDisplayedViewIndex() + 1;
				pageCount = core.countPages();
			}
			
			// Created even without a document; its layout is placed in the title bar only when
			// showSearch is set.
			searchTask = new PdfSearchTask(this, context, core, readerView);
			final RelativeLayout searchLayout = (RelativeLayout) inflater.inflate(R.layout.search_view, null);
			if(showSearch){
				setTopRightMenuVisibility(true);
				resetTitleRightMenu(searchLayout);
			}else{
				setTopRightMenuVisibility(false);
			}
			searchEdit = (EditText) searchLayout.findViewById(R.id.edit_search);
			searchEdit.setVisibility(View.VISIBLE);
			searchEdit.addTextChangedListener(new SearchTextWatcher(this));

            searchButtonLayout = (RelativeLayout) searchLayout.findViewById(R.id.edit_search_btn);
			searchButtonLayout.setOnClickListener(this);
			
			// The guide views are looked up only while the guide has not been dismissed, so the
			// guide fields stay null otherwise; clicks on them can only arrive once they are wired
			// here.
			if (!PreferenceHelper.getInstance(context).getBoolean("guide_info_pdf", false)) {
				guideLayout1 = (RelativeLayout) v.findViewById(R.id.guide_1);
				guideLayout1.setVisibility(View.VISIBLE);
				guideLayout1.setOnClickListener(this);
				guideLayout2 = (RelativeLayout) v.findViewById(R.id.guide_2);
				guideLayout2.setOnClickListener(this);
			}
		}
		
		return v;
	}

	@Override
	public void onDestroy() {
        if(diagnoseCallback != null && onlineHelp) {
        	diagnoseCallback.sendCommand("74", "00", 3);
        }
        
		// Clears the static search result so the next viewer's first search starts at page -1 and
		// not at a page from this document.
		SearchTaskResult.set(new SearchTaskResult("", -1, new RectF[0], new RectF[0]));
		if(readerView != null){
		    // Child bitmaps are released and the core destroyed before the adapter's bitmaps; each
		    // step checks for null because the document may never have opened.
		    readerView.applyToChildren(new ViewBitmapReleaser(this));
		}
		if (core != null) {
			core.onDestroy();
			core = null;
		}
		if (pageAdapter != null) {
			pageAdapter.releaseBitmaps();
		}
		if (searchTask != null) {
			searchTask.stop();
		}
        if (diagnoseCallback != null) {
        	// Unregisters before the reference is dropped, so the host stops calling back into
        	// this destroyed fragment.
        	diagnoseCallback.setMenuListener((DiagnoseMenuListener) null);
        	diagnoseCallback = null;
        }

		super.onDestroy();
	}
	
	@Override
	public void onFailure(int id, int errorCode, Object msg) {
		switch (id) {
			case 20013:
				// Unchecks the print button and closes the loading dialog before showing the error
				// toast.
				setBottomRightCheckByText(bottomLayout,getString(R.string.btn_print), false);
				LoadingDialog.dismissDialog(context);
				ToastUtils.show(getActivity(), R.string.print_error_fail);
				break;
			default:
				super.onFailure(id, errorCode, msg);
				break;
		}
	}
	
	/**
	 * Empty and without a super call, so none of this fragment's state is saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// Pops one back-stack entry when there is one and consumes the key; a pop that fails after
		// state loss is only logged.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			try {
				getFragmentManager().popBackStack();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The session UI is shown while paused and disabled again on resume.
		if(ThemeUtils.isSessionActive()){
			showSession();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		disableSession();
		if(GDApplication.shouldHideTopLeftMenu()){
			setTopLeftMenuVisibility(false);
		}
        handler.sendEmptyMessageDelayed(delayMessageId, 500);
	}
	
	@Override
	public void onSuccess(int id, Object obj) {
		// The background result can arrive after the fragment has left its activity; isAdded skips
		// it in that case.
		if (isAdded()) {
			switch (id) {
				case 20013:
					// With system printing nothing here runs; the button reset and the code toast
					// apply only to the built-in print path.
					if(!PrintUtil.isSystemPrint(context)){
						setBottomRightCheckByText(bottomLayout,getString(R.string.btn_print), false);
						LoadingDialog.dismissDialog(context);
						ErrorCodeToast.show(getActivity(),  ((Integer) obj).intValue());
						// Code 4095 opens the printer-connect dialog when PRINT_CONNECT_ENABLED is
						// on, and otherwise shows a toast asking to connect a printer.
						if(((Integer) obj).intValue() == 4095){
							if (PreferenceHelper.getInstance(context).getBoolean(ConfigKeys.PRINT_CONNECT_ENABLED, false)) {
								new PrintConnectDialog(context).show();
							} else {
								ToastUtils.show(context, R.string.print_connect_printer);
							}
					    }
					}
					break;
				default:
				    super.onSuccess(id, obj);
				    break;
			}
		}
	}
}

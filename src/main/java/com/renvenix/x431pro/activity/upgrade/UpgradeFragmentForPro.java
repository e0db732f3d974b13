/*
 * Runs the software upgrade screen. It asks the server which public, diagnostic and single-app
 * packages exist for the selected serial number, merges the replies into one shared list, and
 * shows them on two pages: all software and a user-chosen common set. Each query starts with
 * request(code), is computed in doInBackground, and is handled by the matching case in onSuccess
 * or onFailure. List replies add to allSoftList under a lock on that list and count down
 * loadLatch; buildSoftLists then splits the list into the two pages, and countUpgradeSoft stores
 * and broadcasts how many items have a newer version. In subscription mode a login chain of
 * requests 2097, 2098 and 2099 runs before the lists load.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.framework.network.ServiceKeys;
import com.renvenix.framework.common.MemoryCache;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.download.DownloadRequest;
import com.renvenix.framework.network.download.FileDownloader;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageCode;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.gmap.map.config.MapConfig;
import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;
import com.renvenix.x431pro.activity.upgrade.adapter.ExpiredListAdapter;
import com.renvenix.x431pro.activity.upgrade.adapter.UpgradeListAdapter;
import com.renvenix.x431pro.activity.upgrade.adapter.UpgradePagerAdapter;
import com.renvenix.x431pro.activity.upgrade.adapter.UpgradeViewHolder;
import com.renvenix.x431pro.activity.upgrade.softupdate.SoftUpgradeHelper;
import com.renvenix.x431pro.activity.upgrade.softupdate.UpgradeProgressState;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.ThemeHelper;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.module.login.model.TokenResponse;
import com.renvenix.x431pro.module.upgrade.action.SoftDataSource;
import com.renvenix.x431pro.module.upgrade.model.DiagSubPackResponse;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;
import com.renvenix.x431pro.module.upgrade.model.DocIdResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestSoftResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.PublicSoftLatestVersionDetail;
import com.renvenix.x431pro.module.upgrade.model.SyncUpdateInfo;
import com.renvenix.x431pro.module.upgrade.model.SyncUpdateResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.module.upgrade.subscription.AccessCodeResponse;
import com.renvenix.x431pro.module.upgrade.subscription.LicenseResponse;
import com.renvenix.x431pro.module.upgrade.subscription.PublicSoftListResponse;
import com.renvenix.x431pro.module.upgrade.subscription.SoftDetail;
import com.renvenix.x431pro.module.upgrade.response.SoftListResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ProductUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.analytics.AnalyticsUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.file.FileHelper;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SoftEditDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * upgrage Fragment.
 */
@SuppressLint("NewApi")
public class UpgradeFragmentForPro extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	final String TAG = UpgradeFragmentForPro.class.getSimpleName();

	/**
	 * Read and cleared by onResume. When it is set, the next resume that finds the tracker already
	 * active skips the reload and refresh once, then resets the flag so later resumes behave
	 * normally.
	 */
	public static boolean skipResumeRefresh = false;

	/**
	 * Request codes. Each is passed to request(), answered in doInBackground by the matching
	 * query, and handled by the same case in onSuccess and onFailure. 2100 to 2114, 3001 and 3002
	 * build the list; 2201 to 2203 serve a single row; 2097 to 2099 form the subscription login
	 * chain.
	 */
	private static final int REQ_QUERYLATESTPUBLICSOFTS_CODE = 2100;// 公共软件的最新版本查询

	private static final int REQ_QUERYLATESTDIAGSOFTS_CODE = 2101;// 车型软件的最新版本查询
	private static final int REQ_QUERY_DIAG_SUBDIV_CODE = 2102;// 车型分册查询
	/**
	 * Like 2104 to 2114, 3001 and 3002, this asks queryLatestSoftVersion for one named package in
	 * the "Universal Tool" group. handleLatestVersionResult then turns the answer into a single
	 * list item.
	 */
	private static final int REQ_QUERYLATESTBASESOFTS_CODE = 2103;

	private static final int REQ_QUERYVINRECOGNITION_APP_CODE = 2104;// VIN识别升级

	private static final int REQ_QUERYCOLLECTAPPLICATION_CODE = 2105;

	private static final int REQ_QUERYLICENSEPLATE_APP_CODE = 2106;// 车牌识别程序升级

	private static final int REQ_QUERYDPO_APP_CODE = 2107;// 示波器软件更新

	private static final int REQ_QUERYSENSOR_APP_CODE = 2108;// 传感器软件更新

	private static final int REQ_QUERYBATTREL_APP_CODE = 2109;// 蓄电池测试软件升级

	private static final int REQ_QUERYETHERNET_APP_CODE = 2110;//ETHERNET 软件更新

	private static final int REQ_QUERYSYSTEMOTA_APP_CODE = 2111;//SystemOTAApp 软件更新
	
	private static final int REQ_QUERYICARZOO_APP_CODE = 2112;
	
	private static final int REQ_QUERYENDOSCOPE_APP_CODE = 2113;// 内窥镜软件更新
	
	private static final int REQ_QUERYCNLAUNCHSCANNERTOOLS_APP_CODE = 2114;

	private static final int REQ_QUERYAVAILABLEVERSION_CODE = 2201;// 查询指定软件等可升级的版本信息

	private static final int REQ_DDLQUERYLATESTDIAGSOFTS_CODE = 2202;

	private static final int REQ_GETDOCID_CODE = 2203;// 软件升级时获取DocId

	/**
	 * Start of the subscription login. Its reply gives an account name and password, which either
	 * log in through LoginManager or, on the test server, go through 2098 for a token and 2099 for
	 * a license.
	 */
	private static final int REQ_QUERYSUBSCRIPTION_CODE = 2097;

	private static final int REQ_SENDEMAILINFO_CODE = 2098;

	private static final int REQ_LOGINSUBSCRIPTION_CODE = 2099;

	/**
	 * 3001 and 3002 ask for the two update-file packages. handleLatestVersionResult marks both as
	 * type 5 and must-install rather than type 1.
	 */
	private static final int REQ_SYSTEM_UPDATE_CODE = 3001;

	private static final int REQ_SOFTWARE_UPDATE_CODE = 3002;

	/**
	 * downloadableAdapter is the adapter the second page's list is bound to at the moment. The
	 * selection, select-all and download code reads its items, and resetListViews points it back
	 * at downloadableListAdapter. The ExpiredListAdapter shares the same list view and callback.
	 */
	UpgradeListAdapter downloadableAdapter;
	UpgradeListAdapter downloadableListAdapter;
	ExpiredListAdapter downloadableChildAdapter;

	/**
	 * 序列号列表
	 */
	List<SerialNumberEntity> localSoftRecords;

	LinearLayout titleSwitchLayout;
	LinearLayout commonSoftTipsArea;
	private SerialNumberDao serialNumberDao;
	TextView upgradeNumText;
	TextView serialNoSpinner;
	/**
	 * Row view that the version popup of request 2201 is anchored to and takes its width from.
	 * While it is null, the 2201 reply builds no popup.
	 */
	View versionPopupAnchor;
	TextView remarksText;
	private TextView commonSoftTipsText;
	private TextView commonSoftEditText;
	private RelativeLayout upgradeSubtitleLayout;

	ExpandableListView downloadedListView;

	ExpandableListView downloadableListView;

	MyViewPager viewPager;

	private PagerSlidingTabStrip pagerTabStrip;
	private PagerSlidingTabStripMatco titlePagerTabStrip;

	private ArrayList<View> pageViews;
	private UpgradePagerAdapter pagerAdapter;

	String selectedSerialNo;
	private String loginUsername;
	private String loginPassword;
	private String licenseCode;
	private String userId;
	/**
	 * True only between a resume that took the reload path and the next pause.
	 */
	boolean isResumed;

	ClearEditText searchEditText;
	private DownloadedSearchTextWatcher searchWatcher;
	private RelativeLayout searchView;

	/**
	 * Set by onDestroyView. After that, the subscription test-server diag reply no longer posts a
	 * count update.
	 */
	boolean viewDestroyed;

	/**
	 * 车型分册列表
	 */
	List<DivisionSoftItem> diagSubPacks;

	/**
	 * Created in onActivityCreated. The list queries in doInBackground and the merge of their
	 * replies use it, so no request may run before that.
	 */
	SoftUpgradeHelper upgradeManager;
	/**
	 * When set, the next onResume skips its reload once and clears the flag.
	 */
	boolean ignoreNextResume;
	TextView allSoftTab;
	TextView mostUsedTab;

	/**
	 * One worker thread, created by the first refresh and shut down in onDestroy. It runs the
	 * QuerySoftListsTask of each refresh, so two refreshes queue one after the other instead of
	 * running at once.
	 */
	private ScheduledThreadPoolExecutor scheduler;

	private SoftEditDialog selectDialog;

	/**
	 * The serial whose packages are listed. It is read from the saved upgrade serial, falling back
	 * to the car serial and then the heavy-duty serial. loadSerialNumbers empties it when no
	 * enabled serial record is stored, and requestUpgradeRefresh then only closes the loading
	 * dialog.
	 */
	String serialNo;
	/**
	 * Set by initUpgradeConfig from the current locale. The single-package queries parse
	 * productTypeId as an integer; a parse failure is caught there and leaves that reply null.
	 */
	private String languageId;
	private String productTypeId;

	/**
	 * 选中的软件ID
	 */
	String selectedSoftIds;
	/** The soft whose other versions are asked for (request 2201). */
	String softIdToUpdate;
	int currentTab;

	/**
	 * Every package reported by the list queries of the current refresh, merged from several
	 * callbacks. Adds and clears in this class lock on the list object, and an item already
	 * present by equals is not added again. prepareRefresh empties it in place; clearSoftLists
	 * sets it to null.
	 */
	List<UpgradeSoftItem> allSoftList;
	/**
	 * Clones of allSoftList taken by buildSoftLists, which clears and refills it on each build.
	 */
	List<UpgradeSoftItem> clonedSoftList;
	/**
	 * Items of the second page: clones of the type 3 packages whose id appears in
	 * lastCheckedSoftIds, rather than the entries held in softList.
	 */
	List<UpgradeSoftItem> upgradableSoftList;
	/**
	 * Versions that request 2201 offers for one package. They are sorted with
	 * NewestVersionComparator before their version numbers fill the popup.
	 */
	List<UpgradeSoftItem> divisionSoftList;

	/**
	 * Download endpoints chosen by initUpgradeConfig. When breakpoint resume is enabled the resume
	 * variants are used; in subscription mode fixed hosts are used when asked for; otherwise the
	 * endpoints come from ConfigManager. A RequestException leaves the previous value in place.
	 */
	private String publicSoftUrl;
	private String diagSoftUrl;
	/**
	 * 免费诊断软件包地址
	 */
	private String freeDiagSoftUrl;

	/**
	 * Number of softList items whose versionNo is upgradable against maxOldVersion.
	 * countUpgradeSoft recomputes it and the titles show it.
	 */
	int upgradeCount;//软件可升级数量
	int checkedUpgradeCount;

	/**
	 * Local store of installed versions. Its findLatestVersion gives the maxOldVersion that each
	 * diag package is compared against, per serial, package and language.
	 */
	private CarIconManager softVersionStore;
	String downloadDir;
	PathUtils pathHelper;

	UpgradeSoftItem selectedSoft;// 保存需要更新文档的软件对象

	/**
	 * Single-thread pool created when a document id arrives. releaseDownloads shuts it down at
	 * once.
	 */
	ThreadPoolExecutor downloadExecutor;

	FileDownloader downloader; // 下载器

	/**
	 * Items of the first page: the original allSoftList entries in merge order, with must set on
	 * mandatory type 1 packages and on the license plate app.
	 */
	public List<UpgradeSoftItem> softList;

	SpinnerPopup versionPopup;

	/**
	 * Row position used by request 2202. It is read both when the request is built and when its
	 * reply expands the row.
	 */
	int nodeIndex;

	/**
	 * Row whose info area, arrow and update note the 2202 reply fills in.
	 */
	UpgradeViewHolder selectedViewHolder;

	/**
	 * When set, onResume clears the search text once and resets the flag.
	 */
	boolean skipNextResume;

	/**
	 * Ids of the packages kept on the common page, each wrapped in commas, so a lookup of "," + id
	 * + "," cannot match part of a longer id. It is read per serial from the common soft file. For
	 * example, keeping A and B from the list [A, B] saves ",B,A,", because the hide button walks
	 * the list backwards.
	 */
	String lastCheckedSoftIds;

	/**
	 * Server queries for lists, versions, sync notes and document ids. Created in
	 * onActivityCreated.
	 */
	private SoftDataSource softDataSource;

	/**
	 * First-page counterparts of the downloadable adapters, handled the same way by
	 * resetListViews.
	 */
	UpgradeListAdapter downloadedAdapter;
	UpgradeListAdapter downloadedListAdapter;
	ExpiredListAdapter downloadedChildAdapter;

	/**
	 * Message codes for handler. arg1 matters only for MSG_UPDATE_COUNT, which
	 * sendUpgradeCountMessage sends with 0 or 1.
	 */
	private final int MSG_LOAD_SERIAL = 1;
	private final int MSG_UPDATE_COUNT = 2;
	private final int MSG_FREE_REMIND = 3;
	private final int MSG_FREE_EXPIRED = 4;
	private final int MSG_LOGIN_ERROR = 5;
	private final int MSG_RELOGIN = 6;
	private final int MSG_NO_NETWORK = 7;
	private final int MSG_SHOW_DIALOG = 8;
	private final int MSG_NINTH = 9;
	private final int MSG_CONFLICT = 10;
	private final int MSG_CODE_667 = 11;

	/**
	 * Built in onActivityCreated as an UpgradeStatusHandler. Every message sender here needs it
	 * set first, including initUpgradeConfig through sendLoadSerialMessage.
	 */
	Handler handler = null;

	android.app.Dialog progressDialog = null;

	boolean hasSelection = false;

	/**
	 * Asks for a reload. It is set when the serial or user changed, when the view is destroyed,
	 * and on several failures. onResume refreshes only if it is set, the user is logged in and a
	 * serial record exists; prepareRefresh clears it.
	 */
	boolean needRefresh = false;

	/**
	 * Whole days of free use left, truncated toward zero; 10.5 days of milliseconds gives 10.
	 */
	int freeDays = 0;

	/**
	 * 列表中包括已过期的软件
	 */
	boolean hasExpiredSoft = false;

	/**
	 * Registered in onActivityCreated for serial change, screen off, system dialog close, login,
	 * logout and refresh broadcasts. Whichever of onDestroyView and onDestroy runs first
	 * unregisters it and nulls the field, so the other does not unregister it a second time.
	 */
	private BroadcastReceiver networkReceiver = null;

	int pendingDocId = 0;

	/**
	 * Document id from the last 2203 reply. Zero means there is no document, and the loading
	 * dialog is just closed.
	 */
	private int docId = 0;

	private String tempDir = "";// 下载目录

	/**
	 * Soft directory for serialNo. It is set, together with the paths below, on each 2203 reply
	 * that carries a document id.
	 */
	String baseDir = "";

	String documentDir = "";

	/**
	 * Where copyDocuments puts each document. The *Path fields are the language-suffixed targets
	 * in the version folder, and the *Src fields are the upper-case names in documentDir.
	 */
	String updatePdfPath = "";
	String introPdfPath = "";
	String attentionPdfPath = "";
	String updatePdfSrc = "";
	String introPdfSrc = "";
	String attentionPdfSrc = "";

	/**
	 * Counts the list replies still outstanding for a refresh. Each list reply handler, and each
	 * failure of a list query from 2100 to 2114, counts it down when it is not null.
	 */
	CountDownLatch loadLatch = null;

	final Object syncLock = new Object();

	/**
	 * Reset to true on every pause; refreshEmptyState clears it.
	 */
	boolean shouldRefreshOnResume = true;

	boolean divisionUpgradeShow = false;

	/**
	 * Set as the LoginManager's handler for the login started by the 2097 reply on production
	 * servers.
	 */
	final Handler loginHandler = new DownloadStatusHandler(this);

	/**
	 * One callback shared by all four list adapters.
	 */
	UpgradeCallback adapterCallback = new UpgradeActionCallback(this);

	List<String> pendingPackageNames = new ArrayList<String>();

	private boolean firstLoad = true;

	/**
	 * 刷新标题上的可升级软件数量
	 */
	final void updateSoftCountTitle() {
		// Puts upgradeCount in brackets after a title. In the custom edition's old layout it goes
		// on the all-software tab; otherwise it goes on upgradeNumText. For example, a count of 3
		// shows the scalable-software text followed by "(3)". The tab views exist only in the
		// custom edition, so this branch must match the one in onActivityCreated.
		if (GDApplication.isCustomEdition()) {
			if (GDApplication.isNewEdition()) {
				allSoftTab.setText(getString(R.string.all_software));
				mostUsedTab.setText(getString(R.string.most_used_software));
				upgradeNumText.setText(getString(R.string.scalable_software) + "(" + String.valueOf(upgradeCount) + ")");
			} else {
				allSoftTab.setText(getString(R.string.all_software) + "(" + String.valueOf(upgradeCount) + ")");
				mostUsedTab.setText(getString(R.string.most_used_software));
			}
		} else {
			upgradeNumText.setText(getString(R.string.scalable_software) + "(" + String.valueOf(upgradeCount) + ")");
		}
	}

	/**
	 * Turns one single-package reply into a list item. It copies the name, package id,
	 * "V"-prefixed version and language; the two update files become type 5 and must, and other
	 * packages type 1. The installed version from resolveSoftPackage is then compared: an item
	 * isUpgradable approves is checked for download, any other is marked must. The latch is
	 * counted down even for a null or failed reply.
	 */
	private synchronized void handleLatestVersionResult(Object result) {
		if (result != null) {
			LatestSoftResponse response = (LatestSoftResponse) result;
			if (isSuccess(response.getCode())) {
				PublicSoftLatestVersionDetail detail = response.getPublicSoftLatestVersionDetail();
				if (detail != null) {
					UpgradeSoftItem item = new UpgradeSoftItem();
					item.setVersionDetailId("" + detail.getPubVersionDetailId());
					item.setSoftName(detail.getSoftName());
					item.setSoftPackageID(detail.getSoftPackageID());
					item.setVersionNo("V" + detail.getVersionNo());
					item.setLanId(detail.getLanId());
					if (!item.getSoftPackageID().equalsIgnoreCase("Smartbox3_System_Update_File")
							&& !item.getSoftPackageID().equalsIgnoreCase("Smartbox3_Software_Update_File")) {
						item.setType(1);
					} else {
						item.setType(5);
						item.setMust(true);
					}
					// maxOldVersion is the version already on the device for this serial, and it
					// is what isUpgradable compares against.
					String maxOldVersion = upgradeManager.resolveSoftPackage(item.getSoftPackageID(), serialNo);
					item.setMaxOldVersion(maxOldVersion);
					item.setFileSize(detail.getFileSize());
					if (StringUtils.isUpgradable(item.getVersionNo(), maxOldVersion)) {
						item.setChecked(true);
					} else {
						item.setMust(true);
					}
					// Public packages download from the endpoint that initUpgradeConfig chose.
					item.setUrl(publicSoftUrl);
					if (allSoftList != null) {
						// allSoftList is filled from several response callbacks; every add, clear
						// and iteration locks on the list itself. A package the public list (2100)
						// answered first stays listed once.
						synchronized (allSoftList) {
							if (!allSoftList.contains(item)) {
								allSoftList.add(item);
							}
						}
					}
				}
			}
		}
		if (loadLatch != null) {
			loadLatch.countDown();
		}
	}

	/**
	 * Resolves the language and product ids, the serial and the download endpoints before each
	 * query. Chinese in Taiwan or Hong Kong uses its own language id with the default product id;
	 * mainland Chinese uses its language id for both; every other language uses its own id with
	 * the default product id. useFixedUrl allows fixed hosts in subscription mode; otherwise the
	 * endpoints come from ConfigManager by key.
	 */
	private synchronized void initUpgradeConfig(boolean useFixedUrl) {
		if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
			if (LanguageUtils.getCountry().equalsIgnoreCase("TW")) {
				languageId = LanguageUtils.getLanId(LanguageCode.ZH_TW);
				productTypeId = LanguageUtils.getLanId(LanguageCode.DEFAULT);
			} else if (LanguageUtils.getCountry().equalsIgnoreCase("HK")) {
				languageId = LanguageUtils.getLanId(LanguageCode.ZH_HK);
				productTypeId = LanguageUtils.getLanId(LanguageCode.DEFAULT);
			} else {
				languageId = LanguageUtils.getLanId(LanguageCode.ZH_CN);
				productTypeId = languageId;
			}
		} else {
			languageId = LanguageUtils.getLanId(LanguageUtils.getLanguage());
			productTypeId = LanguageUtils.getLanId(LanguageCode.DEFAULT);
		}
		// An empty saved serial is filled from the car serial, or from the heavy-duty serial when
		// the car serial is empty, and saved, so later calls find it.
		serialNo = PreferenceHelper.getInstance(mContext).get("savedUpgradeSerialNo");
		Logger.debug(TAG, "serialNo=" + serialNo);
		if (TextUtils.isEmpty(serialNo)) {
			String carSerialNo = PreferenceHelper.getInstance(mContext).get("carSerialNo");
			String heavySerialNo = PreferenceHelper.getInstance(mContext).get("heavydutySerialNo");
			PreferenceHelper.getInstance(mContext).get("carAndHeavydutySerialNo");
			if (!TextUtils.isEmpty(carSerialNo)) {
				serialNo = carSerialNo;
			} else {
				serialNo = heavySerialNo;
			}
			PreferenceHelper.getInstance(mContext).put("savedUpgradeSerialNo", serialNo);
		}
		userId = PreferenceHelper.getInstance(mContext).get("user_id");
		// Posts MSG_LOAD_SERIAL on every call, including each call made from doInBackground.
		sendLoadSerialMessage();
		ConfigManager configManager = ConfigManager.getInstance(mContext);
		// enable_breakpointresume selects the resume endpoints. The same flag sets
		// breakpointResume on the document download.
		if (PreferenceHelper.getInstance(mContext).get("enable_breakpointresume", false)) {
			try {
				if (GDApplication.isSubscriptionMode() && useFixedUrl) {
					if (GDApplication.isTestServer()) {
						publicSoftUrl = "http://downloads-test.example:8000/opendiag/downloadPublicSoftForDiag.action?";
					} else {
						publicSoftUrl = "https://downloads.example/opendiag/downloadPublicSoftForDiag.action?";
					}
				} else {
					publicSoftUrl = configManager.getUrlByKey(ServiceKeys.PUBLIC_SOFT_RESUME_URL);
				}
			} catch (RequestException e) {
				e.printStackTrace();
			}
			try {
				if (GDApplication.isSubscriptionMode() && useFixedUrl) {
					if (GDApplication.isTestServer()) {
						diagSoftUrl = "http://downloads-test.example:8000/opendiag/downloadDiagSoftForDiag.action?";
						freeDiagSoftUrl = "http://downloads-test.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
					} else {
						diagSoftUrl = "https://downloads.example/opendiag/downloadDiagSoftForDiag.action?";
						freeDiagSoftUrl = "https://downloads.example/opendiag/downloadFreeDiagSoftForDiag.action?";
					}
				} else {
					diagSoftUrl = configManager.getUrlByKey(ServiceKeys.DIAG_SOFT_RESUME_URL);
				}
			} catch (RequestException e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (GDApplication.isSubscriptionMode() && useFixedUrl) {
					if (GDApplication.isTestServer()) {
						publicSoftUrl = "http://downloads-test.example:8000/opendiag/downloadPublicSoftForDiag.action?";
						freeDiagSoftUrl = "http://downloads-test.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
					} else {
						publicSoftUrl = "https://downloads.example/opendiag/downloadPublicSoftForDiag.action?";
						freeDiagSoftUrl = "https://downloads.example/opendiag/downloadFreeDiagSoftForDiag.action?";
					}
				} else {
					publicSoftUrl = configManager.getUrlByKey(ServiceKeys.PUBLIC_SOFT_URL);
				}
			} catch (RequestException e) {
				e.printStackTrace();
			}
			try {
				if (GDApplication.isSubscriptionMode() && useFixedUrl) {
					if (GDApplication.isTestServer()) {
						diagSoftUrl = "http://downloads-test.example:8000/opendiag/downloadDiagSoftForDiag.action?";
						freeDiagSoftUrl = "http://downloads-test.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
					} else {
						diagSoftUrl = "https://downloads.example/opendiag/downloadDiagSoftForDiag.action?";
						freeDiagSoftUrl = "https://downloads.example/opendiag/downloadFreeDiagSoftForDiag.action?";
					}
				} else {
					diagSoftUrl = configManager.getUrlByKey(ServiceKeys.DIAG_SOFT_URL);
				}
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops document work when the view goes away. shutdownNow stops the pool and interrupts its
	 * task; the downloader's listener is cleared before stop() is called.
	 */
	final void releaseDownloads() {
		if (downloadExecutor != null) {
			downloadExecutor.shutdownNow();
		}
		if (downloader != null) {
			downloader.listener = null;
			downloader.stop();
		}
	}

	/**
	 * Merges the non-subscription diag reply. Successful items not already listed are added under
	 * the list lock, and they are dropped if allSoftList was set to null meanwhile. Code -1 posts
	 * MSG_LOGIN_ERROR, 667 posts MSG_CODE_667, and any other failure shows the server message as a
	 * toast. The latch is counted down on every path, including a null reply.
	 */
	private synchronized void handleSoftListResult(Object result) {
		if (result != null) {
			PadSoftListResponse response = (PadSoftListResponse) result;
			if (isSuccess(response.getCode())) {
				List<UpgradeSoftItem> softItems = response.getX431PadSoftList();
				if (softItems != null && allSoftList != null) {
					synchronized (allSoftList) {
						for (UpgradeSoftItem item : softItems) {
							if (!allSoftList.contains(item)) {
								allSoftList.add(item);
							}
						}
					}
				}
			} else {
				if (-1 == response.getCode()) {
					Message message = handler.obtainMessage(MSG_LOGIN_ERROR, 0, 0);
					handler.sendMessage(message);
				} else if (667 == response.getCode()) {
					Message message = handler.obtainMessage(MSG_CODE_667, 0, 0);
					handler.sendMessage(message);
				} else {
					ToastUtils.show(mContext, response.getMessage());
				}
			}
		}
		if (loadLatch != null) {
			loadLatch.countDown();
		}
	}

	/**
	 * Gathers the checked packages, opens DownloadFragment on them, and returns whether anything
	 * was selected. A package with a checked division is taken whole, and only once. The list is
	 * handed over in MemoryCache under "downloadList" rather than in the bundle, and AUTO_DOWNLOAD
	 * in the bundle marks an automatic start.
	 */
	private boolean startDownloadSelected(boolean autoDownload) {
		boolean started = false;
		List<UpgradeSoftItem> selectedList = new ArrayList<UpgradeSoftItem>();
		boolean noneSelected = true;
		// The condition means that first-page items exist and either the first page is showing or
		// this is an automatic download. Example: on page 1 with autoDownload false, this loop is
		// skipped.
		if (!(viewPager.getCurrentItem() != 0 && !autoDownload || downloadedAdapter.getItems() == null || downloadedAdapter.getItems().size() <= 0)) {
			for (UpgradeSoftItem item : downloadedAdapter.getItems()) {
				if (item.isChecked()) {
					selectedList.add(item);
					noneSelected = false;
				}
				if (item.isHaveDivisions()) {
					for (DivisionSoftItem division : item.getCarDivisionSoftDtoList()) {
						if (division.isChecked()) {
							if (!selectedList.contains(item)) {
								selectedList.add(item);
							}
							noneSelected = false;
						}
					}
				}
			}
		}
		// On the common page the mandatory first-page items go along too: checked ones that are
		// must-upgrade packages, AutoSearch, type 2, or type 1 marked must. The && binds only the
		// last pair.
		if (1 == viewPager.getCurrentItem()) {
			if (downloadedAdapter.getItems() != null && downloadedAdapter.getItems().size() > 0) {
				for (UpgradeSoftItem item : downloadedAdapter.getItems()) {
					if (item.isChecked() && (ProductUtils.isMustUpgradeSoft(item.getSoftPackageID())
							|| item.getSoftPackageID().equalsIgnoreCase("AutoSearch") || item.getType() == 2
							|| item.isMust() && item.getType() == 1)) {
						selectedList.add(item);
						noneSelected = false;
					}
				}
			}
			if (downloadableAdapter.getItems() != null && downloadableAdapter.getItems().size() > 0) {
				for (UpgradeSoftItem item : downloadableAdapter.getItems()) {
					if (item.isChecked()) {
						selectedList.add(item);
						noneSelected = false;
					}
					if (item.isHaveDivisions()) {
						for (DivisionSoftItem division : item.getCarDivisionSoftDtoList()) {
							if (division.isChecked()) {
								if (!selectedList.contains(item)) {
									selectedList.add(item);
								}
								noneSelected = false;
							}
						}
					}
				}
			}
		}
		// With nothing checked on the pages read, a toast appears instead of the download page.
		if (noneSelected) {
			ToastUtils.show(mContext, R.string.common_unselect_any);
		} else {
			Bundle bundle = new Bundle();
			if (autoDownload) {
				bundle.putString("AUTO_DOWNLOAD", "AUTO_DOWNLOAD");
			}
			MemoryCache.getInstance().put("downloadList", SoftUpgradeHelper.buildDownloadItems(selectedList));
			addFragment(DownloadFragment.class.getName(), bundle);
			started = true;
		}
		return started;
	}

	/**
	 * 将下载的文档复制到软件目录，然后删除临时文档目录
	 */
	final void copyDocuments() {
		// Reads the documents unpacked into documentDir. Each of UPDATE, INTRODUCTION and
		// ATTENTION found there, in any letter case, is copied to its language-suffixed path in
		// the version folder. Then documentDir's parent, the package folder under DOCUMENT, is
		// deleted with everything in it. Any exception is only printed.
		try {
			File dir = new File(documentDir);
			if (dir.exists()) {
				File[] files = dir.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isFile() && file.getName().equalsIgnoreCase("UPDATE.PDF")) {
							FileHelper.copyFile(updatePdfSrc, updatePdfPath);
						}
						if (file.isFile() && file.getName().equalsIgnoreCase("INTRODUCTION.PDF")) {
							FileHelper.copyFile(introPdfSrc, introPdfPath);
						}
						if (file.isFile() && file.getName().equalsIgnoreCase("ATTENTION.PDF")) {
							FileHelper.copyFile(attentionPdfSrc, attentionPdfPath);
						}
					}
				}
				FileHelper.deleteFile(dir.getParentFile());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets hasSelection when the visible page has any checked item or checked division; on the
	 * common page a checked must item does not count. The method returns at the first checked
	 * item. A checked division only breaks out of that item's division loop, so the scan goes on,
	 * but the flag stays true.
	 */
	final void checkSelection() {
		hasSelection = false;
		if (viewPager.getCurrentItem() == 0) {
			if (downloadedAdapter.getItems() != null && downloadedAdapter.getItems().size() > 0) {
				for (UpgradeSoftItem item : downloadedAdapter.getItems()) {
					if (item.isChecked()) {
						hasSelection = true;
						return;
					}
					if (item.isHaveDivisions()) {
						for (DivisionSoftItem division : item.getCarDivisionSoftDtoList()) {
							if (division.isChecked()) {
								hasSelection = true;
								break;
							}
						}
					}
				}
			}
		} else if (1 == viewPager.getCurrentItem() && downloadableAdapter.getItems() != null && downloadableAdapter.getItems().size() > 0) {
			for (UpgradeSoftItem item : downloadableAdapter.getItems()) {
				if (item.isChecked() && !item.isMust()) {
					hasSelection = true;
					return;
				}
				if (item.isHaveDivisions()) {
					for (DivisionSoftItem division : item.getCarDivisionSoftDtoList()) {
						if (division.isChecked()) {
							hasSelection = true;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Posts MSG_UPDATE_COUNT with arg as arg1. Page switches and showing the page again send 0; a
	 * resume or a merged subscription reply sends 1.
	 */
	final void sendUpgradeCountMessage(int arg) {
		Message message = handler.obtainMessage(MSG_UPDATE_COUNT, arg, 0);
		handler.sendMessage(message);
	}

	/**
	 * Drops the current lists and empties both adapters, so nothing stale shows while a refresh
	 * runs. With allSoftList null, handleLatestVersionResult and handleSoftListResult skip their
	 * items until the list is created again.
	 */
	final void clearSoftLists() {
		allSoftList = null;
		softList = null;
		if (downloadedAdapter != null) {
			downloadedAdapter.setItems(null);
			downloadedAdapter.notifyDataSetChanged();
		}
		upgradableSoftList = null;
		if (downloadableAdapter != null) {
			downloadableAdapter.setItems(null);
			downloadableAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resets both counts and needRefresh, and refreshes the local car data once when need_refresh
	 * is set. It then empties allSoftList in place, or creates it, and returns whether the user is
	 * logged in. Clearing in place keeps the same object that the merges lock on.
	 */
	final boolean prepareRefresh() {
		needRefresh = false;
		upgradeCount = 0;
		checkedUpgradeCount = 0;
		if (PreferenceHelper.getInstance(mContext).get("need_refresh", false)) {
			String carSerialNo = PreferenceHelper.getInstance(mContext).get("carSerialNo");
			String heavySerialNo = PreferenceHelper.getInstance(mContext).get("heavydutySerialNo");
			softVersionStore.refreshCarDataForSerials(carSerialNo, heavySerialNo);
			PreferenceHelper.getInstance(mContext).put("need_refresh", false);
		}
		if (allSoftList != null) {
			synchronized (allSoftList) {
				try {
					allSoftList.clear();
				} catch (UnsupportedOperationException e) {
					e.printStackTrace();
				}
			}
		} else {
			allSoftList = new ArrayList<UpgradeSoftItem>();
		}
		return checkUserAndToken();
	}

	/**
	 * Starts a reload. In subscription mode without a login it runs the login chain from 2097
	 * first; with no serial it only closes the loading dialog; otherwise it queues a
	 * QuerySoftListsTask on the scheduler thread. Being synchronized keeps two callers from each
	 * creating a scheduler.
	 */
	final synchronized void requestUpgradeRefresh() {
		clearSoftLists();
		if (GDApplication.isSubscriptionMode() && !ProductUtils.isLogin(mContext)) {
			LoadingDialog.show(mContext, mContext.getString(R.string.refresh_txt));
			request(REQ_QUERYSUBSCRIPTION_CODE);
		} else if (StringUtils.isEmpty(serialNo)) {
			LoadingDialog.dismiss(mContext);
		} else {
			QuerySoftListsTask refreshTask = new QuerySoftListsTask(this);
			if (scheduler == null) {
				scheduler = new ScheduledThreadPoolExecutor(1);
			}
			scheduler.execute(refreshTask);
		}
	}

	final void sendLoadSerialMessage() {
		Message message = handler.obtainMessage(MSG_LOAD_SERIAL, 0, 0);
		handler.sendMessage(message);
	}

	/**
	 * Splits the merged list into the two pages. Every item goes to softList in merge order.
	 * Clones of type 3 packages named in the serial's common soft file go to upgradableSoftList.
	 * Mandatory type 1 packages and the license plate app get must set on the original after the
	 * clone was taken. softList and upgradableSoftList are only created when null and are never
	 * cleared here; clearSoftLists nulls them before a refresh.
	 */
	final void buildSoftLists() {
		if (allSoftList != null) {
			if (softList == null) {
				softList = new ArrayList<UpgradeSoftItem>();
			}
			if (upgradableSoftList == null) {
				upgradableSoftList = new ArrayList<UpgradeSoftItem>();
			}
			if (clonedSoftList == null) {
				clonedSoftList = new ArrayList<UpgradeSoftItem>();
			} else {
				clonedSoftList.clear();
			}
			lastCheckedSoftIds = SoftUpgradeHelper.readCommonSoftFile(serialNo);
			synchronized (allSoftList) {
				for (UpgradeSoftItem item : allSoftList) {
					UpgradeSoftItem copy = item.clone();
					clonedSoftList.add(copy);
					if (item.getType() == 1 && (ProductUtils.isMustUpgradeSoft(item.getSoftPackageID())
							|| "LICENSEPLATE_RECOGNITION_APP".equals(item.getSoftPackageID()))) {
						item.setMust(true);
					}
					softList.add(item);
					// Example: with ids ",A,B,", a type 3 item A goes to the common page, a type 1
					// item A does not, and an item named AB matches nothing.
					if (lastCheckedSoftIds != null && lastCheckedSoftIds.contains("," + item.getSoftPackageID() + ",") && item.getType() == 3) {
						upgradableSoftList.add(copy);
					}
				}
			}
		}
	}

	/**
	 * Counts the softList items whose version beats maxOldVersion. The count is stored under the
	 * car or heavy-duty key that fits the serial's kind, and zero under the other; a combined
	 * serial stores it under the car key. Example: 5 upgradable items on a heavy-duty serial store
	 * 5 for heavy duty and 0 for car. It then broadcasts "unupgradeSoftNumChanged" and records
	 * that the data request finished.
	 */
	final void countUpgradeSoft() {
		checkedUpgradeCount = 0;
		if (softList == null) {
			softList = new ArrayList<UpgradeSoftItem>();
		}
		if (upgradableSoftList == null) {
			upgradableSoftList = new ArrayList<UpgradeSoftItem>();
		}
		int count = 0;
		for (UpgradeSoftItem item : softList) {
			count = StringUtils.isUpgradable(item.getVersionNo(), item.getMaxOldVersion()) ? count + 1 : count;
		}
		if (!TextUtils.isEmpty(serialNo) && CommonUtils.isCarSerialNo(serialNo, mContext)) {
			PreferenceHelper.getInstance(mContext).put(CommonUtils.getCarUpgradeCountKey(), count);
			PreferenceHelper.getInstance(mContext).put(CommonUtils.getHeavydutyUpgradeCountKey(), 0);
		} else if (!TextUtils.isEmpty(serialNo) && CommonUtils.isHeavydutySerialNo(serialNo, mContext)) {
			PreferenceHelper.getInstance(mContext).put(CommonUtils.getHeavydutyUpgradeCountKey(), count);
			PreferenceHelper.getInstance(mContext).put(CommonUtils.getCarUpgradeCountKey(), 0);
		} else if (!TextUtils.isEmpty(serialNo) && CommonUtils.isCarAndHeavydutySerialNo(serialNo, mContext)) {
			PreferenceHelper.getInstance(mContext).put(CommonUtils.getCarUpgradeCountKey(), count);
			PreferenceHelper.getInstance(mContext).put(CommonUtils.getHeavydutyUpgradeCountKey(), 0);
		}
		upgradeCount = count;
		Intent intent = new Intent("unupgradeSoftNumChanged");
		mContext.sendBroadcast(intent);
		PreferenceHelper.getInstance(mContext).put("isRequestUpdateDataOK", true);
	}

	/**
	 * 过期或免费升级剩余天数不足30天的提醒
	 */
	@SuppressLint("SimpleDateFormat")
	final synchronized void checkFreeExpiration() {
		// Decides whether to warn that free use is running out. The first type 3 package that is
		// expired, or has at most 30 days left by the server's own date, sets the state; items
		// with more time, or with dates that fail to parse, are skipped. The time left is compared
		// with free_time, the value saved last time, so warnings repeat only after the time left
		// drops by a day or more. Expiry posts MSG_FREE_EXPIRED each run.
		if (!MapConfig.isFreeRemindDisabled()) {
			boolean remind = PreferenceHelper.getInstance(mContext).get("expired_remind", true);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			long freeTime = PreferenceHelper.getInstance(mContext).get("free_time", 0L);
			long freeNew = 0L;
			if (allSoftList != null) {
				Iterator<UpgradeSoftItem> iterator = allSoftList.iterator();
				// 0: 无需提醒, 1: 剩余7到30天, 2: 剩余0到7天, 3: 已过期
				int state;
				while (true) {
					if (!iterator.hasNext()) {
						state = 0;
						break;
					}
					UpgradeSoftItem item = iterator.next();
					if (3 != item.getType()) {
						continue;
					}
					if (item.getExpired()) {
						state = 3;
						break;
					}
					try {
						Date endTime = format.parse(item.getFreeUseEndTime());
						Date currentTime = format.parse(item.getServerCurrentTime());
						freeNew = endTime.getTime() - currentTime.getTime();
						// The thresholds are milliseconds: 2592000000 is 30 days and 604800000 is
						// 7 days. Example: an end 10 days after the server date gives 864000000
						// and state 1; 3 days gives state 2; a negative gap gives state 3; 40 days
						// skips the item.
						if (freeNew <= 2592000000L && freeNew > 604800000L) {
							state = 1;
						} else if (freeNew <= 604800000L && freeNew >= 0L) {
							state = 2;
						} else {
							if (freeNew >= 0L) {
								continue;
							}
							state = 3;
						}
					} catch (ParseException e) {
						e.printStackTrace();
						continue;
					}
					break;
				}
				// When the loop ends with state 0, freeNew holds the gap of the last item
				// examined, or 0 if none had valid dates.
				freeDays = (int) (freeNew / 86400000L);
				Logger.debug(TAG, "freeTime: " + freeTime + ", freeNew: " + freeNew + ", state: " + state);
				Logger.debug(TAG, "DAY30: 2592000000, DAY7: 604800000, DAY1: 86400000");
				Logger.debug(TAG, "freeDay: " + freeDays + ", freeTime - freeNew: " + (freeTime - freeNew));
				boolean overOneDay;
				// overOneDay is false only when the time left dropped by less than a day since the
				// saved value. For example, saved 20 days and now 19.5 days gives false, so no
				// repeat warning.
				if (freeTime - freeNew < 86400000L && freeTime - freeNew >= 0L) {
					overOneDay = false;
				} else {
					overOneDay = true;
				}
				Logger.debug(TAG, "overOneDay: " + overOneDay + ", remind: " + remind);
				switch (state) {
				case 0:
					break;
				case 1:
					if (overOneDay && remind) {
						Message message = handler.obtainMessage(MSG_FREE_REMIND, 0, 0);
						handler.sendMessage(message);
						break;
					}
					return;
				case 2:
					if (overOneDay && remind) {
						Message message = handler.obtainMessage(MSG_FREE_REMIND, 0, 0);
						handler.sendMessage(message);
						break;
					}
					// Inside the last week, a warning still goes out when the saved value was
					// above seven days, so crossing the 7-day mark warns once even with reminders
					// turned off.
					if (freeNew <= 604800000L && freeTime > 604800000L) {
						Message message = handler.obtainMessage(MSG_FREE_REMIND, 0, 0);
						handler.sendMessage(message);
						break;
					}
					return;
				case 3: {
					Message message = handler.obtainMessage(MSG_FREE_EXPIRED, 0, 0);
					handler.sendMessage(message);
					return;
				}
				default:
					return;
				}
				// Saved only after a warning, or when nothing needed one, so the next run measures
				// from this point.
				PreferenceHelper.getInstance(mContext).put("free_time", freeNew);
			}
		}
	}

	/**
	 * Logged in means a user id and a token that are neither empty nor the text "null", and a
	 * login_state other than "0". Outside subscription mode, a logged-out user gets
	 * MSG_LOGIN_ERROR when a conflict was recorded (but not on a fast double click) and
	 * MSG_RELOGIN otherwise. In subscription mode nothing is posted.
	 */
	private boolean checkUserAndToken() {
		String loginUserId = PreferenceHelper.getInstance(mContext).get("user_id");
		String token = PreferenceHelper.getInstance(mContext).get("token");
		String loginState = PreferenceHelper.getInstance(mContext).get("login_state", "0");
		boolean isLogin;
		if (loginUserId != null && token != null && !token.isEmpty() && !token.equals("null") && !loginUserId.isEmpty() && !loginUserId.equals("null")) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		if (loginState != null && loginState.equals("0")) {
			isLogin = false;
		}
		if (!isLogin && !GDApplication.isSubscriptionMode()) {
			if (PreferenceHelper.getInstance(mContext).get("isconflict", false)) {
				if (!CommonUtils.isFastDoubleClick()) {
					Message message = handler.obtainMessage(MSG_LOGIN_ERROR, 0, 0);
					handler.sendMessage(message);
				}
			} else {
				Logger.debug(TAG, "checkUserAndToken:MSG_RELOGINEX");
				Message message = handler.obtainMessage(MSG_RELOGIN, 0, 0);
				handler.sendMessage(message);
			}
		}
		return isLogin;
	}

	/**
	 * Rereads the serial records, then posts MSG_LOAD_SERIAL for the handler.
	 */
	final void reloadLocalData() {
		loadSerialNumbers();
		sendLoadSerialMessage();
	}

	/**
	 * Reads the saved serial, with the same car-then-heavy-duty fallback as initUpgradeConfig, and
	 * the user id. Outside subscription mode it sets needRefresh when either differs from what the
	 * lists were loaded for. It then keeps the enabled stored records whose serial is a car,
	 * heavy-duty or combined one. With none, serialNo is set to empty, and the refresh paths then
	 * show the login instead.
	 */
	private void loadSerialNumbers() {
		if (serialNumberDao == null) {
			serialNumberDao = DbManager.getInstance(mContext).daoSession.serialNumberDao;
		}
		String lastSerialNo = PreferenceHelper.getInstance(mContext).get("savedUpgradeSerialNo");
		// 兼容旧版本，登录后直接跳到升级界面，没有在登录界面赋值
		if (StringUtils.isEmpty(lastSerialNo)) {
			lastSerialNo = PreferenceHelper.getInstance(mContext).get("carSerialNo");
			String heavySerialNo = PreferenceHelper.getInstance(mContext).get("heavydutySerialNo");
			PreferenceHelper.getInstance(mContext).get("carAndHeavydutySerialNo");
			if (TextUtils.isEmpty(lastSerialNo)) {
				lastSerialNo = heavySerialNo;
			}
			PreferenceHelper.getInstance(mContext).put("savedUpgradeSerialNo", lastSerialNo);
		}

		String tokenUserId = PreferenceHelper.getInstance(mContext).get("user_id");
		if ((!lastSerialNo.equals(this.serialNo) || !tokenUserId.equals(this.userId)) && !GDApplication.isSubscriptionMode()) {
			this.needRefresh = true;
		}
		this.serialNo = lastSerialNo;
		this.userId = tokenUserId;
		List<SerialNumberEntity> allRecords = serialNumberDao.loadAll();

		localSoftRecords = new ArrayList<SerialNumberEntity>();
		for (SerialNumberEntity softRecord : allRecords) {
			if ((CommonUtils.isCarSerialNo(softRecord.serialNo, mContext) || CommonUtils.isHeavydutySerialNo(softRecord.serialNo, mContext) || CommonUtils.isCarAndHeavydutySerialNo(softRecord.serialNo, mContext)) && softRecord.enabled) {
				localSoftRecords.add(softRecord);
			}
		}
		if (localSoftRecords.size() == 0) {
			serialNo = "";
		}
	}

	/**
	 * Returns 1 when the visible page lists any item that is not must, and 0 otherwise, including
	 * for an empty page. Select-all does nothing on 0.
	 */
	final int hasNonMustItems() {
		if (viewPager.getCurrentItem() == 0) {
			if (downloadedAdapter.getItems() != null && downloadedAdapter.getItems().size() > 0) {
				for (UpgradeSoftItem item : downloadedAdapter.getItems()) {
					if (!item.isMust()) {
						return 1;
					}
				}
				return 0;
			}
		} else if (1 == viewPager.getCurrentItem() && downloadableAdapter.getItems() != null && downloadableAdapter.getItems().size() > 0) {
			for (UpgradeSoftItem item : downloadableAdapter.getItems()) {
				if (!item.isMust()) {
					return 1;
				}
			}
			return 0;
		}
		return 0;
	}

	/**
	 * 根据屏幕方向调整可升级数量标题的布局
	 */
	private void adjustSerialLayout() {
		// Portrait places the count text to the left of the serial title and lets the tabs size to
		// their text; landscape gives the tabs equal width. The custom edition never sets
		// pagerTabStrip, so the method returns first.
		if (GDApplication.isCustomEdition()) {
			return;
		}
		int screenState = mContext.getResources().getConfiguration().orientation;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so this 10 does not scale with screen density.
		params.setMargins(10, 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		if (Configuration.ORIENTATION_PORTRAIT == screenState) {
			params.addRule(RelativeLayout.LEFT_OF, R.id.serial_number_title);
			pagerTabStrip.setSameWidth(false);
		} else {
			pagerTabStrip.setSameWidth(true);
		}
		upgradeNumText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		upgradeNumText.setLayoutParams(params);
	}

	/**
	 * Automatic download reads checked items from the first page, whichever page is showing.
	 */
	public final void startAutoDownload() {
		startDownloadSelected(true);
	}

	/**
	 * Closes the version or document popup before the screen is left (screen off, home key, a
	 * PDF opening).
	 */
	final void freeLoginRegiste() {
		if (versionPopup != null) {
			versionPopup.hide();
		}
	}

	/**
	 * Binds both list views to their plain adapters again and shows the first page, after the
	 * lists were emptied.
	 */
	final void resetListViews() {
		downloadedAdapter = downloadedListAdapter;
		downloadableAdapter = downloadableListAdapter;
		downloadedListView.setAdapter(downloadedAdapter);
		downloadableListView.setAdapter(downloadableAdapter);
		viewPager.setCurrentItem(0);
	}

	/**
	 * With no list there is nothing to select, delete or download; only refresh stays enabled.
	 */
	final void resetBottomButtons() {
		// Bottom buttons by index, as in rightBottomClickEvent: 0 refresh, 1 select all, 2 drop
		// from the common set, 3 download.
		hasSelection = false;
		resetBottomRightEnable(0, true);
		resetBottomRightEnable(1, false);
		resetBottomRightEnable(2, false);
		resetBottomRightEnable(3, false);
		setBottomRightCheck(1, false);
		resetBottomRightViewText(1, getString(R.string.common_select));
	}

	/**
	 * Nothing is upgradable: the jump to the most-used page is done once until the next pause,
	 * and the title shows the zero count.
	 */
	final void refreshEmptyState() {
		shouldRefreshOnResume = false;
		updateSoftCountTitle();
	}

	/**
	 * Shows the common-set editor only on the second page, and the empty-set tip there only when
	 * no common ids are saved. Then the count is recomputed and MSG_UPDATE_COUNT with 0 is posted.
	 * Errors in the view work are printed, so the count still updates.
	 */
	@Override
	public void onPageSelected(int position) {
		try {
			viewPager.getChildAt(position).requestFocus();
			if (GDApplication.isCustomEdition()) {
				upgradeManager.setTabStyle(position, titleSwitchLayout);
			}
			if (position == 1) {
				if (StringUtils.isEmpty(lastCheckedSoftIds)) {
					commonSoftTipsArea.setVisibility(View.VISIBLE);
				}
				commonSoftEditText.setVisibility(View.VISIBLE);
			} else {
				commonSoftTipsArea.setVisibility(View.GONE);
				commonSoftEditText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		countUpgradeSoft();
		sendUpgradeCountMessage(0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Runs the server call for a request code and returns its raw reply for onSuccess. The
	 * single-package queries catch their exceptions and return null, so onSuccess must accept a
	 * null reply. Each query first calls initUpgradeConfig; only the public and diag lists allow
	 * fixed hosts.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		Object result = null;

		switch (requestCode) {
		case REQ_QUERYSUBSCRIPTION_CODE:
			result = upgradeManager.upgradeApi.queryAccessCode(PreferenceHelper.getInstance(mContext).get("tokenseriralno"));
			break;
		case REQ_SENDEMAILINFO_CODE:
			result = new EmailInfoModel(getActivity()).requestToken(loginUsername, loginPassword, String.valueOf(System.currentTimeMillis()), "0", "");
			break;
		case REQ_LOGINSUBSCRIPTION_CODE:
			result = upgradeManager.upgradeApi.loginSubscription(serialNo, PreferenceHelper.getInstance(getActivity()).get("subscribeToken" + serialNo));
			break;
		case REQ_QUERYLATESTPUBLICSOFTS_CODE: {
			initUpgradeConfig(true);
			PublicSoftListResponse response = null;
			BaseResponse padResponse = null;
			if (GDApplication.isSubscriptionMode()) {
				response = upgradeManager.upgradeApi.queryPublicSofts(serialNo, languageId, productTypeId, "android", PreferenceHelper.getInstance(getActivity()).get("pdtTypeId" + serialNo));
			} else {
				padResponse = softDataSource.queryLatestPublicSofts(serialNo, languageId, productTypeId);
			}
			// The ordinary reply reports success through getCode, and the subscription reply
			// through getStatus.
			if ((!GDApplication.isSubscriptionMode() && padResponse != null && isSuccess(padResponse.getCode())) || (GDApplication.isSubscriptionMode() && response != null && isSuccess(response.getStatus()))) {
				List<UpgradeSoftItem> publicSoftList;
				UpgradeSoftItem item = null;
				if (GDApplication.isSubscriptionMode()) {
					publicSoftList = new ArrayList<UpgradeSoftItem>();
					List<SoftDetail> detail = response.getPublicSoftList();
					// Subscription entries become items. The server's soft name serves as the
					// package id, and its description, when present, as the display name. fileSize
					// must be a decimal string, since Long.parseLong throws NumberFormatException
					// on anything else.
					for (int i = 0; i < detail.size(); i++) {
						item = new UpgradeSoftItem();
						item.setSoftId(detail.get(i).getSoftId());
						item.setSoftPackageID(detail.get(i).getSoftName());
						if (!StringUtils.isEmpty(detail.get(i).getSoftNameDesc())) {
							item.setSoftName(detail.get(i).getSoftNameDesc());
						} else {
							item.setSoftName(detail.get(i).getSoftName());
						}
						item.setVersionNo("V" + detail.get(i).getVersionNo());
						item.setVersionDetailId(detail.get(i).getVersionDetailId());
						item.setSoftUpdateTime(detail.get(i).getSoftUpdateTime());
						item.setServerCurrentTime(detail.get(i).getServerCurrentTime());
						item.setLanId(detail.get(i).getLanId());
						item.setFileSize(Long.parseLong(detail.get(i).getFileSize()));
						publicSoftList.add(item);
					}
					// The built list is stored back on the reply, where onSuccess reads it with
					// getX431PadSoftList.
					response.setX431PadSoftList(publicSoftList);
				} else {
					publicSoftList = ((PadSoftListResponse) padResponse).getX431PadSoftList();
				}
				upgradeManager.applyDownloadFlags(publicSoftUrl, publicSoftList, serialNo);

			}
			result = GDApplication.isSubscriptionMode() ? response : padResponse;
			break;
		}
		case REQ_QUERYLATESTDIAGSOFTS_CODE: {// 获取车型软件升级 （列表)

			initUpgradeConfig(true);

			if (GDApplication.isSubscriptionMode()) {
				// Subscription mode hands the whole list build to requestSoftList, with both the
				// paid and the free endpoint.
				result = upgradeManager.requestSoftList(languageId, serialNo, "android", PreferenceHelper.getInstance(getActivity()).get("pdtTypeId" + serialNo), diagSoftUrl, freeDiagSoftUrl);
			} else {
				PadSoftListResponse softListResponse = softDataSource.queryLatestDiagSofts(userId, serialNo, languageId, productTypeId);
				if (isSuccess(softListResponse.getCode())) {
					List<UpgradeSoftItem> softItems = softListResponse.getX431PadSoftList();
					if (null != softItems && softItems.size() > 0) {
						// Reset for each reply. Any package whose free-use end date falls before
						// the server's date sets it again.
						hasExpiredSoft = false;
						upgradeManager.applyAutoSearchSetting(softItems);
						for (UpgradeSoftItem item : softItems) {
							if (CommonUtils.needConvertSoftName(mContext)) {
								item.setSoftName(CommonUtils.convertSoftName(item.getSoftName()));
							}
							String softId = item.getSoftPackageID();
							String lanId = item.getLanId();
							Logger.debug(TAG, "getDiagSoftVersion enter,softId=" + softId + ",lanId=" + lanId);
							String language = LanguageUtils.getLanguageById(lanId);
							// The installed version is looked up in the package's language and,
							// when none is found, in the fallback language. "V00.00" is treated as
							// nothing installed.
							String maxOldVersion = softVersionStore.findLatestVersion(serialNo, softId, language);
							if (TextUtils.isEmpty(maxOldVersion)) {
								String englishLan = LanguageUtils.getFallbackLanguageById(lanId);
								maxOldVersion = softVersionStore.findLatestVersion(serialNo, softId, englishLan);
							}
							if (!TextUtils.isEmpty(maxOldVersion) && maxOldVersion.compareToIgnoreCase("V00.00") == 0) {
								maxOldVersion = "";
							}
							item.setMaxOldVersion(maxOldVersion);

							if (StringUtils.isUpgradable(item.getVersionNo(), maxOldVersion)) {
								item.setChecked(true);
							}
							// Dates are compared by day only, against the server's date rather
							// than the device clock. An unparsable date leaves the item unexpired.
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
							try {
								Date softUpdateTime = format.parse(item.getFreeUseEndTime());
								Date currentTime = format.parse(item.getServerCurrentTime());
								if (softUpdateTime.before(currentTime)) {
									hasExpiredSoft = true;
									item.setExpired(true);
									item.setRemarks(getString(R.string.txt_expired));
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}

							if (item.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
								item.setMust(true);
							}

							// Every diag package becomes type 3, which the common page, the expiry
							// check and the common-set editor look for.
							item.setType(3);
							item.setUrl(diagSoftUrl);
						}
					}
				}
				result = softListResponse;
			}
			break;
		}
		case REQ_QUERY_DIAG_SUBDIV_CODE:// 车型分册获取

			initUpgradeConfig(false);
			result = softDataSource.queryDiagSubPacks(serialNo, languageId, productTypeId);
			break;
		case REQ_QUERYLATESTBASESOFTS_CODE:

			initUpgradeConfig(false);
			try {
				// productTypeId must be numeric; a parse failure is caught here and the result
				// stays null.
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "DiagBaseService_App", serialNo);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYVINRECOGNITION_APP_CODE: // VIN识别升级

			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "VIN_RECOGNITION_APP", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYCOLLECTAPPLICATION_CODE:
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "DPULinkManagerServices", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYLICENSEPLATE_APP_CODE: // 车牌识别程序升级
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "LICENSEPLATE_RECOGNITION_APP", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYDPO_APP_CODE: // 示波器软件更新
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "Oscilloscope_X431PADII_PUBLIC", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYSENSOR_APP_CODE: // 传感器软件更新
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "SensorApp_X431PADII_PUBLIC", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYBATTREL_APP_CODE: // 蓄电池测试软件升级
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "BatteryTest_X431PADII_PUBLIC", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYETHERNET_APP_CODE: // ETHERNET 软件更新
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "APP_ETHERNETSERVICE_PADIII", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYSYSTEMOTA_APP_CODE: // ota软件更新
			initUpgradeConfig(false);
			// Asked only on devices that support system OTA. Elsewhere the result is null, and
			// handleLatestVersionResult only counts down the latch. The custom edition asks for a
			// different package id.
			if (DeviceUtils.supportsSystemOta()) {
				try {
					if (GDApplication.isCustomEdition()) {
						result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "PADV_SystemOTAApp", serialNo);
					} else {
						result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "SystemOTAApp", serialNo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case REQ_QUERYICARZOO_APP_CODE:
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "Icarzoo_App", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case REQ_QUERYENDOSCOPE_APP_CODE: // 内窥镜软件更新
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "ENDOSCOPE_APP", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYCNLAUNCHSCANNERTOOLS_APP_CODE:
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "RENVENIX_SCANNER_TOOLS_APP", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_QUERYAVAILABLEVERSION_CODE: {// 查询指定软件等可升级的版本信息

			initUpgradeConfig(false);
			// Uses the language of the listed item whose soft id equals softIdToUpdate (the clicked soft), and falls
			// back to the current language id when none matches.
			String currentLanId = languageId;
			for (UpgradeSoftItem item : allSoftList) {
				if (item == null) {
					continue;
				}
				String softId = item.getSoftId();
				if (!TextUtils.isEmpty(softId) && softId.equals(softIdToUpdate)) {
					currentLanId = item.getLanId();
					break;
				}
			}
			result = softDataSource.queryAvailableVersions(serialNo, softIdToUpdate, currentLanId, productTypeId);

			break;
		}
		case REQ_DDLQUERYLATESTDIAGSOFTS_CODE:

			initUpgradeConfig(false);
			// nodeIndex indexes allSoftList here.
			result = softDataSource.querySyncUpdateInfo(allSoftList.get(nodeIndex).getSoftPackageID(), allSoftList.get(nodeIndex).getVersionNo(), Integer.parseInt(languageId));
			break;
		case REQ_GETDOCID_CODE: // 软件升级时获取DocId

			initUpgradeConfig(false);
			// selectedSoft must be set by the row callback before 2203 is requested.
			result = softDataSource.queryDocId(selectedSoft.getVersionDetailId(), languageId);
			break;
		case REQ_SYSTEM_UPDATE_CODE:
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "Smartbox3_System_Update_File", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_SOFTWARE_UPDATE_CODE:
			initUpgradeConfig(false);
			try {
				result = softDataSource.queryLatestSoftVersion(Integer.valueOf(Integer.parseInt(productTypeId)), "Universal Tool", "Smartbox3_Software_Update_File", serialNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			result = super.doInBackground(requestCode);
			break;
		}
		return result;
	}

	/**
	 * Builds the screen once the activity exists: helpers, the title and bottom bar, the two pages
	 * with their adapters and listeners, the handler, the upgrade settings, the local serial
	 * records and the broadcast receiver. It then refreshes when the user is logged in with a
	 * serial record, shows the login (code 502) when logged in without one, or starts the
	 * subscription login. The handler is created before initUpgradeConfig because that method
	 * posts a message.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		viewDestroyed = false;
		softVersionStore = CarIconManager.getInstance(mContext);
		upgradeManager = new SoftUpgradeHelper(mContext, softVersionStore);
		divisionUpgradeShow = PreferenceHelper.getInstance(mContext).get("is_division_upgrade_show", false);
		Logger.debug("UpgradeTrace", "onActivityCreated\uff0cisDivisionUpgradeShow=" + divisionUpgradeShow);
		// Subscription mode sets up the shared downloader and starts with an empty allSoftList for
		// its replies to merge into.
		if (GDApplication.isSubscriptionMode()) {
			FileDownloader.getInstance().setTestServer(GDApplication.isTestServer());
			FileDownloader.getInstance().subscriptionMode = true;
			allSoftList = new ArrayList<UpgradeSoftItem>();
		}
		initTitleAndBottomView();
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });

		pathHelper = new PathUtils(getActivity());

		upgradeNumText = (TextView) mContentView.findViewById(R.id.tv_upgrade_num);
		ViewGroup.LayoutParams upgradeParams = upgradeNumText.getLayoutParams();
		upgradeParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		upgradeNumText.setLayoutParams(upgradeParams);
		ViewGroup upgradeSubtitle = (ViewGroup) upgradeNumText.getParent();
		ViewGroup.LayoutParams layoutParams = upgradeSubtitle.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		upgradeSubtitle.setLayoutParams(layoutParams);

		upgradeNumText.setText(getString(R.string.scalable_software) + "(0)");
		serialNoSpinner = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);

		if (GDApplication.isNewEdition()) {
			upgradeSubtitleLayout = (RelativeLayout) mContentView.findViewById(R.id.upgrade_subtitle);
			upgradeSubtitleLayout.setBackgroundResource(CommonUtils.getAttrResId(mContext, R.attr.upgrade_subtitle_bg));
			upgradeNumText.setTextColor(mContext.getResources().getColor(R.color.successful_installation));
		}

		remarksText = (TextView) mContentView.findViewById(R.id.tv_remarks);

		commonSoftTipsText = (TextView) mContentView.findViewById(R.id.commonSoftTips);
		commonSoftTipsText.setPadding(DisplayUtils.dipToPx(50.0F), 0, DisplayUtils.dipToPx(50.0F), 0);

		commonSoftTipsArea = (LinearLayout) mContentView.findViewById(R.id.commonSoftTipsArea);
		commonSoftEditText = (TextView) mContentView.findViewById(R.id.commonSoftEdit);
		commonSoftEditText.setOnClickListener(this);
		// The custom edition's old layout hides the count text and renames the title columns. Its
		// search box is inflated on its own and placed in the title bar on resume.
		if(GDApplication.isCustomEdition()){
			if (!GDApplication.isNewEdition()) {
				upgradeNumText.setVisibility(View.GONE);
				LinearLayout titleLayout = (LinearLayout) mContentView.findViewById(R.id.title);
				TextView appTitleText = (TextView) mContentView.findViewById(R.id.textView3);
				appTitleText.setText(R.string.matco_upgrade_app);
				TextView downloadedVersionText = (TextView) titleLayout.getChildAt(2);
				downloadedVersionText.setText(R.string.matco_upgrade_downloaded_version);
				TextView latestVersionText = (TextView) titleLayout.getChildAt(3);
				latestVersionText.setText(R.string.matco_upgrade_late_version);
			}
			commonSoftTipsText.setTextColor(CommonUtils.getAttrColor(mContext, R.attr.setting_normal_text_color));
			commonSoftEditText.setTextColor(CommonUtils.getAttrColor(mContext, R.attr.setting_normal_text_color));
			LayoutInflater	inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			searchView = (RelativeLayout) inflater.inflate(R.layout.search_view_matco, null);
			searchEditText = (ClearEditText) searchView.findViewById(R.id.edit_search_cars);
			if (!GDApplication.isNewEdition()) {
				TextView sizeText = (TextView) mContentView.findViewById(R.id.upgrade_size);
				sizeText.setVisibility(View.GONE);
			} else {
				searchEditText.setTextColor(getResources().getColor(R.color.black));
			}
		}else {
			searchEditText = (ClearEditText) mContentView.findViewById(R.id.edit_search_cars);
		}


		if (searchEditText != null) {
			searchWatcher = new DownloadedSearchTextWatcher(this);
			searchEditText.addTextChangedListener(searchWatcher);
			searchEditText.setOnClickListener(new SoftInputToggleClickListener(this));
		}

		serialNumberDao = DbManager.getInstance(mContext).daoSession.serialNumberDao;
		softDataSource = new SoftDataSource(mContext);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		pageViews = new ArrayList<View>();
		View viewDownloaded = inflater.inflate(R.layout.upgrade_downloaded_list_view, null);
		pageViews.add(viewDownloaded);
		View viewDownloadable = inflater.inflate(R.layout.upgrade_downloadable_list_view, null);
		pageViews.add(viewDownloadable);

		// Two pages: index 0 lists all software and index 1 the common set. Every page check in
		// this class relies on that order.
		pagerAdapter = new UpgradePagerAdapter(pageViews, getString(R.string.all_software), getString(R.string.most_used_software));
		viewPager = (MyViewPager) getActivity().findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		// The custom edition switches pages with its own title tabs and keeps the tab strip
		// hidden; other editions use the visible tab strip. Both report page changes to
		// onPageSelected through this listener.
		if (GDApplication.isCustomEdition()) {
			titleSwitchLayout = (LinearLayout) inflater.inflate(R.layout.diag_module_title_swtich, null);
			resetTitleMiddleMenu(titleSwitchLayout);
			allSoftTab = (TextView) titleSwitchLayout.findViewById(R.id.new_session);
			allSoftTab.setText(getString(R.string.all_software) + "(0)");
			allSoftTab.setTextColor(getResources().getColor(R.color.white));
			TextView resetTab = (TextView) titleSwitchLayout.findViewById(R.id.maintenance_reset);
			resetTab.setVisibility(View.GONE);
			mostUsedTab = (TextView) titleSwitchLayout.findViewById(R.id.pervious_sessions);
			mostUsedTab.setText(getString(R.string.most_used_software));
			mostUsedTab.setTextColor(getResources().getColor(R.color.black));
			allSoftTab.setOnClickListener(new TabOneClickListener(this));
			mostUsedTab.setOnClickListener(new TabTwoClickListener(this));


			titlePagerTabStrip = (PagerSlidingTabStripMatco) getActivity().findViewById(R.id.table);
			titlePagerTabStrip.setShouldExpand(false);
			titlePagerTabStrip.setViewPager(viewPager);
			titlePagerTabStrip.setOnPageChangeListener(this);
			titlePagerTabStrip.setCurrentTab(0);
			titlePagerTabStrip.setIsdividerPaddingShow(false);
			titlePagerTabStrip.setVisibility(View.GONE);
		} else {
			pagerTabStrip = (PagerSlidingTabStrip) getActivity().findViewById(R.id.table);
			pagerTabStrip.setTabBackground(R.drawable.tab_selected_bg_white);
			pagerTabStrip.setTabMarginRight((int) GDApplication.getAppContext().getResources().getDimension(R.dimen.dp_20));
			pagerTabStrip.setTabPaddingTop(7);
			pagerTabStrip.setShouldExpand(false);
			pagerTabStrip.setViewPager(viewPager);
			pagerTabStrip.setIsdividerPaddingShow(false);
			pagerTabStrip.setOnPageChangeListener(this);
			pagerTabStrip.setTextColorResource(ThemeHelper.getThemeColorRes(getActivity()));
			pagerTabStrip.setIndicatorColorResource(ThemeHelper.getThemeColorRes(getActivity()));
			pagerTabStrip.setSameWidth(true);
		}

		// Each page has a list adapter and an expired-item adapter on the same list view; the list
		// adapter is the one bound first.
		downloadedListAdapter = new UpgradeListAdapter(mContext, adapterCallback);
		downloadedChildAdapter = new ExpiredListAdapter(mContext, adapterCallback);
		downloadedAdapter = downloadedListAdapter;
		downloadedListView = (ExpandableListView) pageViews.get(0).findViewById(R.id.pull_refresh_downloaded_list_view);
		downloadedListView.setGroupIndicator(null);
		downloadedListView.setAdapter(downloadedAdapter);
		downloadedListAdapter.setExpandableListView(downloadedListView);
		downloadedChildAdapter.setExpandableListView(downloadedListView);

		downloadedListView.setOnGroupClickListener(new GroupExpandClickListener(this));
		downloadedListView.setOnChildClickListener(new DownloadedChildClickListener(this));

		downloadableListAdapter = new UpgradeListAdapter(mContext, adapterCallback);
		downloadableChildAdapter = new ExpiredListAdapter(mContext, adapterCallback);
		downloadableAdapter = downloadableListAdapter;
		downloadableListView = (ExpandableListView) pageViews.get(1).findViewById(R.id.pull_refresh_downloadable_list_view);
		downloadableListView.setGroupIndicator(null);
		downloadableListView.setAdapter(downloadableAdapter);
		downloadableListAdapter.setExpandableListView(downloadableListView);
		downloadableChildAdapter.setExpandableListView(downloadableListView);

		downloadableListView.setOnGroupClickListener(new GroupCheckClickListener(this));

		downloadableListView.setOnChildClickListener(new ChildCheckClickListener(this));

		handler = new UpgradeStatusHandler(this);

		initUpgradeConfig(true);

		reloadLocalData();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("login_change_serialno");
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		intentFilter.addAction("logout");
		intentFilter.addAction("login");
		intentFilter.addAction("need_refresh_upgradefragment");
		networkReceiver = new UpgradeBroadcastReceiver(this);
		mContext.registerReceiver(networkReceiver, intentFilter);

		if (checkUserAndToken()) {
			if (localSoftRecords.size() == 0) {
				LoginManager loginManager = new LoginManager(mContext);
				loginManager.showLogin(502);
			} else {
				if (searchEditText != null) {
					searchEditText.setText("");
				}
				LoadingDialog.show(this.mContext, this.mContext.getString(R.string.refresh_txt));
				requestUpgradeRefresh();
			}
		}else if(GDApplication.isSubscriptionMode()){
			LoadingDialog.show(this.mContext, this.mContext.getString(R.string.refresh_txt));
			request(REQ_QUERYSUBSCRIPTION_CODE);
		}
		adjustSerialLayout();

	}

	/**
	 * Fast double clicks are ignored. The serial text rereads the records and opens a popup of the
	 * enabled serials. The common-set editor opens a dialog of the type 3 packages other than
	 * AutoSearch, split into kept and not kept, or asks for a new login when logged out.
	 */
	@Override
	public void onClick(View v) {

		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_spinner_serialNo:
			loadSerialNumbers();
			serialNoSpinner.setText(serialNo);
			// With at least one record, the next block sets the arrow and listener again, so this
			// branch only has an effect when there are none.
			if (localSoftRecords.size() > 1) {
				Drawable drawable = mContext.getResources().getDrawable(GDApplication.isCustomEdition() ? R.drawable.matco_arrow_down : R.drawable.up_orange_arrow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				serialNoSpinner.setCompoundDrawables(null, null, drawable, null);
				serialNoSpinner.setOnClickListener(this);
			} else {
				serialNoSpinner.setCompoundDrawables(null, null, null, null);
				serialNoSpinner.setOnClickListener(null);
			}
			if (localSoftRecords.size() > 0) {
				Drawable drawable = mContext.getResources().getDrawable(GDApplication.isCustomEdition() ? R.drawable.matco_arrow_up : R.drawable.down_orange_arrow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				serialNoSpinner.setCompoundDrawables(null, null, drawable, null);
				serialNoSpinner.setOnClickListener(this);

				List<String> serialNos = new ArrayList<String>();
				for (SerialNumberEntity entity : localSoftRecords) {
					serialNos.add(entity.serialNo);
				}

				SpinnerPopup serialPopup = new SpinnerPopup(mContext);
				serialPopup.listWidth = serialNoSpinner.getWidth();
				serialPopup.yOffset = serialNoSpinner.getHeight();
				serialPopup.itemClickListener = new ModelItemClickListener(this, serialNos);
				serialPopup.dismissListener = new SerialPopupDismissListener(this);
				serialPopup.showWithOptions(serialNoSpinner, serialNos, true);
			}
			break;
		case R.id.commonSoftEdit:
			if (ProductUtils.isLogin(mContext)) {
				if (softList != null) {
					List<UpgradeSoftItem> allList = new ArrayList<UpgradeSoftItem>();
					List<UpgradeSoftItem> selectList = new ArrayList<UpgradeSoftItem>();
					List<UpgradeSoftItem> unSelectList = new ArrayList<UpgradeSoftItem>();
					for (int i = 0; i < softList.size(); i++) {
						if (softList.get(i).getType() != 3 || softList.get(i).getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
							continue;
						}
						// The dialog works on clones, checked by whether their id is in
						// lastCheckedSoftIds.
						UpgradeSoftItem item = softList.get(i).clone();
						if (lastCheckedSoftIds != null && lastCheckedSoftIds.contains("," + item.getSoftPackageID() + ",")) {
							item.setChecked(true);
							selectList.add(item);
						} else {
							item.setChecked(false);
							unSelectList.add(item);
						}
						allList.add(item);
					}
					selectDialog = new SoftEditDialog(this.getActivity(), selectList, unSelectList, allList, new SoftFilterCallback(this));
					selectDialog.show();
				}
			} else {
				Message message = handler.obtainMessage(MSG_RELOGIN, 0, 0);
				handler.sendMessage(message);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * On rotation the popups are closed, since their width was taken from the old layout, and the
	 * count layout is applied again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (versionPopup != null) {
			versionPopup.hide();
		}
		adjustSerialLayout();
		if (null != selectDialog && selectDialog.isShowing()) {
			selectDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "onCreate");
	}

	/**
	 * The custom edition has its own layout; both layouts must hold the ids looked up in
	 * onActivityCreated.
	 */
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;
		if (GDApplication.isCustomEdition()) {
			rootView = inflater.inflate(R.layout.upgrade_fragment_for_matco, container, false);
		} else {
			rootView = inflater.inflate(R.layout.upgrade_fragment_for_pro, container, false);
		}
		return rootView;
	}

	/**
	 * Unregisters the receiver if onDestroyView did not, and stops the refresh thread; shutdown
	 * still runs tasks already queued.
	 */
	@Override
	public void onDestroy() {
		if (networkReceiver != null && mContext != null) {
			mContext.unregisterReceiver(networkReceiver);
			networkReceiver = null;
			Logger.debug(TAG, "onDestroy: unregisterReceiver:mBroadcast");
		}
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
		super.onDestroy();
	}

	/**
	 * Marks the view gone, asks for a reload when it comes back, and stops document downloads.
	 */
	@Override
	public void onDestroyView() {
		viewDestroyed = true;
		needRefresh = true;
		Logger.debug(TAG, "onDestroyView");
		if (networkReceiver != null && mContext != null) {
			mContext.unregisterReceiver(networkReceiver);
			networkReceiver = null;
			Logger.debug(TAG, "onDestroyView: unregisterReceiver:mBroadcast");
		}
		releaseDownloads();
		super.onDestroyView();
	}

	/**
	 * A failed list query from 2100 to 2114 only counts down the latch, so the outstanding count
	 * still reaches zero. Every other failure, including the login chain, 3001, 3002 and the
	 * single-row requests, asks for a refresh on the next resume and closes the loading dialog.
	 */
	@Override
	public void onFailure(int responseCode, int absCode, Object result) {
		super.onFailure(responseCode, absCode, result);
		switch (responseCode) {
		case REQ_LOGINSUBSCRIPTION_CODE:
			needRefresh = true;
			LoadingDialog.dismiss(mContext);
			break;

		case REQ_QUERYLATESTPUBLICSOFTS_CODE:
		case REQ_QUERYLATESTDIAGSOFTS_CODE:
		case REQ_QUERY_DIAG_SUBDIV_CODE:// 车型分册获取
		case REQ_QUERYLATESTBASESOFTS_CODE:
		case REQ_QUERYVINRECOGNITION_APP_CODE:
		case REQ_QUERYCOLLECTAPPLICATION_CODE:
		case REQ_QUERYLICENSEPLATE_APP_CODE:
		case REQ_QUERYDPO_APP_CODE:
		case REQ_QUERYSENSOR_APP_CODE:
		case REQ_QUERYBATTREL_APP_CODE:
		case REQ_QUERYETHERNET_APP_CODE:
		case REQ_QUERYSYSTEMOTA_APP_CODE:
		case REQ_QUERYICARZOO_APP_CODE:
		case REQ_QUERYENDOSCOPE_APP_CODE:
		case REQ_QUERYCNLAUNCHSCANNERTOOLS_APP_CODE:
			if (loadLatch != null) {
				loadLatch.countDown();
			}
			break;
		default:
			needRefresh = true;
			LoadingDialog.dismiss(mContext);
			break;
		}
	}

	/**
	 * Clears isResumed, sets shouldRefreshOnResume again, and drops the version popup; the next
	 * 2201 reply builds a new one.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (GDApplication.isDismissOnPause()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		isResumed = false;
		shouldRefreshOnResume = true;
		AnalyticsUtils.onPageEnd(getActivity(), "UpgradeFragmentForPro");
		setEnableMultitasking(false);
		if (versionPopup != null) {
			versionPopup.hide();
			versionPopup = null;
		}
	}

	/** The centre's title and bottom bar, which the download and pay pages replace with their own. */
	final void initTitleAndBottomView() {
		if (!CommonUtils.isInstallMode()) {
			setTitle(R.string.tab_menu_upgrade);
		} else {
			setTitle("");
		}
		// Four buttons: refresh; select all in the custom edition, unselect otherwise; drop from
		// the common set; install in install mode, download otherwise.
		int[] bottomText = new int[4];
		bottomText[0] = R.string.btn_refresh;
		bottomText[1] = GDApplication.isCustomEdition() ? R.string.select_all : R.string.common_unselect;
		bottomText[2] = R.string.btn_delmode;
		getActivity();
		bottomText[3] = CommonUtils.isInstallMode() ? R.string.install : R.string.upgrade_download_txt;
		initBottomView(new String[] {}, bottomText);
	}

	/** Shown again when the download or pay page is left: its own title and bar, with the buttons' states. */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initTitleAndBottomView();
			sendUpgradeCountMessage(0);
		}
	}

	/**
	 * The first resume after the tracker was inactive only marks it active. Later resumes reload
	 * the serial records and refresh the lists if needRefresh is set and the user is logged in
	 * with a serial; skipResumeRefresh and ignoreNextResume each skip this once. The second page's
	 * editor link is shown again when that page is current.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (viewPager != null && viewPager.getCurrentItem() == 1) {
			commonSoftEditText.setVisibility(View.VISIBLE);
		}
		if (GDApplication.isCustomEdition()) {
			setTitle("");
		}
		if (skipNextResume) {
			if (searchEditText != null) {
				searchEditText.setText("");
			}
			skipNextResume = false;
		}

		if (GDApplication.isCustomEdition()) {
			setTopRightMenuVisibility(true);
			setTopMiddleMenuVisibility(true);
			resetTitleRightMenu(searchView);

		}

		boolean isMainActivityRunning = AnalyticsTracker.isActive();
		AnalyticsTracker.setActive(true);
		setEnableMultitasking(true);
		if (isMainActivityRunning) {
			if (skipResumeRefresh) {
				skipResumeRefresh = false;

			} else {
				if (!ignoreNextResume) {
					isResumed = true;
					sendUpgradeCountMessage(1);
					Logger.debug(TAG, "onResume");
					PreferenceHelper.getInstance(mContext).put("remind_update_time", System.currentTimeMillis());
					Logger.debug("CarIconFragmentForAll", "Upgrade remind update time.");

					reloadLocalData();

					if (checkUserAndToken() && needRefresh && localSoftRecords.size() != 0) {// 登录情况下数据有变化时，需要刷新
						if (searchEditText != null) {
							searchEditText.setText("");
						}
						LoadingDialog.show(this.mContext, this.mContext.getString(R.string.refresh_txt));
						requestUpgradeRefresh();
						Logger.debug(TAG, "onResume: REQ_QUERYLATESTPUBLICSOFTS_CODE");
					}
				} else {
					ignoreNextResume = false;
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.debug(TAG, "onStart");
	}

	/**
	 * Handles each reply by its request code. The subscription replies move the login chain on;
	 * list replies merge into allSoftList and count down the latch. 2201 fills and shows the
	 * version popup, 2202 expands a row with its update note, and 2203 starts the document
	 * download.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public void onSuccess(int responseCode, Object result) {
		switch (responseCode) {
		case REQ_QUERYSUBSCRIPTION_CODE: {
			AccessCodeResponse response = (AccessCodeResponse) result;
			loginUsername = String.valueOf(response.getCc());
			loginPassword = response.getPassword();
			if (!StringUtils.isEmpty(loginUsername) && !StringUtils.isEmpty(loginPassword)) {
				// The test server gets a token through 2098 and a license through 2099; production
				// logs in through LoginManager with loginHandler.
				if (GDApplication.isTestServer()) {
					request(REQ_SENDEMAILINFO_CODE);
				} else {
					LoginManager manager = new LoginManager(mContext);
					manager.handler = loginHandler;
					manager.login(loginUsername, loginPassword);
				}
			} else {
				Toast.makeText(getActivity(), "get username and password fail.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case REQ_SENDEMAILINFO_CODE: {
			TokenResponse tokenResponse = (TokenResponse) result;
			if (tokenResponse != null && tokenResponse.getData() != null && tokenResponse.getData().getToken() != null) {
				PreferenceHelper.getInstance(mContext).put("token", tokenResponse.getData().getToken());
				request(REQ_LOGINSUBSCRIPTION_CODE);
			} else {
				Toast.makeText(getActivity(), "get imToken fail.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case REQ_LOGINSUBSCRIPTION_CODE: {
			LicenseResponse licenseResponse = (LicenseResponse) result;
			licenseCode = licenseResponse.getLicense();
			if (licenseCode != null) {
				// The license is stored per serial, under a fixed prefix followed by the serial.
				PreferenceHelper.getInstance(mContext).put("MATCO_LICENSE" + serialNo, licenseCode);
				if (GDApplication.isTestServer()) {
					// The test server requests the public list directly and reaches the diag list
					// from that reply; production runs a full refresh.
					request(REQ_QUERYLATESTPUBLICSOFTS_CODE);
				} else {
					requestUpgradeRefresh();
				}
			} else {
				Toast.makeText(mContext, (licenseResponse == null ? "sign error,perhaps subscribeToken is Expired." : licenseResponse.getMessage()), Toast.LENGTH_SHORT).show();
				needRefresh = true;
				LoadingDialog.dismiss(mContext);
			}
			break;
		}
		case REQ_QUERYLATESTPUBLICSOFTS_CODE: {
			if (result != null) {
				int respCode = GDApplication.isSubscriptionMode() ? ((SoftListResponse) result).getStatus() : ((BaseResponse) result).getCode();
				if (isSuccess(respCode)) {
					List<UpgradeSoftItem> softItems = null;
					if (GDApplication.isSubscriptionMode()) {
						softItems = ((PublicSoftListResponse) result).getX431PadSoftList();
					} else {
						softItems = ((PadSoftListResponse) result).getX431PadSoftList();
					}
					if (allSoftList == null) {
						allSoftList = new ArrayList<UpgradeSoftItem>();
					}
					if (null != softItems && allSoftList != null) {
						synchronized (allSoftList) {
							for (UpgradeSoftItem softItem : softItems) {
								if (!allSoftList.contains(softItem)) {
									// Packages whose version detail id UpgradeProgressState
									// reports as downloading are left out of the list.
									UpgradeProgressState.init(mContext);
									boolean isExited = UpgradeProgressState.isDownloading(softItem.getVersionDetailId());
									if (!isExited) {
										allSoftList.add(softItem);
									}
								}
							}
						}
					}
				}
			}
			if (loadLatch != null) {
				loadLatch.countDown();
			}
			// On the test server in subscription mode, the public list reply chains the diag list
			// query.
			if (GDApplication.isTestServer() && GDApplication.isSubscriptionMode()) {
				request(REQ_QUERYLATESTDIAGSOFTS_CODE);
			}
			break;
		}

		case REQ_QUERYLATESTDIAGSOFTS_CODE:// 获取车型软件升级 （列表)
			if (GDApplication.isSubscriptionMode()) {
				// mergeResult merges the subscription diag reply and is given the latch and the
				// handler. On the test server the pages are then built and counted here, and
				// redrawn on the UI thread.
				upgradeManager.mergeResult(result, allSoftList, loadLatch, this.handler);
				if (GDApplication.isTestServer()) {
					buildSoftLists();
					countUpgradeSoft();
					if (!viewDestroyed) {
						sendUpgradeCountMessage(1);
					}
					needRefresh = true;
					Activity activity = getActivity();
					if (null != activity) {
						activity.runOnUiThread(new RefreshUpgradeListTask(this));
					}
				}
				break;
			}
			handleSoftListResult(result);
			break;

		case REQ_QUERY_DIAG_SUBDIV_CODE: {// 车型分册获取
			if (result != null) {
				DiagSubPackResponse subPackResponse = (DiagSubPackResponse) result;
				if (isSuccess(subPackResponse.getCode())) {
					diagSubPacks = subPackResponse.getDiagSoftSubPackList();
					// A division's installed version is read from Division.ini in its package
					// folder, under the division's key; "V00.00" means none is installed.
					// Divisions become type 4 and download from the configured sub-pack endpoint,
					// or from a fixed one when the config has none.
					if (null != diagSubPacks && diagSubPacks.size() > 0) {
						String downloadUrl = "";
						try {
							downloadUrl = ConfigManager.getInstance(mContext).getUrlByKey(ServiceKeys.DIAG_SUBPACK_URL);
						} catch (RequestException e) {
							e.printStackTrace();
						}
						if (TextUtils.isEmpty(downloadUrl)) {
							downloadUrl = "https://downloads.example/diag/dlDiagSoftPack.action";
						}
						for (DivisionSoftItem subPack : diagSubPacks) {
							String softpackageId = subPack.getSoftPackageId();
							String divisionIniPath = PathUtils.getSoftPath(mContext, serialNo, softpackageId) + File.separator + "Division.ini";
							String key = subPack.getSoftSubPackKey();
							String maxOldVersion = FileHelper.readIniValue(divisionIniPath, key);
							if (!TextUtils.isEmpty(maxOldVersion) && maxOldVersion.compareToIgnoreCase("V00.00") == 0) {
								maxOldVersion = "";
							}
							subPack.setMaxOldVersion(maxOldVersion);
							subPack.setType(4);
							subPack.setUrl(downloadUrl);
						}
					}
				}
			}
			if (loadLatch != null) {
				loadLatch.countDown();
			}
			break;
		}

		case REQ_QUERYLATESTBASESOFTS_CODE:
		case REQ_QUERYVINRECOGNITION_APP_CODE:
		case REQ_QUERYCOLLECTAPPLICATION_CODE:
		case REQ_QUERYLICENSEPLATE_APP_CODE:
		case REQ_QUERYDPO_APP_CODE:
		case REQ_QUERYSENSOR_APP_CODE:
		case REQ_QUERYBATTREL_APP_CODE:
		case REQ_QUERYETHERNET_APP_CODE:
		case REQ_QUERYSYSTEMOTA_APP_CODE:
		case REQ_QUERYICARZOO_APP_CODE:
		case REQ_QUERYENDOSCOPE_APP_CODE:
		case REQ_QUERYCNLAUNCHSCANNERTOOLS_APP_CODE:
		case REQ_SYSTEM_UPDATE_CODE:
		case REQ_SOFTWARE_UPDATE_CODE:
			handleLatestVersionResult(result);
			break;

		case REQ_QUERYAVAILABLEVERSION_CODE: {
			if (result != null) {
				PadSoftListResponse softVersionsResponse = (PadSoftListResponse) result;
				if (isSuccess(softVersionsResponse.getCode())) {
					List<String> itemDescList = new ArrayList<String>();
					divisionSoftList = softVersionsResponse.getX431PadSoftList();
					if (null != divisionSoftList) {
						if (divisionSoftList != null) {
							NewestVersionComparator keyComparator = new NewestVersionComparator(this);
							Collections.sort(divisionSoftList, keyComparator);
						}
						for (UpgradeSoftItem divisionSoftItem : divisionSoftList) {
							itemDescList.add(divisionSoftItem.getVersionNo());
						}
					}

					// With no anchor row the popup cannot be placed, so nothing is shown and the
					// loading-dialog check below is skipped.
					if (null == versionPopupAnchor) {
						break;
					}

					versionPopup = new SpinnerPopup(mContext);
					versionPopup.listWidth = versionPopupAnchor.getWidth();
					versionPopup.itemClickListener = new UpgradeItemClickListener(this);
					versionPopup.dismissListener = new ArrowResetDismissListener(this);
					// 界面切换到后台时候，不显示选择框
					if (getFragmentManager().getBackStackEntryCount() == 0) {
						versionPopup.showWithOptions(versionPopupAnchor, itemDescList, new boolean[0]);
					}

				} else if (-1 == softVersionsResponse.getCode()) {
					Message message = handler.obtainMessage(MSG_LOGIN_ERROR, 0, 0);
					handler.sendMessage(message);
				} else {
					ToastUtils.show(mContext, softVersionsResponse.getMessage());
				}
			}
			// The loading dialog is closed here only when a refresh is pending.
			if (needRefresh) {
				LoadingDialog.dismiss(mContext);
			}
			break;
		}

		case REQ_DDLQUERYLATESTDIAGSOFTS_CODE: {// 车型软件分册的最新版本查询
			if (result != null) {
				SyncUpdateResponse syncUpdateResponse = (SyncUpdateResponse) result;
				if (isSuccess(syncUpdateResponse.getCode())) {
					int arrowRes = GDApplication.isCustomEdition() ? R.drawable.matco_arrow_up : R.drawable.upgrade_center_up;
					UpgradeListAdapter adapter;
					// The first tab indexes softList and the second upgradableSoftList, both with
					// the same nodeIndex.
					if (viewPager.getCurrentItem() == 0) {
						adapter = downloadedAdapter;
						softList.get(nodeIndex).setExpansion(true);
					} else {
						if (1 != viewPager.getCurrentItem()) {
							break;
						}
						adapter = downloadableAdapter;
						upgradableSoftList.get(nodeIndex).setExpansion(true);
					}
					adapter.setItemBackground(selectedViewHolder, true);
					selectedViewHolder.softInfoArea.setVisibility(View.VISIBLE);
					Drawable drawable = mContext.getResources().getDrawable(arrowRes);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					selectedViewHolder.upgradeVersion.setCompoundDrawables(null, null, drawable, null);

					List<SyncUpdateInfo> noteList = syncUpdateResponse.getCntSynUpdateInfoDTO();
					// Only the first sync note is shown.
					selectedViewHolder.softUpgradeInfo.setText(noteList.get(0).getContent());
				} else {
					if (-1 == syncUpdateResponse.getCode()) {
						Message message = handler.obtainMessage(MSG_LOGIN_ERROR, 0, 0);
						handler.sendMessage(message);
					} else {
						ToastUtils.show(mContext, syncUpdateResponse.getMessage());
					}
				}
			}
			LoadingDialog.dismiss(mContext);
			break;
		}

		case REQ_GETDOCID_CODE: { // 软件升级时获取DocId
			if (result != null) {
				DocIdResponse docIdResponse = (DocIdResponse) result;
				if (isSuccess(docIdResponse.getCode())) {
					// A non-zero document id starts one download into the temp directory. Folders
					// are made for the package version and for DOCUMENT/package/version, and the
					// zip is named after the package id.
					docId = docIdResponse.getDocId();
					if (docId != 0) {
						downloadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
						downloader = FileDownloader.getInstance();
						downloader.listener = new DownloadCallback(this);
						tempDir = PathUtils.getTempDir();
						baseDir = PathUtils.getSoftDir(mContext, serialNo);
						String softPackageID = selectedSoft.getSoftPackageID();
						String versionNo = selectedSoft.getVersionNo();
						String downloadedPath = baseDir + softPackageID + File.separator + versionNo;

						documentDir = baseDir + "DOCUMENT" + File.separator + softPackageID + File.separator + versionNo;
						if (!new File(downloadedPath).exists()) {
							FileHelper.createDir(new File(downloadedPath));
						}
						if (!new File(documentDir).exists()) {
							FileHelper.createDir(new File(documentDir));
						}

						// Example: package P, version V1 under soft dir S gives S + P +
						// "/V1/UPDATE_" + suffix + ".pdf" as the target, and S +
						// "DOCUMENT/P/V1/UPDATE.PDF" as the source that copyDocuments copies from.
						updatePdfPath = downloadedPath + File.separator + "UPDATE_" + CommonUtils.getLanguageSuffix() + ".pdf";
						introPdfPath = downloadedPath + File.separator + "INTRODUCTION_" + CommonUtils.getLanguageSuffix() + ".pdf";
						attentionPdfPath = downloadedPath + File.separator + "ATTENTION_" + CommonUtils.getLanguageSuffix() + ".pdf";
						updatePdfSrc = documentDir + File.separator + "UPDATE.PDF";
						introPdfSrc = documentDir + File.separator + "INTRODUCTION.PDF";
						attentionPdfSrc = documentDir + File.separator + "ATTENTION.PDF";

						try {
							int tempDocId = docId;// 文档的Id
							String configUrl = ConfigManager.getInstance(mContext).getUrlByKey(ServiceKeys.DOCUMENT_DOWNLOAD_URL);
							// A fixed endpoint is used when the config has none.
							String documentDownloadUrl = TextUtils.isEmpty(configUrl) ? "http://downloads.example/diag/downloadDocumentWs.action" : configUrl;
							ParamMap map = new ParamMap();
							map.put("docId", String.valueOf(tempDocId));
							map.put("docType", "1");
							DownloadRequest req = new DownloadRequest();
							req.context = mContext;
							req.params = map;
							req.fileName = (selectedSoft.getSoftPackageID()) + ".zip";
							req.url = (documentDownloadUrl);
							req.savePath = tempDir;
							req.breakpointResume = (PreferenceHelper.getInstance(mContext).get("enable_breakpointresume", false));
							downloader.addRequest(req);
							downloader.start();
						} catch (RequestException e) {
							e.printStackTrace();
						}
					} else {
						LoadingDialog.dismiss(mContext);
					}
				} else {
					LoadingDialog.dismiss(mContext);
					if (-1 == docIdResponse.getCode()) {
						Message message = handler.obtainMessage(MSG_LOGIN_ERROR, 0, 0);
						handler.sendMessage(message);
					} else if(docIdResponse.getCode() == 610) {
						ToastUtils.show(mContext, R.string.feature_nonsupport);
					}
					else {
						ToastUtils.show(mContext, docIdResponse.getMessage());
					}
				}
			} else {
				LoadingDialog.dismiss(mContext);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(new ConsumeTouchListener(this));
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	/**
	 * 功能描述：右下角按钮监听器
	 * 
	 * @param id
	 * @param v
	 */
	@Override
	public void rightBottomClickEvent(int id, View v) {
		super.rightBottomClickEvent(id, v);
		switch (id) {

		case 0:// 刷新
			// Refresh empties the lists first, even when the login check fails, and then, like
			// start-up, needs a serial record before it queries.
			clearSoftLists();
			if (checkUserAndToken()) {
				reloadLocalData();
				if (localSoftRecords.size() == 0) {
					LoginManager loginManager = new LoginManager(mContext);
					loginManager.showLogin(502);
				} else {
					if (searchEditText != null) {
						searchEditText.setText("");
					}
					LoadingDialog.show(this.mContext, this.mContext.getString(R.string.refresh_txt));
					requestUpgradeRefresh();
				}
			}
			break;
		case 1:// 全选
			if (hasNonMustItems() == 0) {
				// 当前列表全是强制更新
				break;
			}

			// The button's current text decides the direction: showing "unselect" clears the
			// checks, and anything else checks all. Must items keep their state, and on the common
			// page mandatory packages do too.
			boolean isChecked = false;
			String currentText = getBottomRightViewText(1);
			if (getString(R.string.common_unselect).equals(currentText)) {
				resetBottomRightViewText(1, getString(R.string.common_select));
				setBottomRightCheck(1, false);
				isChecked = false;
			} else {
				resetBottomRightViewText(1, getString(R.string.common_unselect));
				setBottomRightCheck(1, true);
				isChecked = true;
			}
			if (viewPager.getCurrentItem() == 0) {
				if (downloadedAdapter.getItems() != null && downloadedAdapter.getItems().size() > 0) {
					for (UpgradeSoftItem item : downloadedAdapter.getItems()) {
						if (!item.isMust()) {
							item.setChecked(isChecked);
						}
					}
					downloadedAdapter.notifyDataSetChanged();
				}

			}
			if (1 == viewPager.getCurrentItem()) {
				if (downloadableAdapter.getItems() != null && downloadableAdapter.getItems().size() > 0) {
					for (UpgradeSoftItem item : downloadableAdapter.getItems()) {
						if (!item.isMust() && !ProductUtils.isMustUpgradeSoft(item.getSoftPackageID())) {
							item.setChecked(isChecked);
						}
					}
					downloadableAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 2:
			// 将选中的项不再显示
			if (viewPager.getCurrentItem() == 1) {
				StringBuffer ids = new StringBuffer();
				for (int i = upgradableSoftList.size() - 1; i >= 0; i--) {
					if (!upgradableSoftList.get(i).isChecked()) {
						if (StringUtils.isEmpty(ids.toString())) {
							ids.append(",");
						}
						ids.append(upgradableSoftList.get(i).getSoftPackageID());
						ids.append(",");
					} else {
						upgradableSoftList.remove(i);
					}
				}
				downloadableAdapter.notifyDataSetChanged();
				// An empty common page disables selecting, dropping and downloading, and shows the
				// tip.
				if (upgradableSoftList.size() == 0) {
					setBottomRightCheck(1, false);
					getBottomRightView(1).setBackgroundDrawable(CommonUtils.getDisabledDrawable(mContext));
					resetBottomRightEnable(1, false);
					resetBottomRightEnable(3, false);
					resetBottomRightViewText(1, getString(R.string.common_select));
					resetBottomRightEnable(2, false);
					commonSoftTipsArea.setVisibility(View.VISIBLE);
				} else {
					checkSelection();
					if (hasSelection) {
						resetBottomRightEnable(2, true);
					} else {
						resetBottomRightEnable(2, false);
					}
				}
				lastCheckedSoftIds = ids.toString();
				SoftUpgradeHelper.writeCommonSoftFile(ids.toString(), serialNo);
			}
			break;
		case 3:// 安装或下载升级

			startDownloadSelected(false);
			break;
		case 4:
			// Payment: the new edition opens PayTypeActivity with the serial and
			// FLAG_ACTIVITY_CLEAR_TOP; other editions add PayTypeFragment on top of this one.
			if (GDApplication.isNewEdition()) {
				Intent intent = new Intent(mContext, PayTypeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("serialNo", serialNo);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}
			else {
				Bundle bundle = new Bundle();
				bundle.putString("serialNo", serialNo);
				addFragment(PayTypeFragment.class.getName(), bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void rightTitleClickEvent(int id, View v) {
		super.rightTitleClickEvent(id, v);

	}
}

/*
 * Shows installed diagnostic software as a grid of car icons and lets the user hide, unhide or
 * delete the ticked ones, all from one screen with two modes. normalMode chooses the mode: in hide
 * mode the hide and unhide bottom buttons are visible, and in delete mode only the delete button
 * is. softwareItems holds the current selection, and refreshBottomMenuState enables the buttons
 * from the hide flags in that map. onActivityCreated builds the views, handler, adapter and
 * broadcast receiver, so it must run before onResume. onResume then reloads serial numbers from
 * preferences and the database, posts a refresh message and loads icons through CarIconManager,
 * whose results come back through carIconListener. Clearing is posted as a ClearTask on an
 * EventBusClient, with a loading dialog shown first.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseHostView;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconListener;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.data.IndexListener;
import com.renvenix.x431pro.data.StorageHelper;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconConfig;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;
import message.task.EventBusClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DiagnosticSoftwareClearFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView previousSessionsButton, newSessionButton, hideButton,
			removeButton;
	private SerialNumberDao serialNumberDao;
	private ItemActionListener bottomMenuListener;

	GridView gridView;
	DiagnoseHostView adapter;
	CarIconManager carIconManager;
	CarIconConfig config;
	Handler handler;
	LinearLayout bottomLayout;
	private LinearLayout snLayout;
	private LinearLayout topLayout;
	private LinearLayout leftLayout;
	/**
	 * Message what-code posted by sendRefreshMessage, sent with arg1 and arg2 both 0.
	 */
	private final int refreshMessage = 1;
	private final int firstColumnCount = 5;
	private final int secondColumnCount = 6;
	private final int thirdColumnCount = 7;
	private final int fourthColumnCount = 8;
	private final int fifthColumnCount = 9;
	// 序列号选择框
	TextView serialNoView;
	private RelativeLayout snArea;
	private SpinnerPopup serialNoPopup;
	/**
	 * True until the first setUserVisibleHint call. The first visible call only clears it, so icon
	 * loading from that method starts on the second visible call. A not-visible call clears it as
	 * well.
	 */
	private boolean skipFirstVisibility = true;
	/**
	 * 选择序列号后刷新fragmet
	 */
	private BroadcastReceiver receiver;
	boolean visibleToUser;
	boolean ready;
	PreferenceHelper prefs;
	int refreshCount;
	List<SerialNumberEntity> serialNumbers;
	/**
	 * Selected software items. The onClick mode switches prune this map, and
	 * refreshBottomMenuState counts its hidden and shown entries.
	 */
	Map<String, DiagnoseMenuItem> softwareItems = new HashMap<String, DiagnoseMenuItem>();
	/**
	 * Lists of items indexed by group number; clearSelectedSoftware touches only group 2.
	 */
	SparseArray<List<DiagnoseMenuItem>> softwareGroups;
	Dialog loadingDialog;

	IndexListener resultListener;
	private CarIconListener carIconListener;
	/**
	 * True means hide/unhide mode and false means delete mode. onClick acts only when the
	 * requested mode differs from this value.
	 */
	private boolean normalMode = true;
	/**
	 * Serial number shown in serialNoView. loadSerialNumbers sets it and blanks it when no usable
	 * serial number exists.
	 */
	String selectedSerialNo;

	/**
	 * Every listener receives this fragment as a back-reference and is created before any view
	 * exists, so the views built later can be wired to them directly.
	 */
	public DiagnosticSoftwareClearFragment() {
		resultListener = new ClearOptionListener(this);
		carIconListener = new CarIconDataCallback(this);
		bottomMenuListener = new ClearMenuActionListener(this);
	}

	/**
	 * Zeroes refreshCount and returns that zero.
	 */
	static int resetRefreshCount(DiagnosticSoftwareClearFragment fragment) {
		fragment.refreshCount = 0;
		return 0;
	}

	// 按存储方式清除第2组软件
	static void clearSelectedSoftware(DiagnosticSoftwareClearFragment fragment) {
		// The returned instance is discarded; the call is made only so that it happens before the
		// static getMode read below.
		PreferenceHelper.getInstance(fragment.getActivity());
		// Mode 0 clears group 2 and passes the activity along, mode 1 clears it without the
		// activity, and any other mode does nothing. If group 2 is absent, SparseArray.get returns
		// null and that null is handed to StorageHelper.
		switch (PreferenceHelper.getMode()) {
		case 0:
			StorageHelper.clearSoftware(fragment.softwareGroups.get(2),
					fragment.getActivity());
			break;
		case 1:
			StorageHelper.clearSoftware(fragment.softwareGroups.get(2));
			break;
		default:
			break;
		}
	}

	// 显示等待框并在后台执行清除任务
	static void startClearTask(DiagnosticSoftwareClearFragment fragment,
			int type) {
		// The dialog is shown before posting, so it is already up when the task is queued. Posting
		// goes through the EventBusClient instance keyed by this class name, and ClearTask
		// receives the fragment and the type unchanged.
		LoadingDialog.showMessage(fragment.mContext,
				fragment.mContext.getString(R.string.custom_diaglog_message));
		EventBusClient.getInstance(
				DiagnosticSoftwareClearFragment.class.getName()).post(
				new ClearTask(fragment, type));
	}

	/** Hides (1) or shows again (0) the ticked software. */
	final void setAllChecked(int hideState) {
		startClearTask(this, hideState);
	}

	// 根据选中软件的隐藏状态更新底部按钮
	static void refreshBottomMenuState(DiagnosticSoftwareClearFragment fragment) {
		// Only a non-null hide flag equal to 1 counts as hidden; a null flag or any other value
		// counts as shown. hiddenCount plus shownCount therefore always equals the map size.
		int shownCount = 0;
		int hiddenCount = 0;
		for (String key : fragment.softwareItems.keySet()) {
			if (fragment.softwareItems.get(key).getHideFlag() != null
					&& fragment.softwareItems.get(key).getHideFlag().intValue() == 1) {
				hiddenCount++;
				continue;
			}
			shownCount++;
		}
		// An empty map disables all three buttons. When all are hidden, hide is disabled while
		// unhide and delete stay enabled. Example: with 3 items and 1 hidden, neither count equals
		// 3, so the last branch enables all three buttons.
		if (fragment.softwareItems.isEmpty()) {
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.hide), false);
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.unhide), false);
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.btn_delmode), false);
		} else if (hiddenCount == fragment.softwareItems.size()) {
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.hide), false);
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.unhide), true);
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.btn_delmode), true);
		} else if (shownCount == fragment.softwareItems.size()) {
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.hide), true);
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.unhide), false);
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.btn_delmode), true);
		} else {
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.hide), true);
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.unhide), true);
			fragment.resetBottomRightEnableByText(fragment.bottomLayout,
					fragment.getString(R.string.btn_delmode), true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Each new view starts in hide/unhide mode, which matches the bottom buttons set up at the
		// end of this method.
		normalMode = true;
		ready = true;

		bottomLayout = (LinearLayout) mContentView
				.findViewById(R.id.bottom_layout);
		leftLayout = (LinearLayout) mContentView
				.findViewById(R.id.software_clear_left);
		topLayout = (LinearLayout) mContentView
				.findViewById(R.id.software_clear_top);
		snLayout = (LinearLayout) mContentView
				.findViewById(R.id.software_clear_sn);
		snArea = (RelativeLayout) mContentView.findViewById(R.id.sn_area);
		// The non-Matco theme uses the top tab row (new_session and pervious_sessions) and removes
		// the left column. The Matco theme uses the left column (hide_software and
		// remove_software) and removes the top row. onClick restyles the matching pair for each
		// theme.
		if (!ThemeUtils.isMatcoTheme()) {
			leftLayout.setVisibility(View.GONE);
			snArea.setBackgroundResource(R.drawable.tab_title_background);
			TextView tvSnTitle = (TextView) mContentView
					.findViewById(R.id.tv_spinner_serialNo_title);
			tvSnTitle.setTextColor(getResources().getColor(R.color.black));
		} else {
			topLayout.setVisibility(View.GONE);
			snArea.setBackgroundResource(ThemeUtils.resolveThemeAttr(
					mContext, R.attr.feedback_top_bg));
		}

		carIconManager = new CarIconManager(getActivity());
		config = CarIconConfig.getInstance(mContext);
		// Results of both carIconManager.refresh and load reach this fragment through this
		// listener, so it has to be set before refreshCarIcons runs.
		carIconManager.listener = carIconListener;
		this.prefs = PreferenceHelper.getInstance(mContext);
		// loadSerialNumbers fetches this DAO again if the field is still null.
		serialNumberDao = DbManager.getInstance(mContext).daoSession.serialNumberDao;
		serialNoView = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);
		removeButton = (TextView) mContentView
				.findViewById(R.id.remove_software);
		removeButton.setOnClickListener(this);
		hideButton = (TextView) mContentView.findViewById(R.id.hide_software);
		hideButton.setOnClickListener(this);
		newSessionButton = (TextView) mContentView
				.findViewById(R.id.new_session);
		newSessionButton.setOnClickListener(this);
		previousSessionsButton = (TextView) mContentView
				.findViewById(R.id.pervious_sessions);
		previousSessionsButton.setOnClickListener(this);
		gridView = (GridView) mContentView.findViewById(R.id.gridview);
		int res = ThemeUtils.isMatcoTheme() ? R.layout.diagnose_caricon_item_matco
				: R.layout.diagnose_caricon_item_glide;
		adapter = new DiagnoseHostView(mContext, res);
		gridView.setAdapter(adapter);
		// the screen opens in hide mode: the icons show their ticks from the start
		adapter.setEditMode(normalMode);
		// The handler has to exist before onResume, because reloadData calls sendRefreshMessage,
		// which uses handler directly.
		handler = new FragmentMessageHandler(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("login_change_serialno");
		filter.addAction("softs_added");
		receiver = new SoftwareChangeReceiver(this);
		// Registered on mContext. Whichever of onDestroyView or onDestroy runs first unregisters
		// it and nulls the field, so the other one skips unregistering.
		mContext.registerReceiver(receiver, filter);
		gridView.setOnItemClickListener(new ItemSelectClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));

		// Registers the three bottom buttons with bottomMenuListener, then disables all three and
		// hides delete. This matches hide mode with nothing yet evaluated by
		// refreshBottomMenuState.
		resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, R.string.hide, R.string.unhide, R.string.btn_delmode);
		resetBottomRightEnableByText(bottomLayout, getString(R.string.hide), false);
		resetBottomRightEnableByText(bottomLayout, getString(R.string.unhide), false);
		resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_delmode), false);
    	resetBottomRightVisibilityByText(bottomLayout,getString(R.string.btn_delmode),false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tab button and the Matco left button both switch to hide mode; a click while already
		// in hide mode does nothing.
		case R.id.new_session:
		case R.id.hide_software:

			if (!normalMode) {
				normalMode = true;
				if (ThemeUtils.isMatcoTheme()) {
					// The loop breaks right after softwareItems.remove. Removing through the map
					// while its iterator is live would make the next iterator.next() throw
					// ConcurrentModificationException, so only the first DEMO entry is dropped.
					Iterator<Map.Entry<String, DiagnoseMenuItem>> iterator = softwareItems
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, DiagnoseMenuItem> entry = iterator.next();
						String key = entry.getKey();
						DiagnoseMenuItem item = softwareItems.get(key);
						// The DEMO package is dropped from the selection.
						if ("DEMO".equals(item.softPackageId)) {
							item.selected = false;
							softwareItems.remove(key);
							break;
						}
					}
					hideButton.setBackgroundResource(ThemeUtils.resolveThemeAttr(
							mContext, R.attr.im_item_bg_pressed));
					hideButton.setTextColor(getResources().getColor(
							R.color.white));
					removeButton.setBackgroundResource(ThemeUtils
							.resolveThemeAttr(mContext,
									R.attr.diagnoseItemBackground));
					removeButton.setTextColor(getResources().getColor(
							R.color.black));
				} else {
					newSessionButton
							.setBackgroundResource(R.drawable.tab_selected_bg);
					newSessionButton.setTextColor(getResources().getColor(
							R.color.white));
					previousSessionsButton
							.setBackgroundResource(R.drawable.tab_selected_bg_white);
					previousSessionsButton.setTextColor(getResources().getColor(
							R.color.black));
				}

				// Hide mode shows hide and unhide and hides delete. Enabled states are left
				// exactly as they were.
				resetBottomRightVisibilityByText(bottomLayout,
						getString(R.string.hide), true);
				resetBottomRightVisibilityByText(bottomLayout,
						getString(R.string.unhide), true);
				resetBottomRightVisibilityByText(bottomLayout,
						getString(R.string.btn_delmode), false);

				adapter.setEditMode(normalMode);
			}

			break;
		case R.id.pervious_sessions:
		case R.id.remove_software:

			// Entering delete mode drops every entry whose name is not in its own names list,
			// unselecting it and removing it through iterator.remove so iteration can continue.
			// disable stays true only when no kept entry matches. Example: A has its name in names
			// and B does not; B is removed, disable turns false at A, and delete is enabled. An
			// empty map leaves delete disabled.
			if (normalMode) {
				normalMode = false;
				boolean disable = true;
				Iterator<Map.Entry<String, DiagnoseMenuItem>> iterator = softwareItems
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, DiagnoseMenuItem> entry = iterator.next();
					String key = entry.getKey();
					DiagnoseMenuItem item = softwareItems.get(key);
					if (!item.names.contains(item.name)) {
						item.selected = false;
						iterator.remove();
					}
					disable = item.names.contains(item.name) ? false : disable;
				}

				if (!ThemeUtils.isMatcoTheme()) {
					newSessionButton
							.setBackgroundResource(R.drawable.tab_selected_bg_white);
					newSessionButton.setTextColor(getResources().getColor(
							R.color.black));
					previousSessionsButton
							.setBackgroundResource(R.drawable.tab_selected_bg);
					previousSessionsButton.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					hideButton.setBackgroundResource(ThemeUtils
							.resolveThemeAttr(mContext,
									R.attr.diagnoseItemBackground));
					hideButton.setTextColor(getResources().getColor(
							R.color.black));
					removeButton.setBackgroundResource(ThemeUtils
							.resolveThemeAttr(mContext, R.attr.im_item_bg_pressed));
					removeButton.setTextColor(getResources().getColor(
							R.color.white));
				}

				if (disable) {
					resetBottomRightEnableByText(bottomLayout,
							getString(R.string.btn_delmode), false);
				} else {
					resetBottomRightEnableByText(bottomLayout,
							getString(R.string.btn_delmode), true);
				}

				// Delete mode hides hide and unhide and shows only delete.
				resetBottomRightVisibilityByText(bottomLayout,
						getString(R.string.hide), false);
				resetBottomRightVisibilityByText(bottomLayout,
						getString(R.string.unhide), false);
				resetBottomRightVisibilityByText(bottomLayout,
						getString(R.string.btn_delmode), true);

				adapter.setEditMode(normalMode);
			}

			break;
		// Serial numbers are reloaded before every open so the list matches the database. More
		// than one number first sets one arrow; any non-empty list then replaces it with the other
		// arrow and opens the popup, so a single number still opens it. With zero numbers the
		// arrow and click listener are removed and no popup opens.
		case R.id.tv_spinner_serialNo:
			// When car selection is disabled by the theme, the whole branch is skipped.
			if (!ThemeUtils.isCarSelectDisabled()) {
				loadSerialNumbers();
				serialNoView.setText(selectedSerialNo);
				if (serialNumbers.size() > 1) {
					Drawable imgDrawable=mContext.getResources()
						.getDrawable(GDApplication.isMatco()?R.drawable.matco_arrow_down:R.drawable.up_orange_arrow);
					imgDrawable.setBounds(0, 0,
							imgDrawable.getMinimumWidth(),
							imgDrawable.getMinimumHeight());
					serialNoView.setCompoundDrawables(null, null, imgDrawable,
							null);
					serialNoView.setOnClickListener(this);
					
				} else {
					serialNoView.setCompoundDrawables(null, null, null, null);
					serialNoView.setOnClickListener(null);
				}
				if (serialNumbers.size() > 0) {
					Drawable imgDrawable1=mContext.getResources()
							.getDrawable(GDApplication.isMatco()?R.drawable.matco_arrow_up:R.drawable.down_orange_arrow);
					imgDrawable1.setBounds(0, 0,
							imgDrawable1.getMinimumWidth(),
							imgDrawable1.getMinimumHeight());
					serialNoView.setCompoundDrawables(null, null, imgDrawable1,
							null);
					serialNoView.setOnClickListener(this);
					List<String> items = new ArrayList<String>();
					for (SerialNumberEntity sn : serialNumbers) {
						items.add(sn.serialNo);
					}
					serialNoPopup = new SpinnerPopup(mContext);
					// The popup takes serialNoView's current width and uses its height as yOffset,
					// both read at open time.
					serialNoPopup.listWidth = serialNoView.getWidth();
					serialNoPopup.yOffset = serialNoView.getHeight();
					// ListItemClickListener receives the same items list shown in the popup, in
					// serialNumbers order.
					serialNoPopup.itemClickListener = new ListItemClickListener(
							this, items);

					serialNoPopup.dismissListener = new PopupDismissListener(
							this);
					serialNoPopup.showWithOptions(serialNoView, items);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides any open popup, whose size was taken from serialNoView when it opened. Only non-Matco
	 * builds rearrange the layout after that.
	 */
	void updateLayout() {
		if (serialNoPopup != null) {
			serialNoPopup.hide();
		}
		if (!GDApplication.isMatco()) {
			// gridView is still null before onActivityCreated, so no layout work happens then.
			if (gridView == null) {
				return;
			}
			// Column count used in landscape. Portrait replaces it with the caricon_count
			// dimension cast to int, so a fractional pixel value is truncated.
			int count = 5;

			LayoutParams firstParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LayoutParams secondParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, DisplayUtils.dipToPx(50.0F));
			// Portrait places the serial-number row below the top tab row, with margins. Landscape
			// centers both rows vertically and aligns the serial row to the right edge.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				firstParams.addRule(RelativeLayout.BELOW, R.id.software_clear_top);
				firstParams.setMargins(15, 10, 10, 10);
				count = (int) mContext.getResources().getDimension(
						R.dimen.caricon_count);
			} else {
				secondParams.addRule(RelativeLayout.CENTER_VERTICAL);
				firstParams.addRule(RelativeLayout.CENTER_VERTICAL);
				firstParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			}
			snLayout.setGravity(Gravity.CENTER_VERTICAL);

			snLayout.setLayoutParams(firstParams);
			gridView.setNumColumns(count);
			topLayout.setLayoutParams(secondParams);
			// isMatco is already false inside this branch, so only an OEM version skips
			// setIconColumns.
			if (!GDApplication.isMatco() && !GDApplication.isOemVersion()) {
				adapter.setIconColumns(count);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext is set before super.onCreate, so it is already available to anything
		// super.onCreate runs.
		mContext=getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_diagnostic_software_clear, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		if (receiver != null && mContext != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (receiver != null && mContext != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Order matters: reloadData fills serialNumbers before it is read below. A logged-in user
		// with no usable serial number gets an empty grid; in every other case icons are loaded.
		super.onResume();
		updateLayout();
		reloadData();
		if (isLoggedIn()) {
			if (serialNumbers.size() == 0) {
				adapter.setData(null);
			} else {
				refreshCarIcons();
			}
		} else {
			refreshCarIcons();
		}
		// The Matco column count comes from the matco_icon_size preference, default 6. Tablets use
		// the value as is. Phones give the adapter the value plus 1 and the grid the value minus
		// 1. Example: the default 6 gives a phone count of 7, so the grid gets 5 columns and the
		// adapter is told 7.
		if (GDApplication.isMatco() && gridView != null && adapter != null) {
			int count;
			if (GDApplication.isTablet()) {
				count = PreferenceHelper.getInstance(mContext).getInt(
						"matco_icon_size", 6);
				gridView.setNumColumns(count);
			} else {
				count = PreferenceHelper.getInstance(mContext).getInt(
						"matco_icon_size", 6) + 1;
				gridView.setNumColumns(count - 2);
			}

			adapter.setIconColumns(count);
		}
	}

	private void refreshCarIcons() {
		if (carIconManager != null) {
			// need_refresh defaults to true and is set to false after a full refresh, so only the
			// first call, or one made after the flag is set true again, runs refresh; other calls
			// only load. A dialog that is already showing is hidden before the loading dialog is
			// shown.
			if (PreferenceHelper.getInstance(mContext).getBoolean(
					"need_refresh", true)) {
				LoadingDialog.hide(mContext);
				LoadingDialog.show(mContext, R.string.caricon_loading);
				carIconManager.refresh();
				PreferenceHelper.getInstance(mContext).putBoolean(
						"need_refresh", false);
			} else {
				LoadingDialog.hide(mContext);
				carIconManager.load();
			}
		}
	}

	final boolean isLoggedIn() {
		// Logged in means user_id and token are both non-null, non-empty and not the text "null",
		// unless login_state is "0" (also the default), which forces false. Example: token "abc"
		// and user "42" with login_state "0" give false.
		String userId = PreferenceHelper.getInstance(mContext).getString(
				"user_id");
		String token = PreferenceHelper.getInstance(mContext).getString(
				"token");
		String loginState = this.prefs.getString("login_state", "0");
		boolean login = userId != null && token != null && !token.isEmpty()
				&& !token.equals("null") && !userId.isEmpty()
				&& !userId.equals("null");
		return loginState == null ? login : (loginState.equals("0") ? false
				: login);
	}

	final void reloadData() {
		loadSerialNumbers();
		sendRefreshMessage();
	}

	private void loadSerialNumbers() {
		if (this.serialNumberDao == null) {
			this.serialNumberDao = DbManager.getInstance(mContext).daoSession.serialNumberDao;
		}
		if (this.prefs == null) {
			this.prefs = PreferenceHelper.getInstance(mContext);
		}
		// The selected serial number comes from savedUpgradeSerialNo. If that is empty, it falls
		// back to carSerialNo, then to heavydutySerialNo, and the result is written back so later
		// calls reuse it.
		String savedSerialNo = this.prefs
				.getString("savedUpgradeSerialNo");
		if (TextUtils.isEmpty(savedSerialNo)) {
			String carSerialNo = this.prefs.getString("carSerialNo");
			String heavySerialNo = this.prefs
					.getString("heavydutySerialNo");
			savedSerialNo = TextUtils.isEmpty(carSerialNo) ? heavySerialNo : carSerialNo;
			this.prefs.putString("savedUpgradeSerialNo", savedSerialNo);
		}
		selectedSerialNo = savedSerialNo;
		List<SerialNumberEntity> all = serialNumberDao
				.loadAll();

		serialNumbers = new ArrayList<SerialNumberEntity>();
		// Keeps only database entries that match one of the three serial types. When logged in,
		// disabled entries are dropped; when logged out, they are kept.
		for (SerialNumberEntity e : all) {
			if (ThemeUtils.isSerialTypeB(e.serialNo, mContext)
					|| ThemeUtils.isSerialTypeA(e.serialNo, mContext)
					|| ThemeUtils.isSerialTypeC(e.serialNo, mContext)) {
				if (e.enabled || !isLoggedIn()) {
					serialNumbers.add(e);
				}
			}
		}
		if (serialNumbers.size() == 0) {
			selectedSerialNo = "";
		}
	}

	final void sendRefreshMessage() {
		// sendMessage queues the message on the handler built in onActivityCreated, so the refresh
		// runs after the current call returns.
		Message message = handler.obtainMessage(refreshMessage, 0, 0);
		handler.sendMessage(message);
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			if (!skipFirstVisibility) {
				if (prefs != null && isLoggedIn()) {
					if (serialNumbers.size() == 0) {
						adapter.setData(null);
					} else {
						refreshCarIcons();
					}
				} else {
					refreshCarIcons();
				}
			} else {
				skipFirstVisibility = false;
			}
		} else {
			skipFirstVisibility = false;
		}
	}

}

/*
 * Lists a store's work orders in five swipeable tabs: to be checked, to be developed, to be
 * constructed, completed, and all. Each tab is a pull-to-refresh list with its own adapter, page
 * counter and reload flag. A tab is fetched only when its flag is set: the flag is cleared, the
 * page is reset to 1, the adapter is emptied, and WorkOrderAction is asked for that status's
 * orders, with WorkOrderCountCallback handling the reply. Flags are set again on pause, on a store
 * change seen in onResume, and through static helpers open to other classes in the package.
 * openWorkOrder switches WorkOrderManager and CheckItemManager to a newly opened order.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.adapter.WorkOrderAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemLoader;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemManager;
import com.renvenix.x431pro.activity.ecology.workOrder.response.WorkOrderAction;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;

import java.util.ArrayList;
import java.util.List;
import com.renvenix.golo3.util.ClickUtils;

/**
 * 工单列表数据界面
 */
public class WorkOrderListFragment extends BaseFragment {

	// 工单列表当前所在Tab页
	int currentTab = 0;
	// 待检状态页面工单列表数据加载标记
	boolean toBeCheckedLoaded = true;
	// 待诊断状态页面工单列表数据加载标记
	boolean developingLoaded = true;
	// 待修理状态页面工单列表数据加载标记
	boolean constructedLoaded = true;
	// 完成状态页面工单列表数据加载标记
	boolean completedLoaded = true;
	// 全部状态页面工单列表数据加载标记
	boolean allLoaded = true;

	// 当前门店ID
	private String storeId;

	/**
	 * Today's in-factory and out-of-factory counts; onResume clears both when the store changes.
	 */
	TextView intoFactoryTodayText;
	TextView outFactoryTodayText;

	MyViewPager viewPager;
	/**
	 * Each list is tied to one page and status: listToBeChecked is page 1 (status 1),
	 * listCompleted is page 2 with developingAdapter (status 2), listConstructed is page 3 (status
	 * 3), listDeveloping is page 4 with completedAdapter (status 4), and listAll is page 5 (status
	 * 0).
	 */
	PullToRefreshListView listToBeChecked;
	PullToRefreshListView listDeveloping;
	PullToRefreshListView listConstructed;
	PullToRefreshListView listCompleted;
	PullToRefreshListView listAll;
	private PagerSlidingTabStripMatco tabStrip;

	private ViewPagerAdapter pagerAdapter;

	/**
	 * Page number requested next for each status; the load methods reset it to 1 before a fresh
	 * fetch.
	 */
	int pageToBeChecked;
	int pageDeveloping;
	int pageConstructed;
	int pageCompleted;
	int pageAll;

	WorkOrderAdapter toBeCheckedAdapter;
	WorkOrderAdapter developingAdapter;
	WorkOrderAdapter constructedAdapter;
	WorkOrderAdapter completedAdapter;
	WorkOrderAdapter allAdapter;

	private List<View> pageViews;
	private List<String> pageTitles;
	private View listPageView;
	private View secondPageView;
	private View thirdPageView;
	private View fourthPageView;
	private View fifthPageView;

	// 工单数据管理器接口
	private WorkOrderAction orderRepository;

	private final int pageSize = 30;// 页码大小

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The title order fixes the tab order. The page views below are added in the same order,
		// so index i of pageTitles labels index i of pageViews.
		pageTitles = new ArrayList<String>();
		pageTitles.add(getString(R.string.ecology_to_be_checked));
		pageTitles.add(getString(R.string.ecology_to_be_developed));
		pageTitles.add(getString(R.string.ecology_to_be_constructed));
		pageTitles.add(getString(R.string.ecology_completed));
		pageTitles.add(getString(R.string.ecology_all));

		ArrayList<CheckInitData> checkList = new ArrayList<CheckInitData>();
		ArrayList<CheckInitData> developingCheckList = new ArrayList<CheckInitData>();
		ArrayList<CheckInitData> constructedCheckList = new ArrayList<CheckInitData>();
		ArrayList<CheckInitData> completedCheckList = new ArrayList<CheckInitData>();
		ArrayList<CheckInitData> allCheckList = new ArrayList<CheckInitData>();

		pageViews = new ArrayList<View>();
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		// All five pages inflate the same layout, so each page's list is found by the same id
		// within its own root view.
		listPageView = layoutInflater.inflate(R.layout.ecology_workorder_list_paper, null);
		pageViews.add(listPageView);
		listToBeChecked = (PullToRefreshListView) listPageView.findViewById(R.id.listView);
		toBeCheckedAdapter = new WorkOrderAdapter(getActivity(), checkList);
		listToBeChecked.setAdapter(toBeCheckedAdapter);
		listToBeChecked.setOnItemClickListener(new WorkOrderTab1ItemClickListener (WorkOrderListFragment.this));
		listToBeChecked.setMode(PullToRefreshMode.BOTH);
		listToBeChecked.setOnRefreshListener(new WorkOrderTab1RefreshListener(WorkOrderListFragment.this));

		secondPageView = layoutInflater.inflate(R.layout.ecology_workorder_list_paper, null);
		pageViews.add(secondPageView);
		// The second page's list is stored in listCompleted but shows developingAdapter and status
		// 2. loadOrderList relies on this pairing when it stops the spinner for status 2.
		listCompleted = (PullToRefreshListView) secondPageView.findViewById(R.id.listView);
		developingAdapter = new WorkOrderAdapter(getActivity(), developingCheckList);
		listCompleted.setAdapter(developingAdapter);
		listCompleted.setOnItemClickListener(new WorkOrderTab2ItemClickListener (WorkOrderListFragment.this));
		listCompleted.setMode(PullToRefreshMode.BOTH);
		listCompleted.setOnRefreshListener(new WorkOrderTab2RefreshListener(WorkOrderListFragment.this));

		thirdPageView = layoutInflater.inflate(R.layout.ecology_workorder_list_paper, null);
		pageViews.add(thirdPageView);
		listConstructed = (PullToRefreshListView) thirdPageView.findViewById(R.id.listView);
		constructedAdapter = new WorkOrderAdapter(getActivity(), constructedCheckList);
		listConstructed.setAdapter(constructedAdapter);
		listConstructed.setOnItemClickListener(new WorkOrderTab3ItemClickListener (WorkOrderListFragment.this));
		listConstructed.setMode(PullToRefreshMode.BOTH);
		listConstructed.setOnRefreshListener(new WorkOrderTab3RefreshListener(WorkOrderListFragment.this));

		fourthPageView = layoutInflater.inflate(R.layout.ecology_workorder_list_paper, null);
		pageViews.add(fourthPageView);
		// The fourth page's list is stored in listDeveloping with completedAdapter, which matches
		// status 4 in loadOrderList.
		listDeveloping = (PullToRefreshListView) fourthPageView.findViewById(R.id.listView);
		completedAdapter = new WorkOrderAdapter(getActivity(), completedCheckList);
		listDeveloping.setAdapter(completedAdapter);
		listDeveloping.setOnItemClickListener(new WorkOrderTab4ItemClickListener (WorkOrderListFragment.this));
		listDeveloping.setMode(PullToRefreshMode.BOTH);
		listDeveloping.setOnRefreshListener(new WorkOrderTab4RefreshListener(WorkOrderListFragment.this));

		fifthPageView = layoutInflater.inflate(R.layout.ecology_workorder_list_paper, null);
		pageViews.add(fifthPageView);
		listAll = (PullToRefreshListView) fifthPageView.findViewById(R.id.listView);
		allAdapter = new WorkOrderAdapter(getActivity(), allCheckList);
		listAll.setAdapter(allAdapter);
		// The fifth page, the list of all orders, uses the Tab0 listeners, which match status 0.
		listAll.setOnItemClickListener(new WorkOrderTab0ItemClickListener (WorkOrderListFragment.this));
		listAll.setMode(PullToRefreshMode.BOTH);
		listAll.setOnRefreshListener(new WorkOrderTab0RefreshListener(WorkOrderListFragment.this));

		View view = inflater.inflate(R.layout.ecology_workorder_list, container, false);

		tabStrip = (PagerSlidingTabStripMatco) view.findViewById(R.id.table);
		viewPager = (MyViewPager) view.findViewById(R.id.viewPager);

		pagerAdapter = new ViewPagerAdapter(pageViews, pageTitles, getActivity());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// pageChangeListener is set by a field initialiser, so it already exists when this line
		// runs.
		tabStrip.setOnPageChangeListener(pageChangeListener);
		resetTitleLeftMenu(R.string.homepage_smalleco_order);

		intoFactoryTodayText = (TextView) view.findViewById(R.id.into_the_factory_today_value);
		outFactoryTodayText = (TextView) view.findViewById(R.id.out_the_factory_today_value);

		return view;
	}

	/**
	 * 重置工单数据加载标记
	 */
	private void resetLoadedFlags() {
		// A flag that is true means the tab must be cleared and fetched from page 1 the next time
		// it is shown; it does not record that loading has finished.
		toBeCheckedLoaded = true;
		developingLoaded = true;
		constructedLoaded = true;
		completedLoaded = true;
		allLoaded = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Setting every flag on pause makes each tab refetch from page 1 when it is next shown.
		resetLoadedFlags();
	}

	@Override
	public void onResume() {
		super.onResume();

		// 重新获取工单数据
		String newStoreId = WorkOrderManager.getInstance().storeInfo
				.getStore_id();
		// storeId is assigned in onActivityCreated, which runs before the first onResume.
		if (!storeId.equals(newStoreId)) {
			storeId = newStoreId;
			Logger.debug("haizhi", "门店信息变更，需要刷新数据");
			// 清空计数
			intoFactoryTodayText.setText("");
			outFactoryTodayText.setText("");
			// 门店变化了，数据肯定变化了，恢复成“要刷新”
			resetLoadedFlags();
		}
		// 加载Tab页面的数据
		loadCurrentTab();
	}

	/**
	 * 页面切换监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new WorkOrderPageChangeListener (WorkOrderListFragment.this);

	/**
	 * 加载订单列表
	 *
	 * @param currentPage
	 */
	private void loadOrderList(final int currentPage) {
		// Without a network no request is made: the matching list's refresh spinner is stopped,
		// and a no-network toast is shown, throttled by isFastClick.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			switch (currentPage) {
			case 0:
				listAll.onRefreshComplete();
				break;
			case 1:
				listToBeChecked.onRefreshComplete();
				break;
			case 2:
				listCompleted.onRefreshComplete();
				break;
			case 3:
				listConstructed.onRefreshComplete();
				break;
			case 4:
				listDeveloping.onRefreshComplete();
				break;
			default:
				break;
			}
			// 避免短时间内重复提示无网络
			if (!ClickUtils.isFastClick(2000L, 4743)) {
				ToastUtils.show(mContext,
						mContext.getString(R.string.network));
			}
		} else {
			// 显示加载对话框
			LoadingDialog.showLoading(getActivity(), getActivity()
					.getString(R.string.refresh_txt));
			// Falls back to pageToBeChecked for a status outside 0 to 4. Example: status 0 sends
			// pageAll, which loadAll has just set to 1.
			int page = pageToBeChecked;
			switch (currentPage) {
			case 0:
				page = pageAll;
				break;
			case 1:
				page = pageToBeChecked;
				break;
			case 2:
				page = pageDeveloping;
				break;
			case 3:
				page = pageConstructed;
				break;
			case 4:
				page = pageCompleted;
				break;
			default:
				break;
			}
			Logger.debug("haizhi",
					"getOrderListByStoreID store_id: " + storeId + " status:"
							+ currentPage + "page:" + page);

			// The status and page go to the repository with a WorkOrderCountCallback that records
			// which status it answers.
			orderRepository.getOrderListByStoreId(
					storeId, currentPage, page,
					new WorkOrderCountCallback(
							WorkOrderListFragment.this,
							currentPage));
		}
	}

	/**
	 * Lets the pull listeners request the next page of a status list.
	 */
	static void loadOrderList(WorkOrderListFragment fragment, int status) {
		fragment.loadOrderList(status);
	}

	/**
	 * The reset helpers mark one tab's list as needing a reload from page 1.
	 */
	static void resetToBeCheckedLoadedFlags(WorkOrderListFragment fragment) {
		fragment.toBeCheckedLoaded = true;
	}

	static void resetDevelopingLoadedFlags(WorkOrderListFragment fragment) {
		fragment.developingLoaded = true;
	}

	static void resetConstructedLoadedFlags(WorkOrderListFragment fragment) {
		fragment.constructedLoaded = true;
	}

	static void resetCompletedLoadedFlags(WorkOrderListFragment fragment) {
		fragment.completedLoaded = true;
	}

	static void resetAllLoadedFlags(WorkOrderListFragment fragment) {
		fragment.allLoaded = true;
	}

	/**
	 * 加载待检测车辆
	 */
	final void loadToBeChecked() {
		// Clearing the flag before the request means repeated calls, such as from onResume and
		// then a tab switch, start only one fetch until the flag is set again.
		if (toBeCheckedLoaded) {
			toBeCheckedLoaded = false;
			pageToBeChecked = 1;
			toBeCheckedAdapter.clear();
			loadOrderList(1);
		}
	}

	/**
	 * 加载待修理车辆
	 */
	final void loadConstructed() {
		if (constructedLoaded) {
			constructedLoaded = false;
			pageConstructed = 1;
			constructedAdapter.clear();
			loadOrderList(3);
		}
	}

	/**
	 * 加载待诊断车辆
	 */
	final void loadDeveloping() {
		// Same steps as the other load methods, except that the flag is cleared after the request
		// is issued rather than before.
		if (developingLoaded) {
			pageDeveloping = 1;
			developingAdapter.clear();
			loadOrderList(2);
			developingLoaded = false;
		}
	}

	/**
	 * 加载已完成车辆
	 */
	final void loadCompleted() {
		if (completedLoaded) {
			completedLoaded = false;
			pageCompleted = 1;
			completedAdapter.clear();
			loadOrderList(4);
		}
	}

	/**
	 * 加载全部车辆
	 */
	final void loadAll() {
		if (allLoaded) {
			allLoaded = false;
			pageAll = 1;
			allAdapter.clear();
			loadOrderList(0);
		}
	}

	/**
	 * 加载Tab页的工单数据
	 */
	final void loadCurrentTab() {
		// Tab index and status code differ: tab 0 requests status 1 and tab 4 requests status 0,
		// through the load method each case calls. An index outside 0 to 4 loads nothing.
		switch (currentTab) {
		case 0: // 待检测
			loadToBeChecked();
			break;
		case 1: // 待诊断
			loadDeveloping();
			break;
		case 2: // 待施工
			loadConstructed();
			break;
		case 3: // 已完成
			loadCompleted();
			break;
		case 4: // 全部
			loadAll();
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both are set here, before onResume first reads storeId and loads a tab through
		// orderRepository.
		orderRepository = new WorkOrderAction(getActivity());
		storeId = WorkOrderManager.getInstance().storeInfo
				.getStore_id();
	}

	/** Registered once a list: the continue broadcast also comes while the list waits in the back stack. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册刷新数据广播
		IntentFilter nullOrderIntent = new IntentFilter();
		// Both actions go to refreshReceiver, which onDestroy unregisters to match this
		// registration.
		nullOrderIntent.addAction("RECEIVER_ACTION_CONTINUE");
		nullOrderIntent.addAction("RECEIVER_REFRESH_ORDER_DATA");
		getActivity().registerReceiver(
				refreshReceiver,
				nullOrderIntent);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, and uses the same activity for both calls.
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	/**
	 * 刷新数据广播接收器
	 */
	private BroadcastReceiver refreshReceiver = new WorkOrderReceiver (WorkOrderListFragment.this);
	
	/**
	 * 进入车间检测
	 * 
	 * @param workOrder
	 */
	public static void openWorkOrder(CheckInitData workOrder) {
		// The order ID must be non-null because equals is called on it. Reopening the order
		// already held in pendingMessage only logs and leaves the manager's state, including
		// carInfoSource, untouched.
		String newId = workOrder.getOrder_id();
		String orderId = WorkOrderManager.getInstance().pendingMessage;
		if (newId.equals(orderId)) {

			Logger.debug("haizhi", "-----WEB进入车间检查 是同一个---"
					+ workOrder.toString());

		} else {
			Logger.error("haizhi", "-----WEB进入车间检查 不是同一个---"
					+ workOrder.toString());
			// 表明是一个新工单
			// 初始化车检管理器
			WorkOrderManager manager = WorkOrderManager.getInstance();
			manager.orderBean = workOrder;
			// 保存当前处理的订单号
			manager.pendingMessage = workOrder.getOrder_id();
			// 保存服务单模式
			manager.mode = Integer.valueOf(workOrder
					.getOrder_type());
			// 保存工序信息
			manager.step = Integer.valueOf(workOrder
					.getOrder_child_type());
			// 清空上传管理器之前的数据记录
			WorkOrderManager.getInstance().carInfoSource = null;
			// 加载或更新检测项目数据
			CheckItemManager checkItemManager = CheckItemManager
					.getInstance();
			// The Handler is created only once, on the thread that first opens a new order; new
			// Handler() needs that thread to have a Looper.
			if (checkItemManager.handler == null) {
				checkItemManager.handler = new Handler();
			}
			// Check items are reloaded for each newly opened order, never for a reopened one.
			new CheckItemLoader(checkItemManager).start();
		}
	}

	/**
	 * 打开工单网页界面
	 */
	static void openWorkOrderWeb(WorkOrderListFragment fragment, CheckInitData workOrder, boolean flag) {
		// The two false arguments are fixed here; only the last one comes from the caller.
		WorkOrderWebActivity.open(fragment.getActivity(), workOrder, false, false, flag);
	}

	/**
	 * 全部列表没有更多数据时的提示
	 */
	static void showEmptyState(WorkOrderListFragment fragment) {
		// Example: with 12 orders already in the all list the toast says there is no more data;
		// with none it says there are no repair records.
		if (fragment.allAdapter.getCount() > 0) {
			Toast.makeText(fragment.getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), R.string.no_repair_records, Toast.LENGTH_SHORT).show();
		}
	}

}

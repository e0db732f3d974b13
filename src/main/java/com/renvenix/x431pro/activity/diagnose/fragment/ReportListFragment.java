/*
 * Lists cloud diagnose reports for the last vehicle recorded by DiagnoseManager in a bottom-pull
 * list inside a one-page ViewPager, loading them page by page. onActivityCreated builds the view,
 * takes the VIN from getLastVehicleInfo()[0] and, if no records are held, sends listRequest; each
 * later pull sends it again for the page at pageIndex. onSuccess merges pages by rec_date,
 * recomputes pageIndex from the record count and backfills blank vehicle fields from the first
 * record for the bottom bar.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.RepairRecordAdapter;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListener;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告列表页面
 */
public class ReportListFragment extends BaseFragment implements PullToRefreshListener<ListView> {

	/**
	 * One code serves both the first load and every later page; pageIndex alone decides which page
	 * is fetched.
	 */
	private final int listRequest = 0x304;
	private final int failureRequest = 0x306;

	private String vinCode = "";
	private String licensePlate = "";
	/**
	 * 汽车品牌
	 */
	private String carSeries = "";
	private String carModel = "";
	private String carYear = "";
	/**
	 * 历史记录列表
	 */
	public List<CloudReport> records = new ArrayList<CloudReport>();
	/**
	 * Ui部分
	 */
	private View contentView;
	private LinearLayout noRecordTip;
	private CarPagerAdapter pagerAdapter;
	PullToRefreshListView historyList;
	private RepairRecordAdapter recordAdapter;

	/**
	 * 数据开始下标
	 */
	private int pageIndex = 1;
	/**
	 * 每页的数据量
	 */
	private final int pageSize = 10;

	private ViewPager viewPager = null;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_viewpager, container, false);
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.repari_record);
		setupRecordView();
		// Set after setupRecordView but before the request, so the query uses this VIN;
		// licensePlate stays "" here unless refreshBottomInfo backfills it.
		vinCode = DiagnoseManager.getInstance().getLastVehicleInfo()[0];
		if (records.size() == 0) {
			LoadingDialog.showLoading(mContext, mContext.getString(R.string.refresh_txt));
			request(listRequest, true);
		}
		setBottomMenuVisibility(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume only redraws the bottom text; the view itself is rebuilt in onActivityCreated and
		// on configuration change.
		refreshBottomInfo();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 横竖屏切换
		setupRecordView();
	}

	private void setupRecordView() {
		contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repair_record, null);
		noRecordTip = (LinearLayout) contentView.findViewById(R.id.view_no_record_tip);
		historyList = (PullToRefreshListView) contentView.findViewById(R.id.lv_diagnose_history);
		recordAdapter = new RepairRecordAdapter(getActivity());
		historyList.setAdapter(recordAdapter);
		historyList.setOnRefreshListener(this);
		historyList.setMode(PullToRefreshMode.PULL_FROM_END);
		ArrayList<View> viewContainter = new ArrayList<View>();
		viewContainter.add(contentView);
		pagerAdapter = new CarPagerAdapter(viewContainter);
		viewPager.setAdapter(pagerAdapter);
		recordAdapter.reportListFragment = this;
		recordAdapter.setRecords(records);
	}

	/**
	 * 跟新底部左边文本信息
	 */
	private void refreshBottomInfo() {
		// Needs only a non-empty list; each blank identity field except carModel is taken from
		// records.get(0), and plate and VIN are also written to DiagnoseConstants.
		if (records.size() > 0) {
			CloudReport report = records.get(0);
			Logger.debug("XEE", "m_Vin:" + vinCode + " 列表查询到的:" + report.getVin() + " m_Plate:" + licensePlate + "  列表查询到的:"
					+ report.getPlate_number() + " m_Brand:" + carSeries + " 列表查询到的:" + report.getVehicle_series()
					+ " m_Year:" + carYear + " 列表查询到的:" + report.getModel_years());
			if (TextUtils.isEmpty(licensePlate) && !TextUtils.isEmpty(report.getPlate_number())) {
				licensePlate = report.getPlate_number();
				DiagnoseConstants.LICENSEPLATE = licensePlate;
			}
			if (TextUtils.isEmpty(carSeries) && !TextUtils.isEmpty(report.getVehicle_series())) {
				carSeries = report.getVehicle_series();
			}
			if (TextUtils.isEmpty(carYear) && !TextUtils.isEmpty(report.getModel_years())) {
				carYear = report.getModel_years();
			}
			if (TextUtils.isEmpty(vinCode) && !TextUtils.isEmpty(report.getVin())) {
				vinCode = report.getVin();
				DiagnoseConstants.VIN_CODE = vinCode;
			}
			noRecordTip.setVisibility(View.GONE);
			updataBottomLeftText(new String[] {licensePlate,
							carSeries + " " + carModel + " " + carYear,
							TextUtils.isEmpty(vinCode) ? "" : mContext.getResources().getString(R.string.vin_code) + " " + vinCode});
		}
	}

	/**
	 * With pageSize 10 the thread branch runs only when pageIndex equals records.size() / 10;
	 * after any load pageIndex is one past that quotient, e.g. 20 records give pageIndex 3, so a
	 * pull normally requests the next page.
	 */
	@Override
	public final void onRefresh() {
		// 加载更多逻辑
		if (pageIndex == (records.size() / pageSize)) {
			new Thread(new ReportRefreshRunnable(this)).start();
		} else {
			request(listRequest, true);
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		switch (requestCode) {
		case listRequest:
			 CloudReportManager cloudManager = new CloudReportManager(mContext);
			 // Fetches the page at pageIndex with size 10 by VIN and plate; empty strings fill the
			 // remaining arguments.
			 return cloudManager.getReportList(vinCode, licensePlate, "", "", "", pageIndex, pageSize);
		default:
			break;
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// A failed listRequest stops the list indicator and falls through to the failureRequest
		// handling; the no-record tip and button swap apply only to an empty list.
		switch (requestCode) {
		case listRequest:
			historyList.onRefreshComplete();
		case failureRequest:
			LoadingDialog.dismissLoading(mContext);
			if (records.size() == 0) {
				noRecordTip.setVisibility(View.VISIBLE);
				resetBottomRightVisibility(0, true);
				resetBottomRightVisibility(1, false);
			}
			break;
		}
		// Runs for every request code, whether or not the fragment is still added.
		super.onFailure(requestCode, state, result);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case listRequest:
			// Dismissed before the isAdded check, so the dialog closes even when the result
			// arrives after detach.
			LoadingDialog.dismissLoading(mContext);
			if (!isAdded()) {
				break;
			}
			historyList.onRefreshComplete();
			CloudReportResponse m_Res = (CloudReportResponse) result;
			// An empty list adopts the page itself; otherwise entries are skipped until the first
			// whose integer rec_date is below the last held one, then that entry and all later
			// ones are appended. Example: last held 30, page 31, 30, 29, 28 appends 29 and 28.
			if (m_Res != null && m_Res.getData() != null && m_Res.getData().size() > 0) {
				List<CloudReport> curRecords = m_Res.getData();
				if (curRecords != null) {
					if (records.size() == 0) {
						records = curRecords;
					} else {
						int seed = Integer.valueOf(records.get(records.size() - 1).getRec_date());
						boolean mode = false;
						for (int j = 0; j < curRecords.size(); j++) {
							if (mode) {
								records.add(curRecords.get(j));
							} else {
								if (Integer.valueOf(curRecords.get(j).getRec_date()) < seed) {
									records.add(curRecords.get(j));
									mode = true;
								}
							}
						}
					}
				}
				refreshBottomInfo();
				// Next page from the count: 10 records give 2 and 15 give 2 again, so the partly
				// filled page 2 is refetched and the rec_date filter drops entries not older than
				// the last held one.
				pageIndex = records.size() / pageSize + 1;
				recordAdapter.setRecords(records);
			} else {
				// An empty page with no held records shows the tip and offers button 0 instead of
				// 1.
				if (records.size() == 0) {
					noRecordTip.setVisibility(View.VISIBLE);
					resetBottomRightVisibility(0, true);
					resetBottomRightVisibility(1, false);
				}
			}
			break;
		}
	}

}

/*
 * Lists the user's point records for one month. The user picks the year with prev/next buttons and
 * the month from a twelve-cell grid, and loads more records by pulling at the end of the list.
 * Year and month form a yyyyMM key for request 1000, which asks the wallet service for the current
 * page. Replies are merged into detailItems without duplicates, and the next page number is
 * derived from the list size. Changing the year resets the page and clears the list before
 * reloading.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.common.utils.DeviceUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.wallet.adapter.PointDetailAdapter;
import com.renvenix.x431pro.activity.wallet.adapter.WalletMonthAdapter;
import com.renvenix.x431pro.module.wallet.model.PointDetail;
import com.renvenix.x431pro.module.wallet.model.PointDetailResponse;
import com.renvenix.x431pro.module.wallet.service.WalletService;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.renvenix.base.ui.ScreenUtils;

public class WalletPointDetailFragment extends BaseFragment implements
		View.OnClickListener {

	private int year;
	/**
	 * Set in onActivityCreated from the calendar. It is the upper bound for year, and minYear is
	 * the lower bound.
	 */
	private static int currentYear;
	private static int minYear = 2015;
	private TextView prevView;
	private TextView yearView;
	private TextView nextView;
	private List<String> monthNames;
	private GridView monthGrid;
	WalletMonthAdapter monthAdapter;
	private PullToRefreshListView detailListView;
	PointDetailAdapter detailAdapter;
	List<PointDetail> detailItems;
	private WalletService walletService;
	/**
	 * 1-based page to request next. It is reset to 1 on a year change and recomputed after each
	 * reply that carries items.
	 */
	int page = 1;
	int month;

	/**
	 * Next is enabled only below the current year and prev only above minYear, which keeps year
	 * within that range. Disabled buttons turn light gray.
	 */
	private void updateNavButtons() {
		if (year < currentYear) {
			nextView.setEnabled(true);
			nextView.setTextColor(getResources().getColor(R.color.black));
		} else {
			nextView.setEnabled(false);
			nextView.setTextColor(getResources().getColor(R.color.lightgray));
		}
		if (year > minYear) {
			prevView.setEnabled(true);
			prevView.setTextColor(getResources().getColor(R.color.black));
		} else {
			prevView.setEnabled(false);
			prevView.setTextColor(getResources().getColor(R.color.lightgray));
		}
	}

	final void loadPointDetails() {
		LoadingDialog.showDialog(mContext);
		request(1000);
	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		switch (requestCode) {
		case 1000: {
			if (walletService == null) {
				walletService = new WalletService(mContext);
			}
			// 查询月份格式: yyyyMM
			String dateStr = String.valueOf(year);
			// Pads single-digit months: month 3 becomes 03 and month 11 stays 11, giving six
			// characters for a four-digit year.
			if (month < 10) {
				dateStr += "0" + month;
			} else {
				dateStr += month;
			}
			return walletService.getPointDetailList(dateStr, page);
		}
		}

		return super.doInBackground(requestCode);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		monthNames = new ArrayList<String>();
		monthNames.add(getString(R.string.month_1));
		monthNames.add(getString(R.string.month_2));
		monthNames.add(getString(R.string.month_3));
		monthNames.add(getString(R.string.month_4));
		monthNames.add(getString(R.string.month_5));
		monthNames.add(getString(R.string.month_6));
		monthNames.add(getString(R.string.month_7));
		monthNames.add(getString(R.string.month_8));
		monthNames.add(getString(R.string.month_9));
		monthNames.add(getString(R.string.month_10));
		monthNames.add(getString(R.string.month_11));
		monthNames.add(getString(R.string.month_12));

		Calendar calender = Calendar.getInstance();
		currentYear = calender.get(Calendar.YEAR);
		year = currentYear;
		// Calendar months start at 0, so 1 is added here. The grid position is month - 1.
		month = calender.get(Calendar.MONTH) + 1;
		prevView = (TextView) mContentView.findViewById(R.id.tv_pre);
		prevView.setOnClickListener(this);
		nextView = (TextView) mContentView.findViewById(R.id.tv_next);
		nextView.setOnClickListener(this);
		yearView = (TextView) mContentView.findViewById(R.id.tv_year);
		monthGrid = (GridView) mContentView.findViewById(R.id.gd_month);
		yearView.setText(String.valueOf(year));
		updateNavButtons();
		monthAdapter = new WalletMonthAdapter(mContext, monthNames);
		monthAdapter.setSelectedPosition(month - 1);
		monthGrid.setAdapter(monthAdapter);
		monthGrid.setOnItemClickListener(new WalletPointItemClickListener(this));
		detailListView = (PullToRefreshListView) mContentView
				.findViewById(R.id.lv_point_detail);
		detailListView.setOnRefreshListener(new WalletPointRefreshListener(
				this));
		// Only pulling from the end of the list triggers the refresh listener, which is used to
		// load further pages.
		detailListView.setMode(PullToRefreshMode.PULL_FROM_END);
		detailItems = new ArrayList<PointDetail>();
		detailAdapter = new PointDetailAdapter(mContext, detailItems);
		detailListView.setAdapter(detailAdapter);
		loadPointDetails();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pre:
			year--;
			page = 1;
			yearView.setText(String.valueOf(year));
			updateNavButtons();
			// Clears the old year's items before reloading, so the merge in onSuccess starts from
			// an empty list.
			detailItems.clear();
			detailAdapter.notifyDataSetChanged();
			loadPointDetails();
			break;
		case R.id.tv_next:
			year++;
			page = 1;
			yearView.setText(String.valueOf(year));
			updateNavButtons();
			detailItems.clear();
			detailAdapter.notifyDataSetChanged();
			page = 1;
			loadPointDetails();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (ScreenUtils.isDualPane(mContext)) {
			// Six columns in both layouts. Only the single-pane branch sets the title.
			monthGrid.setNumColumns(6);
		} else {
			monthGrid.setNumColumns(6);
			setTitle(R.string.point_detail);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallet_point_detail,
				container, false);
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object result) {
		// Ends the pull animation and the loading dialog before base handling. All of this is
		// skipped once the view is gone.
		if (mContentView != null) {
			detailListView.onRefreshComplete();
			LoadingDialog.dismissDialog(mContext);
			super.onFailure(requestCode, errorCode, result);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ScreenUtils.isDualPane(mContext)) {
			monthGrid.setNumColumns(6);
		} else {
			monthGrid.setNumColumns(6);
			setTitle(R.string.point_detail);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (mContentView != null) {
			LoadingDialog.dismissDialog(mContext);
			detailListView.onRefreshComplete();
			switch (requestCode) {
			case 1000:
				if (result != null) {
					PointDetailResponse response = (PointDetailResponse) result;
					if (isSuccess(response.getCode())) {
						List<PointDetail> points = response.getData().getList();
						if (points != null && !points.isEmpty()) {
							// When the list is empty, the whole page is added. Otherwise only
							// items not already present are added, judged by PointDetail equality.
							if (detailItems == null || detailItems.isEmpty()) {
								detailItems.addAll(points);
							} else {
								for (int i = 0; i < points.size(); i++) {
									if (!detailItems.contains(points.get(i))) {
										detailItems.add(points.get(i));
									}
								}
							}
							detailAdapter.notifyDataSetChanged();
							// Assumes ten items per page: 25 items give page 3, and 20 items also
							// give page 3. An empty reply leaves page unchanged, so the next pull
							// asks for the same page.
							page = (detailItems.size() / 10) + 1;
						}
					}
				}
				break;
			}
		}
	}
}

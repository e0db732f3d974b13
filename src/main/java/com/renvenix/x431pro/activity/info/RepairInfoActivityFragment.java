/*
 * Shows the repair information menu and runs its CY subscription check. queryOrderList can show a
 * loading dialog and issues request 1102, which doInBackground answers with the CY user info for
 * the device serial number. onSuccess then compares the subscription's end day with today. A
 * current subscription opens CyActivity with the stored launch token, and anything else, including
 * no info, shows a dialog leading to the CY order list for that serial. A failed request only
 * closes the dialog and shows a network error.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.module.info.CyInfoAction;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The repair information menu: repair data (InfoActivity), parts search, the CY information page
 * (for a connector with a CY subscription; else its order page), the repair guide and the repair
 * sites (RepairInfoFragment).
 */
public class RepairInfoActivityFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_repair_info_menu, container, false);
		view.findViewById(R.id.btn_repair_data).setOnClickListener(new InfoActivityClickListener(this));
		view.findViewById(R.id.btn_fitting_search).setOnClickListener(new FittingSearchClickListener(this));
		view.findViewById(R.id.btn_cy_info).setOnClickListener(new CyTipsClickListener(this));
		view.findViewById(R.id.btn_cy_orders).setOnClickListener(new ShowTipsClickListener(this));
		view.findViewById(R.id.btn_repair_guide).setOnClickListener(new RepairGuideClickListener(this));
		view.findViewById(R.id.btn_repair_sites).setOnClickListener(this);
		// The layout is shared with RepairInfoActivityEuroFragment, which hides the other buttons,
		// while this menu hides only the Euro one.
		view.findViewById(R.id.btn_euro_info).setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.home_maintance_text);
		resetTitleRightMenu();
	}

	/** The repair sites. */
	@Override
	public void onClick(View v) {
		// Only btn_repair_sites uses this listener, so the view is not checked.
		replaceFragment(RepairInfoFragment.class.getName(), 1);
	}

	/** The CY instructions, with the box that keeps them shown next time. */
	final void showCybyTips(Context context) {
		TipsCheckDialog dialog = new TipsCheckDialog(this, context, mContext);
		dialog.setPositiveButton(R.string.btn_confirm, false, null);
		dialog.show();
	}

	/** Asks the cloud for the connector's CY subscription (1102), with a loading dialog when asked. */
	final void queryOrderList(boolean showLoading) {
		if (showLoading) {
			LoadingDialog.show(mContext, getString(R.string.string_loading), false);
		}
		request(1102, true);
	}

	/** Opens a page of the CY service in this screen. */
	static void fetchSite(RepairInfoActivityFragment fragment, String title, String url) {
		// The title is set first, so the web page opens under the given name.
		fragment.setTitle(title);
		fragment.replaceFragment(NormalWebFragment.class.getName(), NormalWebFragment.createUrlArgs(url), 1);
	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		if (requestCode == 1102) {
			return new CyInfoAction(mContext).getCyUserInfo(DeviceUtils.getSerialNo(mContext));
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode != 1102) {
			super.onSuccess(requestCode, result);
			return;
		}
		// The dialog is closed before the isAdded check, so it does not stay open when the
		// fragment has been detached.
		LoadingDialog.dismiss(mContext);
		if (!isAdded()) {
			return;
		}
		String sn = DeviceUtils.getSerialNo(mContext);
		CyUserInfo info = (CyUserInfo) result;
		// Locale.US keeps the digits ASCII. Both strings start with a zero-padded year, month and
		// day, so string order matches date order, and an end day equal to today still passes.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		// A subscription counts until its end day (yyyy-MM-dd...) is past.
		if (info != null && info.endTime != null && info.endTime.compareTo(today) >= 0) {
			// The launch token falls back to an empty string when none is stored.
			CyActivity.startCyInfo((BaseTitleActivity) getActivity(), "", sn,
					PreferenceHelper.getInstance(mContext).getString("launchToken", ""), "");
		} else {
			// The dialog carries the no-subscription tip, and its URL is built from the order list
			// address plus the pair serialNo and the device serial.
			new RefreshRequestTask(this, mContext, getString(R.string.cy_no_subscription_tip),
					getString(R.string.launch_repair_infomation), FittingsUrlUtils.buildUrl(new String[] {
							FittingsUrlUtils.getUrl(ServiceUrls.cyOrderInfoListUrl), "serialNo", sn })).show();
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// Failures of 1102 stop here and are not passed to the base class.
		if (requestCode == 1102) {
			LoadingDialog.dismiss(mContext);
			ToastUtils.show(mContext, R.string.net_exception_tips);
			return;
		}
		super.onFailure(requestCode, state, result);
	}
}

/*
 * Shows cloud reports for the serial number saved in preferences, keeping only entries with a DTC
 * count above zero, next to whether a wallet address is stored. onResume calls loadData, which
 * sends a page-1 request sized to cover everything already loaded, together with the address
 * query. doInBackground runs each request id, and onSuccess or onFailure applies the result to the
 * views. Pull-down fetches the first page and prepends newer entries, while pull-up fetches page
 * pageIndex and appends older ones. Both go through mergeRewardData.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.activity.wallet.adapter.RewardAdapter;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.wallet.model.WalletAddressResponse;
import com.renvenix.x431pro.module.wallet.service.WalletService;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;
import com.renvenix.x431pro.widget.pulltorefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.renvenix.base.ui.ScreenUtils;

public class WalletRewardFragment extends BaseFragment implements OnRefreshListener<ListView>  {

	private TextView addressText;
	private ViewPager pager;
    private PullToRefreshListView listView;
    private View contentView;
    private LinearLayout noRecordLayout;
    private RewardAdapter adapter;
    private CarPagerAdapter pagerAdapter;
    private WalletService walletAddressManager;
    private LinearLayout rewardLayout;
    /**
     * Fetches page pageIndex with pageSize entries; pull-up uses it to append older records.
     */
    private final int rewardListRequest = 12548;
    /**
     * Fetches page 1 with requestSize entries; loadData uses it to rebuild the list and pull-down
     * uses it to pick up newer records.
     */
    private final int rewardListMoreRequest = 12550;
    /**
     * Records passed to the adapter; only entries with getDtcnumber() > 0 are ever added.
     */
    private List<CloudReport> rewardList = new ArrayList<CloudReport>();
    /**
     * Page the next pull-up asks for. It advances only after a full page arrives, or is recomputed
     * when a reload fills an empty list.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.layout_viewpager, container, false);
        pager = (ViewPager)view.findViewById(R.id.pager);
       return view;
    }
	/**
	 * Serial the list was built for; loadData clears rewardList when the saved serial differs, so
	 * records from different serials never mix.
	 */
	private String serialNo = "";
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The home button is added only inside SplitPaneActivity. The title is set only when the
		// screen is not dual pane, and that check repeats on configuration change.
		if(getActivity() instanceof SplitPaneActivity){
			resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		}
		if (!ScreenUtils.isDualPane(mContext)) {
			setTitle(R.string.prefect_reward);
		}
		IntentFilter inf = new IntentFilter();
		inf.addAction("login_change_serialno");
		inf.addAction("logout");
		// The receiver field is created when the fragment is constructed, so it exists here;
		// onDetach unregisters it.
		mContext.registerReceiver(loginReceiver, inf);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The record layout is inflated without a parent and becomes the only page of the
		// ViewPager.
		contentView = inflater.inflate(R.layout.fragment_repair_record, null);
		noRecordLayout = (LinearLayout)contentView.findViewById(R.id.view_no_record_tip);
		listView = (PullToRefreshListView) contentView.findViewById(R.id.lv_diagnose_history);
		adapter = new RewardAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// BOTH enables both gestures, which land in onPullDownToRefresh and onPullUpToRefresh
		// below.
		listView.setMode(PullToRefreshMode.BOTH);
		rewardLayout = (LinearLayout)contentView.findViewById(R.id.ll_prefect_reward);
		rewardLayout.setVisibility(View.VISIBLE);
		addressText = (TextView)contentView.findViewById(R.id.tv_prefect_reward);
		ArrayList<View> mViews = new ArrayList<View>();
		mViews.add(contentView);
		pagerAdapter = new CarPagerAdapter(mViews);
		pager.setAdapter(pagerAdapter);
		adapter.setRecords(rewardList);
		adapter.fragment = this;
	}
	/**
	 * Opens a record in WebReportActivity at its edit URL. A position at or past the list size
	 * does nothing.
	 */
	public final void openReportDetail(int position){
		if( position <= rewardList.size() - 1 ) {
			Bundle bundle = new Bundle();
	        StringBuilder urlKey = new StringBuilder();
	        // Example: a/reportDetail/7 becomes a/editReport/7, followed by the user-id path
	        // segment and the saved user_id.
	        urlKey.append(rewardList.get(position).getReport_url().replace("reportDetail","editReport")).append("/golo_user_id/").append(PreferenceHelper.getInstance(mContext).getString("user_id"));
	        bundle.putString("urlkey", urlKey.toString());
	        Logger.info("msp", "urlKey: " + urlKey.toString());
	        Intent intent = new Intent(mContext,WebReportActivity.class);
	        intent.putExtras(bundle);
	        startActivity(intent);
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!ScreenUtils.isDualPane(mContext)) {
			setTitle(R.string.prefect_reward);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (loginReceiver != null) {
			// Pairs with the registration in onActivityCreated so the receiver does not stay
			// registered on the context after detach.
			mContext.unregisterReceiver(loginReceiver);
		}
	}

    private BroadcastReceiver loginReceiver = new WalletRewardReceiver(this);

    @Override
	public void onResume() {
		super.onResume();
		// The data reloads on every resume, so returning from the report editor refreshes the
		// list.
		MineSingleton.getInstance().applyState(38);
		loadData();
	}

    /**
     * Merges a server page into rewardList by comparing rec_date parsed as an int. A null list is
     * ignored, a zero DTC count is never added, and a non-numeric rec_date throws
     * NumberFormatException. An empty rewardList takes every qualifying entry in order.
     */
    private void mergeRewardData(List<CloudReport> list, boolean before){
    	if( list != null ){
    		if (rewardList.size() == 0) {
    			for( int index = 0; index < list.size(); index++){
    				if( list.get(index).getDtcnumber() > 0 )
    				rewardList.add(list.get(index));
    			}
    		} else {
    			int lastDate = Integer.valueOf(rewardList.get(rewardList.size() - 1).getRec_date()).intValue();
    			// When prepending, the comparison date is the first entry's date; when appending,
    			// it is the last entry's date.
    			if( before ){
    				lastDate = Integer.valueOf(rewardList.get(0).getRec_date()).intValue();
    			}
    			boolean lasterThan = false;
    			// Walking backwards and inserting at 0 keeps the incoming order. Example: with
    			// first date 20 and incoming 25, 22, 20, 18, the loop skips 18 and 20, inserts 22,
    			// then inserts 25, giving 25, 22, 20 and so on.
    			if( before ) for( int index = list.size() - 1; index >= 0; index--){
    				if( Integer.valueOf(list.get(index).getRec_date()).intValue() > lastDate ){
    					if( list.get(index).getDtcnumber() > 0 )
    					rewardList.add(0, list.get(index));
    				}
    			} else for( int index = 0; index < list.size(); index++){
    				// Append pass: entries are skipped until the first one dated before the last
    				// shown, and every entry after it is taken without a date check. Example: with
    				// last date 100 and incoming 102, 100, 98, 97, only 98 and 97 are appended.
    				if( lasterThan ){
        				if( list.get(index).getDtcnumber() > 0 )
    					rewardList.add(list.get(index));
    				} else {
    					if( Integer.valueOf(list.get(index).getRec_date()).intValue() < lastDate ){
    						if( list.get(index).getDtcnumber() > 0 )
    						rewardList.add(list.get(index));
    						// The flag flips on the first older entry even when that entry is
    						// dropped for a zero DTC count.
    						lasterThan = true;
    					}
    				}
    			}
    		}
    	}
    }
	/**
	 * Entry count the page-1 request asks for; loadData sizes it to the current list, and
	 * pull-down resets it to pageSize.
	 */
	private int requestSize = pageSize;
	/**
	 * When not logged in, the list is emptied and the no-record tip replaces the reward panel.
	 * When logged in, it sends the list request and the wallet address query together.
	 */
	final void loadData(){
		if(LoginHelper.isLoggedIn(mContext)) {
			String serialNum = PreferenceHelper.getInstance(mContext).getString("serialNo");
	        
	        if( !serialNo.equals(serialNum) ) {
	        	rewardList.clear();
	        	serialNo = serialNum;
	        }
	        
	        // An empty list shows the loading dialog and asks for one page. Otherwise requestSize
	        // covers what was loaded, with pageSize as the minimum: 23 loaded asks for 23 and 4
	        // loaded asks for 10. The list is then cleared so the reply rebuilds it.
	        if(rewardList.size() == 0  ){
	        	LoadingDialog.show(mContext, mContext.getString(R.string.refresh_txt));
	    		requestSize = pageSize;
	        }else{
	    		requestSize = rewardList.size();
	    		if(requestSize < pageSize ){
	    			requestSize = pageSize;
	    		}
	        	rewardList.clear();
		        adapter.notifyDataSetChanged();
	        }
			request(rewardListMoreRequest);
			request(12551);
			LoadingDialog.attach(mContext);
		} else{
			rewardList.clear();
			adapter.notifyDataSetChanged();
			noRecordLayout.setVisibility(View.VISIBLE);
			rewardLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public Object doInBackground(int id) throws RequestException {
		switch (id) {
		// The two list requests differ only in page and size; their other arguments are the same.
		case rewardListRequest:
			return new CloudReportManager(mContext).getReportList("", "", "", serialNo, "X", pageIndex, pageSize);
		case rewardListMoreRequest:
			return new CloudReportManager(mContext).getReportList("", "", "", serialNo, "X", 1, requestSize);
		case 12551:
			// WalletService is created on first use and reused afterwards.
			if(walletAddressManager == null){
				walletAddressManager = new WalletService(mContext);
			}
			return walletAddressManager.queryAddressRelation();//请求获取服务器存放的钱包地址
		default:
			break;
		}
		return super.doInBackground(id);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Results arriving after the fragment is detached are dropped, since its views may no
		// longer exist.
		if (!isAdded()) return;
		LoadingDialog.dismiss(mContext);
		switch (requestCode) {
		case rewardListRequest:
            listView.onRefreshComplete();
            if( result != null )  {
            	CloudReportResponse response = (CloudReportResponse) result;
                if( response != null && response.getData() != null && response.getData().size() > 0){
                	mergeRewardData(response.getData(), false);
                	// Only a full page advances pageIndex. A short page is asked for again on the
                	// next pull-up, and the append merge skips the entries not older than the last
                	// one shown.
                	if( response.getData().size() == pageSize)
                	pageIndex ++;
                	adapter.setRecords(rewardList);
                	noRecordLayout.setVisibility(View.GONE);
            		rewardLayout.setVisibility(View.VISIBLE);
                }else{
                	// An empty reply shows the no-record tip only when nothing is listed; existing
                	// rows stay.
                	if(rewardList.size() == 0){
                		noRecordLayout.setVisibility(View.VISIBLE);
                		rewardLayout.setVisibility(View.GONE);
                	}
                }
            }
			break;
		case rewardListMoreRequest:
            listView.onRefreshComplete();
            if( result != null )  {
            	CloudReportResponse response = (CloudReportResponse) result;
                if( response != null && response.getData() != null && response.getData().size() > 0){
                	// When the list was empty, pageIndex is set to the page after the last full page
                	// that came back.
                	if( rewardList.size() == 0 )
                	pageIndex = response.getData().size() / pageSize + 1;
                	// After loadData has cleared the list, every entry is taken; after a pull-down
                	// on a filled list, only entries newer than the first are prepended.
                	mergeRewardData(response.getData(), true);
                	adapter.setRecords(rewardList);
                	noRecordLayout.setVisibility(View.GONE);
            		rewardLayout.setVisibility(View.VISIBLE);
                }else{
                	if(rewardList.size() == 0){
                		Logger.debug("XEE", "查询不到历史记录");
                		noRecordLayout.setVisibility(View.VISIBLE);
                		rewardLayout.setVisibility(View.GONE);
                	}
                }
            }
			break;
		case 12551:
			if(result != null){
				WalletAddressResponse keyResponse = (WalletAddressResponse)result;
				// A code of 0 with a non-empty purse address counts as bound, and the address is
				// stored through ThemeUtils. Any other reply stores an empty string, and a null
				// result changes nothing.
				if(keyResponse.getCode() == 0 && keyResponse.getData() != null
						&& !TextUtils.isEmpty(keyResponse.getData().getPurse_addr())){
					addressText.setText(R.string.prefect_reward_des);
					ThemeUtils.setWalletAddress(mContext, keyResponse.getData().getPurse_addr());
				}else{
					addressText.setText(R.string.wallet_address_empty);
					ThemeUtils.setWalletAddress(mContext, "");
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// When the fragment is detached, the method returns before dismissing the dialog or
		// calling super.onFailure.
		Logger.info("msp", "size:　" + rewardList.size());
		if (!isAdded()) return;
		LoadingDialog.dismiss(mContext);
		switch (requestCode) {
		case rewardListRequest:
		case rewardListMoreRequest:
            listView.onRefreshComplete();
            Logger.info("msp", "size:　" + rewardList.size());
            // A failure keeps rows already shown and falls back to the no-record tip only when the
            // list is empty.
            if(rewardList.size() == 0){
        		noRecordLayout.setVisibility(View.VISIBLE);
        		rewardLayout.setVisibility(View.GONE);
        	}
			break;
		case 12551:
			// Only the label changes; a wallet address stored by an earlier success stays as it
			// was.
			addressText.setText(R.string.wallet_address_empty);
			break;
		default:
			break;
		}
		super.onFailure(requestCode, state, result);
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so this fragment never consumes a key press.
		return false;
	}
    
	@Override
	public final void onPullUpToRefresh() {
		request(rewardListRequest,true);
	}

	@Override
	public final void onPullDownToRefresh() {
		// Resetting requestSize makes pull-down fetch only the first pageSize entries, and
		// mergeRewardData prepends the newer ones among them.
		requestSize = pageSize;
		request(rewardListMoreRequest,true);
	}
}

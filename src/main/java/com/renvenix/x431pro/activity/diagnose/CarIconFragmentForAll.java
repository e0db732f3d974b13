/*
 * Builds a tabbed grid of diagnosis software once CarIconManager delivers its icon groups keyed by
 * tab type, with one RecyclerView and one CarIconAdapter per tab, in the same order as tabKeys.
 * onActivityCreated sets this fragment as the manager's listener before calling refresh, so the
 * result arrives in onDataLoaded, which builds the pages and fills the selected one through
 * selectTab. The search text is applied later by searchRunnable, which saves it and refilters the
 * page on screen. A scanned VIN comes back through onActivityResult and is passed to
 * DiagnoseManager.queryCarInfo. onDestroyView drops a pending search, the manager listener and the
 * result listener.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.OnCarIconListener;
import com.renvenix.x431pro.activity.diagnose.callback.CarIconDataSource;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconListener;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The make picker: one page of car icons per tab (1 popular, 2 all installed, 4 all cars, 128
 * heavy-duty cars of the heavy-duty serial number), a search box filtering the shown page one
 * second after typing stops, and a VIN from the scanner or typed in (InputVinFragment). A tap on
 * a car opens its diagnosis; a VIN opens the diagnosis of the car it names or, with several,
 * the VIN car list.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, OnCarIconListener,
        ActivityResultListener {
    /**
     * Matches the scanner's answer in onActivityResult; results with any other request code are
     * ignored.
     */
    private static final int VIN_SCAN_REQUEST = 4877;

    /** Tab titles keyed by tab type, in page order. */
    SparseArray<String> tabKeys = new SparseArray<String>();
    /** Car icons keyed by tab type, as CarIconManager loads them. */
    SparseArray<List<DiagnoseMenuItem>> softwareMap;
    /** The adapter of the page of all cars (4). */
    CarIconDataSource softwareAdapter;
    /**
     * Holds the same keys as tabKeys and is rebuilt on every onDataLoaded, so selectTab must not
     * run before it is filled.
     */
    private final SparseArray<CarIconAdapter> pageAdapters = new SparseArray<CarIconAdapter>();

    ClearEditText searchEdit;
    String searchText = "";
    /**
     * The trimmed text that selectTab filters by; it is stored under "search_key" so that
     * onActivityCreated restores it.
     */
    String searchKey = "";
    boolean searchPending;
    Handler searchHandler = new Handler();
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first, so a later edit can post a new search even if the checks below stop
            // this one.
            searchPending = false;
            // The view can be gone or the fragment detached by the time this posted task runs.
            if (searchEdit != null && isAdded()) {
                searchKey = searchEdit.getText().toString().trim();
                PreferenceHelper.getInstance(mContext).putString("search_key", searchKey);
                // Only the page on screen is refiltered here.
                selectTab(viewPager.getCurrentItem());
            }
        }
    };

    boolean tabsInitialized;
    boolean hasLoadedList;
    boolean showHistory;
    String carSerialNo = "";
    String heavydutySerialNo = "";
    LoadingProgressDialog loadingDialog;

    private ViewPager viewPager;
    private TextView registerText;
    private CarIconManager carIconManager;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_icon_all, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.car_icon_pager);
        searchEdit = (ClearEditText) view.findViewById(R.id.edit_search_car);
        registerText = (TextView) view.findViewById(R.id.tv_register);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
        searchEdit.setOnClearLister(new SearchClearListener(this));
        VinScanClickListener vinListener = new VinScanClickListener(this);
        view.findViewById(R.id.img_vinscan_obd).setOnClickListener(vinListener);
        view.findViewById(R.id.img_vinscan_input).setOnClickListener(vinListener);
        registerText.setOnClickListener(new OpenRegisterClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The serials are read before the load starts, because onDataLoaded uses heavydutySerialNo
        // to decide whether to add the heavy-duty tab.
        carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo", "");
        heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString("heavydutySerialNo", "");
        // Without a serial number there is nothing installed: the device is registered first.
        registerText.setVisibility(TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(heavydutySerialNo)
                ? View.VISIBLE : View.GONE);
        searchKey = PreferenceHelper.getInstance(mContext).getString("search_key", "");
        searchEdit.setText(searchKey);
        // Lets the host pass the scanner result to onActivityResult; onDestroyView removes it
        // again.
        if (getActivity() instanceof CallbackHostActivity) {
            ((CallbackHostActivity) getActivity()).setActivityResultListener(this);
        }
        carIconManager = CarIconManager.getInstance(mContext);
        // Set before refresh so the loaded groups reach onDataLoaded.
        carIconManager.listener = this;
        loadingDialog = new LoadingProgressDialog(getActivity(), getString(R.string.caricon_loading));
        loadingDialog.setOnCancelListener(new DismissOnCancelListener(this));
        loadingDialog.show();
        carIconManager.refresh();
    }

    /** Stops waiting for the car icons. */
    final void cancelLoading() {
        // Clears the listener only while it is still this fragment, so a listener set later by
        // someone else is kept.
        if (carIconManager != null && carIconManager.listener == this) {
            carIconManager.listener = null;
        }
    }

    @Override
    public void onDataLoaded(SparseArray<List<DiagnoseMenuItem>> groups) {
        // Data can arrive after the fragment is detached, when getString would throw.
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A null result becomes an empty map, so every tab shows an empty list instead of failing
        // in selectTab.
        softwareMap = groups == null ? new SparseArray<List<DiagnoseMenuItem>>() : groups;
        tabKeys.clear();
        // SparseArray keeps its keys in ascending order, so the pages always run 1, 2, 4, then 128
        // when present.
        tabKeys.put(1, getString(R.string.tab_car_popular));
        tabKeys.put(2, getString(R.string.tab_car_installed));
        tabKeys.put(4, getString(R.string.tab_car_all));
        if (ThemeUtils.isValidSerialNo(heavydutySerialNo, mContext)) {
            tabKeys.put(128, getString(R.string.tab_car_heavyduty));
        }
        ArrayList<View> pages = new ArrayList<View>();
        pageAdapters.clear();
        for (int i = 0; i < tabKeys.size(); i++) {
            RecyclerView page = new RecyclerView(mContext);
            // The column count comes from a dimension resource, cut down to an int.
            page.setLayoutManager(new GridLayoutManager(mContext,
                    (int) mContext.getResources().getDimension(R.dimen.caricon_count)));
            CarIconAdapter adapter = new CarIconAdapter(mContext, null, 0);
            adapter.hideAutoDetect = true;
            adapter.onItemListener = this;
            page.setAdapter(adapter);
            pageAdapters.put(tabKeys.keyAt(i), adapter);
            pages.add(page);
        }
        // Tab 4 is always added above, so this is the adapter of the all-cars page.
        softwareAdapter = pageAdapters.get(4);
        viewPager.setAdapter(new TabPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new CarIconPageChangeListener(this));
        hasLoadedList = false;
        tabsInitialized = true;
        // indexOfKey is negative when the saved type has no tab, for example 128 when there is no
        // valid heavy-duty serial and the tabs are 1, 2 and 4, so the picker falls back to page 0.
        int position = Math.max(0, tabKeys.indexOfKey(CarIconManager.getInstance(mContext).selectedType));
        viewPager.setCurrentItem(position);
        // Called directly so the first page shown gets its list, since setCurrentItem by itself
        // does not call selectTab.
        selectTab(position);
    }

    /** Shows the cars of the tab at this position, filtered by the search text. */
    final void selectTab(int position) {
        // Ignores calls made before the tabs exist and positions past the last tab.
        if (!tabsInitialized || position >= tabKeys.size()) {
            return;
        }
        int key = tabKeys.keyAt(position);
        CarIconAdapter adapter = pageAdapters.get(key);
        List<DiagnoseMenuItem> cars = softwareMap.get(key);
        // With no search key, or nothing to filter, the whole list is set as it is, even when it
        // is null.
        if (TextUtils.isEmpty(searchKey) || cars == null || cars.isEmpty()) {
            adapter.setItems(cars);
        } else {
            adapter.filterItems(cars, searchKey);
        }
    }

    @Override
    public void onItemClick(CarIconAdapter adapter, int position) {
        DiagnoseMenuItem item = (DiagnoseMenuItem) adapter.getItem(position);
        if (item != null) {
            // Opens the diagnosis of the tapped car's package, passing an empty first argument.
            ThemeUtils.startDiagnose(getActivity(), "", item.softPackageId);
        }
    }

    @Override
    public boolean onItemLongClick(CarIconAdapter adapter, int position) {
        return false;
    }

    /** Reads a VIN with the scanner; the answer comes back to onActivityResult. */
    final void startVinScan() {
        StringUtils.startScanner(getActivity(), VIN_SCAN_REQUEST, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan that returned data is used.
        if (requestCode != VIN_SCAN_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String vin = data.getStringExtra("result");
        if (!TextUtils.isEmpty(vin)) {
            // The VIN is stored in the shared DiagnoseConstants.VIN_CODE before the lookup, and
            // VinResultListener handles the cars it finds.
            DiagnoseConstants.VIN_CODE = vin;
            DiagnoseManager.getInstance().queryCarInfo(getActivity(), vin, "", false, new VinResultListener(this));
        }
    }

    @Override
    public void onDestroyView() {
        // A search still waiting would otherwise run after the view is destroyed.
        searchHandler.removeCallbacks(searchRunnable);
        cancelLoading();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (getActivity() instanceof CallbackHostActivity) {
            ((CallbackHostActivity) getActivity()).setActivityResultListener(null);
        }
        super.onDestroyView();
    }

    /** The pages with the tab titles. */
    private final class TabPagerAdapter extends CarPagerAdapter {
        TabPagerAdapter(ArrayList<View> views) {
            super(views);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page positions follow tabKeys indexes, because the pages were built in that order.
            return tabKeys.valueAt(position);
        }
    }
}

/*
 * Lists vehicle software icons for the stored serial number under the reset title, as a grid on
 * one ViewPager page. Views are built once in onActivityCreated, with the pager taken from this
 * fragment's own layout. onResume and becoming visible call reloadData, which stores the serial
 * and loads on a background ResetLoadTask thread; updateGridColumns only adjusts columns and
 * refreshes adapters. The "SELECT_MODEL" argument decides what a tap does: 1 hands the item bundle
 * to SoftSelectionManager, 2 hands it to RemoteSessionManager, and both then finish the activity.
 * Otherwise a tap opens version selection, as a fragment or, on Matco devices, as
 * DiagnoseActivity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.selection.SoftSelectionManager;
import com.renvenix.socket.SocketSession;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseHostView;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;
import com.renvenix.x431pro.activity.golo.others.GoloDeviceUtils;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.module.cloud.remote.RemoteSessionManager;
import com.renvenix.x431pro.utils.CarSoftInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CarIconFragmentForReset extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    CarPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private ArrayList<View> pageViews;
    DiagnoseHostView gridAdapter;
    private GridView gridView;
    List<DiagnoseMenuItem> softwareList;
    CarIconManager softwareManager;
    String serialNo;
    /**
     * Set from "SELECT_MODEL" in onCreateFragmentView, so at most one is true; both stay false
     * when the argument is missing or has another value.
     */
    private boolean isModeOne = false;
    private boolean isModeTwo = false;
    private int selectModel = 0;
    @SuppressWarnings("deprecation")
	Handler handler = new ResetHandler(this);

    /**
     * 重新加载数据
     */
    @SuppressWarnings("deprecation")
    final void reloadData() {
        // setUserVisibleHint can call this before the fragment is attached, when there is no
        // activity or context; in that case nothing is written or loaded.
        if (getActivity() == null || mContext == null) {
            return;
        }

        serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
        PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
        Logger.debug("XEE", "reset put(Constants.serialNo:" + serialNo);
        PreferenceHelper.getInstance(getActivity()).putString("serialNo", serialNo);
        // Loading runs on a new thread, so this returns before any data arrive.
        new Thread(new ResetLoadTask(this)).start();
    }

    /**
     * 更新网格布局
     */
    private void updateGridColumns() {
        // Portrait uses caricon_count truncated to int. Landscape on a Matco device reads
        // "matco_icon_size" (default 6, so 6 columns if unset) and also passes it to the adapter;
        // other devices use 5.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            gridView.setNumColumns((int) mContext.getResources().getDimension(
                    R.dimen.caricon_count));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            if (GDApplication.isMatcoDevice()) {
                int matco_icon_size = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
                gridView.setNumColumns(matco_icon_size);
                gridAdapter.setIconColumns(matco_icon_size);
            } else {
                gridView.setNumColumns(5);
            }
        }
        gridAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        // Setting the adapter again makes the ViewPager rebuild its single page.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs once per view creation; any exception is printed and swallowed.
            setTitle(R.string.diagnose_reset_title);

            LayoutInflater inflater = getActivity().getLayoutInflater();
            pageViews = new ArrayList<View>();
            pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
            pagerAdapter = new CarPagerAdapter(pageViews);
            // viewPager is assigned in onCreateFragmentView, which runs before this callback.
            viewPager.setAdapter(pagerAdapter);

            int layoutId;
            // The item layout follows the Matco theme, while the fragment layout follows the Matco
            // device check.
            if (ThemeUtils.isMatcoTheme()) {
                layoutId = R.layout.diagnose_caricon_item_matco;
            } else {
                layoutId = R.layout.diagnose_caricon_item_glide;
            }
            gridAdapter = new DiagnoseHostView(mContext, CarIconFragmentForReset.this,
                    layoutId);

            // The inflated page root must be a GridView for this cast.
            gridView = (GridView) pageViews.get(0);

            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setOnItemLongClickListener(this);

            softwareManager = CarIconManager.getInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Matco devices skip the drawer.
        if (!GDApplication.isMatcoDevice()) {
            DrawerManager.getInstance().initDrawer(getActivity());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the column count changes; the existing views and adapters are kept.
        updateGridColumns();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle arg = getArguments();
        // 1 selects mode one, 2 selects mode two, and any other value leaves both flags false.
        if (arg != null && arg.containsKey("SELECT_MODEL")) {
            selectModel = arg.getInt("SELECT_MODEL");
            switch (selectModel) {
                case 1:
                    isModeOne = true;
                    break;
                case 2:
                    isModeTwo = true;
                    break;
                default:
                    break;
            }
        }
        View view = inflater.inflate(GDApplication.isMatcoDevice() ? R.layout.diagnose_fragment_matco
                : R.layout.diagnose_fragment, container, false);

        // The cast requires R.id.viewPager in both layouts to be a MyViewPager.
        viewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoadingDialog.dismiss(mContext);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // In factory mode only downloaded "demo" or "eobd2" packages (any case) open. The
        // SELECT_MODEL modes apply only outside factory mode.
        if (ConfigKeys.isFactoryMode) {
            DiagnoseMenuItem menuItem = (DiagnoseMenuItem) arg0.getItemAtPosition(arg2);
            if (menuItem.downloaded) {
                if (menuItem.softPackageId.equalsIgnoreCase("demo")
                        || menuItem.softPackageId.equalsIgnoreCase("eobd2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("versionlist", menuItem.versions);
                    bundle.putString("carname", menuItem.name);
                    bundle.putString("carname_zh", menuItem.getCarNameZh(mContext));
                    bundle.putString("softpackageid", menuItem.softPackageId);
                    bundle.putString("areaId", menuItem.areaId);
                    // Non-Matco devices replace the container with SelectSoftVersionFragment.
                    // Matco devices store the bundle in DiagnoseManager and start DiagnoseActivity
                    // with it as "select_version".
                    if (!GDApplication.isMatcoDevice()) {
                        SelectSoftVersionFragment select_SoftVersion = new SelectSoftVersionFragment();
                        select_SoftVersion.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.layout_fragment_contanier, select_SoftVersion)
                                .commitAllowingStateLoss();
                    }
                    else {
                        DiagnoseManager.getInstance().setSelectedBundle(bundle);
                        ThemeUtils.startActivity(getActivity(), DiagnoseActivity.class,
                                new Intent().putExtra("select_version", bundle));
                    }
                } else {
                    ToastUtils.showLong(getActivity(), getResources().getString(R.string.factory_restrict));
                }
            } else {
                ToastUtils.show(getActivity(),
                        menuItem.name + mContext.getString(R.string.software_not_download));
            }
        } else {
            DiagnoseMenuItem menuItem = (DiagnoseMenuItem) arg0.getItemAtPosition(arg2);
            if (menuItem.downloaded) {
                Bundle bundle = new Bundle();
                bundle.putString("versionlist", menuItem.versions);
                bundle.putString("carname", menuItem.name);
                bundle.putString("carname_zh", menuItem.getCarNameZh(mContext));
                bundle.putString("softpackageid", menuItem.softPackageId);
                // Only this path adds "serialNum" to the bundle.
                bundle.putString("serialNum", menuItem.serialNo);
                bundle.putString("areaId", menuItem.areaId);
                if (isModeOne) {
                    // Mode one: the bundle is stored in SoftSelectionManager, which is notified
                    // and marked selected before the activity finishes.
                    SoftSelectionManager.getInstance().selectedBundle = bundle;
                    SoftSelectionManager.getInstance().onSoftSelected();
                    SoftSelectionManager.getInstance().setSelected(true);
                    getActivity().finish();
                } else if (isModeTwo) {
                    // Uses the fragment's serialNo from preferences, not menuItem.serialNo. The
                    // normalized library path is set only when car info is found, but the bundle
                    // is handed over either way.
                    CarSoftInfo car = CarIconManager.getInstance(mContext).buildCarInfo(serialNo,
                            menuItem.softPackageId);
                    if (car != null) {
                        String libpath = car.getLib_path();
                        SocketSession.diagLibPath = PathUtils.normalizePath(libpath);
                    }
                    RemoteSessionManager.getInstance().setWebRemoteBundle(
                            bundle);
                    getActivity().finish();
                } else {
                    if (!GDApplication.isMatcoDevice()) {
                        SelectSoftVersionFragment select_SoftVersion = new SelectSoftVersionFragment();
                        select_SoftVersion.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.layout_fragment_contanier, select_SoftVersion)
                                .commitAllowingStateLoss();
                    }
                    else {
                        DiagnoseManager.getInstance().setSelectedBundle(bundle);

                        ThemeUtils.startActivity(getActivity(), DiagnoseActivity.class,
                                new Intent().putExtra("select_version", bundle));
                    }
                }
            } else {
                ToastUtils.show(getActivity(),
                        menuItem.name + mContext.getString(R.string.software_not_download));
            }
        }
    }

    // 长按提示删除本地软件包
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // A merge child only gets an information dialog naming its parent, found by the child's
        // serial number. A standalone item gets a ResetRefreshCallback confirmation. A merge
        // parent gets a ResetListLoadCallback confirmation carrying its child ids. Names are
        // Chinese when the language is "zh". Returning true stops onItemClick from also firing.
        final DiagnoseMenuItem menuItem = (DiagnoseMenuItem) arg0.getItemAtPosition(position);
        if (ThemeUtils.isMergeChild(menuItem.softPackageId, menuItem.mergeInfo)) {
            String parentPackageId = ThemeUtils.getMergeParentId(menuItem.serialNo,
                    menuItem.mergeInfo);
            DiagnoseMenuItem parentMenuItem = softwareManager
                    .findFirstCarIcon(menuItem.serialNo, parentPackageId);
            String tip;
            if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                tip = parentMenuItem.getCarNameZh(mContext);
            } else {
                tip = parentMenuItem.name;
            }
            tip = String.format(
                    getString(R.string.delete_merge_child_tip), tip);

            new ConfirmDialog(mContext).showMessage(mContext.getResources().getString(R.string.dialog_title_default), (CharSequence) tip);
        } else {
            final List<String> childrenPackageIdList = ThemeUtils.getMergeChildIds(menuItem.mergeInfo);

            // 不是合并包的软件
            if (childrenPackageIdList.isEmpty()) {
                String carName;
                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                    carName = menuItem.getCarNameZh(mContext);
                } else {
                    carName = menuItem.name;
                }

                String tip = String.format(
                        getString(R.string.dialog_content_delthissoftfile),
                        carName);
                new ResetRefreshCallback(this, menuItem).showTextDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), tip);
            } else {
                String carNames = "";
                StringBuffer carNamesBuffer = new StringBuffer();
                // Children A, B give "A、B。": "、" between names, and "。" after the last.
                for (int i = 0; i < childrenPackageIdList.size(); i++) {
                    String packageId = childrenPackageIdList.get(i);
                    DiagnoseMenuItem item = softwareManager
                            .findFirstCarIcon(menuItem.serialNo, packageId);
                    String name;
                    if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                        name = item.getCarNameZh(mContext);
                    } else {
                        name = item.name;
                    }

                    if (i != childrenPackageIdList.size() - 1) {
                        carNamesBuffer.append(name).append("、");
                    } else {
                        carNamesBuffer.append(name).append("。");
                    }
                }
                carNames = carNamesBuffer.toString();
                String carNameParent;
                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                    carNameParent = menuItem.getCarNameZh(mContext);
                } else {
                    carNameParent = menuItem.name;
                }
                String tip = String.format(
                        getString(R.string.delete_merge_parent_tip1),
                        carNameParent);
                // Text is tip1(parent), then child names, then tip2(parent, parent).
                tip += carNames;
                tip += String.format(getString(R.string.delete_merge_parent_tip2),
                        carNameParent, carNameParent);
                new ResetListLoadCallback(this,
                        childrenPackageIdList, menuItem).showTextDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), tip);
            }
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking and disabling multitasking are skipped only when the Matco theme is active
        // and the activity has no parent.
        if (!ThemeUtils.isMatcoTheme()||this.getActivity().getParent()!=null) {
            PageTracker.onPageEnd(getActivity(), "CarIconFragmentForReset");
            setEnableMultitasking(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setEnableMultitasking(true);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);

        // Starts the background load; the column update below runs immediately on the current
        // adapter data.
        reloadData();

        if (GoloDeviceUtils.isVciType(10000)) {
            LoadingDialog.show(mContext, R.string.caricon_loading);
            // With the loading dialog shown, the poll task runs on a separate thread and is given
            // this fragment.
            new Thread(new ResetPollTask(this)).start();
        }
        updateGridColumns();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Attached before super.onViewCreated runs.
        view.setOnTouchListener(new ResetConsumeTouchListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reloadData();
        }
    }
}

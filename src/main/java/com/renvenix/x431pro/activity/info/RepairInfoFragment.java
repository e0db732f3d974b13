/*
 * Fragment that shows repair-information sites in a grid: eight built-in entries first, then the
 * sites saved in the local database under this device's serial number, then a trailing add tile at
 * position siteList.size(). siteList and drawables are parallel lists shared with the worker
 * threads and listeners in this package. SiteDrawableLoader fills drawables and SiteInfoFetcher
 * appends to it, and each then posts to handler, which calls loadSites and pushes both lists into
 * the adapter. serialNo and siteDao must be set before loadSites runs.
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.info.adapter.RepairInfoGridAdapter;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.utils.db.SiteCollection;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao.Properties;
import com.renvenix.x431pro.utils.db.dbhelper.SdCardDbManager;

import java.util.ArrayList;
import java.util.List;
import com.renvenix.base.ui.ScreenUtils;

/**
 * 维修信息网站列表
 */
public class RepairInfoFragment extends BaseFragment {

    private GridView gridView;          //gridview布局
    /**
     * Recreated by each initViews call, so the other classes reach the current adapter through
     * this field rather than a saved copy.
     */
    RepairInfoGridAdapter adapter;      //适配器
    /**
     * Read from preferences in onActivityCreated. It filters the database query in loadSites and
     * tags each site saved by SiteInfoFetcher.
     */
    String serialNo;                    //序列号
    SiteCollectionDao siteDao;          //数据操作类
    /**网站列表（内置网站及本地数据库中的网站） */
    List<SiteCollection> siteList = new ArrayList<SiteCollection>();
    /**网站图标 */
    List<Drawable> drawables = new ArrayList<Drawable>();
    /** 输入的URL*/
    String url;
    private int orientation;

    /**本地数据库的网站数据 */
    private List<SiteCollection> dbSiteList = new ArrayList<SiteCollection>();

    /** 主线程的Handler */
    Handler handler = new FragmentHandler(this);

    /**
     * 初始化界面元素
     */
    private void initViews() {
        // The title is set unless the fragment sits in a SplitPaneActivity on a dual-pane screen.
        if(!(getActivity() instanceof SplitPaneActivity) || !ScreenUtils.isDualPane(mContext)){
            setTitle(R.string.home_maintance_text);
        }
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        gridView = (GridView) getActivity().findViewById(
                R.id.repairinfo_gridview);
        // A new adapter is built on each call from the current lists, because initViews also runs
        // from onResume and onConfigurationChanged.
        adapter = new RepairInfoGridAdapter(mContext);
        adapter.updateData(siteList, drawables);
        gridView.setAdapter(adapter);
        updateColumns();
    }

    /**
     * 读取网站数据
     */
    final void loadSites() {
        // Cleared first so each call rebuilds the list from scratch: built-ins, then database
        // rows.
        siteList.clear();
        // The alternate theme orders the built-ins as 0,3,7,1,2,4,5,6 and stores pictureURL as
        // i+20 (values 20 to 27), which SiteDrawableLoader maps back through a reordered icon
        // array. For example, i=1 gives the web3 name and pictureURL "21", and the loader picks
        // index 1 of that array, web_3.
        if (ThemeUtils.isAlternateTheme()) {
            String defaultSiteNames[] = { mContext.getResources()
                    .getString(R.string.site_name_web0),
                    mContext.getResources().getString(R.string.site_name_web3),
                    mContext.getResources().getString(R.string.site_name_web7),
                    mContext.getResources().getString(R.string.site_name_web1),
                    mContext.getResources().getString(R.string.site_name_web2),
                    mContext.getResources().getString(R.string.site_name_web4),
                    mContext.getResources().getString(R.string.site_name_web5),
                    mContext.getResources().getString(R.string.site_name_web6) };
            String defaultRepairInfoUrls[] = {
                    mContext.getResources().getString(R.string.RepairInfo_web0),
                    mContext.getResources().getString(R.string.RepairInfo_web3),
                    mContext.getResources().getString(R.string.RepairInfo_web7),
                    mContext.getResources().getString(R.string.RepairInfo_web1),
                    mContext.getResources().getString(R.string.RepairInfo_web2),
                    mContext.getResources().getString(R.string.RepairInfo_web4),
                    mContext.getResources().getString(R.string.RepairInfo_web5),
                    mContext.getResources().getString(R.string.RepairInfo_web6) };
            for (int i = 0; i <= 7; ++i) {
                SiteCollection siteCollection = new SiteCollection();
                siteCollection.serialNo = ThemeUtils.getSerialNo(mContext);
                siteCollection.hasPicture = true;
                siteCollection.siteName = defaultSiteNames[i];
                siteCollection.pictureURL = (i + 20) + "";
                siteCollection.isDefault = true;
                siteCollection.siteURL = defaultRepairInfoUrls[i];
                siteList.add(siteCollection);
            }
        } else {
            // Same eight entries in plain index order.
            loadDefaultSites();
        }
        Log.d("wxt", "queryCollection->siteCollections" + siteList.toString());
        // Only rows saved under this fragment's serialNo are loaded. The built-ins take their
        // serial number from ThemeUtils instead.
        dbSiteList = siteDao.queryBuilder()
                .where(Properties.SerialNo.eq(serialNo)).list();
        Log.d("wxt", "queryCollection->dbSiteCollections"
                + dbSiteList.toString());

        try {
        // Runs only when there are at least eight stored rows. If any of the first eight has the
        // same name as the built-in web1 entry, the first eight rows are deleted from the
        // database.
        if ( dbSiteList.size() != 0&& dbSiteList.size() > 7) {
            for (int i = 0; i <= 7; ++i) {
                if (dbSiteList
                        .get(i)
                        .siteName
                        .equals(mContext.getResources().getString(
                                R.string.site_name_web1))) {
                    for (int k = 0; k <= 7; ++k) {
                        siteDao.delete(dbSiteList.get(k));
                    }
                    break;
                }
            }
        }
        } catch (SQLiteReadOnlyDatabaseException e) {
            // On a read-only database the cleanup is skipped, and the rows are still appended
            // below.
            e.printStackTrace();
        }
        // Database rows come after the eight built-ins, so positions 0 to 7 are always built-in;
        // the long-click listener relies on this.
        siteList.addAll(dbSiteList);
        Log.d("wxt", "queryCollection->siteCollections" + siteList.toString());
    }
    /**
     * 载入默认的网站
     */
    private void loadDefaultSites() {
        String defaultSiteNames[] = {
                mContext.getResources().getString(R.string.site_name_web0),
                mContext.getResources().getString(R.string.site_name_web1),
                mContext.getResources().getString(R.string.site_name_web2),
                mContext.getResources().getString(R.string.site_name_web3),
                mContext.getResources().getString(R.string.site_name_web4),
                mContext.getResources().getString(R.string.site_name_web5),
                mContext.getResources().getString(R.string.site_name_web6),
                mContext.getResources().getString(R.string.site_name_web7) };
        String defaultRepairInfoUrls[] = {
                mContext.getResources().getString(R.string.RepairInfo_web0),
                mContext.getResources().getString(R.string.RepairInfo_web1),
                mContext.getResources().getString(R.string.RepairInfo_web2),
                mContext.getResources().getString(R.string.RepairInfo_web3),
                mContext.getResources().getString(R.string.RepairInfo_web4),
                mContext.getResources().getString(R.string.RepairInfo_web5),
                mContext.getResources().getString(R.string.RepairInfo_web6),
                mContext.getResources().getString(R.string.RepairInfo_web7) };
        for (int i = 0; i <= 7; ++i) {
            SiteCollection siteCollection = new SiteCollection();
            siteCollection.serialNo = ThemeUtils.getSerialNo(mContext);
            siteCollection.hasPicture = true;
            siteCollection.siteName = defaultSiteNames[i];
            // pictureURL holds the index 0 to 7, which SiteDrawableLoader uses directly into its
            // icon array.
            siteCollection.pictureURL = i
                    + "";
            siteCollection.isDefault = true;
            siteCollection.siteURL = defaultRepairInfoUrls[i];
            siteList.add(siteCollection);
        }
    }

    /**
     * Sets the column count from the current orientation. Value 1 is portrait, giving two columns.
     * Value 2 is landscape, giving one column in the alternate theme and three otherwise. Any
     * other value leaves the count unchanged.
     */
    private void updateColumns() {
        orientation = getResources().getConfiguration().orientation;
        if (orientation == 1) {
            gridView.setNumColumns(2);
        } else if (orientation == 2) {
            if (ThemeUtils.isAlternateTheme()) {
                gridView.setNumColumns(1);
            } else {
                gridView.setNumColumns(3);
            }
        }
    }

    /**
     * The order matters: serialNo and siteDao must exist before loadSites queries, siteList must
     * be filled before SiteDrawableLoader walks it, and initViews must create gridView before the
     * listeners are attached. A read-only database exception skips every step after the one that
     * threw.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            //获取序列号
            serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
            siteDao = SdCardDbManager.getInstance(mContext).daoSession
                    .siteCollectionDao;
            loadSites();
            new SiteDrawableLoader(this).start();
            initViews();
            gridView.setOnItemClickListener(new SiteItemClickListener(this));
            gridView.setOnItemLongClickListener(new SiteItemLongClickListener(this));
        } catch (SQLiteReadOnlyDatabaseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the adapter and recalculates the columns for the new orientation.
        initViews();
        updateColumns();
    }



    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        // gridView is found later through the activity in initViews, not through this returned
        // view.
        return inflater.inflate(R.layout.layout_repair_info_matco, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking and multitasking are switched only outside the alternate theme, mirroring
        // onResume.
        if (!ThemeUtils.isAlternateTheme()) {
            PageTracker.onPageEnd(getActivity(),
                    "RepairInfoFragment");
            setEnableMultitasking(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
        updateColumns();
        if (!ThemeUtils.isAlternateTheme()) {
            setEnableMultitasking(true);
        }
        if (GDApplication.isPageNotifyEnabled()) {
            MineSingleton.getInstance().applyState(27);
        }
    }
}

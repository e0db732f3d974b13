/*
 * Builds a diagnosis home page of clickable tiles in three rows of equal height, and handles the
 * result of a license-plate capture. onActivityCreated creates the rows, tiles and click
 * listeners, registers this fragment as the host activity's result listener, and registers a
 * receiver for "mineMessageNumChanged". onResume and onConfigurationChanged then empty and refill
 * the container through clearContainers and buildItemViews, so they depend on onActivityCreated
 * having run first. A captured plate is stored in DiagnoseConstants and DiagnoseManager, recorded
 * with its photo path, and passed to a VIN lookup. The receiver is removed in onDestroy, and the
 * result listener is cleared in onDestroyView.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.im.ImManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.CloudDiagnose.PlatePictureRecorder;
import com.renvenix.x431pro.activity.CloudDiagnose.PlateVinQuery;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.menu.BadgeController;
import com.renvenix.x431pro.menu.HomeItemClickListener;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.widget.HomePageItem;

/**
 * 小生态诊断页
 */
public class SmallEcologyDiagFragment extends BaseFragment implements ActivityResultListener {


    /**
     * A result with this request code only refreshes theme state, whatever its result code.
     */
    final int refreshRequestCode = 0xa002;

    private LinearLayout container;// 总用的容器

    /**
     * A single instance is shared by all three rows.
     */
    private LinearLayout.LayoutParams rowLayoutParams;// 每一行的布局参数
    private LinearLayout firstRow;// 第一排的容器
    private LinearLayout secondRow;// 第二排的容器
    private LinearLayout thirdRow;// 第三排的容器

    /** AI原诊 */
    private HomePageItem aiDiagItem;
    /** 本地诊断 */
    private HomePageItem localDiagItem;
    /** 诊断记录 */
    private HomePageItem diagRecordItem;
    /** 特殊功能 */
    private HomePageItem resetItem;
    /** 远程诊断 */
    private HomePageItem remoteDiagItem;

    /**
     * Together with itemPadding and itemSize, set once in onActivityCreated and passed to
     * setTextStyle for each tile except the AI tile.
     */
    private Typeface itemTypeface;
    private int    itemMargin;
    private int     itemPadding;
    private int    itemSize;

    private int textSize;
    /**
     * Rewritten from the current configuration before each rebuild.
     */
    private int orientation;
    /**
     * Stays null if the host activity does not implement CallbackHostActivity, because the cast
     * then throws and is caught.
     */
    private CallbackHostActivity parentCallback = null;
    BadgeController badgeController;
    /**
     * Registered on the activity in onActivityCreated and unregistered in onDestroy.
     */
    BroadcastReceiver messageReceiver = new SmallEcologyMessageReceiver(this);

    /**
     * Shows remoteDiagNum as the tip count on the remote-diagnosis tile. It does nothing until
     * onActivityCreated has created that tile.
     */
    public final void setRemoteItemState(int remoteDiagNum) {
        if (null != remoteDiagItem) {
            remoteDiagItem.setTipNum(remoteDiagNum);
        }
    }

    /**
     * An OK result for this request code carries the plate under "result" and the photo path under
     * "resultPath".
     */
    private final int licensePlateRequestCode = 0x1308;
    private String tag = "jdoe";

    /**
     * 根据车牌自动识别设置进入诊断
     */
    static void startLocalDiagnose(SmallEcologyDiagFragment fragment) {
        // Starts diagnosis with arguments (0, 0), except when plate auto-detect is enabled in
        // preferences, the theme supports it, and the local diagnose type is not active; then it
        // uses (1, 4872).
        if (PreferenceHelper.getInstance(fragment.mContext).getBoolean("is_enable_license_plate_auto_detect", false)
                && ThemeUtils.isPlateDetectSupported()) {
            if (DiagnoseManager.getInstance().isTypeActive(DiagnoseManager.LOCAL_DIAGNOSE)) {
                DiagnoseManager.getInstance().startDiagnose(fragment.getActivity(), 0, 0);
            } else {
                DiagnoseManager.getInstance().startDiagnose(fragment.getActivity(), 1, 4872);
            }
        } else {
            DiagnoseManager.getInstance().startDiagnose(fragment.getActivity(), 0, 0);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for any other request code are ignored.
        switch (requestCode) {
            case licensePlateRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        DiagnoseConstants.LICENSEPLATE = bundle.getString("result");
                        if (!StringUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                            // Adds the plate to the stored "plate_list".
                            ThemeUtils.saveToList(mContext, DiagnoseConstants.LICENSEPLATE, "plate_list");
                            DiagnoseManager.getInstance().licensePlate = DiagnoseConstants.LICENSEPLATE;
                            //车牌照片路径
                            DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
                            Logger.info(tag, "拍照返回 车牌:" + DiagnoseConstants.LICENSEPLATE + " 车牌路径:" + DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                            PlatePictureRecorder pictureRecorder = new PlatePictureRecorder(mContext);
                            pictureRecorder.record(DiagnoseConstants.LICENSEPLATE_PIC_PATH, DiagnoseConstants.LICENSEPLATE);
                            PlateVinQuery plateVinQuery = new PlateVinQuery(mContext);
                            // The lookup reports back through a listener bound to this fragment.
                            plateVinQuery.queryVin(DiagnoseConstants.LICENSEPLATE, new SmallEcologyPlateVinListener(this));
                        } else {
                            // An OK result with an empty plate opens local diagnosis directly.
                            DiagnoseManager.getInstance().open(getActivity(), DiagnoseManager.LOCAL_DIAGNOSE);
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling clears both copies of the plate, so neither keeps a plate from an
                    // earlier capture.
                    DiagnoseConstants.LICENSEPLATE = "";
                    DiagnoseManager.getInstance().licensePlate = "";
                }
                break;
            case refreshRequestCode:
                ThemeUtils.refreshState(mContext);
                break;
        }
    }

    public final long getIdleTime() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Throws ClassCastException when the activity is not a CallbackHostActivity. The catch
            // logs it and leaves parentCallback null, so onDestroyView then skips unregistering.
            parentCallback = (CallbackHostActivity) getActivity();
            if (parentCallback != null) {
                parentCallback.setActivityResultListener(this);
            }
        } catch (Exception e) {
            Logger.info("XEE", "infaceFragmentParent Error:" + e.toString());
        }

        // Looked up in the activity's view hierarchy, not in the view this fragment inflates.
        container = (LinearLayout) getActivity().findViewById(R.id.container);
        rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1); // 权重为1，平分高度
        firstRow = new LinearLayout(mContext);
        secondRow = new LinearLayout(mContext);
        thirdRow = new LinearLayout(mContext);
        firstRow.setLayoutParams(rowLayoutParams);
        secondRow.setLayoutParams(rowLayoutParams);
        thirdRow.setLayoutParams(rowLayoutParams);

        // The five tiles are created only once. Each rebuild in buildItemViews reuses these
        // objects and calls build on them again.
        aiDiagItem = new HomePageItem(getActivity()).setIcon(R.drawable.ai_diag).setTitle(R.string.ai_diag).setOnClickListener(new SmallEcologyAiDiagListener(this));
        localDiagItem = new HomePageItem(getActivity()).setIcon(R.drawable.home_page_diag).setTitle(R.string.personal_infomation_local_diagnose).setOnClickListener(new SmallEcologyLocalDiagListener(this));
        diagRecordItem = new HomePageItem(getActivity()).setIcon(R.drawable.home_page_diag_record).setTitle(R.string.diagnostic_history).setOnClickListener(new SmallEcologyDiagRecordListener(this));
        resetItem = new HomePageItem(getActivity()).setIcon(R.drawable.home_page_special_function).setTitle(R.string.diagnose_reset_title).setOnClickListener(new SmallEcologyResetListener(this));
        remoteDiagItem = new HomePageItem(getActivity()).setIcon(R.drawable.home_page_remote_diag).setTitle(R.string.dialog_remotediag_handler_title).setOnClickListener(new SmallEcologyRemoteDiagListener(this));

        badgeController = new BadgeController(getActivity());
        IntentFilter messageIntentFilter = new IntentFilter();
        messageIntentFilter.addAction("mineMessageNumChanged");
        // Registered on the activity rather than on the fragment, so it must be unregistered on
        // that same activity.
        getActivity().registerReceiver(messageReceiver, messageIntentFilter);
        itemMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
        topMargin = (int) mContext.getResources().getDimension(R.dimen.home_page_margin_top);
        // These fixed values are used for every tile that receives setTextStyle.
        itemSize = 80;
        itemTypeface = Typeface.DEFAULT_BOLD;
        itemPadding = 0;
        textSize = 15;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The rows and tiles must be detached before they are re-added. Android throws
        // IllegalStateException when addView gets a view that already has a parent.
        clearContainers();
        orientation = getResources().getConfiguration().orientation;
        // Both orientations build the same layout. Any other orientation value leaves the
        // container empty after the clear above.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            buildItemViews();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buildItemViews();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the parent here, because the fragment framework attaches the returned
        // view.
        View view = inflater.inflate(R.layout.home_page_activity, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (parentCallback != null) {
            // Stops the activity from forwarding results to this fragment once its view is gone.
            parentCallback.setActivityResultListener(null);
        }
    }

    /**
     * Removes the rows from the container and the tiles from the rows, so buildItemViews can add
     * the same objects again. It needs the views created in onActivityCreated.
     */
    private void clearContainers() {

        container.removeAllViews();
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        thirdRow.removeAllViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.trackPause(getActivity(), "SmallEcologyDiagFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        setEnableMultitasking(true);
        resetTitleLeftMenu(R.string.tab_menu_diagnose);
        // The rebuild happens on every resume, so tile visibility follows the current AI-diagnosis
        // settings.
        clearContainers();
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            buildItemViews();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buildItemViews();
        }

        //判断当前是否登录过，未登录时显示登录菜单
        String loginState = PreferenceHelper.getInstance(mContext).getString("login_state", "0");
        // Only the stored value "1" counts as logged in. A missing value defaults to "0".
        if (loginState != null && loginState.equals("1")) {
            String userId = PreferenceHelper.getInstance(mContext).getString("user_id", "");
            // The unread count appears on the remote tile only when a user id is stored.
            if (!TextUtils.isEmpty(userId)) {
                setRemoteItemState(ImManager.getInstance(mContext).getUnreadCount());
            }
            resetRightTitleMenuVisible(false);
        } else {
            // For a logged-out user, the badge is updated, a login entry is shown in the right
            // title menu, and stateListener is installed as the activity's callback.
            badgeController.updateBadge(32,0);
            resetTitleRightMenu(new int[]{R.string.login_right});

            // The callback is only installed when the host activity is a BaseTitleActivity.
            if (getActivity() instanceof BaseTitleActivity) {
                ((BaseTitleActivity) getActivity()).callbackListener = stateListener;
            }
        }

        // Runs on every resume, whatever the login state.
        ThemeUtils.refreshState(mContext);
    }

    /**
     * Installed as the host activity's callbackListener while the user is logged out.
     */
    protected HomeItemClickListener stateListener = new SmallEcologyLoginStateListener(this);

    private int topMargin;

    /**
     * 根据配置设置item
     */
    private void buildItemViews() {
        // With AI diagnosis hidden or unavailable, the rows hold local and record, then reset and
        // remote, then two items from the two-argument constructor. Otherwise they hold AI and
        // local, then record and reset, then remote and one such item. Each row has two tiles of
        // weight 1.
        if (ThemeUtils.isAiDiagHidden(mContext) || ThemeUtils.isAiDiagUnavailable(mContext)) {
            HomePageItem localItem = localDiagItem.setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            localItem.centerIcon();
            firstRow.addView(localItem.build());
            HomePageItem recordItem = diagRecordItem.setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            recordItem.centerIcon();
            firstRow.addView(recordItem.build());
            HomePageItem specialItem = resetItem.setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            specialItem.centerIcon();
            secondRow.addView(specialItem.build());
            HomePageItem remoteItem = remoteDiagItem.setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            remoteItem.centerIcon();
            secondRow.addView(remoteItem.build());
            HomePageItem item = new HomePageItem((BaseTitleActivity) getActivity(), true).setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            thirdRow.addView(item.build());
            HomePageItem item2 = new HomePageItem((BaseTitleActivity) getActivity(), true).setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            thirdRow.addView(item2.build());
        } else {
            // The AI tile keeps its own text style, because setTextStyle is not applied to it.
            HomePageItem aiItem = aiDiagItem.setWeight(1.0F, itemMargin);
            aiItem.centerIcon();
            firstRow.addView(aiItem.build());
            HomePageItem localItem = localDiagItem.setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            localItem.centerIcon();
            firstRow.addView(localItem.build());
            HomePageItem recordItem = diagRecordItem.setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            recordItem.centerIcon();
            secondRow.addView(recordItem.build());
            HomePageItem specialItem = resetItem.setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            specialItem.centerIcon();
            secondRow.addView(specialItem.build());
            HomePageItem remoteItem = remoteDiagItem.setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            remoteItem.centerIcon();
            thirdRow.addView(remoteItem.build());
            HomePageItem item = new HomePageItem((BaseTitleActivity) getActivity(), true).setWeight(1.0F, itemMargin).setTextStyle(itemSize, itemTypeface, itemPadding);
            thirdRow.addView(item.build());
        }
        // Rows are added top to bottom, so the first row shown is the first one filled above.
        container.addView(firstRow);
        container.addView(secondRow);
        container.addView(thirdRow);

    }
}

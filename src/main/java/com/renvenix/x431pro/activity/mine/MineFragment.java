/*
 * Builds the personal-centre menu in the head pane and routes taps on its rows. initViews looks up
 * each row, sets its visibility from preferences and ThemeUtils flags, and makes this fragment its
 * click listener. A tap either swaps the detail pane through replaceFragment, which first empties
 * the back stack, and then calls refreshActivity, or starts another activity; many rows first
 * require LoginHelper.checkLogin. A metric/imperial radio group writes the "Measuresion"
 * preference. A broadcast receiver, an IM listener and a MineSingleton listener are registered on
 * creation, removed in onDestroy, and the receiver is re-registered when onResume rebuilds the
 * rows after a rotation.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.gmap.map.util.MapUtils;
import com.renvenix.im.ImManager;
import com.renvenix.im.listener.ImMessageListener;
import com.renvenix.physics.utils.LinkUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.wallet.WalletFragment;
import com.renvenix.x431pro.activity.wallet.WalletRewardFragment;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.widget.MarqueeScrollView;

public class MineFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ImMessageListener {
    private RadioGroup diagUnitRadioGroup;
    /**
     * 0 means metric and 1 imperial, matching the "Measuresion" preference; any other value leaves
     * both radio buttons unchecked and makes a tap on the unit row do nothing.
     */
    private int measurementUnit;

    private RadioButton metricRadioButton;
    private RadioButton imperialRadioButton;
    private InputMethodManager inputMethodManager;
    private boolean onlineServiceEnabled = false;
    private boolean orderEnabled = false;
    private boolean multiLayout = false;
    /**
     * True from onSaveInstanceState until the next onResume; during that span replaceFragment does
     * not pop the back stack, because the fragment manager rejects pops once state is saved.
     */
    private boolean stateSaved;
    private View diagUnitItemView;
    View newsView;
    View statisticsView;
    View sampleDsView;
    View vehicleVoltageView;
    View carsWalletView;
    View perfectRewardView;
    /**
     * Stays null unless ThemeUtils.isAitEnabled was true during initViews.
     */
    View aitEquipmentView;
    View reportView;
    View connectorView;
    View activateConnectorView;
    View firmwareFixView;
    View dpuLinkManagerView;
    View myOrderView;
    View cardStatusView;
    View personInfoView;
    View modifyPasswordView;
    View settingView;
    View onlineServiceView;
    View cariconClearView;
    View storeSettingView;
    View unusedView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This flag records whether the multi-pane layout resource is in use.
        multiLayout = getResources().getBoolean(R.bool.is_multi_layout);
        return inflater.inflate(R.layout.mine_fragment_multi, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The MineSingleton key is this class name, the same key onDestroy passes to
        // unregisterListener.
        ImManager.getInstance(getActivity()).addListener(this);
        MineSingleton.getInstance().registerListener(new MineNewsListener(this), MineFragment.class.getName());
    }

    /**
     * Null-safe, so callers may pass rows that were never looked up, such as a disabled
     * aitEquipmentView.
     */
    public static void setViewActivated(View view, boolean activated) {
        if (view != null) {
            view.setActivated(activated);
        }
    }

    /**
     * Runs from onActivityCreated and again from onResume after a rotation; most rows are found
     * through the activity's whole view tree, which returns the first view with each id.
     */
    private void initViews() {
        setTitle(R.string.personal_center);
        Logger.debug("dev","lastItem="+MineSingleton.getInstance().state);
        // Dual pane re-applies the singleton's stored state; single pane resets it to state 0.
        if (ScreenUtils.isDualPane(mContext)) {
            MineSingleton.getInstance().reapplyState();
        } else {
            MineSingleton.getInstance().applyState(0);
        }
        if (BaseTitleActivity.sSuppressTitle) {
            resetRightTitleMenuVisible(false);
        } else {
            resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        }
        // The unit row and the radio group are bound before the saved unit is read, so the checks
        // below already go through onCheckedChanged.
        diagUnitItemView = getActivity().findViewById(R.id.item_diagunit);
        diagUnitItemView.setOnClickListener(this);

        diagUnitRadioGroup = (RadioGroup) getActivity().findViewById(R.id.radiogroup_diagunit_setting);
        diagUnitRadioGroup.setOnCheckedChangeListener(this);
        measurementUnit = ThemeUtils.getMeasureUnit(getActivity());
        metricRadioButton = (RadioButton) getActivity().findViewById(R.id.radio_metric);
        imperialRadioButton = (RadioButton) getActivity().findViewById(R.id.radio_imperial);
        // With a stored unit of 1, imperial is checked, onCheckedChanged fires and writes 1 back
        // to "Measuresion" and the field.
        if (measurementUnit == 0) {
            metricRadioButton.setChecked(true);
        } else if (measurementUnit == 1) {
            imperialRadioButton.setChecked(true);
        }

        newsView = getActivity().findViewById(R.id.ll_news);
        newsView.setOnClickListener(this);
        // The default is true, so the news row shows unless "enable_advertise" has been set to
        // false.
        if (PreferenceHelper.getInstance(mContext).getBoolean("enable_advertise", true)) {
            newsView.setVisibility(View.VISIBLE);
        } else {
            newsView.setVisibility(View.GONE);
        }

        // 艾特
        if (ThemeUtils.isAitEnabled(mContext)) {
            aitEquipmentView = getActivity().findViewById(R.id.ll_ait_equipment);
            aitEquipmentView.setOnClickListener(this);
            aitEquipmentView.setVisibility(View.VISIBLE);
        }

        reportView = getActivity().findViewById(R.id.ll_report);
        reportView.setOnClickListener(this);
        if (ThemeUtils.isReportHidden(mContext)) {
            reportView.setVisibility(View.GONE);
        }
        connectorView = getActivity().findViewById(R.id.ll_connector);
        connectorView.setOnClickListener(this);

        dpuLinkManagerView = getActivity().findViewById(R.id.ll_dpu_link_manager);
        dpuLinkManagerView.setOnClickListener(this);
        // Visible unless LinkUtils reports the link manager as disabled.
        if (!LinkUtils.isLinkManagerDisabled(mContext)) {
            dpuLinkManagerView.setVisibility(View.VISIBLE);
        } else {
            dpuLinkManagerView.setVisibility(View.GONE);
        }

        activateConnectorView = getActivity().findViewById(R.id.ll_activate_connector);
        activateConnectorView.setOnClickListener(this);
        firmwareFixView = getActivity().findViewById(R.id.ll_firmware_fix);
        firmwareFixView.setOnClickListener(this);
        MarqueeScrollView btn_firmware_fix = (MarqueeScrollView) getActivity().findViewById(R.id.btn_firmware_fix);
        // Only the button label changes; the tap still opens FirmwareFixFragment.
        if (GDApplication.isDownloadSystemFix()) {
            btn_firmware_fix.setText(R.string.mine_left_download_system_fix);
        }
        myOrderView = getActivity().findViewById(R.id.ll_my_order);
        myOrderView.setVisibility(ThemeUtils.isOrderEnabled(mContext) ? View.VISIBLE : View.GONE);
        myOrderView.setOnClickListener(this);
        cardStatusView = getActivity().findViewById(R.id.ll_card_status);
        // Hidden when the map is local; orderEnabled may hide it again below.
        cardStatusView.setVisibility(MapUtils.isLocalMap() ? View.GONE : View.VISIBLE);
        cardStatusView.setOnClickListener(this);
        personInfoView = getActivity().findViewById(R.id.ll_personinfo);
        personInfoView.setOnClickListener(this);
        modifyPasswordView = getActivity().findViewById(R.id.ll_modify_password);
        modifyPasswordView.setOnClickListener(this);
        settingView = getActivity().findViewById(R.id.ll_setting);
        settingView.setOnClickListener(this);
        sampleDsView = getActivity().findViewById(R.id.ll_sample_ds);
        sampleDsView.setOnClickListener(this);
        sampleDsView.setVisibility(PreferenceHelper.getInstance(getActivity()).getBoolean("is_enable_sample_ds", false) ? View.VISIBLE : View.GONE);
        onlineServiceView = getActivity().findViewById(R.id.ll_online_service);
        onlineServiceView.setOnClickListener(this);

        cariconClearView = getActivity().findViewById(R.id.ll_caricon_clear);
        cariconClearView.setOnClickListener(this);
        if (!ThemeUtils.isCarIconClearEnabled(getActivity())) {
            cariconClearView.setVisibility(View.GONE);
        }

        storeSettingView = getActivity().findViewById(R.id.ll_store_setting);
        storeSettingView.setOnClickListener(this);
        statisticsView = getActivity().findViewById(R.id.ll_statistics);
        statisticsView.setOnClickListener(this);
        // When neither store condition holds, both rows keep their layout visibility, since these
        // lines only ever set them.
        if (ThemeUtils.isStoreStatisticsEnabled(getActivity()) && ThemeUtils.isStoreSupported()) {
            storeSettingView.setVisibility(View.VISIBLE);
            statisticsView.setVisibility(View.VISIBLE);
        }

        // Checked second, so an ecology store overrides the line above: store settings visible,
        // statistics hidden.
        if (ThemeUtils.isEcologyStore(getActivity()) && ThemeUtils.isStoreSupported()) {
            storeSettingView.setVisibility(View.VISIBLE);
            statisticsView.setVisibility(View.GONE);
        }

        // onResume unregisters this receiver before calling initViews again, so rebuilding after a
        // rotation leaves one registration, which onDestroy removes.
        IntentFilter intentFilter = new IntentFilter("refreshtip");
        intentFilter.addAction("login");
        intentFilter.addAction("logout");
        getActivity().registerReceiver(messageReceiver, intentFilter);

        // Shown only when online service is enabled and not already offered on the home page; with
        // both flags true the row hides.
        onlineServiceEnabled = PreferenceHelper.getInstance(getActivity()).getBoolean("enable_online_service", false) && !PreferenceHelper.getInstance(getActivity()).getBoolean("enable_home_page_online_service", false);
        onlineServiceView.setVisibility(onlineServiceEnabled ? View.VISIBLE : View.GONE);
        orderEnabled = ThemeUtils.isOrderEnabled(getActivity());
        // With orders disabled, the card-status row hides too, so it shows only when orders are
        // enabled and the map is not local.
        if (!orderEnabled) {
            myOrderView.setVisibility(View.GONE);
            cardStatusView.setVisibility(View.GONE);
        }
        // These last rows are found in the fragment's own mContentView rather than the activity's
        // view tree.
        vehicleVoltageView = mContentView.findViewById(R.id.ll_vehicle_voltage);
        if (PreferenceHelper.getInstance(mContext).getBoolean("enable_vehicle_voltage", false)) {
            vehicleVoltageView.setVisibility(View.VISIBLE);
        } else {
            vehicleVoltageView.setVisibility(View.GONE);
        }
        vehicleVoltageView.setOnClickListener(this);
        carsWalletView = mContentView.findViewById(R.id.ll_cars_wallet);
        carsWalletView.setVisibility(PreferenceHelper.getInstance(mContext).getBoolean("enable_cars_Wallet", false) ? View.VISIBLE : View.GONE);
        carsWalletView.setOnClickListener(this);
        perfectRewardView = mContentView.findViewById(R.id.ll_perfect_reward);
        // Both wallet rows read "enable_cars_Wallet" with default false, so the reward row always
        // matches the wallet row.
        perfectRewardView.setVisibility(
                !PreferenceHelper.getInstance(mContext).getBoolean("enable_cars_Wallet", false) ? View.GONE : View.VISIBLE);
        perfectRewardView.setOnClickListener(this);
    }

    /**
     * Broadcasts a message count change when a user is logged in.
     */
    static void sendMessageNumChanged(MineFragment fragment) {
        // Reads the fragment's context and activity, so it must only run while the fragment is
        // attached.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(fragment.mContext).getString("user_id", ""))) {
            Intent intent = new Intent("mineMessageNumChanged");
            fragment.getActivity().sendBroadcast(intent);
        }
    }

    public final void refreshActivity() {
        // The cast requires the host to be MineActivity; refreshPanels is then asked to update the
        // panes after a page change.
        MineActivity mineActivity = (MineActivity) getActivity();
        mineActivity.refreshPanels();
    }

    /**
     * Created in the field initializer, so it exists before initViews registers it and before
     * onResume or onDestroy unregister it.
     */
    BroadcastReceiver messageReceiver = new MineRefreshReceiver(this);

    @Override
    public final void onMessage(int messageType, int... params) {
        // Only these two IM message types announce a change, and unlike sendMessageNumChanged they
        // do so without a login check.
        if (messageType == 40028 || messageType == 40031) {
            Intent intent = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves both the field and the preference as they were.
        switch (checkedId) {
            case R.id.radio_metric://公制
                measurementUnit = 0;
                PreferenceHelper.getInstance(getActivity()).putInt("Measuresion", 0);
                break;
            case R.id.radio_imperial://英制
                measurementUnit = 1;
                PreferenceHelper.getInstance(getActivity()).putInt("Measuresion", 1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // While the title is suppressed, every row tap only shows the toast.
        if (BaseTitleActivity.sSuppressTitle) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            return;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The soft keyboard is hidden before any navigation, so it does not stay over the next
        // page.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Taps that NetworkUtils.isFastClick reports within its 300L window of the last one are
        // dropped, keeping a double tap from opening a page twice.
        if (NetworkUtils.isFastClick(300L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.item_diagunit:// 切换公制单位与英制单位
                // The row toggles the radio group; setChecked fires onCheckedChanged, which stores
                // the new unit.
                if (measurementUnit == 0) {
                    imperialRadioButton.setChecked(true);
                } else if (measurementUnit == 1) {
                    metricRadioButton.setChecked(true);
                }
                break;
            case R.id.ll_news://我的消息
                replaceFragment(MyMessageListFragment.class.getName(), 1);
                refreshActivity();
                break;
            case R.id.ll_report://诊断报告
                replaceFragment(ReportPagersFragment.class.getName(), 1);
                refreshActivity();
                break;
            case R.id.ll_connector://选择连接器
                replaceFragment(SerialNumberFragment.class.getName(), 1);
                refreshActivity();
                break;
            case R.id.ll_dpu_link_manager:
                // Skips the replace when a fragment with this tag is already present, but
                // refreshes the panes either way.
                if (getActivity().getFragmentManager().findFragmentByTag(DPULinkManagerFragment.class.getName()) == null) {
                    replaceFragment(DPULinkManagerFragment.class.getName(), 1);
                }
                refreshActivity();
                break;
            case R.id.ll_activate_connector:
                // When checkLogin returns false, nothing further happens in this case.
                if (LoginHelper.checkLogin(mContext, 1)) {
                    replaceFragment(ConnectorActivateFragment.class.getName(), 1);
                    refreshActivity();
                }
                break;
            case R.id.ll_firmware_fix:
                replaceFragment(FirmwareFixFragment.class.getName(), 1);
                refreshActivity();
                break;
            case R.id.ll_cars_wallet:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    replaceFragment(WalletFragment.class.getName(), 1);
                    refreshActivity();
                }
                break;
            case R.id.ll_perfect_reward:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    replaceFragment(WalletRewardFragment.class.getName(), 1);
                    refreshActivity();
                }
                break;
            case R.id.ll_my_order:
                Bundle bundle1 = new Bundle();
                // The serial number falls back from "serialNo" to "carSerialNo" to
                // "heavydutySerialNo"; with the first empty and the second "A", orders open for
                // "A".
                String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)) {
                        serialNo = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo");
                    }
                }
                // Login is checked after the lookup; with no serial at all, NoConnectorDialog is
                // shown with the still-empty bundle.
                if (LoginHelper.checkLogin(mContext, 1)) {
                    if (!TextUtils.isEmpty(serialNo)) {
                        bundle1.putString("serialNo", serialNo);
                        replaceFragment(MyOrderFragment.class.getName(), bundle1, 1);
                        refreshActivity();
                    } else {
                        new NoConnectorDialog(this, mContext, bundle1).showDialog(R.string.personal_center, R.string.txt_no_connector);
                    }
                }
                break;
            case R.id.ll_card_status:
                replaceFragment(CardStatusFragment.class.getName(), 1);
                refreshActivity();
                break;
            case R.id.ll_personinfo://个人信息
                if (LoginHelper.checkLogin(mContext, 1)) {
                    replaceFragment(PersonInformationFragment.class.getName(), 1);
                    refreshActivity();
                }
                break;
            case R.id.ll_modify_password:
                if (LoginHelper.checkLogin(mContext, 1)) {
                    replaceFragment(ModifyPasswordFragment.class.getName(), 1);
                    refreshActivity();
                }
                break;
            case R.id.ll_setting:
                // These cases start separate activities and leave the detail pane and back stack
                // as they are.
                ThemeUtils.launchActivity(getActivity(), SettingActivity.class, null);
                break;
            case R.id.ll_online_service:
                OnlineServiceActivity.launch(getActivity());
                break;
            case R.id.ll_sample_ds:
                replaceFragment(ShowSampleDSFragment.class.getName(), 1);
                refreshActivity();
                break;
            case R.id.ll_vehicle_voltage:
                startActivity(new Intent(mContext, VehicleVoltageActivity.class));
                break;
            case R.id.ll_caricon_clear://车标清理
                startActivity(new Intent(getActivity(), DiagnosticSoftwareClearActivity.class));
                break;
            case R.id.ll_ait_equipment://艾特
                if (LoginHelper.checkLogin(mContext, 1)) {
                    replaceFragment(AITEquipmentFragment.class.getName(), 1);
                    refreshActivity();
                }
                break;
            case R.id.ll_store_setting://门店设置
                // Unlike the other rows, this check uses the activity and mode 3; an ecology store
                // opens an activity after a GPS check, other stores get the fragment.
                if (LoginHelper.checkLogin(getActivity(), 3)) {
                    if (ThemeUtils.isEcologyStore(getActivity())) {
                        StoreSettingActivity.startWithGpsCheck(getActivity());
                    } else {
                        replaceFragment(StoreSettingFragment.class.getName(), 1);
                        refreshActivity();
                    }
                }
                break;
            case R.id.ll_statistics://统计分析
                if (LoginHelper.checkLogin(mContext, 1)) {
                    replaceFragment(StatisticsFragment.class.getName(), 1);
                    refreshActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In dual pane the title is reset unless a detail page shows its own subtitle; the
        // singleton state then follows the same rule as in initViews.
        if (ScreenUtils.isDualPane(mContext) && !MineActivity.isSubTitleShown) {
            setTitle(R.string.personal_center);
        }
        if (ScreenUtils.isDualPane(mContext)) {
            MineSingleton.getInstance().reapplyState();
        } else {
            MineSingleton.getInstance().applyState(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getActivity(), "MineFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void replaceFragment(String fragmentName, int level) {
        // The level argument is not forwarded; the overload below always passes false to the base
        // method.
        replaceFragment(fragmentName, new Bundle(), level);
    }

    @Override
    public void replaceFragment(String fragmentName, Bundle arg, int level) {
        // Every menu choice clears the whole back stack first, so detail pages never pile up;
        // after state is saved the pop is skipped and the replace goes ahead on the existing
        // stack.
        if (getFragmentManager().getBackStackEntryCount() > 0 && !stateSaved) {
            getActivity().getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(fragmentName, arg, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        // The activity's recorded orientation differs after a rotation, so the rows are rebuilt
        // for the new layout.
        if (getResources().getConfiguration().orientation != ((SplitPaneActivity) getActivity()).orientation) {
            getActivity().unregisterReceiver(messageReceiver);
            initViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver, IM and MineSingleton registrations from onActivityCreated.
        getActivity().unregisterReceiver(messageReceiver);
        ImManager.getInstance(getActivity()).removeListener(this);
        MineSingleton.getInstance().unregisterListener(MineFragment.class.getName());
    }
}

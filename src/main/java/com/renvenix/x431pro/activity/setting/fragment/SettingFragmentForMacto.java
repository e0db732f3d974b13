/*
 * Builds the settings menu as a list of rows whose visibility depends on stored preferences,
 * simplified theme mode, the UI language, the product series and the login state, with this
 * fragment as the click listener for every row. Each click passes through onClick, which hides the
 * keyboard and drops fast repeats, then either opens a detail fragment through the overridden
 * replaceFragment or starts an activity. onActivityCreated registers a broadcast receiver for
 * refreshtip, login and logout, an IM listener and a MineSingleton callback, and onDestroy removes
 * all three. onResume runs setupViews again when the orientation has changed, unregistering the
 * receiver first because setupViews registers it again.
 */
package com.renvenix.x431pro.activity.setting.fragment;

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
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.im.ImManager;
import com.renvenix.im.listener.ImMessageListener;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.data.fragment.BackupRestoreFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.info.RepairInfoFragment;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.mine.CardStatusFragment;
import com.renvenix.x431pro.activity.mine.ConnectorActivateFragment;
import com.renvenix.x431pro.activity.mine.DPULinkManagerFragment;
import com.renvenix.x431pro.activity.mine.FirmwareFixFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.activity.mine.ModifyPasswordFragment;
import com.renvenix.x431pro.activity.mine.MyOrderFragment;
import com.renvenix.x431pro.activity.mine.PersonInformationFragment;
import com.renvenix.x431pro.activity.mine.SerialNumberFragment;
import com.renvenix.x431pro.activity.mine.ShowSampleDSFragment;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.setting.PrintEditInfoFragment;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.wallet.WalletFragment;
import com.renvenix.x431pro.activity.wallet.WalletRewardFragment;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.base.ui.ScreenUtils;

public class SettingFragmentForMacto extends BaseFragment implements ImMessageListener,View.OnClickListener{

    /**
     * Each row below is looked up in setupViews from the activity's view tree, except
     * vehicleVoltageItem, carsWalletItem and perfectRewardItem, which come from mContentView.
     */
    View generalItem;
    View connectorItem;
    View dpuLinkManagerItem;
    View activateConnectorItem;
    View firmwareFixItem;
    View myOrderItem;
    View cardStatusItem;
    View personInfoItem;
    View modifyPasswordItem;
    View settingItem;
    View onlineServiceItem;
    View iconSizeItem;
    View colorThemeItem;
    View defaultPageItem;
    View printInfoItem;
    View wifiPrintSetItem;
    View favoritesItem;
    View carIconClearItem;
    /**
     * 备份恢复
     */
    View backupRestoreItem;
    /**
     * vehicle voltage 车辆电压
     */
    View vehicleVoltageItem;
    /**
     * 车款钱包
     */
    View carsWalletItem;
    /**
     * 完善奖励
     */
    View perfectRewardItem;
    /**
     * 样本数据流
     */
    View sampleDsItem;
    /**
     * 登陆/注销
     */
    TextView loginText;
    /**
     * Tapping this row calls LoginHelper.logout. It is hidden in simplified mode, and in the
     * throttle series inside the Matco series branch.
     */
    private View loginItem;
    /**
     * Created on the first click and then reused for every later click to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;
    /**
     * 标识是否允许在线实体店
     */
    private boolean onlineServiceEnabled = false;
    /**
     * 标识是否允许我的预约
     */
    private boolean myOrderEnabled = false;
    /**
     * 保存多角度标识，为了退出时置空
     */
    private boolean multiLayout = false;

    /**
     * 跳转后是否保存实例状态
     */
    private boolean stateSaved;

    /**
     * Rows are set up and the receiver registered before the IM listener and the MineSingleton
     * callback are added. onDestroy removes the callback with the same class-name key used here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // 注册IM消息监听接口
        ImManager.getInstance(getActivity()).addListener(this);
        MineSingleton.getInstance().registerListener(new SettingVisibilityCallback(this),SettingFragmentForMacto.class.getName());
    }

    /**
     * Setup views.
     */
    private void setupViews() {
        setTitle(R.string.tab_menu_setting);
        // In dual-pane mode the singleton's state is reapplied; in single-pane mode applyState(0)
        // is used instead. onConfigurationChanged repeats this same choice.
        if (ScreenUtils.isDualPane(mContext))
            MineSingleton.getInstance().reapplyState();
        else
            MineSingleton.getInstance().applyState(0);
        // While sSuppressTitle is set, 0 is passed instead of the home button drawable, and
        // onClick refuses every row click.
        if (SettingActivityForMacto.sSuppressTitle) {
            resetTitleRightMenu(0);
        } else {
            resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        }
        // General
        generalItem = getActivity().findViewById(R.id.ll_general);
        generalItem.setOnClickListener(this);
        // Connector
        connectorItem = getActivity().findViewById(R.id.ll_connector);
        connectorItem.setOnClickListener(this);
        // DPU link manager
        dpuLinkManagerItem = getActivity().findViewById(R.id.ll_dpu_link_manager);
        dpuLinkManagerItem.setOnClickListener(this);
        // Activate connector
        activateConnectorItem = getActivity().findViewById(R.id.ll_activate_connector);
        activateConnectorItem.setOnClickListener(this);
        if (ThemeUtils.isSimplifiedMode()) {
            activateConnectorItem.setVisibility(View.GONE);
        }
        // Firmware fix
        firmwareFixItem = getActivity().findViewById(R.id.ll_firmware_fix);
        firmwareFixItem.setOnClickListener(this);
        // my order
        myOrderItem = getActivity().findViewById(R.id.ll_my_order);
        myOrderItem.setVisibility(ThemeUtils.isOrderEnabled(mContext) ? View.VISIBLE : View.GONE);
        myOrderItem.setOnClickListener(this);
        //card Status
        cardStatusItem = getActivity().findViewById(R.id.ll_card_status);
        // Hides the row when the language code starts with "zh", for example "zh_CN". The row can
        // still be hidden below when ordering is disabled.
        cardStatusItem.setVisibility(LanguageUtils.getLanguage().startsWith("zh") ? View.GONE : View.VISIBLE);//中文服（zh）隐藏卡返转让菜单
        cardStatusItem.setOnClickListener(this);
        // Personal Information
        personInfoItem = getActivity().findViewById(R.id.ll_personinfo);
        personInfoItem.setOnClickListener(this);
        modifyPasswordItem = getActivity().findViewById(R.id.ll_modify_password);
        modifyPasswordItem.setOnClickListener(this);
        // Setting
        settingItem = getActivity().findViewById(R.id.ll_setting);
        settingItem.setOnClickListener(this);
        // Online service
        onlineServiceItem = getActivity().findViewById(R.id.ll_online_service);
        onlineServiceItem.setOnClickListener(this);
        carIconClearItem = getActivity().findViewById(R.id.ll_caricon_clear);
        carIconClearItem.setOnClickListener(this);
        backupRestoreItem = getActivity().findViewById(R.id.ll_backup_restore);
        backupRestoreItem.setOnClickListener(this);
        // The receiver is registered on every call to setupViews. onResume unregisters it before
        // calling setupViews again, so only one registration is live at a time.
        IntentFilter intef = new IntentFilter(
                "refreshtip");
        intef.addAction("login");
        intef.addAction("logout");
        getActivity().registerReceiver(mReceiver, intef);
        // Defaults to false, so the online service row stays hidden unless the flag has been
        // stored as true.
        onlineServiceEnabled = PreferenceHelper.getInstance(getActivity()).getBoolean("enable_online_service", false);
        if(!onlineServiceEnabled){
            onlineServiceItem.setVisibility(View.GONE);
        }
        myOrderEnabled = ThemeUtils.isOrderEnabled(getActivity());
        // When ordering is disabled, both the order row and the card status row are hidden,
        // whatever the language check above decided.
        if(!myOrderEnabled){
            myOrderItem.setVisibility(View.GONE);
            cardStatusItem.setVisibility(View.GONE);
        }
        iconSizeItem = getActivity().findViewById(R.id.ll_icon_size);
        iconSizeItem.setOnClickListener(this);
        colorThemeItem = getActivity().findViewById(R.id.ll_color_theme);
        colorThemeItem.setOnClickListener(this);
        if (ThemeUtils.isSimplifiedMode()) {
            colorThemeItem.setVisibility(View.GONE);
        }
        defaultPageItem = getActivity().findViewById(R.id.ll_default_page);
        defaultPageItem.setOnClickListener(this);
        printInfoItem = getActivity().findViewById(R.id.ll_print_info);
        printInfoItem.setOnClickListener(this);
        wifiPrintSetItem = getActivity().findViewById(R.id.ll_wifi_printset);
        wifiPrintSetItem.setOnClickListener(this);
        favoritesItem = getActivity().findViewById(R.id.ll_favorites);
        favoritesItem.setOnClickListener(this);
        //样本数据流
        sampleDsItem = getActivity().findViewById(R.id.ll_sample_ds);
        sampleDsItem.setOnClickListener(this);
        // Like the other preference-driven rows, sample data streams stay hidden unless the flag
        // is stored as true.
        sampleDsItem.setVisibility(PreferenceHelper.getInstance(getActivity()).getBoolean("is_enable_sample_ds", false) ? View.VISIBLE : View.GONE);
        loginText = (TextView) getActivity().findViewById(R.id.btn_login);
        loginItem = getActivity().findViewById(R.id.ll_login);
        loginItem.setOnClickListener(this);
        if (ThemeUtils.isSimplifiedMode()) {
            loginItem.setVisibility(View.GONE);
        }
        vehicleVoltageItem = mContentView.findViewById(R.id.ll_vehicle_voltage);
        // 车辆电压，默认不显示
        vehicleVoltageItem.setVisibility(PreferenceHelper.getInstance(mContext).getBoolean("enable_vehicle_voltage", false) ? View.VISIBLE : View.GONE);
        vehicleVoltageItem.setOnClickListener(this);
        //currently_logged
        if (loginText != null) {
            // Sets the label from the current login state: the exit text when logged in, the login
            // text otherwise.
            if (LoginHelper.isLoggedIn(getActivity())) {
                loginText.setText(R.string.exit_login);
            } else {
                loginText.setText(R.string.login_right);
            }
        }
        //车型软件清理和备份恢复
        if (GDApplication.isMatcoSeries()) {
            carIconClearItem.setVisibility(View.VISIBLE);
            backupRestoreItem.setVisibility(View.VISIBLE);
            if(GDApplication.isThrottleSeries()){
                favoritesItem.setVisibility(View.GONE);
                loginItem.setVisibility(View.GONE);
            }
        }
        // The wallet row and the reward row read the same "enable_cars_Wallet" key, so they are
        // always shown or hidden together.
        carsWalletItem = mContentView.findViewById(R.id.ll_cars_wallet);
        carsWalletItem.setVisibility(PreferenceHelper.getInstance(mContext).getBoolean("enable_cars_Wallet", false) ? View.VISIBLE : View.GONE);
        carsWalletItem.setOnClickListener(this);
        perfectRewardItem= mContentView.findViewById(R.id.ll_perfect_reward);
        perfectRewardItem.setVisibility(PreferenceHelper.getInstance(mContext).getBoolean("enable_cars_Wallet", false) ? View.VISIBLE : View.GONE);
        perfectRewardItem.setOnClickListener(this);
    }

    /**
     * Does nothing when the view is null; otherwise it sets the activated state.
     */
    public static void setViewActivated(final View v, boolean activate) {
        if (v == null) {
            return;
        }
        v.setActivated(activate);
    }

    /**
     * Created when the field is initialised, so it already exists when setupViews registers it. It
     * holds a reference to this fragment.
     */
    BroadcastReceiver mReceiver = new LoginStateReceiver(this);

    /**
     * Casts the host activity, so a host that is not SettingActivityForMacto throws
     * ClassCastException here.
     */
    private void closeSettingMenu() {
        ((SettingActivityForMacto) getActivity()).closeMenu();
    }

    /**
     * 已登录时通知消息数量变化
     */
    static void notifyMessageNumChanged(SettingFragmentForMacto fragment) {
        // The broadcast goes out only when a non-empty user_id is stored; if the key is missing,
        // the default "" suppresses it.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(fragment.mContext).getString("user_id", ""))) {
            Intent intent = new Intent("mineMessageNumChanged");
            fragment.getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public final void onMessage(int message, int... values) {
        // Only these two message codes send the broadcast. All other codes, and the values array,
        // are ignored.
        if (message == 40028 || message == 40031) {
            Intent intent = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // While the flag is set, every row only shows a toast and returns.
        if (SettingActivityForMacto.sSuppressTitle) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            return;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The keyboard is hidden before the fast-click check, so even a click that is dropped
        // still closes it.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // 防止快速重复点击
        if (NetworkUtils.isFastClick(300L)) {
            return;
        }
        // The tab position passed in each case below has no effect, because this class's
        // replaceFragment ignores it. Rows that start an activity leave the menu open; rows that
        // open a fragment close it.
        switch (v.getId()) {
            case R.id.ll_general:
                replaceFragment(GeneralFragmentForMacto.class.getName(), 0);
                closeSettingMenu();
                break;
            case R.id.ll_connector:
                replaceFragment(SerialNumberFragment.class.getName(), 1);
                closeSettingMenu();
                break;
            case R.id.ll_dpu_link_manager:
                // A fragment with this tag already in the activity's fragment manager is not
                // replaced again, but the menu is still closed.
                if (getActivity().getFragmentManager().findFragmentByTag(DPULinkManagerFragment.class.getName())==null) {
                    replaceFragment(DPULinkManagerFragment.class.getName(), 1);
                }
                closeSettingMenu();
                break;
            case R.id.ll_activate_connector:
                replaceFragment(ConnectorActivateFragment.class.getName(), 1);
                closeSettingMenu();
                break;
            case R.id.ll_firmware_fix:
                replaceFragment(FirmwareFixFragment.class.getName(), 1);
                closeSettingMenu();
                break;
            case R.id.ll_cars_wallet://车款钱包
                // Only a stored login_state of "1" opens the wallet; a missing value defaults to
                // "0". Otherwise LoginActivity starts with CLEAR_TOP and the menu stays open.
                if (PreferenceHelper.getInstance(getActivity()).getString("login_state", "0").equals("1")) {
                    replaceFragment(WalletFragment.class.getName(), 1);
                    closeSettingMenu();
                } else {
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                }
             break;
            case R.id.ll_perfect_reward://完善奖励
                if (PreferenceHelper.getInstance(getActivity()).getString("login_state", "0").equals("1")) {
                    replaceFragment(WalletRewardFragment.class.getName(), 1);
                    closeSettingMenu();
                } else {
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                }
                break;
            case R.id.ll_my_order:
                final Bundle args = new Bundle();
                // The serial number falls back in order: serialNo, then carSerialNo, then
                // heavydutySerialNo. For example, an empty serialNo and a carSerialNo of "A1" pass
                // "A1". If all three are empty, the empty value is still passed.
                String serialNumber = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNumber)) {
                    serialNumber = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNumber))
                        serialNumber = PreferenceHelper.getInstance(getActivity()).getString("heavydutySerialNo");
                }
                args.putString("serialNo", serialNumber);
                replaceFragment(MyOrderFragment.class.getName(),args,1);
                closeSettingMenu();
                break;
            case R.id.ll_card_status:
                replaceFragment(CardStatusFragment.class.getName(), 1);
                closeSettingMenu();
                break;
            case R.id.ll_personinfo:
                // Uses the same login_state gate as the wallet rows: the profile page opens only
                // when the value is "1".
                if (PreferenceHelper.getInstance(getActivity()).getString("login_state", "0").equals("1")) {
                    replaceFragment(PersonInformationFragment.class.getName(), 1);
                    closeSettingMenu();
                } else {
                    Intent intent3 = new Intent(mContext, LoginActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_modify_password:
                // The password page is also gated on login_state being "1"; otherwise the user is
                // sent to LoginActivity.
                if (PreferenceHelper.getInstance(getActivity()).getString("login_state", "0").equals("1")) {
                    replaceFragment(ModifyPasswordFragment.class.getName(), 1);
                    closeSettingMenu();
                } else {
                    Intent intent4 = new Intent(mContext, LoginActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent4);
                }
                break;
            case R.id.ll_setting:
                ThemeUtils.startActivity(getActivity(), SettingActivity.class, (Intent) null);
                break;
            case R.id.ll_online_service:
                OnlineServiceActivity.launch(getActivity());
                break;
            case R.id.ll_icon_size:
                replaceFragment(IconSizeFragment.class.getName(), 0);
                closeSettingMenu();
                break;
            case R.id.ll_color_theme:
                // The throttle series gets its own theme fragment; every other build uses the
                // Macto theme fragment.
                if (GDApplication.isThrottleSeries()) {
                    replaceFragment(ThemeSettingFragmentForThrottle.class.getName(), 0);
                } else {
                    replaceFragment(ThemeSettingFragmentForMacto.class.getName(), 0);
                }
                closeSettingMenu();
                break;
            case R.id.ll_default_page:
                replaceFragment(DefaultPageFragment.class.getName(), 0);
                closeSettingMenu();
                break;
            case R.id.ll_wifi_printset:
                replaceFragment(WifiPrintSettingFragmentForMacto.class.getName(), 0);
                closeSettingMenu();
                break;
            case R.id.ll_print_info:
                replaceFragment(PrintEditInfoFragment.class.getName(), 0);
                closeSettingMenu();
                break;
            case R.id.ll_sample_ds:
                replaceFragment(ShowSampleDSFragment.class.getName(), 0);
                closeSettingMenu();
                break;
            case R.id.ll_vehicle_voltage:
                Intent intent5 = new Intent(mContext, VehicleVoltageActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_favorites:
                replaceFragment(RepairInfoFragment.class.getName(), 0);
                closeSettingMenu();
                break;
            case R.id.ll_caricon_clear:
                ThemeUtils.startActivity(getActivity(), DiagnosticSoftwareClearActivity.class, (Intent) null);
                break;
            case R.id.ll_backup_restore:
                replaceFragment(BackupRestoreFragment.class.getName(), 0);
                closeSettingMenu();
                break;
            case R.id.ll_login:
                LoginHelper.logout(getActivity());
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In dual-pane mode without split screen the title is set again, and then MineSingleton
        // state is reapplied as in setupViews.
        if (ScreenUtils.isDualPane(mContext) && !SplitPaneActivity.splitScreenEnabled) {
            setTitle(R.string.tab_menu_setting);
        }
        if (ScreenUtils.isDualPane(mContext))
            MineSingleton.getInstance().reapplyState();
        else
            MineSingleton.getInstance().applyState(0);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // Read at view creation.
        multiLayout = getResources().getBoolean(R.bool.is_multi_layout);
        View view = inflater.inflate(R.layout.fragment_setting_matco, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver, the IM listener and the MineSingleton callback that were added in
        // onActivityCreated and setupViews.
        getActivity().unregisterReceiver(mReceiver);
        ImManager.getInstance(getActivity()).removeListener(this);
        MineSingleton.getInstance().unregisterListener(SettingFragmentForMacto.class.getName());
    }


    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getActivity(), "MineFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so replaceFragment may pop the back stack again.
        stateSaved = false;
        // Compares the current orientation with the orientation field held by the host, which is
        // cast to SplitPaneActivity. When they differ, the label is refreshed and the rows are
        // rebuilt.
        if (getResources().getConfiguration().orientation != ((SplitPaneActivity) getActivity()).orientation) {
            if (loginText != null) {
                if (LoginHelper.isLoggedIn(getActivity())) {
                    loginText.setText(R.string.exit_login);
                } else {
                    loginText.setText(R.string.login_right);
                }
            }
            // Unregistering here keeps a single registration, because setupViews registers
            // mReceiver again.
            getActivity().unregisterReceiver(mReceiver);
            setupViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved, replaceFragment skips popping the back stack, since the framework
        // forbids fragment manager changes after onSaveInstanceState.
        stateSaved = true;
    }

    @Override
    public void replaceFragment(String name, int tabPosition) {
        replaceFragment(name, new Bundle(), tabPosition);
    }

    @Override
    public void replaceFragment(String name, Bundle bundle, int tabPosition) {
        // When entries exist and state has not been saved, a null name with
        // POP_BACK_STACK_INCLUSIVE pops every entry, so the new fragment does not stack on earlier
        // ones. The tab position is dropped and false is passed to the base method.
        if (getFragmentManager().getBackStackEntryCount() > 0 && !stateSaved) {
            getActivity().getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(name, bundle, false);
    }
}

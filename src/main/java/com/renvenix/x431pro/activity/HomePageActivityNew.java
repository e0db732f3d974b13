/*
 * Builds a home screen as a grid of tappable tiles inside a host MainActivity, and routes
 * navigation requests to a helper. onCreate reads feature flags from preferences, configures every
 * tile with icon, title and click listener, creates the row layouts, the HomeActionHelper and the
 * BadgeController, and may show a pending message dialog. On each resume and each handled
 * configuration change, every row is emptied and refilled for the current orientation, badges are
 * set by login state, and an app update reminder may be shown. Event 2456 and the back key are
 * turned into helper actions or host switches. The parent activity is cast to MainActivity
 * directly, so the page only works hosted there.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.golo3.event.EventManager;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.im.ImManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.CloudDiagnose.PlatePictureRecorder;
import com.renvenix.x431pro.activity.CloudDiagnose.PlateVinQuery;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.softupdate.UpgradeProgressState;
import com.renvenix.x431pro.data.RemoteUpdater;
import com.renvenix.x431pro.data.ThemeHelper;
import com.renvenix.x431pro.menu.BadgeController;
import com.renvenix.x431pro.utils.ForegroundState;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.UpdateChecker;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.utils.diagnose.ActivityResultListener;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.GiftClickListener;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItemFactory;

public class HomePageActivityNew extends BaseTitleActivity {
    /**
     * Row containers created once in onCreate. populateLayouts fills them with tile views and
     * attaches them to container, and resizeLeftButtons empties them again. The fourth and fifth
     * rows are only used in portrait.
     */
    private LinearLayout secondRowLayout;
    private LinearLayout thirdRowLayout;
    private LinearLayout fourthRowLayout;
    private LinearLayout fifthRowLayout;
    
    /**
     * Tiles configured once in onCreate. populateLayouts decides which of them appear and in which
     * row, from orientation and the preference flags.
     */
    private HomePageItem aiDiagItem;
    private HomePageItem localDiagItem;
    private HomePageItem diagHistoryItem;
    private HomePageItem upgradeItem;
    private HomePageItem onlineProgrammingItem;
    private HomePageItem specialFunctionItem;
    private HomePageItem remoteDiagItem;
    private HomePageItem feedbackItem;
    private HomePageItem maintenanceItem;
    private HomePageItem personalCenterItem;
    private HomePageItem bannerItem;
    private HomePageItem toolboxItem;
    private HomePageItem otherItem;
    private HomePageItem settingItem;
    private HomePageItem goloSellerItem;
    private HomePageItem recommendItem;
    private HomePageItem workOrderItem;
    private HomePageItem pickUpItem;
    /**
     * Root layout found by R.id.container. It receives the filled rows in top-to-bottom order.
     */
    private LinearLayout container;
    private LinearLayout topRowLayout;
    /**
     * Updates the counters shown on tiles. onDestroy unregisters the receivers and history
     * listener it holds.
     */
    private BadgeController receiverHelper;
    /**
     * Pixel sizes read once in onCreate from dimension resources. The float values are cast to
     * int, so fractions are dropped.
     */
    private int itemMargin;
    private int marginTop;
    private int padding20;
    /**
     * Orientation last read by populateLayouts. Portrait and landscape each select their own tile
     * arrangement.
     */
    private int orientation;
    /**
     * One shared instance set on all five rows: fill parent both ways with weight 1, so the rows
     * split the container's space evenly.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Text style values passed to setTextStyle for every tile.
     */
    private int itemGravity;
    private Typeface boldTypeface;
    private int itemPadding;
    private int itemTopPadding;
    private int itemBottomPadding;
    /**
     * Package-visible helper holding the activity and its context. It performs the navigation
     * actions and keeps the open dialogs. It is created in onCreate and read by every handler
     * below.
     */
    HomeActionHelper homePresenter;
    /**
     * Flags from the preference keys enable_Toolbox and enable_online_programming, both defaulting
     * to false. They are read only in onCreate, so later changes take effect only for a new
     * activity instance.
     */
    private boolean toolboxEnabled;
    private boolean onlineProgrammingEnabled;
    
    /**
     * Handles a change to a title-bar item; only position 0 is acted on. If the stored login_state
     * is not "1", LoginActivity is opened; otherwise nothing happens.
     */
    @Override
    public final void notifyItemChanged(int position, View view) {
        super.notifyItemChanged(position, view);
        switch (position) {
            case 0:
                HomeActionHelper homePresenter = this.homePresenter;
                // login_state defaults to "0". Only the exact value "1" counts as logged in, so
                // null or any other value leads to the login screen.
                String login_state = PreferenceHelper.getInstance(homePresenter.context).getString("login_state", "0");
                if (login_state != null && login_state.equals("1")) {
                    return;
                }
                Intent intent = new Intent(homePresenter.context, LoginActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity in the task is brought
                // forward and the activities above it are finished, rather than a second copy
                // being stacked.
                int flages = Intent.FLAG_ACTIVITY_CLEAR_TOP;
                intent.setFlags(flages);
                homePresenter.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
    
    /**
     * Handles events from EventManager; only event 2456, the one onCreate registers for, is acted
     * on. args[0] must be a non-null String: a null tag makes the string switch throw
     * NullPointerException, and a non-String fails the cast. Each known tag maps to one helper
     * action or to a screen shown through the host MainActivity. Unknown tags are ignored.
     */
    @Override
    public final void onCallbackEvent(Object sender, int eventId, Object... args) {
        super.onCallbackEvent(sender, eventId, args);
        HomeActionHelper homePresenter = this.homePresenter;
        switch (eventId) {
            case 2456:
                String tabTag = (String) args[0];
                // Example: the tag "OtherFragment" calls openOther on the helper and nothing else.
                // "MineFragment" always opens the profile, and in custom editions it opens
                // settings right after.
                switch (tabTag) {
                    case "HomePageActivityNew":
                        ((MainActivity) homePresenter.activity.getParent()).switchToActivity(HomePageActivityNew.class, null);
                        break;
                    case "CarIconFragmentForReset":
                        homePresenter.openSpecialTool();
                        break;
                    case "OtherFragment":
                        homePresenter.openOther();
                        break;
                    case "ToolsFragmentNew":
                        homePresenter.openTools();
                        break;
                    case "MineFragment":
                        homePresenter.openProfile();
                        if (GDApplication.isCustomEdition()) {
                            homePresenter.openSettings();
                        }
                        break;
                    case "RepairInfoFragment":
                        homePresenter.openRepairInfo();
                        break;
                    case "DiagnosticLogVehicleListFragment":
                        homePresenter.openFeedback();
                        break;
                    case "FriendListFragment":
                        homePresenter.openDiagnoseOrIm();
                        break;
                    case "CarIconFragmentForOnline":
                        homePresenter.openBluetoothCheck();
                        break;
                    // Both upgrade tags fall through to the same action.
                    case "UpgradeFragment":
                    case "UpgradeFragmentForPro":
                        homePresenter.openUpgrade();
                        break;
                    case "HistoryFragment":
                        // HistoryFragment depends on the edition. The non-custom edition runs the
                        // startup check. The custom edition opens a reports screen picked by
                        // theme: the red-theme variant or ReportActivity.
                        if (!GDApplication.isCustomEdition()) {
                            homePresenter.openStartupCheck();
                        } else {
                            if (ThemeUtils.isRedTheme(homePresenter.context)) {
                                homePresenter.activity.openInMainActivity(ReportsActivityForRed.class);
                            } else {
                                homePresenter.activity.openInMainActivity(ReportActivity.class);
                            }
                        }
                        break;
                    case "CarIconFragmentForAll":
                        homePresenter.openSpecialFunction();
                        break;
                    case "AutoDiagnoseFragment":
                        homePresenter.detectLicensePlate();
                        break;
                    case "ProfileFragmentForThrottle":
                        homePresenter.openProfile();
                        break;
                    // HelpActivity and ReportActivity are shown by asking the host MainActivity to
                    // switch. The cast throws ClassCastException if the parent is any other
                    // activity.
                    case "HelpActivity":
                        ((MainActivity) homePresenter.activity.getParent()).switchToActivity(HelpActivity.class, null);
                        break;
                    case "ReportActivity":
                        ((MainActivity) homePresenter.activity.getParent()).switchToActivity(ReportActivity.class, null);
                        break;
                    case "TestableModelsActivity":
                        // TestableModelsActivity and InfoActivity start through their own static
                        // helpers instead of through the host.
                        TestableModelsActivity.launch(homePresenter.activity);
                        break;
                    // FeedbackActivity and DiagnosticLogVehicleListFragment both lead to the same
                    // feedback action.
                    case "FeedbackActivity":
                        homePresenter.openFeedback();
                        break;
                    case "InfoActivity":
                        InfoActivity.startInfo(homePresenter.activity);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
    
    /**
     * Empties the container and every row before populateLayouts refills them. The row layouts are
     * the same objects on each rebuild. A View can have only one parent, so adding a row to
     * container again without this would throw IllegalStateException, and tiles would pile up in
     * the rows.
     */
    private void resizeLeftButtons() {
        container.removeAllViews();
        topRowLayout.removeAllViews();
        secondRowLayout.removeAllViews();
        thirdRowLayout.removeAllViews();
        fourthRowLayout.removeAllViews();
        fifthRowLayout.removeAllViews();
    }
    
    /**
     * Refills the grid for the current orientation. Portrait uses five rows and landscape three;
     * any other orientation value leaves the container empty. Each tile gets a weight and the
     * shared text style, then its built view is added to a row, so tiles share a row's width by
     * weight. It needs onCreate to have created all tiles and rows, and resizeLeftButtons to have
     * run first.
     */
    private void populateLayouts() {
        orientation = getResources().getConfiguration().orientation;
        // Portrait example with every flag off: row one has AI diagnosis, work order and pick-up;
        // row two has local diagnosis and special function; row three has upgrade and history; row
        // four has remote diagnosis, feedback and maintenance; row five has personal center,
        // banner and other. With all flags on, rows one, four and five each gain one tile.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // enable_cars_Wallet defaults to false. When true, the recommend tile sits next to the
            // AI diagnosis tile at the start of the top row.
            boolean enable_cars_Wallet = PreferenceHelper.getInstance(activityContext).getBoolean("enable_cars_Wallet", false);
            if (enable_cars_Wallet) {
                HomePageItem add = aiDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
                add = recommendItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
            } else {
                HomePageItem add = aiDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
            }
            topRowLayout.addView(workOrderItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding).build());
            topRowLayout.addView(pickUpItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding).build());
            HomePageItem add = localDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            secondRowLayout.addView(add.build());
            add = specialFunctionItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            secondRowLayout.addView(add.build());
            add = upgradeItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            thirdRowLayout.addView(add.build());
            // In portrait, the history tile's weight comes from the dimension
            // home_page_weight_height_port instead of 1. getDimension gives that value in pixels
            // for the current density, so this tile's share of the third row differs from its
            // neighbour's.
            add = diagHistoryItem.setWeight(getResources()
                                           .getDimension(R.dimen.home_page_weight_height_port), itemMargin)
                                 .setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            thirdRowLayout.addView(add.build());
            add = remoteDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            fourthRowLayout.addView(add.build());
            add = feedbackItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            fourthRowLayout.addView(add.build());
            add = maintenanceItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            fourthRowLayout.addView(add.build());
            // The toolbox tile joins the fourth row only when enable_Toolbox was true at onCreate.
            if (toolboxEnabled) {
                add = toolboxItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                fourthRowLayout.addView(add.build());
            }
            add = personalCenterItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            fifthRowLayout.addView(add.build());
            // Online programming needs both the preference flag and
            // ThemeUtils.isOnlineProgrammingSupported(). The second check is repeated on every
            // rebuild.
            if (onlineProgrammingEnabled && ThemeUtils.isOnlineProgrammingSupported()) {
                add = onlineProgrammingItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                fifthRowLayout.addView(add.build());
            }
            add = bannerItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            fifthRowLayout.addView(add.build());
            add = otherItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            fifthRowLayout.addView(add.build());
            // Rows are attached only after they are filled, in display order.
            container.addView(topRowLayout);
            container.addView(secondRowLayout);
            container.addView(thirdRowLayout);
            container.addView(fourthRowLayout);
            container.addView(fifthRowLayout);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            boolean enable_cars_Wallet = PreferenceHelper.getInstance(activityContext).getBoolean("enable_cars_Wallet", false);
            // In landscape the wallet flag only appends the recommend tile to the top row; the
            // first three tiles are the same either way.
            if (enable_cars_Wallet) {
                HomePageItem add = aiDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
                add = localDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
                add = specialFunctionItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
                add = recommendItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
            } else {
                HomePageItem add = aiDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
                add = localDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
                add = specialFunctionItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                topRowLayout.addView(add.build());
            }
            topRowLayout.addView(workOrderItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding).build());
            HomePageItem add = upgradeItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            secondRowLayout.addView(add.build());
            add = diagHistoryItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            secondRowLayout.addView(add.build());
            add = remoteDiagItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            secondRowLayout.addView(add.build());
            add = feedbackItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            secondRowLayout.addView(add.build());
            secondRowLayout.addView(pickUpItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding).build());
            add = maintenanceItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            thirdRowLayout.addView(add.build());
            add = personalCenterItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            thirdRowLayout.addView(add.build());
            if (onlineProgrammingEnabled && ThemeUtils.isOnlineProgrammingSupported()) {
                add = onlineProgrammingItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                thirdRowLayout.addView(add.build());
            }
            // In landscape the toolbox tile takes the banner's slot, so the banner shows only
            // while the toolbox is disabled.
            if (toolboxEnabled) {
                add = toolboxItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                thirdRowLayout.addView(add.build());
            } else {
                add = bannerItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
                add.build();
                thirdRowLayout.addView(add.build());
            }
            add = otherItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, boldTypeface, itemPadding);
            add.build();
            thirdRowLayout.addView(add.build());
            // Only three rows are attached in landscape; the fourth and fifth stay empty and
            // detached.
            container.addView(topRowLayout);
            container.addView(secondRowLayout);
            container.addView(thirdRowLayout);
        }
    }
    
    /**
     * Handles two request codes after the superclass call. 4873 returns a license plate capture
     * result, and 40961 only refreshes theme state. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HomeActionHelper homePresenter = this.homePresenter;
        switch (requestCode) {
            case 4873:
                // An OK result is read from the Intent's extras: "result" holds the plate and
                // "resultPath" holds the picture path. If the extras bundle is null, nothing
                // further runs.
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The assignment inside the condition stores the value in the shared
                        // DiagnoseConstants.LICENSEPLATE field before it is tested. An empty or
                        // missing result therefore still overwrites any earlier plate.
                        if (!StringUtils.isEmpty(DiagnoseConstants.LICENSEPLATE = extras.getString("result"))) {
                            String licensePlate = DiagnoseConstants.LICENSEPLATE;
                            DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");
                            Logger.info("XEE",
                                    "\u62cd\u8f66\u724c:" + DiagnoseConstants.LICENSEPLATE
                                    + " \u8f66\u724c\u8def\u5f84:" + DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                            // With a plate: the diagnose manager receives it, the picture is
                            // recorded against it, and a VIN query is started with a listener
                            // bound to the manager and this activity. The plate is also saved to
                            // the plate_list history.
                            DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
                            HomePageActivityNew activity = homePresenter.activity;
                            String plate = DiagnoseConstants.LICENSEPLATE;
                            diagnoseManager.licensePlate = DiagnoseConstants.LICENSEPLATE;
                            new PlatePictureRecorder(activity)
                                    .record(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);
                            new PlateVinQuery(activity)
                                    .queryVin(DiagnoseConstants.LICENSEPLATE, new ActivityResultListener(diagnoseManager, activity));
                            ThemeUtils.saveToHistoryList(homePresenter.context, licensePlate, "plate_list");
                            break;
                        }
                        // With extras but no plate text, diagnosis starts directly with the
                        // default type, skipping the plate steps.
                        DiagnoseManager.getInstance().startDiagnose(homePresenter.activity, DiagnoseManager.DEFAULT_DIAGNOSE_TYPE);
                    }
                    break;
                }
                // On cancel, the plate is cleared in both places that keep it, so neither holds a
                // plate from an earlier capture.
                if (resultCode == RESULT_CANCELED) {
                    DiagnoseConstants.LICENSEPLATE = "";
                    DiagnoseManager.getInstance().licensePlate = "";
                }
                break;
            case 40961:
                // Request 40961 only refreshes theme-related state; resultCode and data are not
                // read.
                ThemeUtils.refreshState(homePresenter.context);
                break;
            default:
                break;
        }
    }
    
    /**
     * Android calls this only for configuration changes the activity declares it handles. The grid
     * is then emptied and rebuilt in place for the new orientation, without recreating the
     * activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeLeftButtons();
        populateLayouts();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and language are applied before super.onCreate, so they are in place before any
        // view is created.
        ThemeHelper.applyTheme(this);
        LanguageUtils.applyLanguage(this);
        super.onCreate(savedInstanceState);
        // Subscribes this activity to event 2456, which onCallbackEvent handles.
        EventManager.getInstance(FileChooserService.class).register(this, 2456);
        
        onlineProgrammingEnabled =
                PreferenceHelper.getInstance(activityContext).getBoolean("enable_online_programming", false);
        toolboxEnabled = PreferenceHelper.getInstance(activityContext).getBoolean("enable_Toolbox", false);
        // The title is the app name, then " V", then the installed versionName. If the package
        // lookup fails, versionName stays empty and the title ends in " V". A null versionName
        // would be printed as "null" by the concatenation.
        String tv_version_release =
                getResources().getString(R.string.app_name);
        String versionName = "";
        try {
            PackageInfo packageInfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.printException(e);
        }
        tv_version_release += " V" + versionName;
        setHomeTitle(tv_version_release, new int[] { R.string.login_right });
        container = (LinearLayout) findViewById(R.id.container);
        // getDimension returns pixels as a float for the current density; the int cast truncates.
        itemMargin =
                (int) activityContext.getResources()
                                     .getDimension(R.dimen.home_page_item_margin_value);
        marginTop =
                (int) activityContext.getResources()
                                     .getDimension(R.dimen.home_page_margin_top);
        padding20 =
                (int) activityContext.getResources()
                                     .getDimension(R.dimen.dp_20);
        // Every tile text uses bottom gravity, the bold default typeface and zero padding.
        itemGravity = Gravity.BOTTOM;
        boldTypeface = Typeface.DEFAULT_BOLD;
        itemPadding = 0;
        itemTopPadding = 15;
        itemBottomPadding = 15;
        // A single LayoutParams object is shared by all five rows, so changing it later would
        // change every row at once.
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                         LinearLayout.LayoutParams.MATCH_PARENT,
                                                         1.0f);
        topRowLayout = new LinearLayout(activityContext);
        secondRowLayout = new LinearLayout(activityContext);
        thirdRowLayout = new LinearLayout(activityContext);
        fourthRowLayout = new LinearLayout(activityContext);
        fifthRowLayout = new LinearLayout(activityContext);
        topRowLayout.setLayoutParams(itemLayoutParams);
        secondRowLayout.setLayoutParams(itemLayoutParams);
        thirdRowLayout.setLayoutParams(itemLayoutParams);
        fourthRowLayout.setLayoutParams(itemLayoutParams);
        fifthRowLayout.setLayoutParams(itemLayoutParams);
        // Each tile gets an icon, a title and its own click listener holding this activity. Tiles
        // are only configured here; populateLayouts turns them into views on each rebuild.
        aiDiagItem = new HomePageItem(this).setIcon(R.drawable.ai_diag)
                                           .setTitle(R.string.ai_diag)
                                           .setOnClickListener(new HomeFirstClickListener(this));
        localDiagItem = new HomePageItem(this).setIcon(R.drawable.home_page_diag)
                                              .setTitle(R.string.personal_infomation_local_diagnose)
                                              .setOnClickListener(new HomeDiagnoseShortcutListener(this));
        diagHistoryItem = new HomePageItem(this).setIcon(R.drawable.home_page_diag_record)
                                                .setTitle(R.string.diagnostic_history)
                                                .setOnClickListener(new HomeLogShortcutListener(this));
        upgradeItem = new HomePageItem(this).setIcon(R.drawable.home_page_upgrade_center)
                                            .setTitle(R.string.home_softupdate_text)
                                            .setOnClickListener(new HomeUpgradeShortcutListener(this));
        onlineProgrammingItem = new HomePageItem(this).setIcon(R.drawable.home_page_online_programming)
                                                      .setTitle(R.string.home_online_programming_text)
                                                      .setOnClickListener(new HomeFeedbackShortcutListener(this));
        specialFunctionItem = new HomePageItem(this).setIcon(R.drawable.home_page_special_function)
                                                    .setTitle(R.string.diagnose_reset_title)
                                                    .setOnClickListener(new HomeSpecialShortcutListener(this));
        remoteDiagItem = new HomePageItem(this).setIcon(R.drawable.home_page_remote_diag)
                                               .setTitle(R.string.dialog_remotediag_handler_title)
                                               .setOnClickListener(new HomeDataShortcutListener(this));
        feedbackItem = new HomePageItem(this).setIcon(R.drawable.home_page_diag_feedback)
                                             .setTitle(R.string.setting_onekey_feedback_txt)
                                             .setOnClickListener(new HomeReportShortcutListener(this));
        maintenanceItem =
                new HomePageItem(this).setIcon(R.drawable.home_page_maintenance_information)
                                      .setTitle(R.string.home_maintance_text).setOnClickListener(new HomeRepairInfoShortcutListener(this));
        personalCenterItem =
                new HomePageItem(this).setIcon(R.drawable.home_page_personal)
                                      .setTitle(R.string.personal_center)
                                      .setOnClickListener(new HomeSecondClickListener(this));
        Context context = activityContext;
        {
            // The wallet flag is read again here. This badge setup happens once per activity
            // instance, while the recommend tile is re-checked on every rebuild.
            boolean enable_cars_Wallet =
                    PreferenceHelper.getInstance(context).getBoolean("enable_cars_Wallet", false);
            if (enable_cars_Wallet) {
                // the gift badge on the personal center item opens the wallet gift
                GiftClickListener giftClickListener = new GiftClickListener(personalCenterItem,
                                                                            context);
                // The personal center tile's tipNum view is shown with a gift background and gets
                // its own listener, separate from the tile's click listener.
                personalCenterItem.tipNum.setVisibility(View.VISIBLE);
                personalCenterItem.tipNum.setBackgroundResource(R.drawable.icon_home_gift);
                personalCenterItem.tipNum.setOnClickListener(giftClickListener);
            }
        }
        // The banner tile comes from the factory with type 5 instead of being configured here.
        bannerItem = HomePageItemFactory.createItem(this, 5);
        toolboxItem = new HomePageItem(this).setIcon(R.drawable.home_page_box)
                                            .setTitle(R.string.home_tool_text)
                                            .setOnClickListener(new HomeThirdClickListener(this));
        otherItem = new HomePageItem(this).setIcon(R.drawable.home_page_other)
                                          .setTitle(R.string.other)
                                          .setOnClickListener(new HomeLeftClickListener(this));
        // settingItem and goloSellerItem are never placed in a row; they are only passed to
        // BadgeController below.
        settingItem = new HomePageItem(this).setIcon(R.drawable.home_page_setting)
                                            .setTitle(R.string.tab_menu_setting)
                                            .setOnClickListener(new HomeRightClickListener(this));
        goloSellerItem =
                new HomePageItem(this).setIcon(R.drawable.home_page_golo_seller)
                                      .setTitle(R.string.home_golobusiness_text)
                                      .setOnClickListener(new HomeCheckClickListener(this));
        recommendItem =
                new HomePageItem(this).setIcon(R.drawable.home_page_recommend)
                                      .setTitle(R.string.wallet_recommend)
                                      .setOnClickListener(new HomeWalletClickListener(this));
        // The work order and pick-up tiles share one listener class, told apart by the argument
        // "0" or "1".
        workOrderItem = new HomePageItem(this).setIcon(R.drawable.home_page_work_order)
                                              .setTitle(R.string.homepage_smalleco_order)
                                              .setOnClickListener(new HomeEcologyClickListener(this, "0"));
        pickUpItem = new HomePageItem(this).setIcon(R.drawable.home_page_pick_up)
                                           .setTitle(R.string.ecology_pick_up_order)
                                           .setOnClickListener(new HomeEcologyClickListener(this, "1"));
        // The helper is created after all tiles, and BadgeController after it. onResume, onDestroy
        // and the event handlers all read both fields.
        homePresenter = new HomeActionHelper(this);
        receiverHelper = new BadgeController(this,

                remoteDiagItem, upgradeItem, goloSellerItem, settingItem,
                feedbackItem);
        // Clears any stored search_key each time this page is created.
        PreferenceHelper.getInstance(activityContext).put("search_key", "");
        HomeActionHelper presenter = this.homePresenter;
        {
            // A pending message dialog opens only when both the stored title and the detail id are
            // non-empty. The dialog is kept on the helper, and onResume checks it to skip the
            // update reminder while it is showing.
            String messageTitle =
                    PreferenceHelper.getInstance(presenter.context).getString("latest_message_title");
            String messageDetailId =
                    PreferenceHelper.getInstance(presenter.context).getString("latest_message_detail_id");
            Logger.debug("HomeTrace", "messageTitle=" + messageTitle + ",messageDetail="
                    + messageDetailId);
            boolean isContinue =
                    !TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageDetailId);
            if (isContinue) {
                presenter.dialog = new HomeMessageDetailDialog(presenter,
                                                                     presenter.context, messageTitle,
                                                                     messageDetailId);
                presenter.dialog.showMessage(messageTitle);
            }
        }
        ((MainActivity) presenter.activity.getParent()).getLocalActivityManager()
                                                           .destroyActivity(UpgradeActivity.class.getSimpleName(),
                                                                            true);
    }
    
    /**
     * Releases what BadgeController set up against this activity. The existing note covers the
     * three receivers; the history listener is removed last, from the manager looked up with the
     * application context.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BadgeController badgeController = this.receiverHelper;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. These calls rely on BadgeController having registered all three receivers.
        badgeController.activity.unregisterReceiver(badgeController.badgeReceiver);
        badgeController.activity.unregisterReceiver(badgeController.showUpdateReceiver);
        badgeController.activity.unregisterReceiver(badgeController.loginReceiver);
        HistoryDataManager.getInstance(badgeController.activity.getApplicationContext())
                          .unregisterListener(badgeController);
    }
    
    /**
     * Back is fully handled here. The host first switches to this page. Then a fragment back-stack
     * entry is popped if there is one; otherwise the exit dialog is shown unless it is disabled.
     * Every back path returns true, so the default back handling never runs; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            HomeActionHelper homePresenter = this.homePresenter;
            ((MainActivity) homePresenter.activity.getParent()).switchToActivity(HomePageActivityNew.class, null);
            if (homePresenter.activity.getFragmentManager().getBackStackEntryCount() > 0) {
                homePresenter.activity.getFragmentManager().popBackStack();
                return true;
            } else if (!GDApplication.isExitDialogDisabled()) {
                // The exit dialog is stored on the helper, and onResume checks its inner dialog to
                // skip the update reminder. It is shown with the exit title, the exit content and
                // needFinishActivity true.
                homePresenter.warningDialog = new ExitDialog(homePresenter);
                int title = R.string.common_exit_dialog_title;
                int content =
                        R.string.common_exit_dialog_content;
                boolean needFinishActivity = true;
                homePresenter.warningDialog.showDialog(homePresenter.context, title,
                                              content, needFinishActivity);
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Marks the app as not in the foreground and ends page tracking under the tag
     * HomePageActivityNew; onResume sets foreground back to true.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ForegroundState.setForeground(activityContext, false);
        PageTracker.onPageEnd(this, "HomePageActivityNew");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume, so it follows the current orientation and the
        // online programming support check. The preference flags themselves are not re-read.
        resizeLeftButtons();
        populateLayouts();
        ForegroundState.setForeground(activityContext, true);
        String login_state = PreferenceHelper.getInstance(activityContext).getString("login_state", "0");
        // Logged in: badge 32 gets the unread IM count only when a user_id is stored, badge 1024
        // gets the stored shopStatistics value (default 0), and the right title menu is hidden.
        // Logged out: badges 32, 1024 and 4 are set to 0, and the login menu item is shown again.
        if (login_state != null && login_state.equals("1")) {
            if (!TextUtils.isEmpty(PreferenceHelper.getInstance(activityContext).getString("user_id", ""))) {
                int mesCount = ImManager.getInstance(activityContext).getUnreadCount();
                receiverHelper.updateBadge(32, mesCount);
                receiverHelper.refreshCounts();
            }
            int showNum = PreferenceHelper.getInstance(activityContext).getInt("shopStatistics", 0);
            receiverHelper.updateBadge(1024, showNum);
            setRightLayoutVisible(false);
        } else {
            receiverHelper.updateBadge(32, 0);
            receiverHelper.updateBadge(1024, 0);
            receiverHelper.updateBadge(4, 0);
            setRightMenu(new int[] { R.string.login_right });
        }
        ThemeUtils.refreshState(activityContext);
        HomeActionHelper homePresenter = this.homePresenter;
        Logger.debug("HomeTrace", "HomePagePresenter.onResumeLogic enter.");
        // The update reminder is skipped while the message dialog or the exit dialog is showing,
        // so it never opens over either of them.
        if (homePresenter.dialog != null && homePresenter.dialog.isShowing()) {
            // the message dialog is already showing
        } else if (homePresenter.warningDialog != null
                && (homePresenter.warningDialog.dialog != null && homePresenter.warningDialog.dialog.isShowing())) {
            // the exit dialog is already showing
        } else {
            boolean isProgressDialogShowing;
            isProgressDialogShowing = UpgradeProgressState.getInstance(homePresenter.context).isProgressDialogShowing();
            boolean isInstall;
            isInstall = UpgradeProgressState.getInstance(homePresenter.context).isInstall;
            Logger.debug("HomeTrace", "onResumeLogic.isProgressDialogShowing=" + isProgressDialogShowing + "isInstall="
                    + isInstall);
            // The reminder is also skipped while an upgrade progress dialog is showing, an upgrade
            // runs in MainActivity, or an install is in progress.
            if (!isProgressDialogShowing && !MainActivity.isUpgradeRunning() && !isInstall) {
                UpdateChecker updateChecker = homePresenter.updateChecker;
                {
                    boolean isHasNewVersion =
                            PreferenceHelper.getInstance(updateChecker.context).getBoolean(("has_new_apk_version"), false);
                    Logger.debug("HomeTrace", "checkRemindUpdateApk enter.isHasNewVersion=" + isHasNewVersion);
                    // The reminder needs both a network connection and the stored
                    // has_new_apk_version flag. For example, offline with the flag true does
                    // nothing until a later resume with a connection.
                    if (NetworkUtils.isNetworkAvailable(updateChecker.context)) {
                        if (isHasNewVersion) {
                            updateChecker.remindUpdateApk(false);
                        }
                    }
                }
            }
        }
        // RemoteUpdater starts on every resume with a network connection, whatever the dialog
        // checks above decided.
        if (NetworkUtils.isNetworkAvailable(homePresenter.context)) {
            RemoteUpdater.getInstance(homePresenter.context)
                         .start();
        }
    }
    
    /**
     * onStart and onStop only call the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}

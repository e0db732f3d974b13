/*
 * Keeps the home-page badges for software upgrades, messages, im and the shops up to date. The
 * full constructor stores the badge views and subscribes to history-data callbacks. It also
 * registers three receivers that call back into refreshCounts and updateBadge, and then shows the
 * stored upgrade count at once. updateBadge is the only method here that writes a number to a
 * badge; it chooses the badge by an item code and skips a missing badge view silently. The
 * one-argument constructor only stores the activity, so all badges stay null and updates through
 * it change nothing.
 */
package com.renvenix.x431pro.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataListener;
import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.utils.language.LanguageUtils;

import java.util.List;

/**
 * 菜单按钮的徽标控制器
 */
public final class BadgeController implements HistoryDataListener {
    private HomePageItem imBadge;

    private HomePageItem softUpgradeBadge;

    private HomePageItem chinaShopBadge;

    private HomePageItem shopBadge;

    private HomePageItem messageBadge;

    /**
     * Both constructors cast the given Activity, so a caller passing anything but a
     * BaseTitleActivity gets a ClassCastException.
     */
    public BaseTitleActivity activity;

    /**
     * Created with every controller but registered only by the full constructor.
     */
    public BroadcastReceiver badgeReceiver = new BadgeReceiver(this);

    public BroadcastReceiver loginReceiver = new LoginReceiver(this);

    public BroadcastReceiver showUpdateReceiver = new ShowUpdateReceiver(this);

    public BadgeController(Activity activity, HomePageItem imBadge, HomePageItem softUpgradeBadge,
                           HomePageItem shopBadge, HomePageItem chinaShopBadge, HomePageItem messageBadge) {
        this.activity = (BaseTitleActivity) activity;
        this.imBadge = imBadge;
        this.softUpgradeBadge = softUpgradeBadge;
        this.shopBadge = shopBadge;
        this.chinaShopBadge = chinaShopBadge;
        this.messageBadge = messageBadge;

        // Lets onUnreadChanged and onMessageListLoaded drive the message badge.
        HistoryDataManager.getInstance(activity.getApplicationContext()).addListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("unupgradeSoftNumChanged");
        filter.addAction("mineMessageNumChanged");
        filter.addAction("notifyShopStatisticsChanged");
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction("user_custom_update");
        filter.addAction("user_unionpay_finish");
        registerAppReceiver(badgeReceiver, filter);

        IntentFilter loginIntentFilter = new IntentFilter("login");
        loginIntentFilter.addAction("logout");
        loginIntentFilter.addAction("changeFace");
        registerAppReceiver(loginReceiver, loginIntentFilter);

        IntentFilter showUpdateFilter = new IntentFilter();
        showUpdateFilter.addAction("show_update");
        registerAppReceiver(showUpdateReceiver, showUpdateFilter);

        // Shows the stored upgrade total immediately rather than waiting for the first
        // unupgradeSoftNumChanged broadcast.
        refreshCounts();
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.activity.registerReceiver(receiver, filter);
        }
    }

    public BadgeController(Activity activity) {
        this.activity = (BaseTitleActivity) activity;

    }

    /**
     * 刷新升级信息，重新设置升级徽标的数目
     */
    public final void refreshCounts() {
        // Car and heavy-duty upgrade counts live under theme-dependent keys and default to 0 when
        // never stored.
        int previousCount = PreferenceHelper.getInstance(activity)
                .getInt(ThemeUtils.getCarUpgradeCountKey(), 0);
        int heavyDiff = PreferenceHelper.getInstance(activity).getInt(
                ThemeUtils.getHeavyUpgradeCountKey(), 0);
        int totalCount = previousCount + heavyDiff;

        String carSerial = PreferenceHelper.getInstance(activity).getString(
                "carSerialNo");
        String heavySerial = PreferenceHelper.getInstance(activity).getString(
                "heavydutySerialNo");

        // With car count 3 and heavy count 2, both serials set gives 5; a valid heavy serial with
        // an empty car serial gives 2; an empty heavy serial with a non-empty car serial gives 3.
        if (ThemeUtils.isValidSerialNo(heavySerial, activity) && "".equals(carSerial)) {
            totalCount = heavyDiff;
        } else if ("".equals(heavySerial) && !"".equals(carSerial)) {
            totalCount = previousCount;
        }

        updateBadge(4, totalCount);
    }

    /**
     * Item codes select the badge: 4 upgrade, 16 message, 32 im, 1024 shop; any other code does
     * nothing, and deltaCount is passed straight to setTipNum.
     */
    public final void updateBadge(int itemIndex, int deltaCount) {
        switch (itemIndex) {
            case 4:
                if (softUpgradeBadge != null) {
                    softUpgradeBadge.setTipNum(deltaCount);
                }
                break;
            case 16:
                if (messageBadge != null) {
                    messageBadge.setTipNum(deltaCount);
                }
                break;
            case 32:
                if (imBadge != null) {
                    imBadge.setTipNum(deltaCount);
                }
                break;
            case 1024:
                if (shopBadge != null) {
                    shopBadge.setTipNum(deltaCount);
                }
                // 根据当前的语言设置中使用到的国家代码，来决定使用效率商城的商品数量
                String currentCountry = PreferenceHelper.getInstance(activity)
                        .getString("current_country", "");
                // 之前没有保存当前语言环境，则根据语言环境
                if (!StringUtils.isEmpty(currentCountry)) {
                    // The China shop badge gets the same count only for country CN, compared
                    // ignoring case; otherwise only the general shop badge changes.
                    if ("CN".equalsIgnoreCase(currentCountry)) {
                        if (chinaShopBadge != null) {
                            chinaShopBadge.setTipNum(deltaCount);
                        }
                    }
                } else {
                    if ("CN".equalsIgnoreCase(LanguageUtils.getCountry())) {
                        if (chinaShopBadge != null) {
                            chinaShopBadge.setTipNum(deltaCount);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public final void onUnreadChanged(int showType, int unreadTotle,
                                      String unreadDialogId) {
        // Ignores its arguments and sets the message badge to 0.
        updateBadge(16, 0);
    }

    @Override
    public final void onMessageListLoaded(List<DiagLogHistoryInfo> logHistoryList) {
        int unreadTotal = 0;// 总的未读条数
        if (logHistoryList != null) {
            for (DiagLogHistoryInfo info : logHistoryList) {
                // An entry counts as unread when its read value differs from its current state;
                // three entries with two differing give 2, and a null list gives 0.
                unreadTotal = info.getReaded() != info.getCurrentState() ? unreadTotal + 1 : unreadTotal;
            }
        }
        updateBadge(16, unreadTotal);
    }

    public final void showTechWarning() {
        // Agreeing opens IMActivity through WarningClickListener; declining has no listener
        // attached.
        ConfirmDialog dialog = new ConfirmDialog(activity, R.string.warning,
                R.string.techtotech_warning, false, (byte) 0);
        dialog.setPositiveButton(R.string.agree, true, new WarningClickListener(this));
        dialog.setNegativeButton(R.string.decline, true, null);
        dialog.show();
    }
}

/*
 * Holds process-wide state in two static fields that onCreate fills: the application context and
 * the set of edition flag names read from resources. It also sets up the image loader with its
 * default configuration. Until onCreate has run, the context is null and the set is empty, so
 * every flag reads false and the screen checks return false rather than throw. All readers are
 * static and answer from that set or from the current configuration, so any class can call them
 * without an instance.
 */
package com.renvenix.x431pro.activity;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.renvenix.x431.europro4.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The application. It keeps the application context for the many static callers, and answers the
 * edition and theme flags. An edition is described by the names listed in the string array
 * R.array.edition_flags: each flag method returns true when its own name is listed there, and the
 * Matco forms all answer to "isMatco".
 */
public class GDApplication extends Application {
    /**
     * Set in onCreate, and both getContext and getAppContext return it.
     */
    private static Context context;
    /**
     * A set, so a name listed twice in the array counts once, and contains matches names exactly,
     * case included.
     */
    private static final Set<String> flags = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Clearing first keeps the set equal to the resource array even if onCreate runs again in
        // the same process.
        flags.clear();
        // The array gives the names for this build, and a name such as isDarkTheme must match a
        // method's string exactly to take effect.
        flags.addAll(Arrays.asList(getResources().getStringArray(R.array.edition_flags)));
        // The loader is set up here, which Android runs before any activity of the app is created.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the same object as getContext.
     */
    public static Context getAppContext() {
        return context;
    }

    /**
     * Every flag method below comes through here, so all of them read only the set that onCreate
     * filled.
     */
    private static boolean hasFlag(String name) {
        return flags.contains(name);
    }

    /**
     * The class the launcher starts, used to build a shortcut or bring the app to the front.
     */
    public static String getLauncherClassName() {
        // A fixed class name, the same whatever edition flags are listed.
        return "com.renvenix.x431.europro4.WelcomeActivity";
    }

    /**
     * The fragment that lists the vehicle makes, given by class name for deleteAndAddFragment.
     */
    public static String getCarIconFragment() {
        // A fixed class name, not read from resources.
        return "com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll";
    }

    /**
     * "true" when report sharing is on; callers read it with Boolean.parseBoolean.
     */
    public static String getShareEnabled() {
        // Example: with shareEnabled listed this gives "true", otherwise "false".
        return String.valueOf(hasFlag("shareEnabled"));
    }

    public static boolean isMatco() {
        return hasFlag("isMatco");
    }

    /**
     * This and the next three forms only call isMatco, so one "isMatco" entry turns all five on
     * and no other name does.
     */
    public static boolean isMatcoVersion() {
        return isMatco();
    }

    public static boolean isMactoVersion() {
        return isMatco();
    }

    public static boolean isMatcoDevice() {
        return isMatco();
    }

    public static boolean isMatcoSeries() {
        return isMatco();
    }

    /**
     * Uses the smallest width in dp, so rotation does not change the answer; 600 counts as a
     * tablet and 599 does not.
     */
    public static boolean isTablet() {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * With 720 against the 600 of isTablet, every large screen is also a tablet.
     */
    public static boolean isLargeScreen() {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    /**
     * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so an
     * undefined night mode reads false.
     */
    public static boolean isNightMode() {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * From here to the end, each method is a single lookup of its own name, with no fallback or
     * alias.
     */
    public static boolean hasHomeButton() {
        return hasFlag("hasHomeButton");
    }

    public static boolean hasSettingTab() {
        return hasFlag("hasSettingTab");
    }

    public static boolean isAlternateStyle() {
        return hasFlag("isAlternateStyle");
    }

    public static boolean isBackupRemoteServer() {
        return hasFlag("isBackupRemoteServer");
    }

    /**
     * Theme flags are independent: nothing stops isDarkTheme and isLightTheme, or isBlueTheme and
     * isWhiteTheme, from both reading true when both names are listed.
     */
    public static boolean isBlueTheme() {
        return hasFlag("isBlueTheme");
    }

    public static boolean isBrandedEdition() {
        return hasFlag("isBrandedEdition");
    }

    public static boolean isBrandedMaxEdition() {
        return hasFlag("isBrandedMaxEdition");
    }

    public static boolean isButtonBackgroundStyle() {
        return hasFlag("isButtonBackgroundStyle");
    }

    public static boolean isButtonTextHidden() {
        return hasFlag("isButtonTextHidden");
    }

    public static boolean isCompactMode() {
        return hasFlag("isCompactMode");
    }

    public static boolean isCustomDialogStyle() {
        return hasFlag("isCustomDialogStyle");
    }

    public static boolean isCustomEdition() {
        return hasFlag("isCustomEdition");
    }

    public static boolean isCustomTheme() {
        return hasFlag("isCustomTheme");
    }

    public static boolean isDarkTheme() {
        return hasFlag("isDarkTheme");
    }

    public static boolean isDealerEdition() {
        return hasFlag("isDealerEdition");
    }

    public static boolean isDefaultColorScheme() {
        return hasFlag("isDefaultColorScheme");
    }

    public static boolean isDismissOnPause() {
        return hasFlag("isDismissOnPause");
    }

    public static boolean isDownloadSystemFix() {
        return hasFlag("isDownloadSystemFix");
    }

    public static boolean isEmbeddedMode() {
        return hasFlag("isEmbeddedMode");
    }

    public static boolean isExitDialogDisabled() {
        return hasFlag("isExitDialogDisabled");
    }

    public static boolean isExtendedEdition() {
        return hasFlag("isExtendedEdition");
    }

    public static boolean isFixedOrientation() {
        return hasFlag("isFixedOrientation");
    }

    public static boolean isFreeTimeUnlimited() {
        return hasFlag("isFreeTimeUnlimited");
    }

    public static boolean isHomeKeyEnabled() {
        return hasFlag("isHomeKeyEnabled");
    }

    public static boolean isHomeMenuEnabled() {
        return hasFlag("isHomeMenuEnabled");
    }

    public static boolean isKeepLoginOnHomeKey() {
        return hasFlag("isKeepLoginOnHomeKey");
    }

    public static boolean isLandscapeEdition() {
        return hasFlag("isLandscapeEdition");
    }

    public static boolean isLandscapeMode() {
        return hasFlag("isLandscapeMode");
    }

    public static boolean isLandscapeServiceEdition() {
        return hasFlag("isLandscapeServiceEdition");
    }

    public static boolean isLimitedAreaMode() {
        return hasFlag("isLimitedAreaMode");
    }

    public static boolean isLightTheme() {
        return hasFlag("isLightTheme");
    }

    public static boolean isMaxVinEdition() {
        return hasFlag("isMaxVinEdition");
    }

    public static boolean isMultiSettingLayout() {
        return hasFlag("isMultiSettingLayout");
    }

    public static boolean isNewEdition() {
        return hasFlag("isNewEdition");
    }

    public static boolean isNewSessionMode() {
        return hasFlag("isNewSessionMode");
    }

    /**
     * Unlike the Matco forms, the three OEM names are separate lookups, so each needs its own
     * entry in the array.
     */
    public static boolean isOemBuild() {
        return hasFlag("isOemBuild");
    }

    public static boolean isOemEdition() {
        return hasFlag("isOemEdition");
    }

    public static boolean isOemVersion() {
        return hasFlag("isOemVersion");
    }

    public static boolean isOfflineMode() {
        return hasFlag("isOfflineMode");
    }

    public static boolean isOnlineServiceEdition() {
        return hasFlag("isOnlineServiceEdition");
    }

    public static boolean isOpenDiag() {
        return hasFlag("isOpenDiag");
    }

    public static boolean isOtherContainerEdition() {
        return hasFlag("isOtherContainerEdition");
    }

    public static boolean isPageNotifyEnabled() {
        return hasFlag("isPageNotifyEnabled");
    }

    public static boolean isPartnerEdition() {
        return hasFlag("isPartnerEdition");
    }

    public static boolean isRecentTasksAllowed() {
        return hasFlag("isRecentTasksAllowed");
    }

    public static boolean isReportTitleSupported() {
        return hasFlag("isReportTitleSupported");
    }

    public static boolean isRestrictedMode() {
        return hasFlag("isRestrictedMode");
    }

    public static boolean isStatusBarShown() {
        return hasFlag("isStatusBarShown");
    }

    public static boolean isSubscriptionMode() {
        return hasFlag("isSubscriptionMode");
    }

    /**
     * BaseSwipeActivity lets a swipe through when isSwipeRestricted is false or this override is
     * true, so the override changes nothing while swipe is not restricted.
     */
    public static boolean isSwipeOverride() {
        return hasFlag("isSwipeOverride");
    }

    public static boolean isSwipeRestricted() {
        return hasFlag("isSwipeRestricted");
    }

    /**
     * When false, setSwipeEnabled in BaseSwipeActivity ignores its argument, so swipe stays off
     * whatever the other two swipe flags say.
     */
    public static boolean isSwipeSupported() {
        return hasFlag("isSwipeSupported");
    }

    public static boolean isTestServer() {
        return hasFlag("isTestServer");
    }

    public static boolean isThemeEnabled() {
        return hasFlag("isThemeEnabled");
    }

    public static boolean isThemedVersion() {
        return hasFlag("isThemedVersion");
    }

    /**
     * isThrottle and isThrottleSeries are separate names, and listing one does not set the other.
     */
    public static boolean isThrottle() {
        return hasFlag("isThrottle");
    }

    public static boolean isThrottleSeries() {
        return hasFlag("isThrottleSeries");
    }

    public static boolean isTitleLeftHidden() {
        return hasFlag("isTitleLeftHidden");
    }

    public static boolean isTopMiddleMenuHidden() {
        return hasFlag("isTopMiddleMenuHidden");
    }

    public static boolean isTopTitleProduct() {
        return hasFlag("isTopTitleProduct");
    }

    public static boolean isTopTitleVariant() {
        return hasFlag("isTopTitleVariant");
    }

    public static boolean isTransparentBackground() {
        return hasFlag("isTransparentBackground");
    }

    public static boolean isTransparentTheme() {
        return hasFlag("isTransparentTheme");
    }

    public static boolean isValueInTitle() {
        return hasFlag("isValueInTitle");
    }

    public static boolean isWhiteIconTheme() {
        return hasFlag("isWhiteIconTheme");
    }

    public static boolean isWhiteTheme() {
        return hasFlag("isWhiteTheme");
    }

    public static boolean shouldHideSessionIcons() {
        return hasFlag("shouldHideSessionIcons");
    }

    public static boolean shouldHideTitleBack() {
        return hasFlag("shouldHideTitleBack");
    }

    public static boolean shouldHideTopLeftMenu() {
        return hasFlag("shouldHideTopLeftMenu");
    }

    /**
     * useWhiteIcons and isWhiteIconTheme are separate names and can differ.
     */
    public static boolean useWhiteIcons() {
        return hasFlag("useWhiteIcons");
    }

    public static boolean usesAospApps() {
        return hasFlag("usesAospApps");
    }

    public static boolean usesCustomSettings() {
        return hasFlag("usesCustomSettings");
    }
}

package com.renvenix.x431pro.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.module.popmenu.PopMenuItem;
import com.renvenix.x431pro.module.report.model.CompanyInfo;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's general statics: theme attributes, the device serial numbers and their types, the
 * edition and feature switches (each a boolean setting, off unless set), opening screens inside
 * the tab host, histories, and small formatting helpers.
 */
public final class ThemeUtils {

	private static final long CLICK_INTERVAL = 500L;
	private static long lastClickTime;
	private static boolean dialogShowing;

	private ThemeUtils() {
	}

	private static Context app() {
		return GDApplication.getAppContext();
	}

	private static PreferenceHelper prefs(Context context) {
		return PreferenceHelper.getInstance(context == null ? app() : context);
	}

	/** An edition or feature switch: the boolean setting {@code key}, off unless set. */
	private static boolean flag(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	private static boolean flag(String key) {
		return flag(app(), key);
	}

	// ---------------------------------------------------------------- theme attributes

	/** The resource id a theme attribute points at, or 0 when the theme does not set it. */
	public static int getAttrResId(Context context, int attr) {
		TypedValue value = new TypedValue();
		if (!context.getTheme().resolveAttribute(attr, value, true)) {
			return 0;
		}
		return value.resourceId;
	}

	public static int getAttrResource(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getAttrResourceId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getAttrDrawableId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getThemeDrawableId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getThemeResourceId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int getResourceId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int resolveAttrResId(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int resolveAttrResource(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	public static int resolveThemeAttr(Context context, int attr) {
		return getAttrResId(context, attr);
	}

	/** The colour a theme attribute gives (a colour value or a colour resource). */
	public static int getAttrColor(Context context, int attr) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
		try {
			return array.getColor(0, Color.BLACK);
		} finally {
			array.recycle();
		}
	}

	public static int getColor(Context context, int attr) {
		return getAttrColor(context, attr);
	}

	public static int getThemeColor(Context context, int attr) {
		return getAttrColor(context, attr);
	}

	/** The drawable a theme attribute points at, or null when the theme does not set it. */
	public static Drawable getAttrDrawable(Context context, int attr) {
		int id = getAttrResId(context, attr);
		return id == 0 ? null : context.getResources().getDrawable(id);
	}

	public static Drawable getBlueButtonDrawable(Context context) {
		return getAttrDrawable(context, R.attr.common_button_blue_backgroud);
	}

	public static Drawable getButtonBackground(Context context) {
		return getAttrDrawable(context, R.attr.commonButtonBackground);
	}

	public static Drawable getDefaultButtonDrawable(Context c) { return getButtonBackground(c); }
	public static Drawable getBottomButtonBackground(Context c) { return getButtonBackground(c); }
	public static Drawable getThemeDrawable(Context c) { return getButtonBackground(c); }
	public static Drawable getCheckButtonBackground(Context c) { return getBlueButtonDrawable(c); }

	public static Drawable getCheckBoxBackground(Context context) {
		return getAttrDrawable(context, R.attr.matco_check_box_checked);
	}

	public static Drawable getTitleBackground(Context context) {
		return getAttrDrawable(context, R.attr.title_backgroud);
	}

	// ---------------------------------------------------------------- theme type

	/** The stored theme type (setting "theme_type", 4 when unset, as ThemeHelper reads it). */
	public static int getThemeType(Context context) {
		return prefs(context).getInt("theme_type", 4);
	}

	public static boolean isThemeDefault() {
		return getThemeType(app()) == 0;
	}

	public static boolean isThemeOne(Context context) {
		return getThemeType(context) == 1;
	}

	public static boolean isThemeTwo(Context context) {
		return getThemeType(context) == 2;
	}

	public static boolean isThemeThree(Context context) {
		return getThemeType(context) == 3;
	}

	public static boolean isRedTheme(Context context) {
		return isThemeDefault();
	}

	public static boolean isAlternateTheme() {
		return GDApplication.isAlternateStyle();
	}

	public static boolean isDarkTheme() {
		return GDApplication.isDarkTheme();
	}

	public static boolean isDarkTheme(Context context) {
		return GDApplication.isDarkTheme();
	}

	public static boolean isMatco() {
		return GDApplication.isMatco();
	}

	public static boolean isMatcoTheme() {
		return GDApplication.isMatco();
	}

	public static boolean isMatcoBuild() {
		return GDApplication.isMatco();
	}

	public static boolean isCustomEdition() {
		return GDApplication.isCustomEdition();
	}

	public static boolean isTablet() {
		return GDApplication.isTablet();
	}

	public static boolean isLargeScreen() {
		return GDApplication.isLargeScreen();
	}

	/** Restores the default theme type, so the next screens use the default style. */
	public static void resetTheme() {
		prefs(app()).putInt("theme_type", 4);
	}

	// ---------------------------------------------------------------- edition and feature switches

	public static boolean isFourColumnTheme(Context c) { return flag(c, "four_column_theme"); }
	public static boolean isLandscapeToolboxTheme(Context c) { return flag(c, "landscape_toolbox_theme"); }
	public static boolean isPortraitToolboxTheme(Context c) { return flag(c, "portrait_toolbox_theme"); }
	public static boolean isToolboxFeedbackOnlyTheme(Context c) { return flag(c, "toolbox_feedback_only_theme"); }
	public static boolean isOnlineServiceTheme(Context c) { return flag(c, "online_service_theme"); }
	public static boolean isPagerTheme(Context c) { return flag(c, "pager_theme"); }
	public static boolean isWidePaddingTheme(Context c) { return flag(c, "wide_padding_theme"); }
	public static boolean isCenteredBoldTheme(Context c) { return flag(c, "centered_bold_theme"); }
	public static boolean isGreyTipTextTheme(Context c) { return flag(c, "grey_tip_text_theme"); }
	public static boolean isPlainTheme(Context c) { return flag(c, "plain_theme"); }
	public static boolean isSpecialTheme(Context c) { return flag(c, "special_theme"); }
	public static boolean isNewSessionTheme() { return GDApplication.isNewSessionMode(); }
	public static boolean isLabeledCarInfoStyle(Context c) { return flag(c, "labeled_car_info_style"); }
	public static boolean isCarIconBgDisabled(Context c) { return flag(c, "car_icon_bg_disabled"); }
	public static boolean isHighlightCarIcon(Context c) { return flag(c, "highlight_car_icon"); }
	public static boolean isX431LogoHidden(Context c) { return flag(c, "hide_logo"); }
	public static boolean useAppNameTitle(Context c) { return flag(c, "use_app_name_title"); }
	public static boolean useMeasurableCarTitle(Context c) { return flag(c, "use_measurable_car_title"); }
	public static boolean useEnglishLocale(Context c) { return flag(c, "use_english_locale"); }
	public static boolean useSingleLineAddress() { return flag("single_line_address"); }
	public static boolean usesExternalRepairInfo(Context c) { return flag(c, "external_repair_info"); }
	public static boolean hasTrainingVideo() { return flag("has_training_video"); }
	public static boolean hasSpecialItem(Context c) { return flag(c, "has_special_item"); }
	public static boolean hidesFaq(Context c) { return flag(c, "hide_faq"); }
	public static boolean hidesLandscapeToolbox(Context c) { return flag(c, "hide_landscape_toolbox"); }
	public static boolean hidesPlateNumber(Context c) { return flag(c, "hide_plate_number"); }
	public static boolean hidesPortraitHelpItems(Context c) { return flag(c, "hide_portrait_help_items"); }
	public static boolean isAiDiagHidden(Context c) { return flag(c, "hide_ai_diag"); }
	public static boolean isAiDiagUnavailable(Context c) { return flag(c, "ai_diag_unavailable"); }
	public static boolean isAitEnabled(Context c) { return flag(c, "enable_ait"); }
	public static boolean isAlternateBrand(Context c) { return flag(c, "alternate_brand"); }
	public static boolean isAutoDetectMode(Context c) { return flag(c, "auto_detect_mode"); }
	public static boolean isAutoDetectProduct(Context c) { return isAutoDetectMode(c); }
	public static boolean isAutoEnterDiagnose(Context c) { return flag(c, "auto_enter_diagnose"); }
	public static boolean isBackgroundDiagnoseEnabled(Context c) { return flag(c, "enable_background_diagnose"); }
	public static boolean isCallbackMode() { return flag("callback_mode"); }
	/** The car filter: the package ids listed in the setting "filtered_cars" (comma separated) are left out. */
	public static boolean isCarFilterEnabled(Context c) { return !TextUtils.isEmpty(prefs(c).getString("filtered_cars")); }

	public static boolean isFilteredCar(Context c, String softPackageId) {
		for (String id : prefs(c).getString("filtered_cars").split(",")) {
			if (id.trim().equalsIgnoreCase(softPackageId)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isCarIconClearEnabled(Context c) { return flag(c, "enable_car_icon_clear"); }
	public static boolean isCarSelectDisabled() { return flag("car_select_disabled"); }
	public static boolean isChinaAreaExcluded(Context c) { return flag(c, "exclude_china_area"); }
	public static boolean isChinaAreaHidden(Context c) { return flag(c, "hide_china_area"); }
	public static boolean isChinaEdition() { return flag("china_edition"); }
	public static boolean isChineseVersion() { return isChinaEdition(); }
	public static boolean isDomesticProject() { return isChinaEdition(); }
	public static boolean isOverseas() { return !isChinaEdition(); }
	public static boolean isCustomLauncher() { return flag("custom_launcher"); }
	public static boolean isCustomSiteEnabled(Context c) { return flag(c, "enable_custom_site"); }
	public static boolean isCustomerRequired(Context c) { return flag(c, "customer_required"); }
	public static boolean isCustomizedVersion() { return isCustomEdition(); }
	public static boolean isEcologyStore(Context c) { return flag(c, "ecology_store"); }
	public static boolean isStoreStatisticsEnabled(Context c) { return flag(c, "enable_store_statistics"); }
	public static boolean isStoreSupported() { return flag("store_supported"); }
	public static boolean isFaxVisible(Context c) { return flag(c, "show_fax"); }
	public static boolean isFeatureDisabled(Context c) { return flag(c, "feature_disabled"); }
	public static boolean isFeatureEnabled(Context c) { return flag(c, "feature_enabled"); }
	public static boolean isHiddenCarFilterEnabled(Context c) { return flag(c, "enable_hidden_car_filter"); }
	/** Hire purchase applies to the serial numbers of the 98829 series (HirePurchaseUtils.isInstallmentSn). */
	public static boolean isHirePurchaseEnabled(Context c) { return getSerialNo(c).startsWith("98829"); }
	public static boolean isHistoricalRecordsMode() { return flag("historical_records_mode"); }
	public static boolean isHomeMenuHidden(Context c) { return flag(c, "hide_home_menu"); }
	public static boolean isMakeFirstLayout() { return flag("make_first_layout"); }
	public static boolean isMaybachHidden(Context c) { return flag(c, "hide_maybach"); }
	public static boolean isMenuHidden() { return isHomeMenuHidden(app()); }
	public static boolean isRightMenuHidden() { return flag("hide_right_menu"); }
	public static boolean isOfflineVersion() { return GDApplication.isOfflineMode(); }
	public static boolean isOnlineProgrammingSupported() { return flag("online_programming_supported"); }
	public static boolean isOrderEnabled(Context c) { return flag(c, "enable_order"); }
	public static boolean isOtherEntry(Context c) { return flag(c, "other_entry"); }
	public static boolean isPaymentEnabled(Context c) { return flag(c, "enable_payment"); }
	public static boolean isPaypalPinCardEnabled(Context c) { return flag(c, "enable_paypal_pin_card"); }
	public static boolean supportsPaypal(Context c) { return isPaypalPinCardEnabled(c); }
	public static boolean isPhoneRequired() { return flag("phone_required"); }
	public static boolean isPhotoEnabled() { return flag("enable_photo"); }
	public static boolean shouldCropPhoto() { return flag("crop_photo"); }
	public static boolean isPlateDetectSupported() { return flag("plate_detect_supported"); }
	public static boolean isPriceErrorHidden(Context c) { return flag(c, "hide_price_error"); }
	public static boolean isPrintDisabled(Context c) { return flag(c, "print_disabled"); }
	public static boolean isPrintEnabled(Context c) { return !isPrintDisabled(c); }
	public static boolean isPrintable(Context c) { return !isPrintDisabled(c); }
	public static boolean isShareOnly(Context c) { return isPrintDisabled(c); }
	public static boolean isReportHidden(Context c) { return flag(c, "hide_report"); }
	public static boolean isRestrictedProduct(Context c) { return flag(c, "restricted_product"); }
	public static boolean isRestrictedRegion(Context c) { return flag(c, "restricted_region"); }
	public static boolean isSerialFilterDisabled(Context c) { return flag(c, "serial_filter_disabled"); }
	public static boolean isShowAllSoftware(Context c) { return flag(c, "show_all_software"); }
	public static boolean isSimplifiedMode() { return flag("simplified_mode"); }
	public static boolean isSmallEcology(Context c) { return flag(c, "small_ecology"); }
	public static boolean isSmallSProject(Context c) { return flag(c, "small_s_project"); }
	public static boolean isSplitMode(Context c) { return flag(c, "split_mode"); }
	public static boolean isSplitScreen(Context c) { return isSplitMode(c); }
	public static boolean isFullScreen(Context c) { return flag(c, "full_screen"); }
	/** The work-order diagnosis runs on the supported tablets only (DeviceUtils.isSupportedDevice). */
	public static boolean isSupportedDevice(Context c) { return com.renvenix.x431pro.data.DeviceUtils.isSupportedDevice(); }
	public static boolean isSwipeBlocked() { return GDApplication.isSwipeRestricted(); }
	public static boolean isWorkOrderMode(Context c) { return flag(c, "work_order_mode"); }
	/** The subscription (registered connector) edition: sign-in goes through the licence check. */
	public static boolean isRegistrationMode() { return GDApplication.isSubscriptionMode(); }
	public static boolean shouldNotifySerialNoChange(Context c) { return flag(c, "notify_serial_change"); }
	public static boolean checkEcologySupport(Context c) { return isSupportedDevice(c); }

	public static boolean isHirePurchase(Context c) { return isHirePurchaseEnabled(c); }

	/** Reads the edition switches once more, so the car lists follow a changed setting. */
	public static void checkEdition() {
		PreferenceHelper helper = prefs(app());
		if (helper.getBoolean("china_edition", false)) {
			helper.putBoolean("exclude_china_area", false);
		}
	}

	/** Applies the edition switches after the home screen comes back. */
	public static void refreshState(Context context) {
		checkEdition();
	}

	public static boolean isEuropeanVersion(Context context) {
		String country = Locale.getDefault().getCountry();
		return flag(context, "european_version") || Arrays.asList("DE", "FR", "IT", "ES", "NL", "BE", "AT", "PL", "PT", "GB").contains(country);
	}

	public static boolean isChineseRegion(Context context) {
		return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
	}

	// ---------------------------------------------------------------- device

	public static boolean isPadDevice(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isPhoneDevice(Context context) {
		return !isPadDevice(context);
	}

	public static boolean isTabletLayout(Context context) {
		return isPadDevice(context);
	}

	public static boolean isLargeLayout(Context context) {
		return isLargeScreen();
	}

	public static boolean isWideLayout(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** A small-screen product type whose name marks it as such. */
	public static boolean isXiaoSDevice(String productType) {
		return productType != null && productType.toUpperCase(Locale.ENGLISH).contains("XIAOS");
	}

	public static boolean hasCameraPermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isActivityReady(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	/** Whether a dialog is open (set by the loading dialogs). */
	public static boolean isBusy(Context context) {
		return dialogShowing;
	}

	public static void setDialogShowing(Context context, boolean showing) {
		dialogShowing = showing;
	}

	public static void setOrientationLocked(Context context, boolean locked) {
		if (context instanceof Activity) {
			((Activity) context).setRequestedOrientation(locked ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
					: android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/** Whether the main tab host is in front (ForegroundState follows its resume and pause). */
	public static boolean isMainVisible(Context context) {
		return ForegroundState.isForeground();
	}

	public static boolean isSessionActive() {
		return ForegroundState.isForeground();
	}

	public static boolean isOffline(Context context) {
		return !NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isDeviceActivated(Context context) {
		return !TextUtils.isEmpty(getSerialNo(context)) && prefs(context).getBoolean("device_activated", false);
	}

	public static boolean isDeviceRegistered(Context context) {
		return !TextUtils.isEmpty(prefs(context).getString("user_id"));
	}

	// ---------------------------------------------------------------- clicks

	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = now - lastClickTime < CLICK_INTERVAL;
		lastClickTime = now;
		return fast;
	}

	public static boolean isFastDoubleClick() {
		return isFastClick();
	}

	public static boolean isRepeatClick() {
		return isFastClick();
	}

	// ---------------------------------------------------------------- serial numbers

	/** The current serial number (setting "serialNo"), "" when none. */
	public static String getSerialNo(Context context) {
		String sn = prefs(context).getString("serialNo");
		return sn == null ? "" : sn;
	}

	/**
	 * Whether the serial number starts with one of the prefixes listed (comma separated) in the
	 * setting {@code key}. The code names no prefix of any product line, so no list is built in:
	 * a line has serial numbers only where its setting lists them.
	 */
	private static boolean hasPrefix(String serialNo, Context context, String key) {
		if (TextUtils.isEmpty(serialNo)) {
			return false;
		}
		for (String prefix : prefs(context).getString(key).split(",")) {
			if (prefix.trim().length() > 0 && serialNo.startsWith(prefix.trim())) {
				return true;
			}
		}
		return false;
	}

	/** A well-formed serial number: twelve digits. */
	public static boolean isValidSerialNo(String serialNo, Context context) {
		return serialNo != null && serialNo.matches("\\d{12}");
	}

	/** A car serial number: any valid one that no other line's setting claims. */
	public static boolean isCarSerialNo(String sn, Context c) {
		return isValidSerialNo(sn, c) && !isHeavydutySerialNo(sn, c) && !isCarAndHeavydutySerialNo(sn, c)
				&& !isBoxSerialNo(sn, c) && !isLinkSerialNo(sn, c);
	}

	public static boolean isHeavydutySerialNo(String sn, Context c) {
		return isValidSerialNo(sn, c) && hasPrefix(sn, c, "heavyduty_serial_prefixes");
	}

	public static boolean isCarAndHeavydutySerialNo(String sn, Context c) {
		return isValidSerialNo(sn, c) && hasPrefix(sn, c, "car_and_heavyduty_serial_prefixes");
	}

	public static boolean isBoxSerialNo(String sn, Context c) {
		return isValidSerialNo(sn, c) && hasPrefix(sn, c, "box_serial_prefixes");
	}

	public static boolean isLinkSerialNo(String sn, Context c) {
		return isValidSerialNo(sn, c) && hasPrefix(sn, c, "link_serial_prefixes");
	}

	/** A serial number that runs vehicle diagnosis: a car, heavy-duty or combined one. */
	public static boolean isDiagnoseSerialNo(String sn, Context c) {
		return isCarSerialNo(sn, c) || isHeavydutySerialNo(sn, c) || isCarAndHeavydutySerialNo(sn, c);
	}

	public static boolean isSerialType1(String sn, Context c) { return isCarSerialNo(sn, c); }
	public static boolean isSerialType2(String sn, Context c) { return isHeavydutySerialNo(sn, c); }
	public static boolean isSerialType3(String sn, Context c) { return isCarAndHeavydutySerialNo(sn, c); }
	public static boolean isSerialTypeA(String sn, Context c) { return isCarSerialNo(sn, c); }
	public static boolean isSerialTypeB(String sn, Context c) { return isHeavydutySerialNo(sn, c); }
	public static boolean isSerialTypeC(String sn, Context c) { return isCarAndHeavydutySerialNo(sn, c); }

	/** The serial numbers excluded from a feature, listed in the setting "restricted_serial_prefixes". */
	public static boolean isSerialNoRestricted(Context context, String serialNo) {
		return hasPrefix(serialNo, context, "restricted_serial_prefixes");
	}

	/** Whether the serial number belongs to this device's user (is one of the signed-in serials). */
	public static boolean checkSerialNo(String serialNo, Context context) {
		if (!isValidSerialNo(serialNo, context)) {
			return false;
		}
		PreferenceHelper helper = prefs(context);
		return serialNo.equals(helper.getString("carSerialNo")) || serialNo.equals(helper.getString("heavydutySerialNo"))
				|| serialNo.equals(helper.getString("carAndHeavydutySerialNo"));
	}

	/** The serial number as sent to the servers: Base64 of its bytes, without line breaks. */
	public static String encodeSerial(String serialNo) {
		if (serialNo == null) {
			return "";
		}
		return Base64.encodeToString(serialNo.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * Makes {@code serialNo} the current serial number and stores it in the slot of its type and
	 * among the device's serial numbers, then tells {@code handler} with message {@code what} (obj =
	 * the serial number).
	 */
	public static void switchSerialNo(String serialNo, Context context, Handler handler, int what) {
		if (TextUtils.isEmpty(serialNo)) {
			return;
		}
		DbManager.getInstance(context).daoSession.serialNumberDao.insert(serialNo);
		PreferenceHelper helper = prefs(context);
		helper.putString("serialNo", serialNo);
		if (isCarSerialNo(serialNo, context)) {
			helper.putString("carSerialNo", serialNo);
		} else if (isHeavydutySerialNo(serialNo, context)) {
			helper.putString("heavydutySerialNo", serialNo);
		} else if (isCarAndHeavydutySerialNo(serialNo, context)) {
			helper.putString("carAndHeavydutySerialNo", serialNo);
		}
		helper.putBoolean("need_refresh", true);
		if (handler != null) {
			handler.obtainMessage(what, serialNo).sendToTarget();
		}
	}

	public static void loadSerialNo(String serialNo, Context context, Handler handler, int what) {
		switchSerialNo(serialNo, context, handler, what);
	}

	public static void setSerialNo(String serialNo, Context context, Handler handler, int what) {
		switchSerialNo(serialNo, context, handler, what);
	}

	/** Makes {@code version} the selected software version and tells {@code handler}. */
	public static void switchVersion(String version, Context context, Handler handler, int what) {
		prefs(context).putString("selected_version", version);
		if (handler != null) {
			handler.obtainMessage(what, version).sendToTarget();
		}
	}

	/** The badge-count setting of the car serial's upgrades. */
	public static String getCarUpgradeCountKey() {
		return "upgrade_count_" + prefs(app()).getString("carSerialNo");
	}

	public static String getHeavyUpgradeCountKey() {
		return "upgrade_count_" + prefs(app()).getString("heavydutySerialNo");
	}

	// ---------------------------------------------------------------- languages and units

	/** The language of the diagnostic software: the setting "diagnose_language", else the system's. */
	public static String getDiagnoseLanguage() {
		String lan = prefs(app()).getString("diagnose_language");
		return TextUtils.isEmpty(lan) ? getLanguageCode() : lan;
	}

	/** The system language in upper case (EN, DE, ZH ...), as the package files name it. */
	public static String getLanguageCode() {
		return Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH);
	}

	public static String getNameSuffix() {
		return getLanguageCode();
	}

	public static String getLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale.getLanguage() + (TextUtils.isEmpty(locale.getCountry()) ? "" : "_" + locale.getCountry());
	}

	public static boolean isMonthFirst(Context context) {
		return "US".equals(Locale.getDefault().getCountry()) || flag(context, "month_first_date");
	}

	public static boolean isMonthFirstDate(Context context) {
		return isMonthFirst(context);
	}

	/** The unit setting "Measuresion": 0 metric, 1 imperial. */
	public static int getUnitType(Context context) {
		return prefs(context).getInt("Measuresion", 0);
	}

	public static int getMeasureUnit(Context context) {
		return getUnitType(context);
	}

	public static int getConversionType(Context context) {
		return getUnitType(context);
	}

	public static boolean isMeticUnit(Context context) {
		return getUnitType(context) == 0;
	}

	public static int getDataStreamSortType(Context context) {
		return prefs(context).getInt("datastream_sort_type", 0);
	}

	public static int getDataFilterType(Context context) {
		return prefs(context).getInt("datastream_filter_type", 0);
	}

	/** The mileage with its unit, converted to miles when the unit setting is imperial. */
	public static String formatMileage(Context context, String mileage, boolean withUnit) {
		double km;
		try {
			km = Double.parseDouble(mileage);
		} catch (NumberFormatException e) {
			return mileage;
		}
		boolean metric = isMeticUnit(context);
		String value = new DecimalFormat("#.#").format(metric ? km : km / 1.609344);
		return withUnit ? value + (metric ? " km" : " mile") : value;
	}

	// ---------------------------------------------------------------- formatting

	/** Values below 10^11 are seconds (the servers' dates), larger ones milliseconds. */
	public static String formatTime(long time, String pattern) {
		long millis = time < 100000000000L ? time * 1000L : time;
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public static String formatTimeCompact(long time, String pattern) {
		return formatTime(time, pattern);
	}

	public static String formatFileSize(long size) {
		if (size < 1024L) {
			return size + "B";
		}
		DecimalFormat df = new DecimalFormat("#.##");
		if (size < 1048576L) {
			return df.format(size / 1024.0) + "KB";
		}
		if (size < 1073741824L) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	public static String formatFileSize(String size) {
		try {
			return formatFileSize(Long.parseLong(size.trim()));
		} catch (Exception e) {
			return size;
		}
	}

	public static long getFileSize(File file) {
		return file != null && file.exists() ? file.length() : 0L;
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	/** A VIN: 17 letters and digits without I, O and Q. */
	public static boolean isValidVin(Context context, String vin) {
		return vin != null && vin.toUpperCase(Locale.ENGLISH).matches("[A-HJ-NPR-Z0-9]{17}");
	}

	public static boolean isVinValid(Context context, String vin) {
		return isValidVin(context, vin);
	}

	/** The software name as shown: the localized string of that name, else the name with spaces. */
	public static String getSoftDisplayName(Context context, String softName) {
		if (softName == null) {
			return "";
		}
		int id = context.getResources().getIdentifier(softName, "string", context.getPackageName());
		return id != 0 ? context.getString(id) : softName.replace('_', ' ');
	}

	public static String getDisplaySoftName(Context context, String softName) {
		return getSoftDisplayName(context, softName);
	}

	/** The car series of a software package, kept by the diagnosis under "car_series_" + id. */
	public static String getCarSeriesName(Context context, String softId) {
		String name = prefs(context).getString("car_series_" + softId);
		return TextUtils.isEmpty(name) ? softId : name;
	}

	/** The version written in VERSION.INI of a serial's package "software". */
	public static String getSoftVersion(Context context, String serialNo, String software) {
		File dir = new File(PathUtils.getSoftDir(context, serialNo) + software);
		String[] versions = dir.list();
		if (versions == null || versions.length == 0) {
			return "";
		}
		Arrays.sort(versions);
		return versions[versions.length - 1];
	}

	public static String getStatisticsTag(Context context) {
		return context.getPackageName() + "-" + getSerialNo(context);
	}

	public static String getTestableModelsUrl(Context context) {
		return FittingsUrlUtils.buildUrl(true, new String[]{FittingsUrlUtils.getUrl(com.renvenix.x431pro.data.ServiceUrls.testableModelsUrl), "lan", getLanguageCode()});
	}

	// ---------------------------------------------------------------- packages

	/** The package ids of a merged package: mergeInfo lists the parent first, then its children. */
	public static boolean isMergeChild(String softPackageId, String mergeInfo) {
		String parent = getMergeParentId(null, mergeInfo);
		return !TextUtils.isEmpty(parent) && !parent.equalsIgnoreCase(softPackageId);
	}

	public static String getMergeParentId(String serialNo, String mergeInfo) {
		if (TextUtils.isEmpty(mergeInfo)) {
			return "";
		}
		return mergeInfo.split(",")[0].trim();
	}

	public static List<String> getMergeChildIds(String mergeInfo) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(mergeInfo)) {
			String[] ids = mergeInfo.split(",");
			for (int i = 1; i < ids.length; i++) {
				if (ids[i].trim().length() > 0) {
					list.add(ids[i].trim());
				}
			}
		}
		return list;
	}

	/** The sub-packages of an installed vehicle package: the folders in its SUBPACKAGE folder. */
	public static List<String> getChildVehicles(String packagePath) {
		List<String> list = new ArrayList<String>();
		if (packagePath == null) {
			return list;
		}
		File[] files = new File(packagePath, "SUBPACKAGE").listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					list.add(f.getName());
				}
			}
		}
		return list;
	}

	public static List<String> listSubPackages(String installPath) {
		return getChildVehicles(installPath);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether the package is installed in at least version {@code minVersionCode}. */
	public static boolean checkPackage(Context context, String packageName, int minVersionCode) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionCode >= minVersionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	// ---------------------------------------------------------------- network

	/**
	 * The address of a host: the setting "host_ip_" + host when set (so the app can be pointed at
	 * another machine), else the name's DNS address; "" when it cannot be resolved.
	 */
	public static String getHostIp(String host) {
		String set = prefs(app()).getString("host_ip_" + host);
		if (!TextUtils.isEmpty(set)) {
			return set;
		}
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** Loads an image from a URL; null when it cannot be decoded, IOException when it cannot be read. */
	public static Bitmap loadBitmap(String url) throws IOException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Downloads {@code url} to dir/name and gives the file, or null when it fails. */
	public static File getLocalFile(String url, String dir, String name) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, name);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (IOException e) {
			FileUtils.deleteFile(file.getPath());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	// ---------------------------------------------------------------- QR codes

	public static Bitmap createQrCodeBitmap(String content, int width, int height) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			return null;
		}
	}

	/** The recommendation QR code: VIN, serial number and user, separated by commas. */
	public static Bitmap createRecommendCode(Context context, String vin, String serialNo, String userId) {
		return createQrCodeBitmap(vin + "," + serialNo + "," + userId, 360, 360);
	}

	// ---------------------------------------------------------------- histories and stored values

	/** Puts {@code value} first in the history list stored under {@code key}, without duplicates. */
	@SuppressWarnings("unchecked")
	public static void saveHistory(Context context, String value, String key) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		PreferenceHelper helper = prefs(context);
		ArrayList<String> list = new ArrayList<String>();
		String stored = helper.getString(key);
		if (!TextUtils.isEmpty(stored)) {
			try {
				list = (ArrayList<String>) StringUtils.deserialize(stored);
			} catch (Exception e) {
				list = new ArrayList<String>();
			}
		}
		list.remove(value);
		list.add(0, value);
		try {
			helper.putString(key, StringUtils.serialize(list));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveHistoryItem(Context c, String value, String key) { saveHistory(c, value, key); }
	public static void saveScanRecord(Context c, String value, String key) { saveHistory(c, value, key); }
	public static void saveToHistoryList(Context c, String value, String key) { saveHistory(c, value, key); }
	public static void saveToList(Context c, String value, String key) { saveHistory(c, value, key); }

	public static void saveVinHistory(Context context, String vin) {
		saveHistory(context, vin, "vin_list");
		prefs(context).putString("last_vin_in", vin);
	}

	public static void setVinInputType(Context context, String inputType) {
		prefs(context).putString("vin_input_type", inputType);
	}

	public static void saveWalletAddress(Context context, String address) {
		prefs(context).putString("wallet_address_" + getSerialNo(context), address);
	}

	public static void setWalletAddress(Context context, String address) {
		saveWalletAddress(context, address);
	}

	/** Keeps the workshop information that the reports print (ShopInfoStore, as JSON). */
	public static void saveCompanyInfo(CompanyInfo info) {
		if (info != null) {
			ShopInfoStore.getInstance().setValue("company_info", new Gson().toJson(info));
		}
	}

	/** Keeps the cloud report of the finished diagnosis for the report screens. */
	public static void setReportResult(Context context, Object cloudReport) {
		prefs(context).putString("last_cloud_report", cloudReport == null ? "" : String.valueOf(cloudReport));
	}

	// ---------------------------------------------------------------- messages

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text) {
		showToast(context, text);
	}

	public static void showMessage(Context context, String title, String text) {
		showToast(context, TextUtils.isEmpty(title) ? text : title + " " + text);
	}

	public static void showInstallPrompt(Context context, String appName) {
		showToast(context, context.getString(R.string.app_not_installed_tip, appName));
	}

	public static void showEcologyAppTip(Context context, String appName) {
		showInstallPrompt(context, appName);
	}

	/** Remembers when the ecology app was last opened from here. */
	public static void onEcologyAppStarted(Context context) {
		prefs(context).putLong("ecology_app_started", System.currentTimeMillis());
	}

	// ---------------------------------------------------------------- pop menus

	public static Dialog createPopMenuDialog(Context context, List<PopMenuItem> items) {
		int[] icons = new int[items.size()];
		int[] texts = new int[items.size()];
		for (int i = 0; i < items.size(); i++) {
			icons[i] = items.get(i).getIcon();
			texts[i] = items.get(i).getText();
		}
		return createIconPopMenuDialog(context, icons, texts);
	}

	/** A dialog holding one row (icon and text) per entry in the layout title_right_pop_menu_main. */
	public static Dialog createIconPopMenuDialog(Context context, int[] icons, int[] texts) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_title_right_pop_menu);
		LinearLayout menu = (LinearLayout) dialog.findViewById(R.id.title_right_pop_menu_main);
		for (int i = 0; i < texts.length; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(20, 12, 20, 12);
			if (icons != null && i < icons.length && icons[i] != 0) {
				ImageView icon = new ImageView(context);
				icon.setImageResource(icons[i]);
				row.addView(icon);
			}
			TextView text = new TextView(context);
			text.setText(texts[i]);
			text.setPadding(12, 0, 0, 0);
			row.addView(text);
			menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return dialog;
	}

	// ---------------------------------------------------------------- screens

	/**
	 * Shows {@code cls} in the tab host when {@code activity} is one of its children, else starts
	 * it as a separate screen. {@code intent} may be null.
	 */
	public static void startActivity(Activity activity, Class<?> cls, Intent intent) {
		Activity parent = activity.getParent();
		if (parent instanceof MainActivity) {
			((MainActivity) parent).showActivity(cls, intent);
			return;
		}
		if (activity instanceof MainActivity) {
			((MainActivity) activity).showActivity(cls, intent);
			return;
		}
		Intent start = intent == null ? new Intent() : new Intent(intent);
		start.setClass(activity, cls);
		activity.startActivity(start);
	}

	public static void startActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void launchActivity(Activity a, Class<?> cls, Intent intent) { startActivity(a, cls, intent); }
	public static void openActivity(Activity a, Class<?> cls, Intent intent) { startActivity(a, cls, intent); }
	public static void showActivity(Activity a, Class<?> cls, Intent intent) { startActivity(a, cls, intent); }
	public static void switchActivity(Activity a, Class<?> cls, Intent intent) { startActivity(a, cls, intent); }
	public static void navigateTo(Activity a, Class<?> cls, Intent intent) { startActivity(a, cls, intent); }
	public static void startActivityInMain(Activity a, Class<?> cls, Intent intent) { startActivity(a, cls, intent); }
	public static void startActivityInParent(Activity a, Class<?> cls, Intent intent) { startActivity(a, cls, intent); }

	/** Goes back to {@code cls} (shown again in the tab host) and closes {@code activity} if it is another. */
	public static void backToActivity(Activity activity, Class<?> cls) {
		startActivity(activity, cls, null);
	}

	public static void backToHome(Activity activity) {
		Activity parent = activity.getParent();
		if (parent instanceof MainActivity) {
			((MainActivity) parent).goHome();
		} else {
			activity.finish();
		}
	}

	public static void finishActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/** Opens the diagnosis with a vehicle record (history or cloud). */
	public static void showVehicleInfo(Activity activity, VehicleInfo info, boolean autoStart) {
		Intent intent = new Intent();
		intent.putExtra("VehicleInfo", info);
		intent.putExtra("auto_start", autoStart);
		// the record's package (vehicleUID) and VIN, which DiagnoseActivity starts a diagnosis on
		intent.putExtra("softPackageId", info.getVehicleUID()).putExtra("vin", info.getVIN());
		startActivity(activity, DiagnoseActivity.class, intent);
	}

	public static void openVehicleInfo(Activity a, VehicleInfo info, boolean autoStart) { showVehicleInfo(a, info, autoStart); }
	public static void startCloudDiagnose(Activity a, VehicleInfo info, boolean autoStart) { showVehicleInfo(a, info, autoStart); }

	/**
	 * Opens the diagnosis of one software package; false when the package is not installed for the
	 * current serial number.
	 */
	public static boolean startDiagnose(Activity activity, String vin, String softId) {
		return openDiagnose(activity, softId, vin, "0");
	}

	private static boolean openDiagnose(Activity activity, String softId, String vin, String mode) {
		if (TextUtils.isEmpty(softId) || !new File(PathUtils.getSoftDir(activity, getSerialNo(activity)) + softId).exists()) {
			return false;
		}
		Intent intent = new Intent();
		intent.putExtra("softPackageId", softId);
		intent.putExtra("vin", vin);
		intent.putExtra("diagnose_mode", mode);
		startActivity(activity, DiagnoseActivity.class, intent);
		return true;
	}

	public static boolean openDiagnose(Activity activity, String softId, String mode) {
		return openDiagnose(activity, softId, "", mode);
	}

	public static boolean openDiagnoseBySoftId(Activity activity, String vin, String softId) {
		return openDiagnose(activity, softId, vin, "0");
	}

	public static boolean openWorkOrderDiagnose(Activity activity, String softId) {
		return openDiagnose(activity, softId, "", "work_order");
	}

	public static boolean checkSoftUpdate(Activity activity, String vin, String softId) {
		return openDiagnose(activity, softId, vin, "0");
	}

	public static boolean checkSoftUpdateWithMode(Activity activity, String vin, String softId, int mode) {
		return openDiagnose(activity, softId, vin, String.valueOf(mode));
	}

	/** Starts the automatic vehicle search (mode as the caller gives it). */
	public static void startAutoSearch(Activity activity, String mode) {
		Intent intent = new Intent();
		intent.putExtra("auto_search_mode", mode);
		startActivity(activity, DiagnoseActivity.class, intent);
	}

	public static void startAutoSearchByVin(Activity activity, String vin) {
		Intent intent = new Intent();
		intent.putExtra("auto_search_mode", "vin");
		intent.putExtra("vin", vin);
		startActivity(activity, DiagnoseActivity.class, intent);
	}

	public static void startVinQuery(Activity activity, String vin) {
		startAutoSearchByVin(activity, vin);
	}
}

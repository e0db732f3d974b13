package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * The general statics under the name the upgrade, report and record screens use. Most are
 * ThemeUtils's; the three switches of their own are boolean settings, off unless set.
 */
public final class CommonUtils {
	/** The alpha of a disabled button's background. */
	private static final int DISABLED_ALPHA = 128;

	private CommonUtils() {
	}

	private static boolean flag(Context context, String key) {
		return PreferenceHelper.getInstance(context).getBoolean(key, false);
	}

	public static void startActivity(Activity a, Class<?> cls, Intent intent) { ThemeUtils.startActivity(a, cls, intent); }
	public static boolean isCarSerialNo(String sn, Context c) { return ThemeUtils.isCarSerialNo(sn, c); }
	public static boolean isHeavydutySerialNo(String sn, Context c) { return ThemeUtils.isHeavydutySerialNo(sn, c); }
	public static boolean isCarAndHeavydutySerialNo(String sn, Context c) { return ThemeUtils.isCarAndHeavydutySerialNo(sn, c); }
	public static String getCarUpgradeCountKey() { return ThemeUtils.getCarUpgradeCountKey(); }
	public static String getHeavydutyUpgradeCountKey() { return ThemeUtils.getHeavyUpgradeCountKey(); }
	public static boolean isFastDoubleClick() { return ThemeUtils.isFastClick(); }
	public static int getAttrResId(Context c, int attr) { return ThemeUtils.getAttrResId(c, attr); }
	public static int getAttrColor(Context c, int attr) { return ThemeUtils.getAttrColor(c, attr); }
	public static String getLanguageSuffix() { return ThemeUtils.getLanguageCode(); }
	public static boolean isOverseasVersion(Context c) { return ThemeUtils.isOverseas(); }

	/** Saved data-stream records are named without their ".x431" suffix in messages. */
	public static boolean isHideFileSuffix(Context context) {
		return flag(context, "hide_file_suffix");
	}

	/** The upgrade list shows the software names as displayed rather than as stored. */
	public static boolean needConvertSoftName(Context context) {
		return flag(context, "convert_soft_name");
	}

	public static String convertSoftName(String softName) {
		return ThemeUtils.getSoftDisplayName(GDApplication.getAppContext(), softName);
	}

	/** The upgrade screen serves as the first installation (it then shows no title). */
	public static boolean isInstallMode() {
		return flag(GDApplication.getAppContext(), "install_mode");
	}

	/** The theme's button background, half transparent, for a disabled button. */
	public static Drawable getDisabledDrawable(Context context) {
		Drawable drawable = ThemeUtils.getButtonBackground(context);
		if (drawable != null) {
			drawable = drawable.mutate();
			drawable.setAlpha(DISABLED_ALPHA);
		}
		return drawable;
	}
}

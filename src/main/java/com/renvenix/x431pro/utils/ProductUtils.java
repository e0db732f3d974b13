package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.report.model.CompanyInfo;

/** Product settings under the name the upgrade and report screens use. */
public final class ProductUtils {
	private ProductUtils() {
	}

	/**
	 * Packages that are always upgraded with the others: the ids listed (comma separated) under
	 * "mustUpgradeSoft" in the product configuration.
	 */
	public static boolean isMustUpgradeSoft(String softPackageId) {
		for (String id : ConfigUtils.getValue(GDApplication.getAppContext(), "mustUpgradeSoft").split(",")) {
			if (id.trim().length() > 0 && id.trim().equalsIgnoreCase(softPackageId)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isLogin(Context context) {
		return LoginHelper.isLoggedIn(context);
	}

	/** The report asks for a job number instead of the customer (setting "job_no_mode"). */
	public static boolean isJobNoMode(Context context) {
		return PreferenceHelper.getInstance(context).getBoolean("job_no_mode", false);
	}

	public static boolean isFaxVisible(Context context) {
		return ThemeUtils.isFaxVisible(context);
	}

	public static boolean isFaxHidden() {
		return !ThemeUtils.isFaxVisible(GDApplication.getAppContext());
	}

	public static void saveCompanyInfo(CompanyInfo info) {
		ThemeUtils.saveCompanyInfo(info);
	}
}

/*
 * Exposes six static shortcuts that each pass their arguments unchanged to one ThemeUtils method
 * and hand back any result as is, so behaviour and failure handling all belong to ThemeUtils. The
 * private constructor keeps the class from being instantiated.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The screen and diagnosis statics under the name the vehicle-info screens use; ThemeUtils does the work. */
public final class Utility {
	private Utility() {
	}

	public static void startActivity(Activity a, Class<?> cls, Intent intent) { ThemeUtils.startActivity(a, cls, intent); }
	public static boolean isHistoryMode() { return ThemeUtils.isHistoricalRecordsMode(); }
	public static boolean isArtiPad(Context c) { return ThemeUtils.isAlternateBrand(c); }
	public static void showMessage(Context c, String text) { ThemeUtils.showMessage(c, text); }
	public static boolean startQuickDiagnose(Activity a, String softId, String mode) { return ThemeUtils.openDiagnose(a, softId, mode); }
	public static boolean startDiagnose(Activity a, String vin, String softId) { return ThemeUtils.startDiagnose(a, vin, softId); }
}

package com.renvenix.x431pro.data;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;

import java.util.ArrayList;

/**
 * Setting keys shared by several screens, and the few values the diagnosis screens keep between
 * pages.
 */
public final class ConfigKeys {
	/** The setting that turns on printing together with the stored print code. */
	public static final String KEY_PRINT_CODE_ENABLED = "print_code_enabled";
	/** The print code the printer is paired with. */
	public static final String KEY_PRINT_CODE = "print_code";
	/** Whether a failed print offers the printer connection dialog. */
	public static final String PRINT_CONNECT_ENABLED = "print_connect_enabled";
	/** The selected software version (ThemeUtils.switchVersion stores it under this key too). */
	public static final String SELECTED_VERSION = "selected_version";
	/** The address of the Wi-Fi printer. */
	public static final String WIFI_PRINTER_IP = "wifi_printer_ip";

	/** Factory builds show every vehicle package; this build is not one. */
	public static boolean isFactoryMode = false;

	/** The page number of the last data-stream menu shown, -1 before the first. */
	public static int lastPageNo = -1;
	/** The items of the data-stream menu as first shown, kept to restore their order. */
	public static ArrayList<BasicSelectMenuBean> dataStreamMenus;

	private ConfigKeys() {
	}
}

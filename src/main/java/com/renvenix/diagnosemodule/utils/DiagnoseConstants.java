package com.renvenix.diagnosemodule.utils;

/**
 * The state shared by the diagnosis (vehicle, package, switches) and the numbers of the
 * messages exchanged with the diagnostic engine (DiagnoseService).
 */
public class DiagnoseConstants {

	/** The vehicle being diagnosed. */
	public static String VIN_CODE = "";
	public static String LICENSEPLATE = "";
	public static String LICENSEPLATE_PIC_PATH = "";
	public static String MARKET_CAR_MODEL = "";
	public static String RECORD_YEAR = "";

	/** The vehicle package the engine loads, and its language. */
	public static String DIAGNOSE_LIB_PATH = "";
	public static String DIAGNOSE_LANGUAGE = "";
	/** How the diagnosis was started ("4" = online programming). */
	public static String DIAG_INPUT_TYPE = "";
	public static String CurrentDEVICE_DISTRICT = "0";

	/** Data-stream items asked for in one page of the selection. */
	public static int DATASTREAM_PAGE = 32;
	/** Whether the data stream keeps refreshing. */
	public static boolean DATASTREAM_REFRESH_CONTROL = true;
	/** Whether fault-code and system-status screens are shown or refreshed. */
	public static boolean FAULTCODE_REFRESH = true;
	public static boolean IS_SYS_QUICKTEST_SHOW_PROCESS = false;
	/** Whether the engine's input dialogs are shown by the app. */
	public static boolean isDiagInputDiaglog2UI = false;
	public static boolean isCloudDiagnose = false;
	/** Whether the vehicle interface is connected. */
	public static boolean driviceConnStatus = false;

	// ---- messages from the app to the engine (Message.what) ----
	/** load a vehicle package: libPath, language, serialNo */
	public static final int MSG_LOAD_LIB = 1;
	/** a command as hex text: type, cmd */
	public static final int MSG_SEND_STRING = 3;
	/** configuration: config */
	public static final int MSG_CONFIG = 20;
	/** a command as bytes: type, cmd */
	public static final int MSG_SEND_BYTES = 24;
	/** end a remote diagnosis session */
	public static final int MSG_EXIT_REMOTE = 52;
	/** stop the diagnosis */
	public static final int MSG_STOP = 53;

	// ---- messages from the engine to the app ----
	/** screen data: type, dataType, data (a list of beans) and the dialog fields */
	public static final int MSG_UI_DATA = 30;
	/** the engine's state: arg1 0 idle, 1 loaded, 2 diagnosing */
	public static final int MSG_STATE = 31;

	// ---- screen data types (the app answers with the same type) ----
	public static final String UI_TYPE_EXIT = "0";
	public static final String UI_TYPE_MENU = "1";
	public static final String UI_TYPE_MESSAGE_BOX = "2";
	/** fault codes: the screens tell variants 710 (freeze frames), 730/740/760 (help) apart */
	public static final String UI_TYPE_FAULTCODE = "700";
	/** data stream: the screens tell variants 800 (text list) and 810 apart */
	public static final String UI_TYPE_DATASTREAM = "800";
	public static final String UI_TYPE_ACTIVE_TEST = "9";
	/** the items of a data stream to choose (BasicSelectMenuBean each); the answer is a mask a page */
	public static final String UI_TYPE_DATASTREAM_SELECT = "5";
	/** a menu whose entries show a value each (BasicCombineMenuBean); the answer is the entry's index */
	public static final String UI_TYPE_COMBINE_MENU = "6";
	/** several inputs at once: data [the fields, the buttons] (BasicSpeciaFunctionBean lists); clear answers "84" */
	public static final String UI_TYPE_MULTI_INPUT = "77";
	/** the engine asks for a file: data [the folder to start in]; the answer "01" + its path, or "00" */
	public static final String UI_TYPE_CHOOSE_FILE = "68";
	/** the power balance of the cylinders (BasicDataStreamBean each, the value in percent) */
	public static final String UI_TYPE_POWER_BALANCE = "850";
	public static final String UI_TYPE_SCAN_PROGRESS = "25";
	public static final String UI_TYPE_SYSTEM_STATUS = "26";
	public static final String UI_TYPE_FTSYSCFG = "28";
	public static final String UI_TYPE_SOFT_ID = "29";
	public static final String UI_TYPE_QUERY_WEBSITE = "30";
	public static final String UI_TYPE_QUERY_ARG_WEBSITE = "31";
	public static final String UI_TYPE_ONLINE_ARITH = "32";
	/** the device's vehicle search (package AUTOSEARCH) found: data holds its result JSON */
	public static final String UI_TYPE_AUTO_SEARCH_RESULT = "33";
	public static final String UI_TYPE_SPECIAL_FUNCTION = "36";
	public static final String UI_TYPE_INPUT = "76";
	public static final String UI_TYPE_LIST_INPUT = "79";
	public static final String UI_TYPE_ONLINE_CODELIB = "81";
	/** the answer "go on" to any screen */
	public static final String UI_TYPE_CONTINUE = "82";
	public static final String UI_TYPE_ONLINE_CODELIB_CLEAR = "83";
	public static final String UI_TYPE_CANCEL = "93";
	public static final String UI_TYPE_READINESS = "133";
	public static final String UI_TYPE_READINESS_LIVE = "134";

	/** cmd of an answer: back / clear fault codes */
	public static final String CMD_BACK = "FF";
	public static final String CMD_CLEAR_CODES = "01";
}

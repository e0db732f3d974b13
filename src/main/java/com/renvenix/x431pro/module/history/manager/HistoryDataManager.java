package com.renvenix.x431pro.module.history.manager;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvenix.x431pro.module.history.model.DtcInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.db.dbhelper.SdCardDbManager;

import org.greenrobot.greendao.database.Database;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The diagnosis history in the SD card database (SdCardDbManager): table VEHICLE_INFO holds one row
 * per diagnosed vehicle, with the serial number of the device and the diagnosis time stamp
 * (yyyy-MM-dd HH:mm:ss); table DTC_INFO the fault codes of each (VEHICLE_ID = the vehicle's _id).
 * Fault code texts written as bytes are read in the vehicle's CHAR_SET.
 */
public final class HistoryDataManager {
	private static final String VEHICLE_COLUMNS = "_id, VIN, YEAR, MARK, MODEL, VEHICLE_UID, CAR_NAME, LICENSE_NUMBER, "
			+ "TIME_STAMP, NUM_DTC, SYS_NUMBER, CHAR_SET, MILEAGE, ENGINE, COLOR, VEHICLE_SOFT_VERSION, "
			+ "DIAG_SOFT_VERSION, MENU_PATH";
	private static HistoryDataManager instance;
	private final Database db;

	private HistoryDataManager(Context context) {
		db = SdCardDbManager.getInstance(context).database;
		db.execSQL("CREATE TABLE IF NOT EXISTS \"VEHICLE_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "\"SERIAL_NO\" TEXT NOT NULL DEFAULT '',\"VIN\" TEXT NOT NULL DEFAULT '',\"YEAR\" TEXT NOT NULL DEFAULT '',"
				+ "\"MARK\" TEXT NOT NULL DEFAULT '',\"MODEL\" TEXT NOT NULL DEFAULT '',\"VEHICLE_UID\" TEXT NOT NULL DEFAULT '',"
				+ "\"CAR_NAME\" TEXT NOT NULL DEFAULT '',\"LICENSE_NUMBER\" TEXT NOT NULL DEFAULT '',"
				+ "\"TIME_STAMP\" TEXT NOT NULL DEFAULT '',\"NUM_DTC\" TEXT NOT NULL DEFAULT '0',"
				+ "\"SYS_NUMBER\" TEXT NOT NULL DEFAULT '0',\"CHAR_SET\" TEXT NOT NULL DEFAULT '',"
				+ "\"MILEAGE\" TEXT NOT NULL DEFAULT '',\"ENGINE\" TEXT NOT NULL DEFAULT '',\"COLOR\" TEXT NOT NULL DEFAULT '',"
				+ "\"VEHICLE_SOFT_VERSION\" TEXT NOT NULL DEFAULT '',\"DIAG_SOFT_VERSION\" TEXT NOT NULL DEFAULT '',"
				+ "\"MENU_PATH\" TEXT NOT NULL DEFAULT '');");
		db.execSQL("CREATE TABLE IF NOT EXISTS \"DTC_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "\"VEHICLE_ID\" INTEGER NOT NULL,\"DTC\" TEXT,\"DESCRIPTION\" TEXT,\"STATUS\" TEXT,"
				+ "\"SYSTEM_NAME\" TEXT,\"IS_SHOW_SYSTEM\" INTEGER NOT NULL DEFAULT 0);");
	}

	public static synchronized HistoryDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryDataManager(context);
		}
		return instance;
	}

	/** The diagnosis time stamps of the device's vehicles, one per vehicle. */
	public List<String> queryDevices(String serialNo) {
		List<String> stamps = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT TIME_STAMP FROM VEHICLE_INFO WHERE SERIAL_NO = ?", new String[] { serialNo });
		try {
			while (cursor.moveToNext()) {
				stamps.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return stamps;
	}

	/** The days (yyyy-MM-dd) the device diagnosed on, newest first, each with its number of vehicles. */
	public HashMap<String, Integer> loadDateCounts(String serialNo) {
		HashMap<String, Integer> counts = new LinkedHashMap<String, Integer>();
		Cursor cursor = db.rawQuery("SELECT substr(TIME_STAMP, 1, 10) AS DAY, COUNT(*) FROM VEHICLE_INFO WHERE SERIAL_NO = ?"
				+ " GROUP BY DAY ORDER BY DAY DESC", new String[] { serialNo });
		try {
			while (cursor.moveToNext()) {
				counts.put(cursor.getString(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
		}
		return counts;
	}

	/**
	 * The device's vehicles of a date, newest first.
	 *
	 * @param date     a day (yyyy-MM-dd) or the start of one, e.g. a month (yyyy-MM)
	 * @param exactDay true: date is a whole day; false: any time stamp starting with date
	 */
	public List<VehicleInfo> queryVehicles(String date, String serialNo, boolean exactDay) {
		if (exactDay) {
			return query("SERIAL_NO = ? AND substr(TIME_STAMP, 1, 10) = ?", serialNo, date);
		}
		return query("SERIAL_NO = ? AND TIME_STAMP LIKE ?", serialNo, date + "%");
	}

	/**
	 * The device's vehicles, newest first.
	 *
	 * @param make  the make (vehicle UID) of mode 1
	 * @param exact match the make as written; false: in any case
	 * @param mode  1 the vehicles of the make, otherwise all
	 */
	public List<VehicleInfo> queryVehicleInfos(String make, String serialNo, boolean exact, int mode) {
		if (mode != 1) {
			return query("SERIAL_NO = ?", serialNo);
		}
		return query("SERIAL_NO = ? AND " + (exact ? "VEHICLE_UID = ?" : "UPPER(VEHICLE_UID) = UPPER(?)"), serialNo, make);
	}

	private List<VehicleInfo> query(String where, String... args) {
		List<VehicleInfo> vehicles = new ArrayList<VehicleInfo>();
		Cursor cursor = db.rawQuery("SELECT " + VEHICLE_COLUMNS + " FROM VEHICLE_INFO WHERE " + where
				+ " ORDER BY TIME_STAMP DESC", args);
		try {
			while (cursor.moveToNext()) {
				VehicleInfo info = new VehicleInfo();
				info.setVehicleId(cursor.getInt(0));
				info.setVIN(cursor.getString(1));
				info.setYear(cursor.getString(2));
				info.setMark(cursor.getString(3));
				info.setModel(cursor.getString(4));
				info.setVehicleUID(cursor.getString(5));
				info.setCar_name(cursor.getString(6));
				info.setLicenseNumber(cursor.getString(7));
				info.setTimeStamp(cursor.getString(8));
				info.setNumDTC(cursor.getString(9));
				info.setSys_number(cursor.getString(10));
				info.setCharSet(cursor.getString(11));
				info.setMileage(cursor.getString(12));
				info.setEngine(cursor.getString(13));
				info.setColor(cursor.getString(14));
				info.setVehicleSoftVersion(cursor.getString(15));
				info.setDiagSoftVersion(cursor.getString(16));
				info.setMenuPath(cursor.getString(17));
				vehicles.add(info);
			}
		} finally {
			cursor.close();
		}
		return vehicles;
	}

	/**
	 * Whether the vehicle is in the history.
	 *
	 * @param delete remove it, with its fault codes, when it is
	 */
	public boolean isRecordExist(int vehicleId, boolean delete) {
		String[] args = new String[] { String.valueOf(vehicleId) };
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM VEHICLE_INFO WHERE _id = ?", args);
		boolean exists;
		try {
			exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
		if (exists && delete) {
			db.execSQL("DELETE FROM DTC_INFO WHERE VEHICLE_ID = ?", args);
			db.execSQL("DELETE FROM VEHICLE_INFO WHERE _id = ?", args);
		}
		return exists;
	}

	/** The fault codes of the vehicle; texts stored as bytes are read in charSet (UTF-8 when empty). */
	public List<DtcInfo> queryDtcRecords(int vehicleId, String charSet) {
		Charset charset = Charset.forName(TextUtils.isEmpty(charSet) ? "UTF-8" : charSet);
		List<DtcInfo> records = new ArrayList<DtcInfo>();
		Cursor cursor = db.rawQuery("SELECT DTC, DESCRIPTION, STATUS, SYSTEM_NAME, IS_SHOW_SYSTEM FROM DTC_INFO"
				+ " WHERE VEHICLE_ID = ? ORDER BY _id", new String[] { String.valueOf(vehicleId) });
		try {
			while (cursor.moveToNext()) {
				DtcInfo dtc = new DtcInfo();
				dtc.setDTC(text(cursor, 0, charset));
				dtc.setDescription(text(cursor, 1, charset));
				dtc.setStatus(text(cursor, 2, charset));
				dtc.setSystemName(text(cursor, 3, charset));
				dtc.setIsShowSystem(cursor.getInt(4));
				records.add(dtc);
			}
		} finally {
			cursor.close();
		}
		return records;
	}

	private static String text(Cursor cursor, int column, Charset charset) {
		if (cursor.getType(column) == Cursor.FIELD_TYPE_BLOB) {
			return new String(cursor.getBlob(column), charset);
		}
		return cursor.isNull(column) ? "" : cursor.getString(column);
	}
}

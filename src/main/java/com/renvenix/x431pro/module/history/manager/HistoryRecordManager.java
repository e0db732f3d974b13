package com.renvenix.x431pro.module.history.manager;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.cloud.model.CloudVehicleInfo;
import com.renvenix.x431pro.module.cloud.model.VinInfo;
import com.renvenix.x431pro.module.history.dao.VinInfoDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;
import java.util.Locale;

/**
 * The VIN library: what is known of the vehicle of each VIN, kept in VinInfoDao.
 */
public final class HistoryRecordManager {
	private static HistoryRecordManager instance;
	private final VinInfoDao vinDao;

	private HistoryRecordManager(Context context) {
		vinDao = VinInfoDao.getInstance(context);
	}

	public static synchronized HistoryRecordManager getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryRecordManager(context);
		}
		return instance;
	}

	/**
	 * The record of the VIN, or null when there is none.
	 *
	 * @param ignoreCase match the VIN in any case
	 */
	public VinInfo queryRecord(String vin, boolean ignoreCase) {
		if (!ignoreCase) {
			return vinDao.load(vin);
		}
		List<VinInfo> list = vinDao.queryBuilder()
				.where(new WhereCondition.StringCondition("UPPER(VIN) = ?", vin.toUpperCase(Locale.US)))
				.limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Adds what info knows to the record of its VIN: each non-empty value replaces the stored one.
	 * Info without a VIN is not kept.
	 */
	public void saveVehicleInfo(CloudVehicleInfo info) {
		if (TextUtils.isEmpty(info.getVin())) {
			return;
		}
		VinInfo record = queryRecord(info.getVin(), true);
		if (record == null) {
			record = new VinInfo();
			record.setVin(info.getVin());
		}
		if (!TextUtils.isEmpty(info.getPlate())) record.setPlate(info.getPlate());
		if (!TextUtils.isEmpty(info.getPackage_id())) record.setPackage_id(info.getPackage_id());
		if (!TextUtils.isEmpty(info.getModel())) record.setModel(info.getModel());
		if (!TextUtils.isEmpty(info.getDiagnose_model())) record.setDiagnose_model(info.getDiagnose_model());
		if (!TextUtils.isEmpty(info.getYear())) record.setYear(info.getYear());
		if (!TextUtils.isEmpty(info.getCar_brand())) record.setCar_brand(info.getCar_brand());
		if (!TextUtils.isEmpty(info.getVender())) record.setVender(info.getVender());
		if (!TextUtils.isEmpty(info.getEngine())) record.setEngine(info.getEngine());
		if (!TextUtils.isEmpty(info.getDisplacement())) record.setDisplacement(info.getDisplacement());
		if (!TextUtils.isEmpty(info.getCylinders())) record.setCylinders(info.getCylinders());
		if (!TextUtils.isEmpty(info.getCamshaft())) record.setCamshaft(info.getCamshaft());
		if (!TextUtils.isEmpty(info.getTrans())) record.setTrans(info.getTrans());
		vinDao.save(record);
	}

	/** The work orders' name of saveVehicleInfo. */
	public void updateVinRecord(CloudVehicleInfo info) {
		saveVehicleInfo(info);
	}
}

package com.renvenix.x431pro.module.cloud.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.ait.model.AitSerialResponse;
import com.renvenix.x431pro.module.ait.model.AitUserInfoResponse;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.model.CloudResponse;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleInfo;
import com.renvenix.x431pro.module.config.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The report cloud: diagnosis reports (upload, lists by device or vehicle), VIN and plate queries,
 * plate and work-order pictures, and the AIT collectors bound to a user. Each call names a service
 * of the cloud (ConfigManager) and carries the serial number and user of the device.
 */
public class CloudReportManager extends BaseApiClient {
	static final String REPORT_LIST = "getReportList";
	static final String VEHICLE_REPORTS = "getVehicleReports";
	static final String UPLOAD_REPORT = "uploadDiagReport";
	static final String QUERY_CAR_INFO = "queryCarInfo";
	static final String QUERY_VIN_BY_PLATE = "queryVinByPlate";
	static final String UPLOAD_PLATE_PICTURE = "uploadPlatePicture";
	static final String UPLOAD_IMAGE = "uploadImage";
	static final String AIT_SERIAL_LIST = "getAitSerialList";
	static final String AIT_BIND_SN = "bindAitSn";
	static final String AIT_BIND_CONTACT = "bindAitByContact";
	static final String AIT_UNBIND_SN = "unbindAitSn";
	static final String AIT_USER_INFO = "getAitUserInfo";
	static final String AIT_WEB = "aitWeb";

	private static CloudReportManager instance;
	/** Whether the report of the current diagnosis has reached the cloud. */
	private volatile boolean reportReady;

	public CloudReportManager(Context context) {
		super(context);
	}

	public static synchronized CloudReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new CloudReportManager(context.getApplicationContext());
		}
		return instance;
	}

	public void setReportReady(boolean ready) {
		reportReady = ready;
	}

	/**
	 * One page of reports, newest first, of a vehicle (vin, plate) or a device (serialNo); empty
	 * criteria are left out. reportType picks the kind of report ("R" diagnosis reports, "X"
	 * rewarded reports, "" all).
	 */
	public CloudReportResponse getReportList(String vin, String plate, String carSeries, String serialNo,
			String reportType, int page, int pageSize) throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("vin", vin);
		map.put("plate_number", plate);
		map.put("vehicle_series", carSeries);
		map.put("serial_number", serialNo);
		map.put("report_type", reportType);
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(pageSize));
		return parseJson(httpManager.get(getServiceUrl(REPORT_LIST), signParams(map)), CloudReportResponse.class);
	}

	/** All reports of a vehicle, by VIN or plate, with the systems of the newest one. */
	public CloudReportResponse getVehicleReports(String vin, String plate) throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("vin", vin);
		map.put("plate_number", plate);
		return parseJson(httpManager.get(getServiceUrl(VEHICLE_REPORTS), signParams(map)), CloudReportResponse.class);
	}

	/** Sends a finished report (JSON); the answer holds the report as the cloud keeps it. */
	public CloudReportResponse uploadReport(String reportJson) throws RequestException {
		String url = buildUrl(getServiceUrl(UPLOAD_REPORT), signParams(getDefaultParams()));
		CloudReportResponse response = parseJson(httpManager.postJson(url, reportJson), CloudReportResponse.class);
		if (response != null && response.getCode() == 0) {
			reportReady = true;
		}
		return response;
	}

	/**
	 * The vehicle of a VIN as the cloud's VIN library knows it, in the keys the diagnosis reads
	 * (market_car_model, year, engine ..., autoCode, carBrand); null when the cloud does not know
	 * it.
	 */
	public Bundle queryCarInfo(String vin, String plate) throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("vin", vin);
		map.put("plate", plate);
		JsonObject answer = new JsonParser().parse(httpManager.get(getServiceUrl(QUERY_CAR_INFO), signParams(map)))
				.getAsJsonObject();
		if (answer.get("code").getAsInt() != 0 || !answer.has("data") || !answer.get("data").isJsonObject()) {
			return null;
		}
		CloudVehicleInfo info = parseJson(answer.get("data").toString(), CloudVehicleInfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("vin", info.getVin());
		bundle.putString("plate", TextUtils.isEmpty(info.getPlate()) ? plate : info.getPlate());
		bundle.putString("autoCode", info.getPackage_id());
		bundle.putString("carBrand", info.getCar_brand());
		bundle.putString("carVender", info.getVender());
		bundle.putString("market_car_model", info.getModel());
		bundle.putString("diag_car_model", info.getDiagnose_model());
		bundle.putString("year", info.getYear());
		bundle.putString("engine", info.getEngine());
		bundle.putString("displacement", info.getDisplacement());
		bundle.putString("cylinders", info.getCylinders());
		bundle.putString("camshaft", info.getCamshaft());
		bundle.putString("gearBox", info.getTrans());
		return bundle;
	}

	/** The VIN the cloud holds for a plate; "" when it holds none. */
	public String queryVinByPlate(String plate) throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("plate", plate);
		JsonObject answer = new JsonParser().parse(httpManager.get(getServiceUrl(QUERY_VIN_BY_PLATE), signParams(map)))
				.getAsJsonObject();
		if (answer.get("code").getAsInt() != 0 || !answer.has("vin")) {
			return "";
		}
		return answer.get("vin").getAsString();
	}

	/** Sends the photo of a plate; the answer's msg is the picture's address. */
	public CloudResponse uploadPlatePicture(String plate, File picture) throws RequestException {
		JsonObject body = new JsonObject();
		body.addProperty("plate", plate);
		body.addProperty("file_name", picture.getName());
		body.addProperty("content", Base64.encodeToString(readFile(picture), Base64.NO_WRAP));
		String url = buildUrl(getServiceUrl(UPLOAD_PLATE_PICTURE), signParams(getDefaultParams()));
		return parseJson(httpManager.postJson(url, body.toString()), CloudResponse.class);
	}

	/**
	 * Sends a picture (as JPEG when compress) and gives the address the cloud keeps it under; ""
	 * when it was not taken.
	 */
	public String uploadImage(String path, boolean compress) throws RequestException {
		File file = new File(path);
		byte[] data = readFile(file);
		if (compress) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
				bitmap.recycle();
				data = jpeg.toByteArray();
			}
		}
		JsonObject body = new JsonObject();
		body.addProperty("file_name", file.getName());
		body.addProperty("content", Base64.encodeToString(data, Base64.NO_WRAP));
		String url = buildUrl(getServiceUrl(UPLOAD_IMAGE), signParams(getDefaultParams()));
		CloudResponse response = parseJson(httpManager.postJson(url, body.toString()), CloudResponse.class);
		return response != null && response.getCode() == 0 && response.getMsg() != null ? response.getMsg() : "";
	}

	/** The AIT collectors bound to a user (code 2: the user has bound none yet). */
	public AitSerialResponse getAitSerialNumbers(String userId) throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("user_id", userId);
		return parseJson(httpManager.get(getServiceUrl(AIT_SERIAL_LIST), signParams(map)), AitSerialResponse.class);
	}

	/** Binds the AIT collector serialNo to a user with its verification code, in a language (the bind dialog's order). */
	public CloudResponse bindAitSn(String userId, String serialNo, String verifyCode, String language)
			throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("user_id", userId);
		map.put("serial_number", serialNo);
		map.put("verify_code", verifyCode);
		map.put("lan", language);
		return parseJson(httpManager.post(getServiceUrl(AIT_BIND_SN), signParams(map)), CloudResponse.class);
	}

	/** Binds to a user the AIT collectors registered under a telephone number or e-mail. */
	public CloudResponse bindAitByContact(String userId, String telephone, String email) throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("user_id", userId);
		map.put("telephone", telephone);
		map.put("email", email);
		return parseJson(httpManager.post(getServiceUrl(AIT_BIND_CONTACT), signParams(map)), CloudResponse.class);
	}

	/** Unbinds an AIT collector from a user; whether the cloud did. */
	public Boolean unbindAitSn(String userId, String serialNo) throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("user_id", userId);
		map.put("serial_number", serialNo);
		CloudResponse response = parseJson(httpManager.post(getServiceUrl(AIT_UNBIND_SN), signParams(map)),
				CloudResponse.class);
		return response != null && response.getCode() == 0;
	}

	/** The AIT account of a user (user_name). */
	public AitUserInfoResponse getUserInfo(String userId) throws RequestException {
		ParamMap map = getDefaultParams();
		map.put("user_id", userId);
		return parseJson(httpManager.get(getServiceUrl(AIT_USER_INFO), signParams(map)), AitUserInfoResponse.class);
	}

	/** The address of the AIT web pages, for a user when userId is given. */
	public String getAitWebUrl(String userId) {
		try {
			return buildUrl(ConfigManager.getInstance(context).getUrlByKey(AIT_WEB),
					TextUtils.isEmpty(userId) ? null : new ParamMap("user_id", userId));
		} catch (RequestException e) {
			// No cloud address set: no page to open.
			return "";
		}
	}

	private static byte[] readFile(File file) throws RequestException {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RequestException(e);
		}
	}
}

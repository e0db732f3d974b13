/*
 * Fetches and caches a VinYearidRequest result holding a save-money count for each VIN and memo,
 * in two network steps: first the year ids and auto code for the current VIN, then one save-money
 * request per queued key. getSaveMoney returns a cached value, or queues the key and starts
 * whichever request is missing, returning -1 meanwhile. doInBackground performs the requests, and
 * onSuccess and onFailure update the caches, move keys between pendingQueue and inProgressQueue,
 * and broadcast BeimaiDataRefresh when a value is stored.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.fittingsearch.api.FittingApiClient;
import com.renvenix.x431pro.activity.fittingsearch.model.BeimaiResult;
import com.renvenix.x431pro.activity.fittingsearch.model.VinYearidRequest;
import com.renvenix.x431pro.activity.fittingsearch.model.YearidResponse;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.VinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function    : 配件搜贝迈获取用户省钱次数
 *
 *
 */
public class SaveMoneyManager implements ResponseListener {
    /**
     * Request codes passed to RequestManager and switched on in doInBackground and both callbacks.
     */
    private static final int REQ_GET_YEARID = 1000;
    private static final int REQ_GET_SAVE_MONEY = 1001;

    /**
     * Volatile so double-checked locking in getInstance sees a fully built object.
     */
    private static volatile SaveMoneyManager instance;

    /**
     * True while a year-id request is outstanding, so only one is started at a time; reset on both
     * success and failure.
     */
    private boolean requestingYearId = false;
    /** VIN车型key作为缓存 */
    private HashMap<String, List<String>> yearIdsByKey = new HashMap<>();
    /**
     * Auto code per VIN from the year-id response; with the year ids it is needed for each
     * save-money request. yearIdsByKey is keyed by VIN alone, and a VIN mapped to null marks a
     * lookup that returned no data.
     */
    public HashMap<String, String> autoCodes = new HashMap<>();

    /** 待请求省钱次数队列 */
    private ArrayList<String> pendingQueue = new ArrayList<>();
    /** 请求省钱次数中队列 */
    private ArrayList<String> inProgressQueue = new ArrayList<>();

    /** 车型key，省钱次数 */
    HashMap<String, VinYearidRequest> saveMoneyCache = new HashMap<>();

    private Handler mainHandler;
    private FittingApiClient requester;
    private final Context context;

    /**
     * Cleared by the posted tasks once a lookup finishes or fails; nothing in this class sets it.
     */
    SaveMoneyListener listener;


    /**
     * The context of the first caller is kept by the single instance for as long as the instance
     * lives.
     */
    public static SaveMoneyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SaveMoneyManager.class) {
                if (instance == null) {
                    instance = new SaveMoneyManager(context);
                }
            }
        }
        return instance;
    }

    private SaveMoneyManager(Context context) {
        this.context = context;
        requester = new FittingApiClient(this.context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 建立车型key，作为缓存的key
     */
    static String buildKey(String memo) {
        // The key is "vin,memo", e.g. "<vin>,ABS"; null when the current VIN is invalid or the
        // memo empty, and then nothing is cached or requested.
        String vin = BeimaiUtils.getVin();
        if (VinUtils.isValidVin(vin) && !TextUtils.isEmpty(memo)) {
            return vin + "," + memo;
        }
        return null;
    }

    /**
     * 获取车型客户省钱次数，若无缓存则请求网络
     *
     * @return -1获取不到省钱次数
     */
    public final synchronized double getSaveMoney(String memo) {
        // Without a stored user id nothing is looked up or requested.
        String userId = PreferenceHelper.getInstance(context).getString("user_id");
        if (TextUtils.isEmpty(userId)) {
            BeimaiUtils.logDebug("save money cc is empty");
            return -1;
        }
        String key = buildKey(memo);
        if (key != null) {
            VinYearidRequest cacheData = saveMoneyCache.get(key);
            if (cacheData == null) {
                BeimaiUtils.logDebug("get save money --- null");
                // containsKey separates a missing key from one stored with a null value; a null
                // entry is neither returned nor requested again, so the call ends with -1.
                if (!saveMoneyCache.containsKey(key)) {
                    String vin = BeimaiUtils.getVin();
                    List<String> years = yearIdsByKey.get(vin);
                    String autoCode = autoCodes.get(vin);
                    // A key already queued or in flight is not queued again; only a missing
                    // year-id lookup is restarted.
                    if (pendingQueue.contains(key) || inProgressQueue.contains(key)) {
                        // 重复请求
                        BeimaiUtils.logDebug("save money 重复请求---" + key + ",yearid == null=" + (years == null) + ",isRequestingYearid=" + requestingYearId);
                        if (years == null) {
                            if (!requestingYearId) {
                                requestingYearId = true;
                                RequestManager.getInstance(context).request(REQ_GET_YEARID, false, this);
                            }
                        }
                        return -1;
                    }
                    // The VIN being present without usable ids or auto code means an earlier
                    // lookup returned no data, so no request is made.
                    if ((years == null || autoCode == null) && yearIdsByKey.containsKey(vin)) {
                        BeimaiUtils.logDebug("网络无数据---" + vin);
                        if (listener != null) {
                            mainHandler.post(new ClearListenerPostTask(SaveMoneyManager.this));
                        }
                        return -1;
                    }
                    BeimaiUtils.logDebug("save money 加入队列---" + key);
                    // Queued keys are sent only once year ids are known: either the year-id
                    // request starts and onSuccess issues one save-money request per queued key,
                    // or the save-money request starts at once.
                    pendingQueue.add(key);
                    // get yearid
                    if (years == null) {
                        if (!requestingYearId) {
                            requestingYearId = true;
                            RequestManager.getInstance(context).request(REQ_GET_YEARID, false, this);
                        }

                    } else {
                        // get save money
                        RequestManager.getInstance(context).request(REQ_GET_SAVE_MONEY, false, this);
                    }
                    return -1;
                }
            } else {
                BeimaiUtils.logDebug("get save money --- " + "ret=" + cacheData.ret + ",money=" + cacheData.saveMoney + ",info=" + cacheData.info);
                return cacheData.saveMoney;
            }
        }
        return -1;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case REQ_GET_YEARID:
                // get yearid
                return requester.findYearidByVin(BeimaiUtils.getVin());
            case REQ_GET_SAVE_MONEY: {
                // get save money
                String key;
                // Takes the oldest pending key and marks it in progress under the lock, so each
                // save-money request takes a different key; an empty queue makes the method return
                // null.
                synchronized (SaveMoneyManager.this) {
                    if (pendingQueue.isEmpty()) {
                        break;
                    }
                    key = pendingQueue.get(0);
                    inProgressQueue.add(key);
                    pendingQueue.remove(0);
                }

                // A limit of 2 splits only at the first comma, so a memo with commas stays whole;
                // e.g. "<vin>,A,B" gives the VIN and "A,B".
                String[] split = key.split(",", 2);
                String serialNo = ThemeUtils.getSerialNo(context);
                String userName = PreferenceHelper.getInstance(context).getString("login_username");
                List<String> years = yearIdsByKey.get(split[0]);
                String autoCode = autoCodes.get(split[0]);
                try {
                    return requester.requestSaveMoney(years, split[0], autoCode, split[1], userName, serialNo);
                } catch (RequestException e) {
                    // The key leaves inProgressQueue before the exception propagates, so a later
                    // getSaveMoney can queue it again.
                    synchronized (SaveMoneyManager.this) {
                        inProgressQueue.remove(key);
                    }
                    throw e;
                }
            }
        }
        return null;
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object errorMsg) {
        switch (requestCode) {
            // A failed year-id lookup drops every pending key and clears the flag, so the next
            // getSaveMoney starts over.
            case REQ_GET_YEARID:
                synchronized (SaveMoneyManager.this) {
                    requestingYearId = false;
                    pendingQueue.clear();
                    if (listener != null) {
                        mainHandler.post(new ClearListenerAltTask(SaveMoneyManager.this));
                    }
                }
                break;
            case REQ_GET_SAVE_MONEY:
                BeimaiUtils.logDebug("REQ_GET_SAVE_MONEY---onFailure---result=" + errorMsg);
                // Only an error object carrying VIN and memo lets the key be rebuilt and removed
                // from the in-progress queue.
                if (errorMsg instanceof VinYearidRequest) {
                    VinYearidRequest vinYearidRequest = (VinYearidRequest) errorMsg;
                    String key = vinYearidRequest.vin + "," + vinYearidRequest.memo;
                    inProgressQueue.remove(key);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object resultObject) {
        switch (requestCode) {
            case REQ_GET_YEARID:
                synchronized (SaveMoneyManager.this) {
                    if (resultObject instanceof YearidResponse) {
                        YearidResponse yearidResponse = (YearidResponse) resultObject;
                        BeimaiResult beimaiResult = yearidResponse.getBeimaiResult();
                        List<String> bmIds = beimaiResult.getBmIds();
                        String autoCode = beimaiResult.getAutoCode();
                        String vin = BeimaiUtils.getVin();
                        // Code 0 stores ids and auto code under the current VIN and issues one
                        // save-money request per pending key; e.g. three pending keys give three
                        // requests, each taking its own key in doInBackground.
                        if (beimaiResult.getCode() == 0) {
                            yearIdsByKey.put(vin, bmIds);
                            autoCodes.put(vin, autoCode);
                            BeimaiUtils.logDebug("保存 bmIds=" + bmIds + ",code=" + autoCode);
                            if (listener != null) {
                                // save money listener clear
                                mainHandler.post(new ClearListenerTask(SaveMoneyManager.this, bmIds));
                            }
                            for (String key : pendingQueue) {
                                // get save money
                                RequestManager.getInstance(context).request(REQ_GET_SAVE_MONEY, false, this);
                            }
                        } else {
                            // Storing null for the VIN makes getSaveMoney treat it as having no
                            // data and stop requesting it.
                            yearIdsByKey.put(vin, null);
                            if (listener != null) {
                                // onFailure
                                mainHandler.post(new ResultFailureTask(SaveMoneyManager.this, yearidResponse));
                            }
                            pendingQueue.clear();
                        }
                    }
                    // Reset whatever the response, so a later call can start a new lookup.
                    requestingYearId = false;
                }
                break;
            case REQ_GET_SAVE_MONEY:
                if (resultObject instanceof VinYearidRequest) {
                    VinYearidRequest vinYearidRequest = (VinYearidRequest) resultObject;
                    // Rebuilt in the same "vin,memo" form as buildKey, so the stored entry matches
                    // later lookups.
                    String key = vinYearidRequest.vin + "," + vinYearidRequest.memo;
                    synchronized (SaveMoneyManager.this) {
                        // save
                        BeimaiUtils.logDebug("保存 save money --- " + "key=" + key + ",ret=" + vinYearidRequest.ret + ",money=" + vinYearidRequest.saveMoney + ",info=" + vinYearidRequest.info);
                        // Once stored, getSaveMoney returns saveMoney from the cache and
                        // BeimaiDataRefresh is broadcast.
                        saveMoneyCache.put(key, vinYearidRequest);

                        inProgressQueue.remove(key);

                        context.sendBroadcast(new Intent("BeimaiDataRefresh"));
                    }
                }
                break;
        }
    }
}

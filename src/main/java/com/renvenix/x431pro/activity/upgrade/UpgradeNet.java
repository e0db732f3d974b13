package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Class UpgradeNet represents net helper for upgradement
 */
/**
 * 升级提醒的网络辅助类，获取版本详情版本号列表
 */
public final class UpgradeNet {

    /**
     * mainHandler represents handler of main thread
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * instance represents the instance of UpgradeNet
     */
    private static UpgradeNet instance;

    /**
     * Constructor
     */
    private UpgradeNet() {
        super();
    }

    /**
     * 获取网络辅助类实例
     * @return 实例
     */
    static synchronized UpgradeNet getInstance() {
        // Created lazily under the class lock. ResponseCallback uses it only for mainHandler,
        // which runs results on the main thread.
        if (instance == null) {
            instance = new UpgradeNet();
        }
        return instance;
    }

    /**
     * send http request to server for version detail ids<br />
     * listener's onSuccess() will be called when succeed
     * 
     * @param json
     *            represent content of query, using json format
     * @param listener
     *            represent response callback
     */
    /**
     * 获取版本详情列表的网络请求
     * @param json json格式的请求内容
     * @param listener 回调
     */
    private static synchronized void requestVersionDetails(String json, VersionIdsListener listener) {
        // A null listener or empty JSON sends nothing, so no callback ever fires.
        if (listener == null || TextUtils.isEmpty(json))
            return;

        List<String> list = new ArrayList<String>();
        String baseUrl = FittingsUrlUtils.getFullUrl(ServiceUrls.versionDetailIdsUrl);
        list.add(baseUrl);
        list.add("app_id");
        list.add("YOUR_APP_ID");
        list.add("versionDetialParam");
        list.add(json);
        String[] array = new String[list.size()];
        list.toArray(array);
        list.clear();
        list = null;
        // The JSON travels as a query value of a GET request.
        String url = FittingsUrlUtils.buildEncodedUrl(true, array);

        // Uses a new client per call. enqueue returns at once, and the result arrives later
        // through ResponseCallback.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new ResponseCallback(listener));
    }

    /**
     * based on asynchronous http request to download version detail ids<br />
     * listener's onSuccess() will be called when succeed
     * 
     * @param top10List
     *            represent the content of query
     * @param listener
     *            represent response callback
     */
    /**
     * 根据top10列表请求版本详情列表
     * @param top10List top10列表即序列化后的json格式
     * @param listener 回调
     */
    public static synchronized void getVersionDetailIds(List<Top10Item> top10List, VersionIdsListener listener) {
        // Serializes the items to a JSON array. From UpgradeManager it holds at most 10 entries.
        Gson gson = new Gson();
        String json = gson.toJson(top10List);
        requestVersionDetails(json, listener);
    }
}

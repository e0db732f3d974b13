/*
 * Fetches the fitting list for a VIN over HTTP and keeps results in a process-wide in-memory
 * cache. requestFittings checks the listener, the VIN, the cache and network availability in that
 * order, then queues an asynchronous OkHttp call. SearchCallback posts the outcome through
 * mainHandler, and SuccessRunnable stores successful lists in the shared cache, so a repeat
 * request for the same VIN skips the network.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchItem;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;

/**
 * 车型配件搜索客户端
 *
 */
public final class FittingSearchClient {
    /**
     * Created lazily; getInstance is synchronized so concurrent first calls still create just one
     * instance.
     */
    private static FittingSearchClient instance;

    private FittingSearchClient() {
    }

    static synchronized FittingSearchClient getInstance() {
        if (FittingSearchClient.instance == null) {
            FittingSearchClient.instance = new FittingSearchClient();
        }
        return FittingSearchClient.instance;
    }

    /**
     * Bound to the main looper so the runnables posted from OkHttp callback threads run on the UI
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 搜索结果缓存 K=VIN V=车型配件搜索列表
     */
    final HashMap cache = new HashMap<>();

    /**
     * 创建搜索结果处理监听器
     *
     * @param activity 页面
     * @param vin      vin
     * @param code     故障码
     * @param memo     故障码描述
     * @param sn       设备序列号
     * @return the search result handler
     */
    public static SearchListener createResultListener(BaseTitleActivity activity, String vin, String code, String memo, String sn) {
        return new SearchResultHandler(code, activity, memo, vin, sn);
    }

    /**
     * 请求车型配件
     *
     * @param vin      行驶号
     * @param listener 监听器
     */
    @SuppressWarnings("unchecked")
    public static synchronized void requestFittings(String vin, SearchListener listener) {
        // A null listener ends the request silently, since nothing could be notified.
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(vin)) {
            listener.onError(SearchStatus.VinIsEmpty);
            return;
        }

        // 判断缓存中是否已有数据
        if (getInstance().cache.containsKey(vin)) {
            // A cache hit is answered synchronously on the caller's thread, before this method
            // returns.
            listener.onSuccess((List<FittingSearchItem>) getInstance().cache.get(vin));
            return;
        }

        // 判断网络是否正常
        if (!NetworkUtils.isNetworkAvailable(GDApplication.getContext())) {
            // When offline only a toast is shown; the listener gets no callback.
            ToastUtils.show(GDApplication.getContext(), R.string.common_network_unavailable);
            return;
        }

        OkHttpClient client = new OkHttpClient();
        String url = FittingsUrlUtils.buildUrl(false,
                new String[]{FittingsUrlUtils.buildUrl(ServiceUrls.cxInfoByVinUrl), "vin", vin});
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // enqueue returns at once, so the class lock of this synchronized method covers the checks
        // and queuing but not the reply.
        call.enqueue(new SearchCallback(listener, vin));
    }
}

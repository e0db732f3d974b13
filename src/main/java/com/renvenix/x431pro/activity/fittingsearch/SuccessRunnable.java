/*
 * Runs on the main thread with the parsed search result and branches on the server's result code.
 * Code 0 caches the data list under the VIN and hands it to onSuccess, -8 reports NoData, and any
 * other code reports NotSuccessful.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchItem;
import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchResult;
import com.squareup.okhttp.Response;

import java.util.List;

final class SuccessRunnable implements Runnable {
    final FittingSearchResult result;
    final Response response;
    final SearchCallback parent;

    SuccessRunnable(SearchCallback parent, FittingSearchResult result, Response response) {
        this.parent = parent;
        this.result = result;
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        if (result.getCode() == 0) {
            List<FittingSearchItem> items = result.getData();
            // Caching before notifying means the next requestFittings for this VIN is answered
            // from memory, even if onSuccess itself throws.
            FittingSearchClient.getInstance().cache.put(parent.vin, items);

            // 回调查询结果
            this.parent.listener.onSuccess(items);
        } else if (result.getCode() == -8) {
            parent.listener.onError(SearchStatus.NoData);
        } else {
            result.getCode();
            response.message();
            parent.listener.onError(SearchStatus.NotSuccessful);
        }
    }
}

/*
 * Receives the OkHttp outcome of a fitting search on a background thread and turns it into one
 * runnable posted to the main handler. A transport failure posts FailureRunnable; a 2xx reply is
 * parsed with Gson into FittingSearchResult and posted as SuccessRunnable; any other status posts
 * UnsuccessfulRunnable. The listener and VIN live here so each runnable reaches them through its
 * parent reference.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchResult;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class SearchCallback implements Callback {
    final SearchListener listener;
    final String vin;

    SearchCallback(SearchListener listener, String vin) {
        this.listener = listener;
        this.vin = vin;
    }

    @Override
    public final synchronized void onFailure(Request request, IOException e) {
        FittingSearchClient.getInstance().mainHandler.post(new
                FailureRunnable(this, e));
    }

    @Override
    public final synchronized void onResponse(Response response) throws IOException {
        // A 2xx reply whose body throws JsonSyntaxException while parsing goes to ExceptionRunnable; a non-2xx
        // status goes to UnsuccessfulRunnable.
        try {
            if (response.isSuccessful()) {
                Gson gson = new Gson();
                // string() reads the whole body here; an IOException while reading it lands in the
                // IOException catch below and is reported like a transport failure.
                FittingSearchResult result = gson.fromJson(response.body().string(),
                        FittingSearchResult.class);

                FittingSearchClient.getInstance().mainHandler.post
                        (new SuccessRunnable(this, result, response));
            } else {
                FittingSearchClient.getInstance().mainHandler.post
                        (new UnsuccessfulRunnable(this, response));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            FittingSearchClient.getInstance().mainHandler.post(new ExceptionRunnable(
                    this, response));
        } catch (IOException e) {
            // Reading the body failed, so this is reported with the same FailureRunnable path that
            // onFailure uses.
            FittingSearchClient.getInstance().mainHandler.post(new FailureRunnable(this, e));
        }
    }
}

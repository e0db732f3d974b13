package com.renvenix.x431pro.module.hirepurchase;

import android.content.Context;
import android.os.AsyncTask;

import com.renvenix.x431pro.activity.MainActivity;

public final class SyncTimeTask extends AsyncTask<Object, Integer, Object> {
    private Context context = null;
    private MainActivity activity = null;

    public SyncTimeTask(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... vltParams) {
        return new HirePurchaseChecker(context, activity).checkStatus();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onCancelled(Object result) {
        super.onCancelled(result);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer.parseInt(String.valueOf(result));
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}

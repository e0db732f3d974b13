package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.List;

/**
 * Loads the car icon groups shown by the make picker and the software clear screen, on a
 * background request, and hands them to the listener. Group keys are the tab types: 1 popular
 * cars, 2 all installed software of the selected serial (hidden and reset packages included),
 * 4 the visible cars, 128 the heavy-duty cars. refresh() first brings the tables in step with the
 * package directories.
 */
public class CarIconManager implements ResponseListener {
    public static final int REQ_LOAD = 10003;
    public static final int REQ_REFRESH = 10004;
    /** refresh(): the rebuild the special-function and online grids wait for (request 10000). */
    public static final int REQ_REBUILD = 10000;

    private static CarIconManager instance;

    public Context context;
    public CarIconListener listener;
    /** Tab type chosen last in the make picker. */
    public int selectedType;
    /** How diagnosis was entered; 2 = again from a repair record. */
    public int entryType;

    public CarIconManager(Context context) {
        this.context = context;
    }

    public static CarIconManager getInstance(Context context) {
        synchronized (CarIconManager.class) {
            if (instance == null) {
                instance = new CarIconManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void refresh() {
        RequestManager.getInstance(context).request(REQ_REBUILD, false, this);
    }

    public void load() {
        RequestManager.getInstance(context).request(REQ_LOAD, false, this);
    }

    @Override
    public Object doInBackground(int requestCode) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String serialNo = prefs.getString("savedUpgradeSerialNo");
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = prefs.getString("carSerialNo");
        }
        String heavySerialNo = prefs.getString("heavydutySerialNo");
        com.renvenix.x431pro.utils.cardata.CarIconManager data =
                com.renvenix.x431pro.utils.cardata.CarIconManager.getInstance(context);
        if (requestCode != REQ_LOAD) {
            data.initCarIcons();
            data.refreshCarDataForSerials(serialNo, heavySerialNo);
        }
        SparseArray<List<DiagnoseMenuItem>> groups = new SparseArray<List<DiagnoseMenuItem>>();
        groups.put(1, data.findPopularCarIcons(false));
        groups.put(2, data.findVisibleCarIcons(serialNo, true, true));
        groups.put(4, data.findVisibleCarIcons(serialNo, false, false));
        groups.put(128, data.findCarIcons(com.renvenix.x431pro.utils.cardata.CarIconManager.AREA_HEAVYDUTY,
                heavySerialNo, false));
        return groups;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestCode, Object result) {
        if (listener != null) {
            listener.onDataLoaded((SparseArray<List<DiagnoseMenuItem>>) result);
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        if (listener != null) {
            listener.onDataLoaded(null);
        }
    }
}

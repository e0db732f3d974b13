/*
 * Looks up which version of a vehicle package is installed for this device's serial number, then
 * asks the cloud for that version's notes in the current language. query checks the local record
 * and stores packageId and version in fields. doInBackground and onSuccess read those fields, so
 * query must run before them, and one instance holds one lookup at a time.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.module.base.BaseHistoryModule;
import com.renvenix.x431pro.module.download.IniLoadCallback;
import com.renvenix.x431pro.module.upgrade.action.SoftDataSource;
import com.renvenix.x431pro.module.upgrade.model.SyncUpdateResponse;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

/**
 * 查询云端车辆信息: the cloud's notes on the installed soft of a vehicle package (its latest
 * installed version, in the app's language). The callback gets "ini_title" (package and version)
 * and "ini_text" (the notes), or an error while the soft is not installed or the cloud gives none.
 */
public final class CloudVehicleQuery extends BaseHistoryModule {
    private static final int QUERY_CODE = 10031;
    private String packageId;
    private String version;

    public CloudVehicleQuery(Context context) {
        super(context);
    }

    public void query(String packageId, IniLoadCallback callback) {
        this.callback = callback;
        DiagnoseMenuItem car = CarIconManager.getInstance(context).findFirstCarIcon(
                PreferenceHelper.getInstance(context).get("serialNo"), packageId);
        // Any failed check answers -1 at once and sends no request: no icon for this serial and
        // package, a package not downloaded, or a missing or empty version.
        if (car == null || !car.downloaded || car.maxVersion == null || car.maxVersion.length() == 0) {
            callback.onError(-1);
            return;
        }
        this.packageId = packageId;
        this.version = car.maxVersion;
        request(QUERY_CODE, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // The language id comes back as a string and is turned into an int, so a non-numeric id
        // makes parseInt throw NumberFormatException.
        return new SoftDataSource(context).querySyncUpdateInfo(packageId, version,
                Integer.parseInt(LanguageUtils.getLanId(LanguageUtils.getLanguage())));
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        SyncUpdateResponse response = (SyncUpdateResponse) result;
        // A null response, a nonzero code or an empty list also gives -1, the same code as the
        // local checks.
        if (response == null || response.getCode() != 0 || response.getCntSynUpdateInfoDTO() == null
                || response.getCntSynUpdateInfoDTO().isEmpty()) {
            callback.onError(-1);
            return;
        }
        Bundle bundle = new Bundle();
        // Example: packageId P1 and version V1.00 give the title "P1 V1.00" followed by a newline.
        bundle.putString("ini_title", packageId + " " + version + "\n");
        // Only the first entry's content is used, and any further entries are ignored.
        bundle.putString("ini_text", response.getCntSynUpdateInfoDTO().get(0).getContent());
        callback.onResult(bundle);
    }
}

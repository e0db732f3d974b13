package com.renvenix.x431pro.activity.upgrade.install;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.config.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the LICENSE.DAT of an unpacked vehicle package: the licence server signs the package's
 * licence request for this serial number, and its answer is written over the package's
 * LICENSE.DAT. A package counts as installed only when this succeeds; a refusal removes the
 * unsigned request, so the car data (which counts a non-empty LICENSE.DAT) leaves it unlicensed.
 */
public final class LicenseMaker {
    private static final String KEY_MAKE_LICENSE = "makeLicense";
    private final Context context;
    private final String serialNo;

    public LicenseMaker(Context context, String serialNo) {
        this.context = context;
        this.serialNo = serialNo;
    }

    /** Returns whether the server signed the licence at licensePath (the package's LICENSE.DAT). */
    public boolean autoMakeLicense(String packagePath, String licensePath) {
        boolean signed = sign(packagePath, licensePath);
        if (!signed && !TextUtils.isEmpty(licensePath)) {
            new File(licensePath).delete();
        }
        return signed;
    }

    private boolean sign(String packagePath, String licensePath) {
        String base = ConfigManager.getInstance(context).getBaseUrl();
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(licensePath)) {
            return false;
        }
        try {
            ParamMap map = new ParamMap();
            map.put("serialNo", serialNo);
            map.put("package", new File(packagePath).getName());
            map.put("cc", PreferenceHelper.getInstance(context).getString("user_id"));
            String licence = new HttpManager().post(ConfigManager.getInstance(context).getUrlByKey(KEY_MAKE_LICENSE), map);
            if (TextUtils.isEmpty(licence)) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(licensePath);
            out.write(licence.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}

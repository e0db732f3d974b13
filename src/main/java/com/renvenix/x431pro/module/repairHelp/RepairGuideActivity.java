/*
 * Shows the repair guide in the web container by supplying a localized title and a page address.
 * The address is built from the configured repair-guide endpoint plus the device serial number,
 * and `onCreate` sets `lastActivityClass` to `RepairInfoActivity`.
 */
package com.renvenix.x431pro.module.repairHelp;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.config.ServerKeys;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.utils.UrlUtils;

/**
 * Repair guide
 */
public class RepairGuideActivity extends WebContainerActivity {


    /**
     * Get web view' title
     *
     * @return title
     */
    @Override
    protected final String resizeLeftButtons() {
        return getString(R.string.repair_guide);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is assigned after `super.onCreate`, so the container's own setup runs before this
        // value is set.
        lastActivityClass = RepairInfoActivity.class;
    }

    /**
     * load web view url.
     *
     * @return url
     */
    @Override
    protected final String getUrl() {
        String deviceSN = DeviceUtils.getSerialNo(this);
        // `TextUtils.isEmpty` covers both null and "", and either is replaced by "-1", so the
        // deviceNo parameter always has a value.
        deviceSN = (TextUtils.isEmpty(deviceSN)) ? "-1" : deviceSN;
        // The array holds the resolved base address followed by one name/value pair. For example,
        // serial ABC123 gives `UrlUtils` the pair deviceNo and ABC123.
        return UrlUtils.buildUrl(false, new String[]{UrlUtils.resolveUrl(ServerKeys.REPAIR_GUIDE), "deviceNo", deviceSN});
    }
}

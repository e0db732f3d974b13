/*
 * Handles picking a serial number from the upgrade page's list. A pick equal to the current
 * spinner text is ignored. Otherwise the serial is stored on the fragment and in preferences, the
 * theme switches to it, hire-purchase state is reset where it applies, the search box is cleared,
 * and a refresh starts behind a loading dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class ModelItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the serial numbers in the same order as the rows, so a row position indexes this list
     * directly.
     */
    final List serialNos;
    final UpgradeFragmentForPro fragment;

    ModelItemClickListener(UpgradeFragmentForPro upgradeFragmentForPro, List list) {
        this.fragment = upgradeFragmentForPro;
        this.serialNos = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A negative position is ignored.
        if (i >= 0) {
            try {
                // A position past the end of the list throws, and the catch below only prints it.
                String serial = (String) this.serialNos.get(i);
                if (!serial.equals(this.fragment.serialNoSpinner.getText().toString())) {
                    // serialNo is set first because the switch and the license key below both use
                    // the new value; it is saved as the page's serial, which each request reads.
                    this.fragment.serialNo = serial;
                    // The serial saved under savedUpgradeSerialNo stays in preferences after this
                    // page is gone.
                    PreferenceHelper.getInstance(this.fragment.mContext).put("savedUpgradeSerialNo", serial);
                    ThemeUtils.switchSerialNo(serial, this.fragment.mContext, this.fragment.handler, 1);
                    // In hire-purchase mode the state is set to 0 and the main activity refreshed,
                    // so it follows the new serial.
                    if (ThemeUtils.isHirePurchase(this.fragment.mContext)) {
                        HirePurchaseUtils.setState(0);
                        this.fragment.mainActivity.refreshHirePurchase();
                    }
                    if (this.fragment.searchEditText != null) {
                        this.fragment.searchEditText.setText("");
                    }
                    // When isMatco() holds, a stored license decides the path. The key is
                    // MATCO_LICENSE followed by the serial. With a license the usual refresh runs;
                    // without one, request 2099 is sent instead. Both paths show the loading
                    // dialog first.
                    if (GDApplication.isMatco()) {
                        String license = PreferenceHelper.getInstance(this.fragment.mContext).getString("MATCO_LICENSE" + this.fragment.serialNo);
                        LoadingDialog.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
                        if (!StringUtils.isEmpty(license)) {
                            this.fragment.requestUpgradeRefresh();
                        } else {
                            this.fragment.request(2099);
                        }
                    } else {
                        LoadingDialog.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
                        this.fragment.requestUpgradeRefresh();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Loads the latest software lists for the upgrade screen off the UI thread. It holds the
 * fragment's syncLock for the whole run, so runs of this task on one fragment never overlap. It
 * sends one request per list, blocks on a CountDownLatch until all are answered, then sorts,
 * merges and counts the results on the fragment and hands UI work to UpdateListAfterQueryTask
 * through runOnUiThread. If prepareRefresh returns false it only closes the loading dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Activity;

import com.renvenix.common.log.Logger;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.concurrent.CountDownLatch;

final class QuerySoftListsTask implements Runnable {
	final UpgradeFragmentForPro fragment;

    QuerySoftListsTask(final UpgradeFragmentForPro fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void run() {

        synchronized (this.fragment.syncLock) {
            final boolean prepared = this.fragment.prepareRefresh();

            if (!prepared) {
                LoadingDialog.dismiss(this.fragment.mContext);
            } else {

                // The latch count must equal the number of request calls below: too high and await
                // never returns, too low and it returns early. Example: divisionUpgradeShow false
                // and pack software supported gives 5 + 2 = 7, matching 2100, 2101, 2103, 2104,
                // 2105, 3001 and 3002.
                int reqCount = 5;
                if (this.fragment.divisionUpgradeShow) {
                    reqCount = 6;
                }

                final boolean packSoftSupported = DeviceUtils.isPackSoftSupported(this.fragment.mContext, this.fragment.serialNo);

                if (packSoftSupported) reqCount += 2;

                this.fragment.loadLatch = new CountDownLatch(reqCount);


                // The six codes 2100 to 2105 include 2102 only when divisionUpgradeShow is true,
                // which is why the base count is 5 or 6.
                for (int i = 2100; i <= 2105; i++) {
                    if (i != 2102 || this.fragment.divisionUpgradeShow) {
                        this.fragment.request(i);
                    }
                }


                if (packSoftSupported) {
                    this.fragment.request(3001);
                    this.fragment.request(3002);
                }

                try {
                    this.fragment.loadLatch.await();// 等待加载数据业务加载完毕
                } catch (final InterruptedException e1) {
                    e1.printStackTrace();
                }

                Logger.debug(this.fragment.TAG, "queryLatestSofts: sortUpgradeList");

                this.fragment.upgradeManager.sortSoftList(this.fragment.allSoftList);
                Logger.debug(this.fragment.TAG, "queryLatestSofts: sortUpgradeList: end");

                this.fragment.upgradeManager.fillDivisionInfo(this.fragment.allSoftList, this.fragment.diagSubPacks);

                this.fragment.buildSoftLists();
                this.fragment.countUpgradeSoft();
                // The count message is skipped once the fragment's view is gone.
                if (!this.fragment.viewDestroyed) {
                    this.fragment.sendUpgradeCountMessage(1);
                }

                if (!GDApplication.isFreeTimeUnlimited()) {
                    // 免费期限剩余天数提醒
                    this.fragment.checkFreeExpiration();
                }


                LoadingDialog.dismiss(this.fragment.mContext);
                final Activity act = this.fragment.getActivity();
                if (act != null) {

                    act.runOnUiThread(new UpdateListAfterQueryTask(this));

                }
                Logger.debug(this.fragment.TAG, "queryLatestSofts: end");
            }
        }

    }
}

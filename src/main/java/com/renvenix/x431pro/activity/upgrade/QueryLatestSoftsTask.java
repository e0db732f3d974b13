/*
 * Background task that runs under the fragment's lock so two queries cannot overlap. It issues six
 * requests with codes 2100 to 2105 and blocks on a six-count latch. Then it sorts and combines the
 * results, loads versions if not yet loaded, and refreshes the adapters. It closes the loading
 * dialog directly and again on the UI thread. Without a ready network it only dismisses the
 * dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Activity;

import com.renvenix.common.log.Logger;

import java.util.concurrent.CountDownLatch;

final class QueryLatestSoftsTask implements Runnable {
    final UpgradeFragment fragment;

    QueryLatestSoftsTask(UpgradeFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        synchronized (fragment.lock) {
            if (!fragment.isNetworkReady()) {
                fragment.dismissLoadingDialog();
            } else {

                // The latch is created before any request goes out, and its count of six equals
                // the number of codes the loop sends, 2100 through 2105 inclusive.
                fragment.latch = new CountDownLatch(6);
                // 查询软件升级
                for (int requestCode = 2100; requestCode <= 2105; requestCode++) {
                    fragment.request(requestCode);
                }
                try {
                    // If the wait is interrupted, the trace is printed and the task goes on to
                    // sort, even though fewer than six count-downs may have happened.
                    fragment.latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.debug(fragment.TAG, "queryLatestSofts: sortUpgradeList");
                // 整理升级软件
                fragment.sortUpgradeList();
                Logger.debug(fragment.TAG, "queryLatestSofts: sortUpgradeList: end");
                fragment.combineOtherSofts();
                if (!fragment.versionsLoaded) {
                    fragment.updateVersionList(1);
                }
                fragment.updateSoftAdapters();
                fragment.dismissLoadingDialog();
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // getActivity returns null once the fragment is detached, so the UI-thread
                    // dismissal is skipped then.
                    activity.runOnUiThread(new DismissDialogRunnable(this));

                }
                Logger.debug(fragment.TAG, "queryLatestSofts: end");
            }
        }
    }
}

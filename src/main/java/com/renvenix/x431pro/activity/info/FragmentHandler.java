/*
 * Main-thread handler that refreshes the site grid when a worker thread finishes. Message 1 comes
 * from SiteInfoFetcher after a new site is saved, and message 2 comes from SiteDrawableLoader
 * after all icons are loaded.
 */
package com.renvenix.x431pro.activity.info;

import android.os.Handler;
import android.os.Message;

/**
 * 处理UI更新的主线程handler
 *
 */
final class FragmentHandler extends Handler {

    final RepairInfoFragment fragment;

    FragmentHandler(RepairInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // All work is skipped once the fragment's view is gone. Any other what value is ignored.
        if (fragment.mContentView != null) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    fragment.loadSites();
                    fragment.adapter.updateData(fragment.siteList,
                            fragment.drawables);
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // 读取本地数据
                    fragment.loadSites();
                    fragment.adapter
                            .updateData(fragment.siteList, fragment.drawables);
                    fragment.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}

/*
 * Request task bound to a RepairInfoActivityFragment. Its fetch step loads the given title and URL
 * through the fragment's static fetchSite. Its refresh step sends request 1102 and then shows the
 * refreshing label in a loading dialog.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.pay.task.BaseRequestTask;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 刷新资料请求任务
 */
final class RefreshRequestTask extends BaseRequestTask {
    final RepairInfoActivityFragment fragment;
    final String title;
    final String url;

    RefreshRequestTask(RepairInfoActivityFragment fragment, Context context, String tip, String title, String url) {
        super(context, tip);
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    /**
     * 获取网站资料
     */
    @Override
    public final void onFetch() {
        RepairInfoActivityFragment.fetchSite(fragment, title, url);
    }

    /**
     * 发送刷新请求并显示等待对话框
     */
    @Override
    public final void onRefresh() {
        fragment.request(1102, true);
        LoadingDialog.show(fragment.mContext, fragment.getString(R.string.pull_to_refresh_refreshing_label), false);
    }
}

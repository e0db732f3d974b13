/*
 * Text-entry dialog for adding a site: on submit it stores the typed URL in the fragment's url
 * field, then starts a SiteInfoFetcher thread that reads that field.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.SearchEditText;

/**
 * 添加网站对话框
 *
 */
final class AddSiteDialog extends SearchEditText {
    final SiteItemClickListener owner;

    AddSiteDialog(SiteItemClickListener owner, Context contex, String titile, String content) {
        super(contex, titile, content);
        this.owner = owner;
    }

    /**
     * 启动添加进程
     */
    @Override
    public final void onSubmit(String url) {
        owner.fragment.url = url;
        new SiteInfoFetcher(owner.fragment).start();
    }
}

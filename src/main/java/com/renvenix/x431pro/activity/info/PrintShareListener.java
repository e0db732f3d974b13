/*
 * Menu action handler for a PDF fragment that offers print and share. Print shows a progress
 * dialog unless a print is already running, then asks the fragment to run request 20013. Share
 * passes the file path and remote report URL to ShareActivity.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 打印或分享
 *
 */
final class PrintShareListener implements ItemActionListener
{
    final PdfSearchFragment fragment;

    PrintShareListener(PdfSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int index, View view)
    {
        // When printing is disabled, shifting the index by one makes item 0 act as share and sends
        // item 1 to the default no-op.
        if (ThemeUtils.isPrintDisabled(fragment.context))
            index += 1;
        switch (index)
        {
            case 0:// 打印
                // The dialog is skipped while a print is running, but the request is still issued.
                if (!PrintUtil.isPrinting(fragment.context))
                    LoadingDialog.showProgress(fragment.context, R.string.printing_progress);
                fragment.request(20013);
                break;
            case 1:// 分享
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", fragment.filePath);
                bundle.putString("remoteReportURL", fragment.remoteReportUrl);
                intent.putExtras(bundle);
                intent.setClass(fragment.getActivity(), ShareActivity.class);
                fragment.getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }
}

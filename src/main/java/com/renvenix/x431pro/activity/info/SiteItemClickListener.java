/*
 * Item click handler for the grid. The tile after the last site opens the add-site dialog. Any
 * site tile opens its URL as a web page, except that one built-in tile first shows a tips dialog
 * while a preference allows it.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.IdentifixTipsDialog;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.SearchEditText;
import com.renvenix.x431pro.widget.dialog.SubmitClickListener;
import com.renvenix.x431pro.widget.dialog.TipDialog;

/**
 * 维修信息网站图标点击的监听器
 *
 */
final class SiteItemClickListener implements AdapterView.OnItemClickListener {
    final RepairInfoFragment fragment;

    SiteItemClickListener(RepairInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position siteList.size() is the trailing add tile, one past the last site.
        if (position == fragment.siteList.size()) {
            //添加网站
            SearchEditText addDialog = new AddSiteDialog(this, fragment.getActivity(),
                    fragment.getResources().getString(R.string.setting_add_website), "");
            // The confirm button is wired through SubmitClickListener with the dialog itself, and
            // cancel just closes the dialog without a listener.
            addDialog.setPositiveButton(R.string.btn_confirm, true, new SubmitClickListener(addDialog));
            addDialog.setNegativeButton(R.string.btn_canlce, true, null);
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.setButtonStyle(2);
            addDialog.show();
        } else {
            // The tips tile is position 0 in the normal theme and position 3 in the alternate one,
            // whose built-in order differs.
            if (((position == 0) && (!ThemeUtils.isAlternateTheme()))
                    || ((position == 3) && (ThemeUtils.isAlternateTheme()))) {
                // The preference defaults to "1", so the tips keep showing until another value is
                // stored. While they show, the page is not opened.
                if (PreferenceHelper.getInstance(fragment.mContext).getString(
                        "show_identifix_tips", "1").equals("1")) {
                    TipDialog tipDialog = new IdentifixTipsDialog(
                            fragment.mContext, fragment.mContext);
                    tipDialog.setPositiveButton(R.string.btn_confirm, true,
                            null);
                    tipDialog.alignMessageLeft();
                    tipDialog.show();
                    return;
                }
            }
            DeviceUtils.openWebPageByString(
                    fragment.mContext,
                    fragment.siteList.get(position).siteURL);
            return;
        }
    }
}

/*
 * Handles a click on the intro tab of an expanded version row. It shows the version's own trimmed
 * INI text in the row's WebView, records buttonState 1 and restyles the tabs so the intro tab
 * appears pressed. SoftVersionAdapter.getView also triggers it through performClick when
 * buttonState is -1 or 1.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ThemeUtils;

import android.webkit.WebSettings;
import android.webkit.WebView;

// 点击产品描述按钮
final class OpenIntroClickListener implements View.OnClickListener{

    final SoftVersionAdapter owner;
    final int position;

    OpenIntroClickListener(SoftVersionAdapter softVersionAdapter,
                           int i) {
        super();
        this.owner = softVersionAdapter;
        this.position = i;
    }
    @Override
    public void onClick(View v) {
        String data = "";
        if (owner.owner instanceof SelectSoftVersionFragment) {
            data = owner.versions.get(position).getIniText().trim();
            owner.buttonState = 1;
            WebView webView = owner.holder.htmlView;
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            webView.clearFormData();
            if (GDApplication.isDarkTheme()) {
                // In the dark theme the text is wrapped in a white font element so it stays
                // readable on the transparent background; otherwise it is loaded as HTML exactly
                // as stored.
                data = "<font color=\"" + "#FFFFFF" + "\">" + data + "</font>";
            }
            webView.loadData(data, "text/html; charset=UTF-8", null);
        }

        // The coverage tab gets only its normal text colour here; its background is left
        // unchanged.
        owner.holder.coverageButton.setTextColor(ThemeUtils.getAttrColor(owner.context, R.attr.diag_module_top_button_text_color));
        // 产品描述
        owner.holder.introButton.setBackgroundResource(ThemeUtils.getAttrResourceId(owner.context, R.attr.diag_module_top_button_left_pressed));
        owner.holder.introButton.setTextColor(ThemeUtils.getAttrColor(owner.context, R.attr.diag_module_top_button_pressed_text_color));
        owner.holder.disclaimerButton.setBackgroundResource(ThemeUtils.getAttrResourceId(owner.context, R.attr.diag_module_top_button_mid));
        owner.holder.disclaimerButton.setTextColor(ThemeUtils.getAttrColor(owner.context, R.attr.diag_module_top_button_text_color));
        owner.notifyDataSetChanged();
    }
}

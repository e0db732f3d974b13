/*
 * Handles a click on the disclaimer tab of an expanded version row. It fetches HTML of type 2 for
 * the row's position from the owning SelectSoftVersionFragment and shows it in the row's WebView.
 * It then records buttonState 2 and restyles the tab buttons so the disclaimer tab appears
 * pressed.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.utils.ThemeUtils;

import android.webkit.WebSettings;
import android.webkit.WebView;

// 点击免责事件按钮
final class OpenDisclaimerClickListener implements View.OnClickListener {

    final SoftVersionAdapter owner;
    final int position;

    OpenDisclaimerClickListener(SoftVersionAdapter softVersionAdapter,
                                int i) {
        super();
        this.owner = softVersionAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner instanceof SelectSoftVersionFragment) {
            String data = ((SelectSoftVersionFragment) owner.owner).getHtmlContent(
                    position, 2);
            WebView webView = owner.holder.htmlView;
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            webView.clearFormData();
            if (GDApplication.isDarkTheme()) {
                // In the dark theme a style block is appended so headings, lists, quotes and
                // tables render in white on the transparent WebView background.
                String cssString = "<style>h2{color:white} ul{color:white} blockquote{color:white} h3{color:white} table{color:white} td{color:white}</style>";
                data = data + cssString;
            }
            // Loaded as HTML declared UTF-8; the buttonState set next makes
            // SoftVersionAdapter.getView replay this tab whenever the row is redrawn.
            webView.loadData(data, "text/html; charset=UTF-8", null);
            owner.buttonState = 2;

        }
        // Button styling runs even when the callback is not the fragment. The coverage tab gets
        // only its normal text colour, the intro tab its normal left background and the disclaimer
        // tab its pressed middle background.
        owner.holder.coverageButton.setTextColor(ThemeUtils.getAttrColor(owner.context, R.attr.diag_module_top_button_text_color));
        owner.holder.introButton.setBackgroundResource(ThemeUtils.getAttrResourceId(owner.context, R.attr.diag_module_top_button_left));
        owner.holder.introButton.setTextColor(ThemeUtils.getAttrColor(owner.context, R.attr.diag_module_top_button_text_color));
        owner.holder.disclaimerButton.setBackgroundResource(ThemeUtils.getAttrResourceId(owner.context, R.attr.diag_module_top_button_mid_pressed));
        owner.holder.disclaimerButton.setTextColor(ThemeUtils.getAttrColor(owner.context, R.attr.diag_module_top_button_pressed_text_color));
        owner.notifyDataSetChanged();
    }
}

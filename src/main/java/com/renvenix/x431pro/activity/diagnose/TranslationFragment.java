/*
 * Shows a Google Translate web page for text passed in the fragment arguments under
 * "translationkey". onAttach requires the activity to be a DiagnoseMenuCallback and reads the
 * text. setupWebView builds the URL from that text and the current language. onActivityCreated
 * sets the title and registers this fragment as the menu listener, which relies on onAttach having
 * set the callback. The back key steps back through web history before it is left to others.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;

/**
 * 翻译界面
 */
public class TranslationFragment extends BaseWebFragment implements DiagnoseMenuListener {
    /**
     * Assigned in onAttach; the cast there fails when the activity does not implement the
     * interface.
     */
    private DiagnoseMenuCallback callback = null;
    /**
     * 要翻译的文本内容
     */
    private String textToTranslate = "";
    /**
     * 谷歌翻译URL
     */
    private String googleUrl = "https://translate.google.com/?text=%s&langpair=auto|%s&hl=%s&newwindow=1&ie=UTF-8&oe=UTF-8";
    /**
     * 翻译URl中国用
     */
    private String googleCnUrl = "https://translate.google.cn/?text=%s&langpair=auto|%s&hl=%s&newwindow=1&ie=UTF-8&oe=UTF-8";


    @Override
    public final void setupWebView(WebView webView) {
        // A stored country of "CN" or "ZH", in any case, selects the .cn host. Any other value,
        // including the empty default, selects the .com host.
        String currentCountry = PreferenceHelper.getInstance(getActivity())
                .getString("current_country", "");
        String current_hl = LanguageUtils.getLanguage();
        String url;
        // The source language is auto, and the current language fills both the target and the
        // interface language. For example, text "a b" with language "en" gives
        // text=a%20b&langpair=auto|en&hl=en.
        if (currentCountry.equalsIgnoreCase("CN") || currentCountry.equalsIgnoreCase("ZH"))
            url = String.format(googleCnUrl, Uri.encode(textToTranslate), current_hl, current_hl);
        else
            url = (String.format(googleUrl, Uri.encode(textToTranslate), current_hl, current_hl));

        webView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.btn_translation);

        callback.setMenuListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (DiagnoseMenuCallback) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message that names the activity, so the failure shows which host is
            // missing the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        Bundle args = getArguments();
        // Without arguments the text stays empty, and the page opens with no text to translate.
        if (args != null) {
            textToTranslate = args
                    .getString("translationkey");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        // Back is consumed only while the web view has history. Otherwise this returns false, so
        // the caller's own back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handle = true;
        }
        return handle;
    }

}

/*
 * Opens a web page of help on one fault code. startHelp passes the trimmed code as extra "dtc",
 * and onCreate reads it back, shows it as the title and loads the page for it in a WebView.
 */
package com.renvenix.x431pro.module.dataStatistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;

/**
 * The help page of one fault code (extra "dtc"), from the diagnosis-and-repair service.
 */
public class DtcHelpActivity extends Activity {
    public static void startHelp(Context context, String code) {
        Intent intent = new Intent(context, DtcHelpActivity.class);
        intent.putExtra("dtc", code.trim());
        // Android refuses to start an activity from a context that is not an Activity, such as the
        // application or a service, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("dtc");
        setTitle(code);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(FittingsUrlUtils.buildUrl(new String[]{FittingsUrlUtils.buildUrl(ServiceUrls.diagnosisRepairUrl), "dtc", code}));
    }
}

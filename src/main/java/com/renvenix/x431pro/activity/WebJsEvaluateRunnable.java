/*
 * Runs a script in the fragment's WebView. From KitKat it uses evaluateJavascript with a callback
 * that forwards the result; on older versions it loads the script as a URL, which returns no
 * result.
 */
package com.renvenix.x431pro.activity;

import android.os.Build;
import android.webkit.ValueCallback;

final class WebJsEvaluateRunnable implements Runnable {
    final NormalWebFragment fragment;
    final String script;
    final ValueCallback callback;
    
    WebJsEvaluateRunnable(NormalWebFragment normalWebFragment, String codeString, ValueCallback valueCallback) {
        fragment = normalWebFragment;
        script = codeString;
        callback = valueCallback;
    }
    
    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fragment.webView.evaluateJavascript(script, new WebJsValueCallback(this));
            return;
        }
        fragment.webView.loadUrl(script);
    }
}

/*
 * Receives evaluateJavascript's result, casts it to String, and posts its delivery through the
 * WebView only when the caller supplied a callback; otherwise the result is dropped.
 */
package com.renvenix.x431pro.activity;

import android.webkit.ValueCallback;

final class WebJsValueCallback implements ValueCallback {
    final WebJsEvaluateRunnable runnable;
    
    WebJsValueCallback(WebJsEvaluateRunnable webJsEvaluateRunnable) {
        runnable = webJsEvaluateRunnable;
    }
    
    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        if (runnable.callback != null) {
            runnable.fragment.webView.post(new WebJsResultRunnable(this, result));
        }
    }
}

/*
 * Delivers a script result string to the callback held by the originating evaluate runnable,
 * posted through the WebView so it runs on the UI thread.
 */
package com.renvenix.x431pro.activity;

final class WebJsResultRunnable implements Runnable {
    final WebJsValueCallback valueCallback;
    final String result;
    
    WebJsResultRunnable(WebJsValueCallback webJsValueCallback, String codeString) {
        valueCallback = webJsValueCallback;
        result = codeString;
    }
    
    @Override
    public final void run() {
        valueCallback.runnable.callback.onReceiveValue(result);
    }
}

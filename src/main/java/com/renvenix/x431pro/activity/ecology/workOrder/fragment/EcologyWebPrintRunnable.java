/*
 * Runnable that prints the web fragment's current WebView content. It fetches the system
 * PrintManager through the activity, builds a print adapter from the WebView and submits a job
 * with default print attributes.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

import com.renvenix.x431.europro4.R;

import java.io.File;

final class EcologyWebPrintRunnable implements Runnable {
    final Activity activity;
    final EcologyWebFragment fragment;

    EcologyWebPrintRunnable(EcologyWebFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PrintManager printManager = (PrintManager)activity.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter createPrintDocumentAdapter = fragment.webView.createPrintDocumentAdapter();
        // The job name joins the app name, the path separator and the current milliseconds. Jobs
        // started at different milliseconds therefore get distinct names.
        printManager.print(fragment.getString(R.string.app_name) + File.separator + System.currentTimeMillis(), createPrintDocumentAdapter, new PrintAttributes.Builder().build());
    }
}

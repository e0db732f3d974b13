/*
 * Decoding progress listener for the PDF report. Its callback has an empty body, so page progress
 * updates have no effect.
 */
package com.renvenix.x431pro.activity.mine;

import org.vudroid.core.events.DecodingProgressListener;

final class PDFDecodingProgressListener implements DecodingProgressListener {
    final PDFReportFragment owner;

    PDFDecodingProgressListener(final PDFReportFragment pDFReportFragment) {
        super();
        this.owner = pDFReportFragment;
    }

    @Override
    public final void decodingProgressChanged(final int currentlyDecodingPage) {
    }
}

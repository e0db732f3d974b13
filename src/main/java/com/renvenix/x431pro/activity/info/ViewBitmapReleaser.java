/*
 * ReaderView view mapper that calls releaseBitmaps on each view passed to applyToView; the view
 * must be a MuPDFView, or the cast throws.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.artifex.mupdflib.MuPDFView;
import com.artifex.mupdflib.ReaderView;

final class ViewBitmapReleaser extends ReaderView.ViewMapper
{
    final PdfSearchFragment fragment;

    ViewBitmapReleaser(PdfSearchFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void applyToView(View view)
    {
        ((MuPDFView) view).releaseBitmaps();
    }
}

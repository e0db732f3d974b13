/*
 * Watches the PDF search box and acts only after edits: when the text becomes empty, it clears the
 * stored search result and redraws the reader.
 */
package com.renvenix.x431pro.activity.info;

import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;

import com.artifex.mupdflib.SearchTaskResult;
import com.renvenix.common.utils.StringUtils;

/**
 * 搜索框文本编辑监听
 *
 */
final class SearchTextWatcher implements TextWatcher
{
    final PdfSearchFragment fragment;

    SearchTextWatcher(PdfSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                              int arg3)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1,
                                  int arg2, int arg3)
    {

    }

    @Override
    public void afterTextChanged(Editable arg0)
    {
        if (StringUtils.isEmpty(arg0.toString()))
        {
            // Skipped when the reader is missing or the fragment is detached.
            if (fragment.readerView != null && fragment.isAdded())
            {
                // An empty result on the displayed page, with no rectangles, replaces the stored
                // search result; re-setting the index and calling resetupChildren then redraw the
                // pages.
                SearchTaskResult result = new SearchTaskResult("", fragment.readerView.getDisplayedViewIndex(), new RectF[0], new RectF[0]);
                SearchTaskResult.set(result);
                fragment.readerView.setDisplayedViewIndex(result.pageNumber);
                fragment.readerView.resetupChildren();
            }
        }
    }
}

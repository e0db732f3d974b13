/*
 * Runnable that refreshes a PDF fragment's page indicator. It picks the current page from the code
 * it was built with, writes that page and the core's page count into the fragment's text views and
 * fields, then shows or hides the left and right arrows. It reads and writes the fragment's fields
 * directly.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

/**
 * 更新当前页码
 *
 */
final class PageIndicatorUpdater implements Runnable
{
    final PdfSearchFragment fragment;
    final int page;

    PageIndicatorUpdater(PdfSearchFragment fragment, int page)
    {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run()
    {
        // Without a document core there is no page count, so nothing is updated.
        if (fragment.core == null)
            return;
        if (page == -2)
        {// -2：显示下一页
            // The displayed index is zero-based, so adding 2 names the following page; for
            // example, index 3 shows "5/". The update is skipped once currentPage already reaches
            // the count.
            if (fragment.currentPage < fragment.core.countPages())
            {
                fragment.currentPageText.setText(fragment.readerView.getDisplayedViewIndex() + 2 + "/");
                fragment.currentPage = fragment.readerView.getDisplayedViewIndex() + 2;
            }
        }
        else if (page == -1)
        {// -1：显示当前页
            fragment.currentPageText.setText(fragment.readerView.getDisplayedViewIndex() + 1 + "/");
            fragment.currentPage = fragment.readerView.getDisplayedViewIndex() + 1;
        }
        else
        {// 显示指定页码
            fragment.currentPageText.setText(page + "/");
            fragment.currentPage = page;
        }
        fragment.pageCountText.setText(String.valueOf(fragment.core.countPages()));
        fragment.pageCount = fragment.core.countPages();
        // On the last page the right arrow hides, and a single-page document hides both arrows.
        // Returning early skips the first-page check below.
        if (fragment.currentPage == fragment.pageCount)
        {
            if (fragment.pageCount == 1)
            {
                fragment.moveRightButton.setVisibility(View.GONE);
                fragment.moveLeftButton.setVisibility(View.GONE);
            }
            else
            {
                fragment.moveRightButton.setVisibility(View.GONE);
                fragment.moveLeftButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        // A first page that is not also the last shows only the right arrow; any middle page shows
        // both.
        if (fragment.currentPage == 1)
        {
            fragment.moveLeftButton.setVisibility(View.GONE);
            fragment.moveRightButton.setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.moveRightButton.setVisibility(View.VISIBLE);
            fragment.moveLeftButton.setVisibility(View.VISIBLE);
        }
    }
}

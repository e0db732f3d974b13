/*
 * Displays a PDF report and offers print and share. onActivityCreated reads the path, sets the
 * title, installs the print/share menu and posts PDFReportRunnable to the handler. loadReport
 * renders each page into a white bitmap, reports each page index to progressListener, posts the
 * page images to the layout and then sends message 0. Printing runs as request 20013, which hands
 * the same file path to PrintUtil. loadState is an atomic counter shared with the helper classes.
 */
package com.renvenix.x431pro.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import org.vudroid.core.events.DecodingProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows a PDF report ("report_name"), page by page, with print (task 20013) and share.
 */
public class PDFReportFragment extends BaseFragment {
    /** 0 not loaded, 1 loaded, 2 a reload is wanted once the load in progress ends. */
    final AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Null when neither the arguments nor getBundle() provide "report_name".
     */
    String filePath;
    final Handler handler = new PDFReportHandler(this);
    /**
     * Receives each page index just before that page is rendered.
     */
    final DecodingProgressListener progressListener = new PDFDecodingProgressListener(this);
    private LinearLayout pagesLayout;
    private LinearLayout bottomLayout;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_report_pdffragment, container, false);
        pagesLayout = (LinearLayout) view.findViewById(R.id.layout_pdf_pages);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment arguments take precedence over getBundle().
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        filePath = args == null ? null : args.getString("report_name");
        setTitle(R.string.mine_tv_diagnosis_report);
        resetBottomRightMenuByFragment(bottomLayout, new PDFReportMenuListener(this), R.string.btn_print, R.string.btn_share);
        // Posting defers the load until the handler processes it, after onActivityCreated has
        // returned.
        handler.post(new PDFReportRunnable(this));
    }

    /** Renders every page (on the calling thread) and shows them; ends with message 0. */
    final void loadReport() {
        // A missing path or file returns at once, so no message 0 is sent in that case.
        if (filePath == null || !new File(filePath).exists()) {
            return;
        }
        // Declared final so the posted Runnable below can read it.
        final List<Bitmap> pages = new ArrayList<Bitmap>();
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            // Each page is held as a full-size ARGB_8888 bitmap at four bytes a pixel, so a
            // 595×842 page takes about 2 MB.
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Indexes start at 0, so a three-page report reports 0, 1 and 2.
                progressListener.decodingProgressChanged(i);
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // Without this fill, areas the page leaves unpainted would stay transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                page.close();
                pages.add(bitmap);
            }
        } catch (IOException e) {
            // Pages rendered before the error are kept and still shown. An error while opening the
            // file leaves the list empty.
            e.printStackTrace();
        } finally {
            // The renderer is closed before the descriptor it reads from.
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // View changes are posted so they run on the handler's thread, not the thread that
        // rendered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null content view means the page's view is gone, so the bitmaps are not
                // attached anywhere.
                if (mContentView == null) {
                    return;
                }
                // Clears earlier pages so a reload does not stack duplicates.
                pagesLayout.removeAllViews();
                for (Bitmap bitmap : pages) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    pagesLayout.addView(imageView);
                }
            }
        });
        // Sent after the post to the same handler, so it is handled after the display runnable.
        handler.sendEmptyMessage(0);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // 20013 is the print task, and it returns TRUE once printFile returns.
        if (requestCode == 20013) {
            PrintUtil.printFile(mContext, filePath);
            return Boolean.TRUE;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 20013) {
            // Only the print request closes the dialog on success. onFailure closes it for every
            // code.
            LoadingDialog.dismiss(mContext);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadingDialog.dismiss(mContext);
    }
}

/*
 * Intents are handled one at a time on the IntentService worker thread, so the PDF is written off
 * the main thread. onHandleIntent checks the action and kind, writeTextPdf lays out the title and
 * the text with iText, and a result broadcast follows in every case past the action check.
 */
package com.renvenix.x431pro.activity.pdf;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.module.info.DiagReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the PDF of a text report (PrintUtil.generateReport): action ACTION_SAVE with the report
 * (a DiagReport: title, text and the PDF's path) under EXTRA_CONTENT and the kind "txt_pdf" under
 * EXTRA_TYPE. The PDF is laid out on A4 with the subject ReportShowFragment.REPORT_SUBJECT, so the
 * PDF viewer knows it as a text report. The result goes out as the broadcast ACTION_RESULT, with
 * the path (EXTRA_PATH) and whether the PDF was written (EXTRA_RESULT).
 */
public class ReportIntentService extends IntentService {
    public static final String ACTION_SAVE = "com.renvenix.report.action_save";
    public static final String ACTION_RESULT = "com.renvenix.report.action_result";
    public static final String EXTRA_CONTENT = "txt_content";
    public static final String EXTRA_TYPE = "reprot_type";
    public static final String EXTRA_PATH = "pdf_path";
    public static final String EXTRA_RESULT = "result";
    private static final String TYPE_TEXT_PDF = "txt_pdf";

    public ReportIntentService() {
        super("ReportIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are dropped without a result broadcast.
        if (intent == null || !ACTION_SAVE.equals(intent.getAction())) {
            return;
        }
        DiagReport report = (DiagReport) intent.getSerializableExtra(EXTRA_CONTENT);
        boolean written = false;
        // A missing report or another kind writes nothing, but a broadcast still goes out with
        // EXTRA_RESULT false.
        if (report != null && TYPE_TEXT_PDF.equals(intent.getStringExtra(EXTRA_TYPE))) {
            try {
                writeTextPdf(report);
                written = true;
            } catch (IOException e) {
                Log.e("ReportIntentService", "report pdf not written", e);
            } catch (DocumentException e) {
                Log.e("ReportIntentService", "report pdf not written", e);
            }
        }
        Intent result = new Intent(ACTION_RESULT);
        // The path is null when no report came with the intent.
        result.putExtra(EXTRA_PATH, report == null ? null : report.getPdfFileName());
        result.putExtra(EXTRA_RESULT, written);
        sendBroadcast(result);
    }

    private static void writeTextPdf(DiagReport report) throws IOException, DocumentException {
        File file = new File(report.getPdfFileName());
        File dir = file.getParentFile();
        // Missing parent folders are created first; if that fails the PDF is not attempted and the
        // IOException marks it not written.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // A4 page with 50 point margins on every side.
        Document document = new Document(PageSize.A4, 50, 50, 50, 50);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The writer has to be attached before open(), and title and subject are set before
            // open() so they go into the PDF's metadata.
            PdfWriter.getInstance(document, out);
            document.addTitle(report.getTitle() == null ? "" : report.getTitle());
            document.addSubject(ReportShowFragment.REPORT_SUBJECT);
            document.open();
            // A bold, centred 16 point heading is added only when there is a title; the body uses
            // 10 point Courier, and a null text gives an empty paragraph.
            if (report.getTitle() != null) {
                Paragraph title = new Paragraph(report.getTitle(), new Font(Font.HELVETICA, 16, Font.BOLD));
                title.setAlignment(Paragraph.ALIGN_CENTER);
                title.setSpacingAfter(12);
                document.add(title);
            }
            document.add(new Paragraph(report.getPdfText() == null ? "" : report.getPdfText(),
                    new Font(Font.COURIER, 10)));
        } finally {
            // close() is only called on a document that was opened, so a failure before open()
            // closes just the stream.
            if (document.isOpen()) {
                document.close();
            }
            out.close();
        }
    }
}

/*
 * Dialog for a QR code share result. The constructor inflates the layout once, and showResult
 * switches between the success view and the failure view. Callers put the image into the public
 * qrCodeImage.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.europro4.R;

public final class QrCodeShareDialog extends Dialog {
    private Context context;
    public ImageView qrCodeImage;
    private LinearLayout successLayout;
    private FrameLayout failedLayout;
    private View contentView;

    public QrCodeShareDialog(Context context) {
        super(context);
        this.context = context;
        // The style is applied to the dialog's context before the layout is inflated and set.
        getContext().setTheme(R.style.dialog_normal);
        this.setCancelable(true);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_layout_share_by_qr_code, null, false);
        this.setContentView(contentView);
        successLayout = (LinearLayout) contentView.findViewById(R.id.ll_qr_code_generate_success);
        failedLayout = (FrameLayout) contentView.findViewById(R.id.fl_qr_code_generate_failed);
        qrCodeImage = (ImageView) contentView.findViewById(R.id.iv_generated_qr_code);
    }

    /**
     * Shows either the generated qr code or the failure view
     *
     * @param succeed Indicate whether the qr code was generated
     */
    public void showResult(final Boolean succeed) {
        // succeed is a boxed Boolean, so passing null throws NullPointerException on unboxing.
        // Afterwards exactly one of the two layouts is visible.
        if (succeed) {
            successLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
        } else {
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}

/*
 * Abstract dialog with a single EditText that LengthLimitWatcher observes. It can be prefilled
 * with text and is titled on construction. Subclasses decide in onSubmit what to do with the text,
 * which SubmitTextClickListener passes in on click.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;

public abstract class LimitedInputDialog extends BaseDialog {
    /**
     * Written and read by LengthLimitWatcher on every text change.
     */
    CharSequence lastText;
    private View contentView = null;
    EditText inputEdit;

    private LimitedInputDialog(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_limit, null);
        this.inputEdit = (EditText) this.contentView.findViewById(R.id.et_input);
        this.inputEdit.addTextChangedListener(new LengthLimitWatcher(this));
    }

    public LimitedInputDialog(Context context, String title, String text) {
        this(context);
        // An exception while prefilling is printed and ignored, so the title is still set.
        try {
            if (!TextUtils.isEmpty(text)) {
                this.inputEdit.setText(text);
                this.inputEdit.setSelection(text.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitleText(title);
    }

    @Override
    public final View getContentView() {
        return this.contentView;
    }

    /**
     * Receives the input field's current text as a string.
     */
    public abstract void onSubmit(String text);
}

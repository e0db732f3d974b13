package com.renvenix.x431pro.activity.diagnose;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.ClearEditText;

import java.util.ArrayList;

/**
 * The engine's keyed dialogs: each answers the engine with sendCommand(key, text), the text
 * led by "1" when hasPrefix is set ("0" = cancelled, "-1" = left at the value 220).
 */
final class DiagnoseDialogHelper {
    final DiagnoseController controller;
    final boolean hasPrefix;

    DiagnoseDialogHelper(DiagnoseController controller, boolean hasPrefix) {
        this.controller = controller;
        this.hasPrefix = hasPrefix;
    }

    /** A text to type; an empty text is refused and answered "0". */
    void showTextInput(String key, String title, String text) {
        Context context = controller.context;
        EditText input = new EditText(context);
        input.setText(text);
        new AlertDialog.Builder(context).setTitle(title).setView(input).setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, new InputDialogClickListener(this, input, key))
                .setNegativeButton(R.string.btn_canlce, new ZeroSendDialogClickListener(this, key))
                .show();
    }

    /** A text whose hint stands for it when left empty; cancel answers with the value. */
    void showHintInput(String key, String title, String hint, String value) {
        Context context = controller.context;
        ClearEditText input = new ClearEditText(context);
        input.setHint(hint);
        new AlertDialog.Builder(context).setTitle(title).setView(input).setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, new HintFallbackDialogClickListener(this, input, key))
                .setNegativeButton(R.string.btn_canlce, new DefaultValueDialogClickListener(this, value, key))
                .show();
    }

    /** Asks whether to look the list up online (request 60009); no answers "93" FF. */
    void showOnlineQuery(String title, String message, ArrayList list) {
        final ChoiceCallback callback = new SerializableListCallback(this, list);
        new AlertDialog.Builder(controller.context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, new ChoiceClickListener(callback, true))
                .setNegativeButton(R.string.btn_canlce, new ChoiceClickListener(callback, false))
                .show();
    }
}

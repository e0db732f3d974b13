/*
 * Stand-in for the material-dialogs library (not served by the registries): the small part of
 * MaterialDialog and its Builder that the app calls, built on the framework's AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

/**
 * Wraps an AlertDialog in this stub, unlike material-dialogs, where MaterialDialog is itself a
 * Dialog subclass; only show, dismiss and isShowing reach it.
 */
public class MaterialDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;

    MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private int backgroundColor;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /**
         * Ignores the color in this stub, unlike material-dialogs, which applies it to the title
         * text.
         */
        public Builder titleColor(int color) {
            return this;
        }

        /**
         * Also ignores the color here; material-dialogs applies it to the content text.
         */
        public Builder contentColor(int color) {
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title).setMessage(content).setCancelable(cancelable);
            final MaterialDialog[] result = new MaterialDialog[1];
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (DialogInterface d, int w) -> {
                    if (onPositive != null) {
                        onPositive.onClick(result[0], DialogAction.POSITIVE);
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (DialogInterface d, int w) -> {
                    if (onNegative != null) {
                        onNegative.onClick(result[0], DialogAction.NEGATIVE);
                    }
                });
            }
            AlertDialog alert = builder.create();
            if (backgroundColor != 0 && alert.getWindow() != null) {
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
            result[0] = new MaterialDialog(alert);
            return result[0];
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

package com.renvenix.x431pro.activity.golo.others;

import android.content.Context;

/**
 * A piece of text worked out when it is shown, in the given context.
 */
public abstract class BaseTextLabel {
    protected final Context context;

    public BaseTextLabel(Context context) {
        this.context = context;
    }

    public abstract String getText();

    @Override
    public String toString() {
        return getText();
    }
}

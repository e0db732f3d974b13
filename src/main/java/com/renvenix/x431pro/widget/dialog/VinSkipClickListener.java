/*
 * Skip notifies onDismissed once, then closes through dismissWithoutCallback so the dismiss
 * override does not notify a second time.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class VinSkipClickListener implements View.OnClickListener {
    final VinInputDialog dialog;

    VinSkipClickListener(VinInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onDismissed();
        dialog.dismissWithoutCallback();
    }
}

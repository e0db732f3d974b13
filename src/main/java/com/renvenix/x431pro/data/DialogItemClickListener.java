/*
 * Handles a click on one row of the two-choice dialog built by StorageHelper.showPopMenu. It moves
 * the check mark to the clicked row, saves that row's index in preferences, tells the
 * IndexListener, and always closes the dialog.
 */
package com.renvenix.x431pro.data;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.common.prefs.PreferenceHelper;

import java.util.List;

final class DialogItemClickListener implements View.OnClickListener {
    /**
     * Index that was checked when the dialog was built. It never changes, but every click cancels
     * the dialog, so a reopened menu reads the saved index again.
     */
    final int selectedIndex;
    /**
     * The shared list of row layouts, filled by showPopMenu after this listener is created; by the
     * time a row is clicked it holds every row.
     */
    final List items;
    final Activity activity;
    final IndexListener listener;
    final Dialog dialog;

    DialogItemClickListener(int selectedIndex, List items,
                            Activity activity, IndexListener listener, Dialog dialog) {
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each row is a LinearLayout whose first child is the check-box icon and whose tag is its
        // Integer index.
        ImageView textIcon = (ImageView) ((LinearLayout) view).getChildAt(0);
        // Clicking the row that is already checked skips the update and only closes the dialog.
        if (selectedIndex != ((Integer) view.getTag()).intValue()) {
            ImageView imageView = ((ImageView) ((LinearLayout) items.get(selectedIndex)).getChildAt(0));
            imageView.setBackgroundResource(R.drawable.matco_check_box_normal);
            textIcon.setBackgroundResource(ThemeUtils.getAttrResId(activity, R.attr.matco_check_box_checked));
            PreferenceHelper.getInstance(activity).setSelectedIndex(((Integer) view.getTag()).intValue());
            listener.onIndexChanged((Integer) view.getTag());
        }
        dialog.cancel();
    }
}

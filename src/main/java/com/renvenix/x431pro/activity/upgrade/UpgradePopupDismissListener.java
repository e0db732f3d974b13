/*
 * When a version popup closes, resets the right-hand drawable of the anchor CheckBox to the "down"
 * arrow, using the branded or the default resource. A null anchor, or any anchor that is not a
 * CheckBox, is left as it is.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

final class UpgradePopupDismissListener implements PopupWindow.OnDismissListener {
    final UpgradeFragment fragment;

    UpgradePopupDismissListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
	public final void onDismiss() {
        if (this.fragment.anchorView != null && (this.fragment.anchorView instanceof CheckBox)) {
            Drawable drawable = this.fragment.mContext.getResources().getDrawable(GDApplication.isBrandedEdition() ? R.drawable.matco_upgrade_version_down : R.drawable.upgrade_vesion_down_selector);
            // setCompoundDrawables uses the drawable's bounds as given, so without them the arrow
            // would be drawn at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((CheckBox) this.fragment.anchorView).setCompoundDrawables(null, null, drawable, null);
        }
    }
}

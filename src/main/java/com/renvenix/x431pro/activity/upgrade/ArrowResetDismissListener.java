/*
 * Restores the down-arrow icon on the version popup's anchor once that popup closes. The icon is
 * the Matco arrow on Matco builds and the selector drawable otherwise. Only a CheckBox anchor is
 * changed; a null or other anchor is left as it is.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

final class ArrowResetDismissListener implements PopupWindow.OnDismissListener {
	final UpgradeFragmentForPro fragment;

    ArrowResetDismissListener(
            final UpgradeFragmentForPro fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        if (null != this.fragment.versionPopupAnchor
                && this.fragment.versionPopupAnchor instanceof CheckBox) {
            final Drawable down = this.fragment.mContext.getResources().getDrawable(
                    GDApplication.isMatco() ? R.drawable.matco_arrow_down : R.drawable.upgrade_vesion_down_selector);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon has zero size.
            down.setBounds(0, 0, down.getMinimumWidth(),
                    down.getMinimumHeight());
            ((CheckBox) this.fragment.versionPopupAnchor).setCompoundDrawables(null,
                    null, down, null);
        }
    }
}

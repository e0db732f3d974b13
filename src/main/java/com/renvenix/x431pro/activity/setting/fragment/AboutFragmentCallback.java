/*
 * Marks at most one of the fragment's two views as activated from a reported integer: the
 * version-info view for 29, the disclaimer view for 30, and neither for any other value.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import com.renvenix.x431pro.data.ValueListener;

final class AboutFragmentCallback implements ValueListener {

    final AboutFragmentForMacto fragment;

    AboutFragmentCallback(AboutFragmentForMacto fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(int value) {
        AboutFragmentForMacto.setActivatedState(fragment.versionInfoView, value == 29);
        AboutFragmentForMacto.setActivatedState(fragment.disclaimerView, value == 30);
    }

}

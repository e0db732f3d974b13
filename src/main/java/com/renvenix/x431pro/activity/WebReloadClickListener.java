/*
 * Click handler that asks the fragment to reload its page through NormalWebFragment.reloadPage.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class WebReloadClickListener implements View.OnClickListener {
    final NormalWebFragment fragment;
    
    WebReloadClickListener(NormalWebFragment normalWebFragment) {
        fragment = normalWebFragment;
    }
    
    @Override
    public final void onClick(View view) {
        NormalWebFragment.reloadPage(fragment);
    }
}

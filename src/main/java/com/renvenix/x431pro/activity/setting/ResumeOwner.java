package com.renvenix.x431pro.activity.setting;

import android.app.Fragment;

/**
 * The page to resume again once a login made for it succeeds (ResumeOnSuccessHandler).
 */
final class ResumeOwner {
    final Fragment target;

    ResumeOwner(Fragment target) {
        this.target = target;
    }
}

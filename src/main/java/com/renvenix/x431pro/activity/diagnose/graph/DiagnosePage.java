package com.renvenix.x431pro.activity.diagnose.graph;

import android.view.View;

/**
 * One page of a diagnosis pager: the view it shows.
 */
public interface DiagnosePage {
    View getView();
}

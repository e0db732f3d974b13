/*
 * Runnable that copies DataStreamShowFragment's mask, show type, stream count, current page and
 * value status into its outState bundle under fixed keys. The boolean given at construction is
 * only written to the log.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.util.Log;

final class SaveStateRunnable implements Runnable {
    final DataStreamShowFragment fragment;
    private boolean flag;

    public SaveStateRunnable(DataStreamShowFragment fragment, boolean flag) {
        super();
        
        this.fragment = fragment;
        this.flag = flag;
    }

    public final void run() {
        fragment.outState.putString("DataStreamMask", fragment.dataStreamMask);
        fragment.outState.putString("DataStreamShow_Type", fragment.showType);
        fragment.outState.putInt("DataStreamCount", fragment.dataStreamCount);
        // The page number comes from pageHelper, not from the fragment's own fields.
        fragment.outState.putInt("DataStreamCurPage", fragment.pageHelper.currentPage);
        fragment.outState.putString("DataStreamShow_HaveValueStatus", fragment.haveValueStatus);
        Log.d("DataStreamShowFragment", "run post action :" + this.flag);
    }
}

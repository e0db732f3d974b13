/*
 * Background thread that blocks until the fragment's loaded-stream list holds dataStreamCount
 * entries, then calls onDataLoaded on this worker thread, not on the UI thread.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class DataLoadWaitThread extends Thread {
    final DataStreamShowFragment fragment;
	
    DataLoadWaitThread(DataStreamShowFragment fragment) {

        this.fragment = fragment;
    }

    // Polls once a second until every data stream has been loaded
    @Override
    public final void run() {
        // The loop ends only when the two counts are exactly equal.
        while(fragment.loadedDataStreams.size() != fragment.dataStreamCount) {
            try {
                Thread.sleep(1000);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }

        fragment.onDataLoaded();
    }
}

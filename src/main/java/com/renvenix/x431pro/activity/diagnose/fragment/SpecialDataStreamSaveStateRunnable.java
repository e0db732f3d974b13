/*
 * Writes the special data stream fragment's limit, range, counts and both lists into its
 * savedBundle, under the keys its onCreateFragmentView reads back; the counts are instead
 * recomputed there from the list sizes. The fragment must set savedBundle before run is called.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class SpecialDataStreamSaveStateRunnable implements Runnable {
    /**
     * Read at each run, so the values saved are those current at that moment.
     */
    final SpeciaDatastreamFragment fragment;
    private boolean active = true;

    public SpecialDataStreamSaveStateRunnable(SpeciaDatastreamFragment speciaDatastreamFragment) {
        this.fragment = speciaDatastreamFragment;
    }

    @Override
    public final void run() {
        // Copies the limit, the min/max/counts and both data lists into savedBundle; these keys
        // must match whatever later reads that bundle.
        this.fragment.savedBundle.putBoolean("Limit", this.fragment.limit);
        this.fragment.savedBundle.putInt("FirstMin", this.fragment.firstMin);
        this.fragment.savedBundle.putInt("FirstMax", this.fragment.firstMax);
        this.fragment.savedBundle.putInt("FirstCount", this.fragment.firstCount);
        this.fragment.savedBundle.putInt("SecondCount", this.fragment.secondCount);
        this.fragment.savedBundle.putSerializable("FirstDataList", this.fragment.firstDataList);
        this.fragment.savedBundle.putSerializable("SecondDataList", this.fragment.secondDataList);
    }
}

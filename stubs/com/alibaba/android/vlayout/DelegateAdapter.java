package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;

/**
 * STAND-IN for the vlayout library's DelegateAdapter (not served): only its nested Adapter, a
 * RecyclerView adapter that names the LayoutHelper its items are laid out by.
 */
public final class DelegateAdapter {

    private DelegateAdapter() {
    }

    /** A RecyclerView adapter whose items one LayoutHelper lays out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        /** The layout of this adapter's items (null: one column, as a plain list). */
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}

package com.renvenix.x431pro.activity.diagnose.base;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;

/**
 * Told that the data stream at index (of the selected ones, the page starting at offset) was
 * chosen on a graph, with its values so far.
 */
public interface GraphDataCallback {
    void onDataSelected(int offset, int index, List<BasicDataStreamBean> list);
}

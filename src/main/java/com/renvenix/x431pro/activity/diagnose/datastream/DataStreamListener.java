package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;

/**
 * A data stream screen: takes each frame of live values the engine sends.
 */
public interface DataStreamListener {
    void onDataStreamUpdate(List<BasicDataStreamBean> dataList);
}

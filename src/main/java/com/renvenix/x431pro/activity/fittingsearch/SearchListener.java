package com.renvenix.x431pro.activity.fittingsearch;

import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchItem;

import java.util.List;

/**
 * 搜索处理监听器，包括错误和成功信息回调
 *
 */
public interface SearchListener {
    /**
     * 查询失败
     */
    void onError(int errorCode);

    /**
     * 查询成功
     */
    void onSuccess(List<FittingSearchItem> items);
}

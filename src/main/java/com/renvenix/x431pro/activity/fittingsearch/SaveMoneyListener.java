package com.renvenix.x431pro.activity.fittingsearch;

/**
 * Function    : 配件搜贝迈 获取客户省钱数次回调
 *
 *
 */
public interface SaveMoneyListener {
}

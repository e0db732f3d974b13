/*
 * Callback that receives the position of a data-stream row clicked outside select mode.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

/**
 * 数据流项目事件监听
 */
public interface DataStreamItemListener {
    public void onItemSelected(int position);
}

package com.renvenix.x431pro.module.fittings;

/**
 * 发布配件请求的回调接口
 */
public interface ReleaseListener {

    /**
     * 发布成功后调用
     */
    void onSuccess();

    /**
     * 发布失败后调用
     */
    void onError(String msg);
}

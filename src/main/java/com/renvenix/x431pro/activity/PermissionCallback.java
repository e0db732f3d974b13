package com.renvenix.x431pro.activity;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {
    /**
     * 允许全部权限回调
     */
    void onAllGranted();

    /**
     * 全部都勾选了不再提示，应该提示弹框去应用设置修改
     */
    void onAllDeniedPermanently();

    /**
     * 部分拒绝了（包括勾选不在提示），弹框提示权限
     */
    void onSomeDenied();

    /**
     * 权限设置弹框中点击取消
     */
    void onSettingsClick();
}

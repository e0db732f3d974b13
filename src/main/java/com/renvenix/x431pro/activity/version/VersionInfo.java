/*
 * Holds one release's download URL, its version number in vision_no and its upgrade notes in
 * remark, each a plain string with a getter and setter. It extends BaseResponse, so a VersionInfo
 * is itself a response type. It serves as the data of LatestVersionResponse and as the list
 * element of VersionListResponse.
 */
package com.renvenix.x431pro.activity.version;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 最新版本信息Bean
 */
public final class VersionInfo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 版本号
     */
    private String vision_no;
    /**
     * 升级信息
     */
    private String remark;

    /**
     * @return remark - 返回remark属性值
     */
    public final String getRemark() {
        return remark;
    }

    /**
     * @return url - 返回url属性值
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @return vision_no - 返回vision_no属性值
     */
    public final String getVision_no() {
        return vision_no;
    }

    /**
     * @param remark
     *            设置remark属性值为参数值remark
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @param url
     *            设置url属性值为参数值url
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param vision_no
     *            设置vision_no属性值为参数值vision_no
     */
    public final void setVision_no(String vision_no) {
        this.vision_no = vision_no;
    }

    @Override
    public final String toString() {
        // Prints all three fields, so a field that is null shows as the text null.
        return "VersionInfo [url=" + url + ", vision_no=" + vision_no + ", remark=" + remark + "]";
    }

}

/*
 * Response wrapper whose data field holds a single latest VersionInfo; toString labels it
 * LatestVersionInfo rather than using the class name.
 */
package com.renvenix.x431pro.activity.version;

import com.renvenix.x431pro.module.base.BaseResponse;

public class LatestVersionResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private VersionInfo data;

    /**
     * @return data - 返回data属性值
     */
    public VersionInfo getData() {
        return data;
    }

    /**
     * @param data
     *            设置data属性值为参数值data
     */
    public void setData(VersionInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LatestVersionInfo [data=" + data + "]";
    }

}

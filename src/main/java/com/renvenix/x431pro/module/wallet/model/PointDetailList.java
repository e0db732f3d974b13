/*
 * Pairs a list of point entries with an integer total, and the two are set independently.
 */
package com.renvenix.x431pro.module.wallet.model;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.List;

public final class PointDetailList extends BaseEntity {

    /**
     * `total` is stored separately and is not derived from the list's size.
     */
    private int total;// 积分明细总数
    /**
     * This is null until `setList` is called, and `getList` hands back the same reference.
     */
    private List<PointDetail> list;

    public List<PointDetail> getList() {
        return list;
    }

    public void setList(List<PointDetail> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Holds one titled group of check items. InspectionSystem keeps a list of these, and
 * CheckItemManager.buildGroups makes that list from an item list.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.List;

public final class InspectionGroup extends BaseEntity {

    private String item_title;

    private List<CheckItem> data;

    public final List<CheckItem> getData() {
        return data;
    }

    public final String getItem_title() {
        return item_title;
    }

    public final void setData(List<CheckItem> data) {
        this.data = data;
    }

    public final void setItem_title(String item_title) {
        this.item_title = item_title;
    }
}

/*
 * Orders select-menu beans by getNum, ascending, and is used by SelectMenuAdapter whenever
 * sortByNum is set; compare never reads the adapter reference.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;

import java.util.Comparator;

final class NumComparator implements Comparator {
    final SelectMenuAdapter adapter;

    NumComparator(SelectMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        BasicSelectMenuBean bean1 = (BasicSelectMenuBean) obj1;
        BasicSelectMenuBean bean2 = (BasicSelectMenuBean) obj2;
        // 按序号升序排列

        return bean1.getNum() - bean2.getNum();
    }
}

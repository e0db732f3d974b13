package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * One use of a card: its date, as the cloud writes it (sortable text).
 */
public class CardConsumeRecord extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String updateDate;

    public String getUpdateDate() {
        return updateDate;
    }
}

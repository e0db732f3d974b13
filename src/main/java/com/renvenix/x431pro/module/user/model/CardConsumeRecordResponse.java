/*
 * A read-only list of a card's uses: there is no setter, so the field is filled directly when the
 * answer is parsed, and it is null until then.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The cloud's list of a card's uses.
 */
public class CardConsumeRecordResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<CardConsumeRecord> cardConsumeRecordList;

    public List<CardConsumeRecord> getCardConsumeRecordList() {
        return cardConsumeRecordList;
    }
}

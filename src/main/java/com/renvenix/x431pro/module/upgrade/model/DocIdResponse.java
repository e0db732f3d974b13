package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The id of the document (update notes, introduction, attention) of a version; 0 when there is none.
 */
public class DocIdResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private int docId;

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }
}

package com.renvenix.x431pro.module.feedback.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The cloud's answer to one diagnostic log sent as feedback: code 0 or 657 accepted, 656 and 658
 * refused (see the strings feedback_error_tips_*), -1 no answer. The two paths are not sent: the
 * sender notes there the files to delete once the log is accepted.
 */
public class FeedbackUploadResult extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private transient String extraOriginalfullFilenamePath;
    private transient String extraZipfullFilenamePath;

    public String getExtraOriginalfullFilenamePath() {
        return extraOriginalfullFilenamePath;
    }

    public void setExtraOriginalfullFilenamePath(String path) {
        this.extraOriginalfullFilenamePath = path;
    }

    public String getExtraZipfullFilenamePath() {
        return extraZipfullFilenamePath;
    }

    public void setExtraZipfullFilenamePath(String path) {
        this.extraZipfullFilenamePath = path;
    }
}

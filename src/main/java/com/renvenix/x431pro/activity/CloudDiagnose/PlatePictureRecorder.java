/*
 * record checks its input, stores the path and plate in fields, then calls request. doInBackground
 * later does the upload from those fields. The outcome goes only to the debug log, and the caller
 * gets no answer either way.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.log.Logger;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseHistoryModule;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;

import java.io.File;

/**
 * 车牌照片上传类
 * Uploads the photo of a scanned number plate to the cloud, with its plate text, in the background.
 */
public final class PlatePictureRecorder extends BaseHistoryModule {
    private static final int UPLOAD_CODE = 10030;
    private String picturePath;
    private String plate;

    public PlatePictureRecorder(Context context) {
        super(context);
    }

    /**
     * A missing photo or an empty plate sends nothing.
     */
    public void record(String picturePath, String plate) {
        // isFile also turns away a directory or a path that does not exist.
        if (TextUtils.isEmpty(picturePath) || TextUtils.isEmpty(plate) || !new File(picturePath).isFile()) {
            return;
        }
        this.picturePath = picturePath;
        this.plate = plate;
        request(UPLOAD_CODE, true);
    }

    @Override
    public Object doInBackground(int code) throws RequestException {
        // The File is built again from the stored path rather than kept from the check in record.
        return new CloudReportManager(context).uploadPlatePicture(plate, new File(picturePath));
    }

    @Override
    public void onSuccess(int code, Object result) {
        Logger.debug("XEE", "plate picture uploaded: " + plate);
    }

    @Override
    public void onFailure(int code, int state, Object result) {
        // A failure is logged with its state and is not retried here.
        Logger.debug("XEE", "plate picture upload failed: " + plate + " (" + state + ")");
    }
}

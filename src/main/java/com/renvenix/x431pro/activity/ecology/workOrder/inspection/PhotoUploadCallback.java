/*
 * Receives the result of an OSS photo upload and continues the owning UploadTask. On success it
 * stores the returned URL on the current item, clears its local path, deletes the local file and
 * starts the item step.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.ecology.UrlResultCallback;

import java.io.File;

final class PhotoUploadCallback implements UrlResultCallback {
    final UploadTask owner;

    PhotoUploadCallback(UploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int reqid, String result) {
        if (reqid == 0) {        //返回成功
            owner.currentItem.setPhoto_url(result);
            // The empty local path marks the photo as done, so UploadTask does not send it again.
            owner.currentItem.setPhoto_loacal_path("");
            Logger.info("inspection", "-阿里云上传图片成功-:" + owner.currentItem.getPhoto_url());

            File file = new File(owner.photoPath);
            if (file.exists()) {
                Logger.info("inspection", "-上传图片成功后删除图片-:" + owner.photoPath);
                file.delete();
            }
            // 11016 and 11017 equal UploadTask's itemTaskId and itemsTaskId; a null items list
            // means uploadItem started this upload.
            if (owner.items == null) {
                owner.request(11016, true);
            } else {
                owner.request(11017, true);
            }
        } else {                //返回失败
            // Reports -1 at once; this path does not go through retryTask.
            owner.callback.onError(-1);
            Logger.error("inspection", "-阿里云上传图片失败-:");
        }
    }
}

/*
 * Reacts to a choice in an upgrade item's document popup: index 0 looks for an UPDATE_ document, 1
 * for INTRODUCTION_ and 2 for ATTENTION_, each a PDF named with the theme's name suffix. Each case
 * first tries the fragment's version directory, then the software directory for the serial number,
 * package ID and version. A file that is found is opened with the same index. If neither place has
 * the file, the item and index are stored on the fragment, a loading dialog is shown, and request
 * 2203 is made.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

final class IntroItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The listener that built this popup. Its fragment holds the directories, serial number and
     * request methods used below.
     */
    final UpgradeActionListener parent;
    /**
     * The upgrade item whose documents the popup offers.
     */
    final UpgradeSoftItem item;

    IntroItemClickListener(UpgradeActionListener listener, UpgradeSoftItem uItem) {
        parent = listener;
        item = uItem;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int index, long arg3) {
        switch (index) {
            case 0:
                // Written to the fragment rather than a local, so the directory stays available
                // there after this method returns.
                parent.fragment.introFileDir = parent.fragment.softInfoManager.getVersionDir(parent.fragment.serialNo, item.getSoftPackageID(), item.getVersionNo());
                String uploadFile = "UPDATE_" + ThemeUtils.getNameSuffix() + ".pdf";
                // Plain concatenation with no separator, so introFileDir must end with one for the
                // file to fall inside that directory.
                String uploadPath = parent.fragment.introFileDir + uploadFile;
                File file = new File(uploadPath);
                boolean isExist = file.exists();
                // Fallback directory: soft dir, then package ID, separator and version. The soft
                // dir must likewise end with a separator; for example, package P and version V
                // give softDir + "P/V".
                String localDir = PathUtils.getSoftDir(parent.fragment.mContext, parent.fragment.serialNo) + item.getSoftPackageID() + File.separator + item.getVersionNo();
                // The fallback is checked only when the first path lacks the file, so the version
                // directory wins when both have it.
                if (!isExist) {
                    uploadPath = localDir + File.separator + uploadFile;
                    file = new File(uploadPath);
                    isExist = file.exists();
                }
                if (isExist) {
                    // The index passed on tells openIntroDocument which of the three documents it
                    // is opening.
                    parent.fragment.openIntroDocument(0, uploadPath);
                } else {
                    // 本地没有文档时记录软件项并请求下载
                    parent.fragment.introSoftItem = item;
                    // Records that document 0 is wanted, matching this case's index.
                    parent.fragment.introType = 0;
                    LoadingDialog.show(parent.fragment.mContext, parent.fragment.mContext.getString(R.string.common_loading_tips));
                    // All three document types use request code 2203; only introType and
                    // introSoftItem tell them apart.
                    parent.fragment.request(2203);
                }
                break;
            // Same steps as case 0, for the INTRODUCTION_ document, with index 1.
            case 1:
                parent.fragment.introFileDir = parent.fragment.softInfoManager.getVersionDir(parent.fragment.serialNo, item.getSoftPackageID(), item.getVersionNo());
                String uploadFile2 = "INTRODUCTION_" + ThemeUtils.getNameSuffix() + ".pdf";
                String uploadPath2 = parent.fragment.introFileDir + uploadFile2;
                File file2 = new File(uploadPath2);
                boolean isExist2 = file2.exists();
                String localDir2 = PathUtils.getSoftDir(parent.fragment.mContext, parent.fragment.serialNo) + item.getSoftPackageID() + File.separator + item.getVersionNo();
                if (!isExist2) {
                    uploadPath2 = localDir2 + File.separator + uploadFile2;
                    file2 = new File(uploadPath2);
                    isExist2 = file2.exists();
                }
                if (isExist2) {
                    parent.fragment.openIntroDocument(1, uploadPath2);
                } else {
                    parent.fragment.introSoftItem = item;
                    parent.fragment.introType = 1;
                    LoadingDialog.show(parent.fragment.mContext, parent.fragment.mContext.getString(R.string.common_loading_tips));
                    parent.fragment.request(2203);
                }
                break;
            // Same steps again, for the ATTENTION_ document, with index 2.
            case 2:
                parent.fragment.introFileDir = parent.fragment.softInfoManager.getVersionDir(parent.fragment.serialNo, item.getSoftPackageID(), item.getVersionNo());
                String uploadFile3 = "ATTENTION_" + ThemeUtils.getNameSuffix() + ".pdf";
                String uploadPath3 = parent.fragment.introFileDir + uploadFile3;
                File file3 = new File(uploadPath3);
                boolean isExist3 = file3.exists();
                String localDir3 = PathUtils.getSoftDir(parent.fragment.mContext, parent.fragment.serialNo) + item.getSoftPackageID() + File.separator + item.getVersionNo();
                if (!isExist3) {
                    uploadPath3 = localDir3 + File.separator + uploadFile3;
                    file3 = new File(uploadPath3);
                    isExist3 = file3.exists();
                }
                if (isExist3) {
                    parent.fragment.openIntroDocument(2, uploadPath3);
                } else {
                    parent.fragment.introSoftItem = item;
                    parent.fragment.introType = 2;
                    LoadingDialog.show(parent.fragment.mContext, parent.fragment.mContext.getString(R.string.common_loading_tips));
                    parent.fragment.request(2203);
                }
                break;
            // Any other index does nothing. The popup built in UpgradeActionListener offers
            // exactly three entries.
            default:
                break;
        }
    }
}

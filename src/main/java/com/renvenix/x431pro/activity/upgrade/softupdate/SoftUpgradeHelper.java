/*
 * Builds the software upgrade list. It fetches the server's latest versions, compares them with
 * what is installed on the device, and marks each entry as checked or mandatory, gives it a type
 * and sets its download URL. requestSoftList turns one server response into UpgradeSoftItem
 * entries, and mergeResult gathers the results of parallel requests into one shared list and
 * counts down a latch. applyDownloadFlags, applyAutoSearchSetting, fillDivisionInfo and
 * sortSoftList then adjust and order that shared list. buildDownloadItems turns checked entries
 * and their checked divisions into DownloadItem tasks. Local versions come from installed package
 * versions, a DOWNLOAD.ini file, a per-serial commonsoft file or the injected version lookup, and
 * two small UI helpers style session tabs and open the PDF search screen.
 */
package com.renvenix.x431pro.activity.upgrade.softupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;
import com.renvenix.x431pro.module.upgrade.model.DownloadItem;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.module.upgrade.response.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.response.SoftVersionInfo;
import com.renvenix.x431pro.utils.ConfigUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

/**
 * Every instance method depends on the Context and version lookup given to the constructor. The
 * static file helpers and buildDownloadItems need neither, so they can be called without an
 * instance.
 */
public final class SoftUpgradeHelper {


	/**
	 * Local version lookup, keyed by serial number, package ID and language. Only requestSoftList
	 * consults it, to find which version is already on the device.
	 */
	private CarIconManager versionChecker;
	/**
	 * Used for package-manager lookups, config values, theme attributes, colours, toasts and
	 * starting activities.
	 */
	private Context context;
	/**
	 * Server API used by requestSoftList; it is public so callers can reach it directly, and it is
	 * created once per helper.
	 */
	public UpgradeAction upgradeApi;

	/**
	 * 构造器
	 *
	 * @param context        Context
	 * @param versionChecker CarIconManager
	 */
	public SoftUpgradeHelper(Context context, CarIconManager versionChecker) {
		// The upgrade API is built from the same context, so the helper and its API share one
		// context.
		this.context = context;
		this.versionChecker = versionChecker;
		upgradeApi = new UpgradeAction(context);
	}

    /**
     * Returns the text stored in the commonsoft file under the serial number's folder. It returns
     * an empty string when external storage is not mounted, when the file is missing, or when
     * reading fails.
     */
    public static String readCommonSoftFile(String serialNo) {
        String versionStr = "";
        // Only mounted external storage is read; otherwise the empty string is returned without
        // touching the file system.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The folder is the storage root plus the app directory, then the serial number, so
            // each device serial keeps its own commonsoft file.
            File softFile = new File(PathUtils.getRootPath() + PathUtils.appDirName + "/" + serialNo);
            if (!softFile.exists()) {
                // mkdir creates only this last level; if the app directory itself is missing it
                // fails quietly, and the check below then finds no file.
                softFile.mkdir();
            }
            File commonSoftFile = new File(softFile.getAbsolutePath() + "/" + "commonsoft");
            if (!commonSoftFile.exists()) {
                return versionStr;
            } else {
                try {
                    FileInputStream is = new FileInputStream(softFile.getAbsolutePath() + "/" + "commonsoft");

                    BufferedReader in = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    StringBuilder sb = new StringBuilder("");
                    // Lines are joined without separators, so a file holding a and b on two lines
                    // yields ab; a stored value therefore reads back intact only if it is a single
                    // line.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    // Assigned only after the whole file is read, so an IOException part way
                    // through returns the empty string rather than a partial value.
                    versionStr = sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return versionStr;
    }

    /**
     * 获取内部程序包版本
     *
     * @param packageName
     * @return
     */
    private String getPackageVersion(String packageName) {
        // Looks up the installed package's versionName and returns it with a leading V, or null
        // when the package is not installed.
        String result = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            StringBuffer sBuffer = new StringBuffer(packageInfo.versionName);
            // The V is added only when the name does not already start with V or v. So 2.3.1
            // becomes V2.3.1 and v2.3.1 stays as it is, the same form as the V-plus-number
            // versions built elsewhere in this class.
            if (sBuffer.charAt(0) != 'V' && sBuffer.charAt(0) != 'v') {
                sBuffer.insert(0, 'V');
            }
            result = sBuffer.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the serial number's commonsoft file with the given text, which readCommonSoftFile
     * reads back. It does nothing when external storage is not mounted, and IO errors are only
     * printed.
     */
    public static void writeCommonSoftFile(String commonSoft, String serialNo) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Uses the same folder as readCommonSoftFile, so the two methods address one file per
            // serial number.
            File softFile = new File(PathUtils.getRootPath() + PathUtils.appDirName + "/" + serialNo);
            if (!softFile.exists()) {
                softFile.mkdir();
            }
            File file = new File(softFile.getAbsolutePath() + "/" + "commonsoft");
            if (file.exists()) {
                // Deleting first makes each write a full replacement, so no tail bytes of a longer
                // old value remain.
                file.delete();
            }
            try {
                file = new File(softFile.getAbsolutePath() + "/" + "commonsoft");

                RandomAccessFile durFile = new RandomAccessFile(file, "rw");

                // After a successful delete the new file's length is 0, so writing starts at the
                // beginning.
                durFile.seek(file.length());// 移动文件指针位置

                // Encodes with the platform default charset, the same one the InputStreamReader in
                // readCommonSoftFile decodes with.
                durFile.write(commonSoft.getBytes());
                durFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取DOWNLOAD.ini文件中的软件版本
     *
     * @param serialNo
     * @return
     */
    private String readDownloadIniVersion(String serialNo) {
        // Reads the Version key of the DOWNLOAD.ini file in the serial number's software folder
        // and returns it with a V prefix. It returns null when the file is absent, cannot be
        // opened or parsed, or has no Version key.
        String result = null;
        // The folder and the fixed relative path are joined with no separator added here.
        String fileName = PathUtils.getSoftDir(context, serialNo)
                + "Diagnostic/Configure/Download/DOWNLOAD.ini";
        File file = new File(fileName);
        if (file.isFile()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return result;
            }
            // Properties parses key=value lines, so the line Version=10.20 gives 10.20, which
            // becomes V10.20 below. The stream form of load reads the text as ISO 8859-1.
            Properties properties = new Properties();
            try {
                properties.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
                // Each early return closes the stream itself, since there is no shared finally
                // block.
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return result;
            }
            // get returns null when the key is absent, and the key match is case-sensitive, so a
            // line beginning version= is not found.
            Object version = properties.get("Version");
            if (version == null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }
            StringBuffer sBuffer = new StringBuffer(version.toString());
            // Unlike getPackageVersion, an empty value is guarded, so a bare Version= line yields
            // an empty string rather than V.
            if (sBuffer.length() > 0 && sBuffer.charAt(0) != 'V' && sBuffer.charAt(0) != 'v') {
                sBuffer.insert(0, 'V');
            }

            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            result = sBuffer.toString();
        }
        return result;
    }


    /**
     * 组装下载条目
     *
     * @param checkedSoftItemList
     * @return
     */
    public static List<DownloadItem> buildDownloadItems(
            List<UpgradeSoftItem> checkedSoftItemList) {
        // Builds one DownloadItem per checked item and per checked division whose state is not 4.
        // The list must not be null, and an empty list gives an empty result.
        List<DownloadItem> downLoadItemList = new ArrayList<DownloadItem>();
        // 组装下载条目
        if (checkedSoftItemList.size() > 0) {
            // Entries are visited in list order, and each entry's divisions are emitted right
            // after it, so tasks keep the parent-then-children order.
            for (UpgradeSoftItem item : checkedSoftItemList) {
                // A top-level entry with state 4, or one that is not checked, is skipped. Its
                // divisions are still examined below whatever the parent's state or check mark.
                if (4 != item.getState()) {
                    if (item.isChecked()) {
                        // Copies the entry's fields one to one, with the package ID going into
                        // softCode and the language id kept.
                        DownloadItem downItem = new DownloadItem();
                        downItem.name = item.getSoftName();
                        downItem.version = item.getVersionNo();
                        downItem.fileName = item.getFileName();
                        downItem.progress = item.getProgress();
                        downItem.state = item.getState();
                        downItem.type = item.getType();
                        downItem.versionDetailId = item.getVersionDetailId();
                        downItem.url = item.getUrl();
                        downItem.fileSize = item.getFileSize();
                        downItem.lanId = item.getLanId();
                        downItem.softCode = item.getSoftPackageID();
                        downItem.freeUseEndTime = item.getFreeUseEndTime();
                        downLoadItemList.add(downItem);
                    }
                }
                // The divisions flag is set by fillDivisionInfo; while it is false the division
                // list is never read.
                if (item.isHaveDivisions()) {
                    for (DivisionSoftItem dItem : item
                            .getCarDivisionSoftDtoList()) {
                        if (dItem.getState().intValue() == 4) {
                            continue;
                        }
                        if (dItem.isChecked()) {
                            DownloadItem downItem = new DownloadItem();
                            downItem.name = dItem.getSpfNameDesc();
                            // The V is prepended here, so a vNum of 10.20 gives V10.20, the same
                            // form as top-level versions.
                            downItem.version = "V" + dItem.getvNum();
                            downItem.fileName = dItem.getFileName();
                            downItem.progress = dItem.getProgress();
                            downItem.state = dItem.getState();
                            downItem.type = dItem.getType();
                            // The division's spfId fills the versionDetailId slot, which top-level
                            // entries fill from their own version detail id.
                            downItem.versionDetailId = dItem.getSpfId();
                            downItem.url = dItem.getUrl();
                            downItem.fileSize = dItem.getFileSize();
                            // Division tasks carry no language id. softCode holds the
                            // sub-package key, and areaDir (the parent package) links the task to its
                            // parent.
                            downItem.lanId = "";
                            downItem.softCode = dItem.getSoftSubPackKey();
                            downItem.areaDir = dItem.getSoftPackageId();
                            downLoadItemList.add(downItem);
                        }

                    }
                }
            }
        }
        return downLoadItemList;
    }


    /**
     * 排序子车系
     *
     * @param fileList
     * @return
     */
    private List<DivisionSoftItem> sortDivisions(
            List<DivisionSoftItem> fileList) {
        // Locks the list while the three passes run, so other code synchronizing on the same list
        // never sees it half sorted. Collections.sort is stable, so each pass keeps the previous
        // order among equal keys. The final order is by dfFlg, ties by state, and remaining ties
        // by name.
        synchronized (fileList) {
            Collections.sort(fileList, new Comparator<DivisionSoftItem>() {
                @Override
                public int compare(DivisionSoftItem lhs,
                                   DivisionSoftItem rhs) {
                    // Plain String.compareTo orders names by character code, not by locale; a null
                    // description counts as empty and sorts first.
                    return getSoftName(lhs).compareTo(getSoftName(rhs));
                }

                public String getSoftName(DivisionSoftItem item) {
                    if (item.getSpfNameDesc() != null) {
                        return item.getSpfNameDesc();
                    }
                    return "";
                }
            });

            Collections.sort(fileList, new Comparator<DivisionSoftItem>() {
                @Override
                public int compare(DivisionSoftItem lhs,
                                   DivisionSoftItem rhs) {
                    // States are compared as decimal text, so a state of 10 sorts before 4, and a
                    // missing state sorts before both.
                    return getState(lhs).compareTo(getState(rhs));
                }

                public String getState(DivisionSoftItem item) {
                    if (item != null && item.getState() != null) {
                        return item.getState() + "";
                    }
                    return "";
                }
            });

            Collections.sort(fileList, new Comparator<DivisionSoftItem>() {
                @Override
                public int compare(DivisionSoftItem lhs,
                                   DivisionSoftItem rhs) {
                    // This last pass sets the primary key: divisions are grouped by their dfFlg
                    // text, and a missing flag comes first.
                    return getDfFlg(lhs).compareTo(getDfFlg(rhs));
                }

                public String getDfFlg(DivisionSoftItem item) {
                    if (item != null && item.getDfFlg() != null) {
                        return item.getDfFlg() + "";
                    }
                    return "";
                }
            });
        }

        return fileList;
    }


    /**
     * 请求服务器获取组装X431升级内容
     *
     * @param cmdId
     * @param sn
     * @param ln
     * @param softVer
     * @return
     */
    public final Object requestSoftList(String cmdId, String sn, String ln,
                                        String softVer, String url, String testUrl) {
        // Returns null when the request throws, otherwise the response itself. Only a status-0
        // response with a non-empty version list gets its pad soft list filled. The declared type
        // is Object, and mergeResult casts it back to SoftListResponse.
        SoftListResponse result = null;
        try {
            result = upgradeApi.getLatestSoftList(cmdId, sn, ln, softVer);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Any non-zero status skips conversion and is returned untouched, leaving mergeResult to
        // report it.
        if (result != null && result.getStatus() == 0) {
            List<SoftVersionInfo> allArray = result
                    .getAvailableSoftVersions();

            List<UpgradeSoftItem> softArray = new ArrayList<UpgradeSoftItem>();
            // A missing or empty version list leaves the pad soft list unset, so mergeResult adds
            // nothing for that response.
            if (allArray != null && allArray.size() > 0) {
                for (int idx = 0; idx < allArray.size(); idx++) {
                    UpgradeSoftItem temp = new UpgradeSoftItem();
                    temp.setSoftId(allArray.get(idx).getSoftId());
                    // The server's soft name becomes the package ID, which the local lookup,
                    // AutoSearch and demo checks below key on; a null name becomes an empty
                    // string.
                    temp.setSoftPackageID(allArray.get(idx).getSoftName() == null ? ""
                            : allArray.get(idx).getSoftName());
                    temp.setSoftName(allArray.get(idx).getSoftName() == null ? ""
                            : allArray.get(idx).getSoftNameDesc());
                    // Built as V plus the server version, so 10.20 gives V10.20, the same form
                    // that getPackageVersion and readDownloadIniVersion produce.
                    temp.setVersionNo("V"
                            + allArray.get(idx).getLatestVersion());
                    temp.setVersionDetailId(allArray.get(idx)
                            .getVersionDetailId());
                    temp.setSoftUpdateTime(allArray.get(idx).getPublishTime());
                    temp.setFreeUseEndTime(allArray.get(idx)
                            .getEndTime());
                    String softPackageID = temp.getSoftPackageID();
                    // The local version is looked up first under the language mapped from cmdId
                    // and, when none is found, under that id's fallback language.
                    String lan = LanguageUtils.getLanguageById(cmdId);
                    String oldVer = versionChecker.findLatestVersion(sn, softPackageID, lan);
                    if (TextUtils.isEmpty(oldVer)) {
                        lan = LanguageUtils.getFallbackLanguageById(cmdId);
                        oldVer = versionChecker.findLatestVersion(sn, softPackageID, lan);
                    }
                    // A local version equal to V00.00, in any letter case, is treated as not
                    // installed and stored as empty.
                    if (!TextUtils.isEmpty(oldVer) && oldVer.compareToIgnoreCase("V" + "00.00") == 0) {
                        oldVer = "";
                    }
                    temp.setMaxOldVersion(oldVer);
                    // Entries whose server version is reported newer than the local one start
                    // checked; the rest stay unchecked.
                    if (StringUtils.isNewerVersion(temp.getVersionNo(), oldVer)) {
                        temp.setChecked(true);
                    }
                    // AutoSearch is marked mandatory here; applyAutoSearchSetting below may still
                    // remove it.
                    if (temp.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
                        temp.setMust(true);
                    }
                    // Type 3 marks entries built from this response, as opposed to types 1 and 2
                    // assigned in applyDownloadFlags.
                    temp.setType(3);
		/* 区分demo升级的url */
                    if ("DEMO".equals(temp.getSoftPackageID())
                            || "EOBD2".equals(temp.getSoftPackageID()) || "HD_DEMO".equals(temp.getSoftPackageID())
                            || "HD_OBD".equals(temp.getSoftPackageID())) {
                        // Four demo and OBD package IDs, matched case-sensitively, download from
                        // testUrl; every other entry uses url.
                        temp.setUrl(testUrl);
                    } else {
                        temp.setUrl(url);
                    }
                    softArray.add(temp);
                }

                // Applied before the list is stored, so the AutoSearch config decides whether that
                // entry is kept or made mandatory.
                applyAutoSearchSetting(softArray);
                result.setX431PadSoftList(softArray);
            }

        }
        return result;
    }

    /**
     * 根据软件包名获取本地已有的版本
     *
     * @param software 软件包名
     * @param val
     * @return
     */

    public final String resolveSoftPackage(String software, String val) {
        // Maps a server package name to the version of it found on this device. It returns null
        // when software is null, when no branch matches, or when the lookup finds nothing.
        // Branches are tried in order and the first match wins. Most compare ignoring case, while
        // the contains tests match case-sensitively anywhere in the name. val is the serial
        // number, used by the DOWNLOAD.ini and ThemeUtils lookups.
        String result = null;
        if (software != null) {
            if (software.equalsIgnoreCase("X-431 PAD II USA")
                    || software.equalsIgnoreCase("X-431 PAD II")
                    || software.equalsIgnoreCase("X431 Pro APP")
                    || software.equalsIgnoreCase("X431 Pro3 APP")
                    || software.equalsIgnoreCase("X431PRO3S_APP")
                    || software.equalsIgnoreCase("VACC_OURAUTO_APP")
                    || software.equalsIgnoreCase("X431_TORQUE_APP")
                    || software.equalsIgnoreCase("X431_EURO_PRO4_APP")
                    || software.equalsIgnoreCase("X431PRO3S_USA_APP")
                    || software.equalsIgnoreCase("X431PRO3S_EURO_APP")
                    || software.equalsIgnoreCase("X431_PRO3S_HDIII_APP")
                    || software.equalsIgnoreCase("X431_PRO3C_APP")
                    || software.equalsIgnoreCase("X431 Pro4 APP")
                    || software.equalsIgnoreCase("X431_PRO4D5_APP")
                    || software.equalsIgnoreCase("X431 PRO3 HD")
                    || software.equalsIgnoreCase("X431 PRO4 HD")
                    || software.equalsIgnoreCase("X431_PADII_HD")
                    || software.equalsIgnoreCase("X-431 PRO3_JINBEIHD_APP")
                    || software.contains("Maximus2.0APK")
                    || software.contains("MaxGo Application")
                    || software.equalsIgnoreCase("ScanPad071")
                    || software.equalsIgnoreCase("ScanPad101")
                    || software.equalsIgnoreCase("X-431V")
                    || software.equalsIgnoreCase("X-431 VPlus Application")
                    || software.equalsIgnoreCase("X431_PROS_APP")
                    || software.equalsIgnoreCase("X431_PROS_HANTENG_APP")
                    || software.equalsIgnoreCase("X431_PROSPLUS_HANTENG_APP")
                    || software.equalsIgnoreCase("X431PROSPLUS_APP")
                    || software.equalsIgnoreCase("X431V_2016_APP")
                    || software.equalsIgnoreCase("X431VPLUS_2016_APP")
                    || software.equalsIgnoreCase("X431_HD2_APP")
                    || software.equalsIgnoreCase("X431_PAD3_APP")
                    || software.equalsIgnoreCase("X431_PADIII2017_APP")
                    || software.equalsIgnoreCase("X431_PADIV_APP")
                    || software.equalsIgnoreCase("TOPDON_ArtiPad_APP")
                    || software.equalsIgnoreCase("VCDS_S168_APP")
                    || software.equalsIgnoreCase("X431_PADIII_HDIII_APP")
                    || software.equalsIgnoreCase("X431_PRO3S_HD2_APP")
                    || software.equalsIgnoreCase("X431HDIV_APPLICATION")
                    || software.equalsIgnoreCase("X431_PADII_2016_USA_APP")
                    || software.equalsIgnoreCase("X431PRO3SPLUS_APP")
                    || software.equalsIgnoreCase("X431PICC_APP")
                    || software.equalsIgnoreCase("X431_PRO3SPLUS_HANTENG_APP")
                    || software.equalsIgnoreCase("X431_PRO_HP_APP")
                    || software.equalsIgnoreCase("X431_PRO3S_SMALL_ECOLOGY_APP")
                    || software.equalsIgnoreCase("X431_PRO3S_SMALL_ECOLOGY_CZW_APP")
                    || software.equalsIgnoreCase("Maximus3_App")
                    || software.equalsIgnoreCase("SMALL_ECOLOGY_APP")
                    || software.equalsIgnoreCase("THROTTLE_APP")
                    || software.equalsIgnoreCase("X431_PADIII_INSTALLMENT_APP")
                    || software.equalsIgnoreCase("X431_PRO3_INSTALLMENT_APP")
                    || software.equalsIgnoreCase("X431_PROSPLUS_BAICYINXIANG_APP")
                    || software.equalsIgnoreCase("X431PRO3S_SmallEcology_App")
                    || software.equalsIgnoreCase("X431PADIII_SmallEcology_App")
                    || software.equalsIgnoreCase("X431_PADIII_SMALL_ECOLOGY_CZW_APP")
                    || software.equalsIgnoreCase("X431_PADIII_EN_APP")
                    || software.equalsIgnoreCase("X431_EURO_PRO_APP")
                    || software.equalsIgnoreCase("X431_PADIII_PLUS_APP")
                    || software.equalsIgnoreCase("X431_PADIII_PLUS_EN_APP")
                    || software.equalsIgnoreCase("X431_EURO_PRO4_HD_APP")
                    || software.equalsIgnoreCase("X431_PADV_APP")
                    || software.equalsIgnoreCase("Diagnostic_Application")
                    || software.equalsIgnoreCase("Diagnostic_ApplicationII")
                    || software.equalsIgnoreCase("Diagnostic_Application_Plus")
                    || software.equalsIgnoreCase("Diagnostic_ApplicationII_Plus")
                    || software.equalsIgnoreCase("Diagnostic_Application ")
                    || software.equalsIgnoreCase("Diagnostic_Application_PLUS")
                    || software.equalsIgnoreCase("X431_EURO_TAB_APP")

                    ) {
                // Every application-name variant in the list above resolves to this app's own
                // installed version.
                result = getPackageVersion(context.getPackageName());
            } else if (software.equalsIgnoreCase("DOWNLOAD_X431PADII")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431 Pro")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431 Pro3")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_PRO3S")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431PRO3C")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431 Pro4")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D5")
                    || software.contains("DOWNLOAD_MAXIMUS2.0")
                    || software.contains("DOWNLOAD_MaxGo")
                    || software.equalsIgnoreCase("ScanPad071 firmware")
                    || software.equalsIgnoreCase("ScanPad101 firmware")
                    || software.equalsIgnoreCase("DOWNLOADHEX_X431 HD")
                    || software.equalsIgnoreCase("X431 V firmware")
                    || software.equalsIgnoreCase("X431VPlus firmware")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_PROS")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431PROSPLUS")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431V_2016")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431VPLUS_2016")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_HD2")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_PAD3")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_PADIII2017")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431PADIV_HDIV")
                    || software.equalsIgnoreCase("DOWNLOADBIN_ArtiPad")
                    || software.equalsIgnoreCase("DOWNLOADBIN_VCI_universal")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431PRO3S_X431HD2")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431HDIV")
                    || software.equalsIgnoreCase("DOWNBIN_X431_PADII_2016")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI_RM08")
                    || software.equalsIgnoreCase("DOWNLOADBIN_VACC_OURAUTO")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_TORQUE")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431EUROPRO4")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_PRO_HP")
                    || software.equalsIgnoreCase("DOWNLOAD_MAXIMUS3")
                    || software.equalsIgnoreCase("DOWNLOAD_SMALL_ECOLOGY")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_Throttle")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431_PADIII_PLUS")
                    || software.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application")
                    || software.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_Plus")
                    || software.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application ")
                    || software.equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_PLUS")
                    || software.equalsIgnoreCase("DOWNLOADBIN_X431PADV_S")) {
                // Firmware package names take their version from the DOWNLOAD.ini file in the
                // serial number's software folder, so a missing file or key yields null.
                result = readDownloadIniVersion(val);
            } else if (software.equalsIgnoreCase("BatteryTest_X431PADII")
                    || software.equalsIgnoreCase("BatteryTest_X431Pro")
                    || software.contains("BatteryTest_MAXIMUS2.0")
                    || software.contains("BatteryTest_X431PADII_PUBLIC")) {
                // The branches from here on each map one family of names to a separately installed
                // package, whose versionName is read through getPackageVersion; a package that is
                // absent gives null.
                result = getPackageVersion("com.renvenix.batterytest");
            } else if (software.equalsIgnoreCase("SensorApp_X431PADII")
                    || software.equalsIgnoreCase("SensorApp_X431Pro")
                    || software.contains("Sensor_MAXIMUS2.0")
                    || software.contains("SensorApp_X431PADII_PUBLIC")) {
                result = getPackageVersion("com.renvenix.sensor");
            } else if (software.equalsIgnoreCase("Oscilloscope_X431PADII")
                    || software.equalsIgnoreCase("Oscilloscope_X431Pro")
                    || software.contains("Oscilloscope_X431PADII") || software.contains("Oscilloscope_MAXIMUS2.0")
                    || software.contains("Oscilloscope_X431PADII_PUBLIC")) {
                result = getPackageVersion("com.renvenix.oscilloscope");
            } else if (software.equalsIgnoreCase("Ignition_X431PADII")
                    || software.equalsIgnoreCase("Ignition_X431Pro") ||
                    software.contains("Ignition_MAXIMUS2.0")) {
                result = getPackageVersion("com.renvenix.oscilloscope");
            } else if (software
                    .equalsIgnoreCase("golo_Business_Manager_APK_PADII")
                    || software
                    .equalsIgnoreCase("golo_Business_Manager_APK_Pro")
                    || software
                    .contains("golo_Business_Manager_APK_Pro3")
                    || software
                    .contains("golo_Business_Manager_APK_Pro3S")) {
                result = getPackageVersion("com.renvenix.golo3.seller.oversea.pro");
            } else if (software.equalsIgnoreCase("DiagBaseService_App")) {
                result = getPackageVersion("com.renvenix.DiagBaseService");
            } else if (software.equalsIgnoreCase("LICENSEPLATE_RECOGNITION_APP")) {
                result = getPackageVersion("com.renvenix.x431pro.scanner");
            } else if (software.equalsIgnoreCase("SystemOTAApp")) {
                result = getPackageVersion("com.renvenix.otaupgrade");
            } else if (software.equalsIgnoreCase("PADV_SystemOTAApp")) {
                result = getPackageVersion("com.renvenix.otaupgrade.PADV");
            } else if (software.equalsIgnoreCase("DPULinkManagerServices")) {
                result = getPackageVersion("com.renvenix.dpulinkmanager");
            } else if (software.equalsIgnoreCase("VIN_RECOGNITION_APP")) {
                result = getPackageVersion("com.renvenix.x431pro.scanner.vin");
            } else if (software.equalsIgnoreCase("APP_ETHERNETSERVICE_PADIII")) {
                result = getPackageVersion("com.renvenix.ethernetservice");
            } else if (software.equalsIgnoreCase("Icarzoo_App")) {
                result = getPackageVersion("com.icarzoo");
            } else if (software.equalsIgnoreCase("Smartbox3_System_Update_File")
                    || software.equalsIgnoreCase("Smartbox3_Software_Update_File")) {
                // These two update files take their version from ThemeUtils, using the serial
                // number and the name itself.
                result = ThemeUtils.getSoftVersion(context, val, software);
            } else if (software.equalsIgnoreCase("RENVENIX_SCANNER_TOOLS_APP")) {
                result = getPackageVersion("com.renvenix.x431pro.scanner.tools");
            } else if (software.equalsIgnoreCase("ENDOSCOPE_APP")) {
                result = getPackageVersion("com.renvenix.uvccamera");
            }
        }
        return result;
    }

    /**
     * Highlights one of two session tabs in the given layout. Index 0 gives the new-session tab
     * the pressed background and white text, and the previous-sessions tab the normal background
     * and black text; any other index swaps the two. Backgrounds are resolved from theme
     * attributes, so they follow the active theme.
     */
    public final void setTabStyle(int index, LinearLayout tab_menu_layout) {
        TextView newSession = (TextView) tab_menu_layout
                .findViewById(R.id.new_session);
        TextView previousSession = (TextView) tab_menu_layout
                .findViewById(R.id.pervious_sessions);
        if (index == 0) {
            newSession
                    .setBackgroundResource(ThemeUtils
                            .getAttrResourceId(
                                    context,
                                    R.attr.diag_module_top_button_left_pressed));
            newSession.setTextColor(context.getResources().getColor(
                    R.color.white));
            previousSession.setBackgroundResource(ThemeUtils
                    .getAttrResourceId(context,
                            R.attr.diag_module_top_button_right));
            previousSession.setTextColor(context.getResources().getColor(
                    R.color.black));
        } else {
            newSession.setBackgroundResource(ThemeUtils.getAttrResourceId(context,
                    R.attr.diag_module_top_button_left));
            newSession.setTextColor(context.getResources().getColor(
                    R.color.black));
            previousSession
                    .setBackgroundResource(ThemeUtils
                            .getAttrResourceId(
                                    context,
                                    R.attr.diag_module_top_button_right_pressed));
            previousSession.setTextColor(context.getResources().getColor(
                    R.color.white));
        }

    }

    /**
     * 打开PdfSearchActivity
     *
     * @param docType 文件类型
     * @param pdfPath 路径
     */
    public final void openPdfSearch(int docType, String pdfPath) {
        // Starts the PDF search screen, passing the path and document type as the extras file_path
        // and docType, with isShowBtn set to false.
        Intent intent = new Intent(context, PdfSearchActivity.class);
        Bundle pdfBundle = new Bundle();
        intent.putExtra("file_path", pdfPath);
        intent.putExtra("docType", docType);
        intent.putExtra("isShowBtn", false);
        intent.putExtras(pdfBundle);
        context.startActivity(intent);
    }

    /**
     * 处理请求返回结果
     *
     * @param result
     * @param checkedSoftArray
     * @param latch
     */
    public final synchronized void mergeResult(Object result,
                                               List<UpgradeSoftItem> checkedSoftArray, CountDownLatch latch, Handler upgradeHandler) {
        // Called once per parallel request. It folds a successful response's pad soft list into
        // the shared checked list and counts down the latch whatever the outcome, even for a null
        // result. A thread waiting on the latch is therefore released once every request has
        // reported. The method is synchronized on the helper, and the list is also locked for
        // other code that synchronizes on it.
        if (result != null) {
            SoftListResponse allSoftResponse = (SoftListResponse) result;
            if (allSoftResponse.getStatus() == 0) {
                List<UpgradeSoftItem> x431PadSoftList = allSoftResponse
                        .getX431PadSoftList();
                // A response with no pad soft list, such as one whose version list was empty, adds
                // nothing.
                if (x431PadSoftList != null && checkedSoftArray != null) {
                    synchronized (checkedSoftArray) {
                        for (UpgradeSoftItem temp2 : x431PadSoftList) {
                            // Entries the list already contains, as judged by contains and so by
                            // UpgradeSoftItem.equals, are skipped, so overlapping responses do not
                            // add duplicates.
                            if (!checkedSoftArray.contains(temp2)) {
                                checkedSoftArray.add(temp2);
                            }
                        }
                    }
                }
            } else if (-1 == allSoftResponse.getStatus()) {
                // Status -1 is reported to the handler as message 5 with both arguments 0; any
                // other non-zero status shows the server's message as a toast.
                upgradeHandler.sendMessage(upgradeHandler.obtainMessage(
                        5, 0, 0));
            } else {
                ToastUtils.show(context, allSoftResponse.getMessage());
            }
        }
        // The countdown sits outside the status checks, so failed and null results still release
        // the waiting thread.
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * 为下载条目设置标志
     *
     * @param legacySoftArray
     */
    public final void applyDownloadFlags(String defaultUrl,
                                          List<UpgradeSoftItem> legacySoftArray, String sn) {
        // Walks each non-null entry and records the locally installed version. Newer entries are
        // marked checked and the others mandatory. Firmware gets type 2 and everything else type
        // 1, and each entry gets its download URL. The serial number sn is passed to
        // resolveSoftPackage for the DOWNLOAD.ini lookup, and a null or empty list is left as it
        // is.
        if (legacySoftArray != null && legacySoftArray.size() > 0) {
            for (int idx = 0; idx < legacySoftArray
                    .size(); idx++) {
                UpgradeSoftItem temp = legacySoftArray
                        .get(idx);
                if (temp != null) {
                    // Stored even when null, so maxOldVersion reflects exactly what
                    // resolveSoftPackage found.
                    String maxVer = resolveSoftPackage(temp.getSoftPackageID(), sn);
                    temp.setMaxOldVersion(maxVer);
                    if (StringUtils.isNewerVersion(temp.getVersionNo(), maxVer)) {
                        temp.setChecked(true);
                    } else {
                        temp.setMust(true);
                    }

                    // Listed firmware names become mandatory type 2 entries; the list matches
                    // ignoring case, except for the two contains tests.
                    if (temp.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_X431PADII")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro3")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO3S")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431 Pro4")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO4D5")
                            || temp.getSoftPackageID().contains("DOWNLOAD_MAXIMUS2.0")
                            || temp.getSoftPackageID().contains("DOWNLOAD_MaxGo")
                            || temp.getSoftPackageID().equalsIgnoreCase("ScanPad071 firmware")
                            || temp.getSoftPackageID().equalsIgnoreCase("ScanPad101 firmware")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADHEX_X431 HD")
                            || temp.getSoftPackageID().equalsIgnoreCase("X431 V firmware")
                            || temp.getSoftPackageID().equalsIgnoreCase("X431VPlus firmware")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PROS")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PROSPLUS")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431V_2016")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431VPLUS_2016")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HD2")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PAD3")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADIII2017")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PADIV_HDIV")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_ArtiPad")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_VCI_universal")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO3S_X431HD2")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_HDIII_WIFI_RM08")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_VACC_OURAUTO")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_TORQUE")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431EUROPRO4")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PRO3SPLUS")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PRO_HP")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_MAXIMUS3")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOAD_SMALL_ECOLOGY")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_Throttle")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431_PADIII_PLUS")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_Plus")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application ")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_Diagnostic_Application_PLUS")
                            || temp.getSoftPackageID().equalsIgnoreCase("DOWNLOADBIN_X431PADV_S")
                            ) {
                        temp.setMust(true);
                        temp.setType(2);
                    } else if (temp.getSoftPackageID().startsWith("DOWNLOAD") || temp.getSoftPackageID().contains("firmware") ||
                            temp.getSoftPackageID().contains("Firmware")) {
                        // Any other name starting with DOWNLOAD, or containing firmware or
                        // Firmware, gets the same treatment. These tests are case-sensitive, and
                        // they catch firmware packages that the list above does not name.
                        temp.setMust(true);
                        temp.setType(2);
                    } else {
                        // Everything else is type 1. Within this branch only the four business
                        // manager names are also forced mandatory, on top of the earlier
                        // version-based flag.
                        temp.setType(1);
                        if (temp.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_PADII")
                                || temp.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro3")
                                || temp.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro3S")
                                || temp.getSoftPackageID().equalsIgnoreCase("golo_Business_Manager_APK_Pro")) {
                            temp.setMust(true);
                        }
                    }
                    // When GDApplication.isSubscriptionMode() is true, defaultUrl is ignored and the URL depends on
                    // GDApplication.isTestServer().
                    if (GDApplication.isSubscriptionMode()) {
                        if (GDApplication.isTestServer()) {
                            temp.setUrl("http://download-test.example:8000/opendiag/downloadPublicSoftForDiag.action?");
                        } else {
                            temp.setUrl("https://download.example/opendiag/downloadPublicSoftForDiag.action?");
                        }
                    } else {
                        temp.setUrl(defaultUrl);
                    }
                }
            }
        }
    }

    /**
     * 为列表中maxauto设置是否检测
     *
     * @param softArray
     */
    public final void applyAutoSearchSetting(List<UpgradeSoftItem> softArray) {
        // Applies the enable_AutoSearch config value to the AutoSearch entry, matched ignoring
        // case. true makes the first such entry mandatory, any other non-empty value removes every
        // such entry, and a missing or empty value changes nothing. Boolean.parseBoolean accepts
        // true in any letter case, so TRUE counts as true while yes counts as false.
        if (softArray != null) {
            String isCheckedStr = ConfigUtils
                    .getValue(context, "enable_AutoSearch");
            if (!TextUtils.isEmpty(isCheckedStr)) {
                if (Boolean.parseBoolean(isCheckedStr)) {
                    for (int i = 0; i < softArray.size(); i++) {
                        UpgradeSoftItem temp = softArray.get(i);
                        if (temp != null && temp.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                            temp.setMust(true);
                            // Stops at the first match, so a second AutoSearch entry stays as it
                            // was.
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < softArray.size(); i++) {
                        UpgradeSoftItem temp = softArray.get(i);
                        if (temp != null && temp.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                            // Stepping back keeps the next element from being skipped. In A,
                            // AUTOSEARCH, B, removing index 1 shifts B into index 1, i drops to 0,
                            // and the loop checks index 1 again.
                            softArray.remove(i);
                            i--; // 删除后下标回退
                        }
                    }
                }
            }
        }
    }

    /**
     * 渲染子车系下载升级列表
     *
     * @param softPriorityArray
     * @param dsoftlist
     */
    public final void fillDivisionInfo(List<UpgradeSoftItem> softPriorityArray,
                                       List<DivisionSoftItem> dsoftlist) {
        // Attaches to each top-level entry the divisions whose package ID equals its own, ignoring
        // case, ordered by sortDivisions. Entries with no matching division are left unchanged, so
        // earlier division data on them is not cleared. Nothing happens when either list is null
        // or empty. Every entry is compared with every division, so the cost grows with the
        // product of the two list sizes.
        Logger.debug("upgrade",
                "fillUpgradeListDivisionInfo enter.");
        if (softPriorityArray != null && !softPriorityArray.isEmpty()
                && dsoftlist != null && !dsoftlist.isEmpty()) {
            for (UpgradeSoftItem temp : softPriorityArray) {
                // Each entry gets its own list, so a division matching several entries appears in
                // each of their lists as the same object.
                List<DivisionSoftItem> dDivisionSoftDtoList = new ArrayList<DivisionSoftItem>();
                for (DivisionSoftItem temp2 : dsoftlist) {
                    if (temp.getSoftPackageID().equalsIgnoreCase(
                            temp2.getSoftPackageId())) {
                        dDivisionSoftDtoList.add(temp2);
                    }
                }
                if (!dDivisionSoftDtoList.isEmpty()) {
                    temp.setHaveDivisions(true);
                    // The flag and the list are set together, and buildDownloadItems reads the
                    // divisions only when this flag is true.
                    temp.setCarDivisionSoftDtoList(sortDivisions(dDivisionSoftDtoList));
                }

            }
        }
    }

    /**
     * 为推荐列表排序
     *
     * @param fileList
     */
    public final void sortSoftList(List<UpgradeSoftItem> fileList) {
        // Sorts the list in place under a lock on it. It first puts the entries into
        // locale-collated order of display name, then runs four stable sorts, whose last key ranks
        // first. The result is ordered by ranking, then soft ID, then state, then dfFlg, and
        // finally by collated name. A null list is ignored.
        if (fileList != null) {
            synchronized (fileList) {
                Collator cmp;
                String lang = LanguageUtils.getLanguage();
                // Chinese collation applies only when the app language is zh; every other language
                // uses English collation rules.
                if (lang.equalsIgnoreCase("zh")) {

                    cmp = Collator.getInstance(java.util.Locale.CHINESE);
                } else {
                    cmp = Collator.getInstance(java.util.Locale.ENGLISH);
                }

                // Names are sorted on their own, then the items are moved to match: for each
                // sorted position i, the first item bearing that name is swapped into position i.
                // For names B, A the sorted names are A, B. At i=0 the loop finds A at index 1 and
                // swaps, giving A, B; at i=1 it finds B already in place.
                List<String> nList = new ArrayList<String>();
                for (UpgradeSoftItem temp : fileList) {
                    nList.add(temp.getSoftName());
                }
                Collections.sort(nList, cmp);
                int idx = 0;
                for (int i = 0; i < nList.size(); i++) {
                    idx = 0;
                    while (idx < fileList.size()) {
                        if (nList.get(i).equals(fileList.get(idx).getSoftName())) {
                            if (i != idx) {
                                Collections.swap(fileList, i, idx);
                            }
                            break;
                        }
                        idx++;
                    }
                }

                Collections.sort(fileList, new Comparator<UpgradeSoftItem>() {
                    @Override
                    public int compare(UpgradeSoftItem lhs, UpgradeSoftItem rhs) {
                        return getDfFlg(lhs).compareTo(getDfFlg(rhs));
                    }

                    // Y is compared as A, so an entry flagged Y sorts before one flagged N or with
                    // any other flag after A, and a missing flag sorts first of all.
                    public String getDfFlg(UpgradeSoftItem item) {
                        if (item != null && item.getDfFlg() != null) {
                            /* replace previous Y to first */
                            return item.getDfFlg().replaceAll("Y", "A") + "";
                        }
                        return "";
                    }
                });

                Collections.sort(fileList, new Comparator<UpgradeSoftItem>() {
                    @Override
                    public int compare(UpgradeSoftItem lhs, UpgradeSoftItem rhs) {
                        return getState(lhs).compareTo(getState(rhs));
                    }

                    // State is compared as decimal text, as in sortDivisions, so 10 sorts before 4
                    // and a missing state sorts first.
                    public String getState(UpgradeSoftItem item) {
                        if (item != null && item.getState() != null) {
                            return item.getState() + "";
                        }
                        return "";
                    }
                });

                Collections.sort(fileList, new Comparator<UpgradeSoftItem>() {
                    @Override
                    public int compare(UpgradeSoftItem lhs, UpgradeSoftItem rhs) {

                        return getSoftId(lhs).compareTo(getSoftId(rhs));
                    }

                    // Spaces become hyphens before comparing, so A B and A-B compare as equal and
                    // keep their prior order; a null or empty ID counts as empty and sorts first.
                    public String getSoftId(UpgradeSoftItem item) {
                        String itemSoftId = "";
                        if (item != null && !TextUtils.isEmpty(item.getSoftId())) {
                            itemSoftId = item.getSoftId().replaceAll(" ", "-");
                        }
                        return itemSoftId;
                    }
                });

                // This last pass sets the primary order by ranking text. Because strings are
                // compared, a ranking of 10 sorts before 2, and a missing ranking sorts first.
                Collections.sort(fileList, new Comparator<UpgradeSoftItem>() {
                    @Override
                    public int compare(UpgradeSoftItem lhs, UpgradeSoftItem rhs) {

                        return getRanking(lhs).compareTo(getRanking(rhs));
                    }

                    public String getRanking(UpgradeSoftItem item) {
                        if (item != null && item.getRanking() != null) {
                            return item.getRanking() + "";
                        }
                        return "";
                    }
                });
            }
        }
    }

}

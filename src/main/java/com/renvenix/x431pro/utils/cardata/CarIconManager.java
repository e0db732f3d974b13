/*
 * Keeps a local database of vehicle software packages in step with the package directories on
 * disk. One table holds one row per package, area and serial number (DiagnoseMenuItem through
 * CarIconDao), and a second holds one row per package version (CarVersion through CarVersionDao).
 * A package directory holds V* version subdirectories, and a version counts only when its
 * LICENSE.DAT is non-empty; its INI_* entries give the language codes. refreshCarData,
 * registerCarVersion, deleteOrUpdateCar and removeTheCar write both tables from the files, and the
 * find methods read them back filtered by serial, language, area and hidden state. Version names
 * are joined with '#', and per-version language lists are joined with '$'; language matching is a
 * substring LIKE on those strings.
 */
package com.renvenix.x431pro.utils.cardata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.info.CarVersionInfo;
import com.renvenix.x431pro.utils.CarSoftInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.db.dbhelper.DaoSession;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The single shared instance comes from getInstance. The static DB_LOCK serialises refreshing,
 * seeding and findLatestVersion, while the synchronized methods lock on the instance monitor, a
 * separate lock, so the two kinds of method do not exclude each other. The annotation covers
 * locale-dependent case changes such as the toUpperCase call in hasLocalizedCarIcon.
 */
@SuppressLint("DefaultLocale")
public class CarIconManager {
    private static final String TAG = CarIconManager.class.getSimpleName();
    /**
     * Holds the Context passed to the first getInstance call. Preference reads, ThemeUtils checks
     * and the resource strings used in initCarIcons all go through it.
     */
    public Context context;
    private static CarIconManager instance;
    /**
     * Package rows are matched by softPackageId, areaId and serialNo together. The same package
     * can therefore appear once per area and once per serial number.
     */
    public CarIconDao carIconDao;
    /**
     * Version rows are matched by serialNo, softPackageId and versionNo. Their languages column
     * holds that one version's codes joined with '#', for example "EN#CN".
     */
    private CarVersionDao carVersionDao;
    /**
     * Created on first use by buildCarInfo, which reads the library and INI paths for a chosen
     * version from it.
     */
    private PathUtils pathHelper;
    private DaoSession daoSession;
    /**
     * These names are both the region directory names under a serial number's path and the values
     * stored in areaId. They are public, static and not final, so reassigning one changes
     * directory scanning, regionOf and the queries that use the constants. COMMON is never scanned
     * as a directory; the queries match it through the literal "COMMON".
     */
    public static String AREA_ASIA = "ASIA";
    public static String AREA_CHINA = "CHINA";
    public static String AREA_EUROPE = "EUROPE";
    public static String AREA_USA = "USA";
    public static String AREA_RESET = "RESET";
    public static String AREA_COMMON = "COMMON";
    public static String AREA_HEAVYDUTY = "HEAVYDUTY";
    DiagnoseMenuItem carIcon;
    /**
     * Rebuilt by each initCarIcons run that finds the table empty. Each inner map describes one
     * package. The hand-built lists use the keys softPackageId, name, name_zh, icon, areaId, sname
     * and sname_zh.
     */
    List<List<HashMap<String, String>>> carDataGroups;

    /**
     * Shared by every caller because it is static. refreshCarData and initCarIcons hold it for
     * their whole run, and findLatestVersion holds it only around its query. A reader calling
     * findLatestVersion therefore waits while a refresh or a seeding pass is writing.
     */
    public static Lock DB_LOCK = new ReentrantLock();

    /**
     * Takes both DAOs from the DbManager session once. The session must already be usable when the
     * first getInstance call runs, because every later method uses these cached DAOs.
     */
    private CarIconManager(Context context) {
        this.context = context;
        daoSession = DbManager.getInstance(this.context).daoSession;
        carIconDao = daoSession.carIconDao;
        carVersionDao = daoSession.carVersionDao;
    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls still build only one
     * instance. The Context of the first call is kept for good, and the argument of later calls is
     * ignored.
     */
    public static CarIconManager getInstance(Context context) {
        synchronized (CarIconManager.class) {
            if (instance == null) {
                instance = new CarIconManager(context);
            }
        }
        return instance;
    }

    /**
     * Turns version rows into CarVersionInfo objects, copying only the version number and the
     * language string. The result is null when the input is null or empty. It can also be an empty
     * list, because rows with an empty package id are dropped. Example: rows (V1.00, package "P")
     * and (V2.00, package "") give a single info for V1.00.
     */
    public static ArrayList<CarVersionInfo> convertToVersionInfos(List<CarVersion> versions) {
        ArrayList<CarVersionInfo> infos = null;

        if (versions != null && !versions.isEmpty()) {
            infos = new ArrayList<CarVersionInfo>();
            for (CarVersion cv : versions) {
                String softPackageId = cv.softPackageId;

                if (!StringUtils.isEmpty(softPackageId)) {
                    CarVersionInfo info = new CarVersionInfo();
                    info.setVersion(cv.versionNo);
                    info.setLanguage(cv.languages);
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    /**
     * Scans <serial path>/<region> and records every package directory there that has a licensed
     * version. Each one is inserted, or updated when a row with the same package, region and
     * serial already exists. All database writes happen after the scan. An exception thrown
     * anywhere in the scan is logged, and then nothing is written for that region.
     */
    private void saveCarIconsInRegion(String serialNo, String region, List<DiagnoseMenuItem> ignorelst) {
        // 获取对应国家区域目录
        String regionPath = PathUtils.getSerialNoPath(context, serialNo) + File.separator + region;
        try {
            File regionDic = new File(regionPath);
            // A missing region directory, or one that lists as null or empty, leaves the tables
            // untouched.
            if (regionDic.exists()) {
                String[] dirs = regionDic.list();
                if (dirs != null && dirs.length > 0) {

                    List<DiagnoseMenuItem> insertlst = new ArrayList<DiagnoseMenuItem>();
                    List<DiagnoseMenuItem> updatelst = new ArrayList<DiagnoseMenuItem>();

                    // 遍历当前国家区域下的软件包
                    for (String name : dirs) {
                        // 软件包完整目录地址
                        String pkgPath = PathUtils.joinPath(new String[]{regionPath, name});
                        // The online flag comes from FUNC.INI and is read before the ignore check,
                        // so it is evaluated even for directories that are then skipped.
                        boolean isOnLineCarSoft = hasOnlineFunc(pkgPath);
                        // 已在ignorelst中的软件包不再重复处理
                        boolean isIn = false;
                        // ignorelst is the insert list built by refreshCarData from the top-level
                        // package directories. A region directory whose name matches one of those
                        // package ids is handed to FileUtils.cleanDirectory and not recorded
                        // again. Example: top-level package P was inserted in step 1, so ASIA/P is
                        // cleaned here and gets no ASIA row.
                        if (!ignorelst.isEmpty()) {
                            for (DiagnoseMenuItem info : ignorelst) {
                                if (info != null && name.equals(info.softPackageId)) {
                                    isIn = true;
                                    FileUtils.cleanDirectory(pkgPath);
                                    break;
                                }
                            }
                        }
                        if (!isIn) {
                            // 检查软件包中是否存在有效的子版本文件
                            String versionNames = listLicensedVersions(pkgPath);
                            // Versions are the licensed V* names joined with '#'. A package with
                            // none produces no row and no version rows.
                            if (!TextUtils.isEmpty(versionNames)) {
                                // 以下逻辑是，先查询该车型图标信息，若存在，则更新，否则插入
                                DiagnoseMenuItem pics = new DiagnoseMenuItem();
                                pics.serialNo = serialNo;
                                pics.areaId = region;
                                pics.downloaded = true;
                                pics.softPackageId = name;
                                pics.iconPath = "";
                                pics.onlineSupported = isOnLineCarSoft;
                                // 最新版本目录
                                String lastVersionDir = getLatestVersionDir(pkgPath);
                                // 所有版本的语言信息
                                String saveVersionOfIcons = collectIniNames(pkgPath, versionNames);

                                pics.maxVersion = lastVersionDir;
                                pics.versions = versionNames;
                                pics.languages = saveVersionOfIcons;
                                pics.path = pkgPath;
                                // VEHICLE.INI信息的获取
                                String idxFile = pkgPath + File.separator + "VEHICLE.INI";
                                // VEHICLE.INI supplies the English and Chinese names from section
                                // Name and the short labels from section AbbrName.
                                Map<String, Properties> carInfo = FileUtils.readIni(idxFile);

                                String name_en = FileUtils.getIniValue(carInfo, "Name", "English");
                                String name_zh = FileUtils.getIniValue(carInfo, "Name", "Chinese");
                                String sname_en = FileUtils.getIniValue(carInfo, "AbbrName", "English");
                                String sname_zh = FileUtils.getIniValue(carInfo, "AbbrName", "Chinese");
                                // 软件包名字（英文）
                                pics.name = name_en;
                                // 软件包名字（中文）
                                pics.nameZh = name_zh;
                                // 软件包名字标签显示
                                if (sname_en.equals("DEMO")) {
                                    pics.shortName = "A09";
                                    pics.shortNameZh = "09";
                                } else if (sname_en.equals("HD_OBD")) {
                                    pics.shortName = "A10";
                                    pics.shortNameZh = "10";
                                } else {
                                    pics.shortName = sname_en.trim();
                                    pics.shortNameZh = sname_zh.trim();
                                }
                                // The icon path always points at ICONCN.PNG in the package
                                // directory; whether that file exists is not checked.
                                String iconPath = pkgPath + File.separator + "ICONCN.PNG";
                                pics.iconPath = iconPath;
                                // 查询同一国家同一软件包的图标地址
                                QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao.queryBuilder();
                                qb1.where(CarIconDao.Properties.SoftPackageId.eq(name), CarIconDao.Properties.AreaId.eq(region), CarIconDao.Properties.SerialNo.eq(serialNo));
                                DiagnoseMenuItem info1 = qb1.unique();
                                // A new row keeps every field built above. An existing row keeps
                                // its stored names, labels and area, and only its download state,
                                // versions, languages, path, icon and online flag are refreshed.
                                if (info1 == null) {
                                    insertlst.add(pics);
                                } else {
                                    // 更改序列号版本信息
                                    info1.serialNo = serialNo;
                                    info1.downloaded = true;
                                    info1.maxVersion = lastVersionDir;
                                    info1.versions = versionNames;
                                    info1.languages = saveVersionOfIcons;
                                    info1.path = pkgPath;
                                    info1.iconPath = iconPath;
                                    info1.onlineSupported = isOnLineCarSoft;
                                    updatelst.add(info1);
                                }
                            }
                        }
                    }
                    // 保存图标信息
                    if (!insertlst.isEmpty()) {
                        this.carIconDao.insertInTx(insertlst);
                        // 保存车型的版本信息
                        saveVersionsOfIcons(insertlst);
                    }
                    if (!updatelst.isEmpty()) {
                        this.carIconDao.updateInTx(updatelst);
                        // 保存车型的版本信息
                        saveVersionsOfIcons(updatelst);
                    }
                }
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    /**
     * Upserts one version row for each '#'-separated name in versions, reading each version's
     * languages from <theCarVersionPath>/<name>. The callers in this class pass the package
     * directory as theCarVersionPath and a single version name as versions. Each row is written as
     * available.
     */
    private void saveVersions(String serialNo, String softPackageId, String theCarVersionPath, String versions) {
        if (!TextUtils.isEmpty(versions)) {
            // 根据当前车型的子版本列表逐一生成所有子版本的信息
            String[] versionNames = splitVersions(versions);
            if (versionNames != null && versionNames.length > 0) {
                List<CarVersion> insertlst = new ArrayList<CarVersion>();
                List<CarVersion> updatelst = new ArrayList<CarVersion>();

                for (String name : versionNames) {
                    String iniDirPath = theCarVersionPath + File.separator + name;
                    // The result is the INI_ codes found in that version directory, joined with
                    // '#'. It is "" when the directory is missing or has no INI_ entries, and the
                    // row then still gets saved with empty languages.
                    String langNames = listIniLanguages(iniDirPath);

                    QueryBuilder<CarVersion> qb = this.carVersionDao.queryBuilder();
                    qb.where(CarVersionDao.Properties.SerialNo.eq(serialNo), CarVersionDao.Properties.SoftPackageId.eq(softPackageId), CarVersionDao.Properties.VersionNo.eq(name));
                    List<CarVersion> result = qb.list();
                    if (result == null || result.isEmpty()) {
                        CarVersion cv = new CarVersion();
                        cv.serialNo = serialNo;
                        cv.softPackageId = softPackageId;
                        cv.versionNo = name;
                        cv.languages = langNames;
                        cv.available = true;
                        insertlst.add(cv);
                    } else {
                        // When several rows match the same serial, package and version, only the
                        // first returned is refreshed.
                        CarVersion cv = result.get(0);
                        cv.languages = langNames;
                        cv.available = true;
                        updatelst.add(cv);
                    }
                }

                // Inserts and updates run as two separate transactions, so a failure in the second
                // leaves the first committed.
                if (!insertlst.isEmpty())
                    this.carVersionDao.insertInTx(insertlst);
                if (!updatelst.isEmpty())
                    this.carVersionDao.updateInTx(updatelst);
            }
        }
    }

    /**
     * Upserts the version rows for every package entry given, using each entry's serialNo,
     * softPackageId, path and '#'-joined versions. All lookups run before any insert in this call,
     * so two entries with the same serial and package id each queue an insert for the same
     * version. Whether the sets below merge such pairs depends on CarVersion's equals and
     * hashCode.
     */
    private void saveVersionsOfIcons(List<DiagnoseMenuItem> pics) {
        if (!pics.isEmpty()) {
            List<CarVersion> insertlst = new ArrayList<CarVersion>();
            List<CarVersion> updatelst = new ArrayList<CarVersion>();
            // 按图标依次进行软件包各个子版本的保存
            for (DiagnoseMenuItem item : pics) {
                String serialNo = item.serialNo;
                String softPackageId = item.softPackageId;
                String pkgPath = item.path;
                // An entry with a null or empty versions string yields null here and contributes
                // no rows.
                String[] versionNames = splitVersions(item.versions);
                if (versionNames != null && versionNames.length > 0) {
                    for (String name : versionNames) {
                        String iniDirPath = pkgPath + File.separator + name;
                        String langNames = listIniLanguages(iniDirPath);

                        QueryBuilder<CarVersion> qb = this.carVersionDao.queryBuilder();
                        qb.where(CarVersionDao.Properties.SerialNo.eq(serialNo), CarVersionDao.Properties.SoftPackageId.eq(softPackageId), CarVersionDao.Properties.VersionNo.eq(name));
                        List<CarVersion> result = qb.list();
                        if (result == null || result.isEmpty()) {
                            CarVersion cv = new CarVersion();
                            cv.serialNo = serialNo;
                            cv.softPackageId = softPackageId;
                            cv.versionNo = name;
                            cv.languages = langNames;
                            cv.available = true;
                            insertlst.add(cv);
                        } else {
                            CarVersion cv = result.get(0);
                            cv.languages = langNames;
                            cv.available = true;
                            updatelst.add(cv);
                        }
                    }
                }
            }
            if (!insertlst.isEmpty()) {
                // Entries equal under CarVersion.equals are dropped before the insert. insertInTx
                // accepts any Iterable, so the set is passed directly.
                Set<CarVersion> insertSet = new HashSet<CarVersion>();
                insertSet.addAll(insertlst);
                Logger.debug(TAG, "insertSet=" + insertSet);
                this.carVersionDao.insertInTx(insertSet);
            }
            if (!updatelst.isEmpty()) {
                Set<CarVersion> updatetSet = new HashSet<CarVersion>();
                updatetSet.addAll(updatelst);

                this.carVersionDao.updateInTx(updatetSet);
            }
        }
    }

    /**
     * 更新车型信息的流程
     *
     * @param serialNo
     */
    private void refreshCarData(String serialNo) {
        // The lock is taken before the argument checks. The finally block releases it on every
        // path, the early returns included.
        DB_LOCK.lock();
        try {
            Logger.debug(TAG, "update enter, serialNo=" + serialNo);
            if (TextUtils.isEmpty(serialNo)) {
                Logger.info(TAG, "serial number is empty.");
                return;
            }
            // When the DAO reports that this serial has already been refreshed, neither the
            // top-level scan nor the region scans run.
            boolean isAlreadyRefresh = this.carIconDao.isSerialNoRefreshed(serialNo);
            if (isAlreadyRefresh) {
                Logger.info(TAG, "the serialNo has been already refreshed.");
                return;
            }
            // 1)获取序列号目录下已下载软件数据，更新或新增其车型信息
            String path = PathUtils.getSerialNoPath(context, serialNo);
            File file = new File(path);
            // 需新增的车型信息
            List<DiagnoseMenuItem> insertlst = new ArrayList<DiagnoseMenuItem>();
            if (file.exists()) {
                String[] dirs = file.list();
                if (dirs != null && dirs.length > 0) {
                    List<DiagnoseMenuItem> updatelst = new ArrayList<DiagnoseMenuItem>();
                    // 遍历所有下载软件目录
                    for (String name : dirs) {
                        // 软件包地址
                        String vpkPath = PathUtils.joinPath(new String[]{path, name});
                        // 是否支持在线诊断
                        boolean isOnLineCarSoft = hasOnlineFunc(vpkPath);
                        // 检查是否存在对应车型子版本
                        String vers = listLicensedVersions(vpkPath);
                        if (!TextUtils.isEmpty(vers)) {

                            QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao.queryBuilder();
                            // Finds rows for this package id in every area except HEAVYDUTY and
                            // under any serial number. The builder is reused below, and a later
                            // where call adds a condition to these two.
                            qb1.where(CarIconDao.Properties.SoftPackageId.eq(name), CarIconDao.Properties.AreaId.notEq(AREA_HEAVYDUTY));
                            List<DiagnoseMenuItem> list1 = qb1.list();

                            // 该车型最新版本地址
                            String latestVersionDir = getLatestVersionDir(vpkPath);
                            // 该车型所拥有的语言版本
                            String langstr = collectIniNames(vpkPath, vers);
                            if (list1 != null && list1.size() > 0) {
                                // 首先，进行当前序列号是否存在该数据的判断
                                List<DiagnoseMenuItem> serialNolst = new ArrayList<DiagnoseMenuItem>();
                                // 遍历查询结果，判断其序列号是否和当前一致
                                for (DiagnoseMenuItem info2 : list1) {
                                    // serialNolst keeps the rows that either have no serial or
                                    // already carry this serial. Rows owned by another serial are
                                    // left out.
                                    if (!TextUtils.isEmpty(info2.serialNo) && !serialNo.equals(info2.serialNo)) {
                                        continue;
                                    }
                                    serialNolst.add(info2);
                                }

                                List<DiagnoseMenuItem> list = null;
                                // All matching rows belong to other serials. The first such serial
                                // is picked, and its rows are copied into new rows for this
                                // serial. Example: rows (P, ASIA, S2) and (P, EUROPE, S2),
                                // refreshed for S1, give two new S1 rows with the same areas,
                                // names, labels and icon, while the S2 rows stay as they are.
                                if (serialNolst.isEmpty()) {
                                    // 找到其中一组不属于当前序列号的序列号
                                    String changesn = null;
                                    for (int i = 0; i < list1.size(); i++) {
                                        DiagnoseMenuItem info1 = list1.get(i);
                                        if (!TextUtils.isEmpty(info1.serialNo) && !serialNo.equals(info1.serialNo)) {
                                            changesn = info1.serialNo;
                                            break;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(changesn)) {
                                        // 将所有序列号为其他序列号的软件图标信息全部找出
                                        list = qb1.where(CarIconDao.Properties.SerialNo.eq(changesn)).list();
                                    }
                                }
                                // list stays null when rows with an empty or matching serial were
                                // found. When none of them carries this serial, they all have
                                // empty serials and are taken over in place. Otherwise the rows
                                // that already carry this serial are updated in place.
                                if (list == null) {
                                    boolean isFind = false;

                                    for (int i = 0; i < list1.size(); i++) {
                                        if (serialNo.equals(list1.get(i).serialNo)) {
                                            isFind = true;
                                            break;
                                        }
                                    }
                                    // 记录中没有当前序列号，全部改为当前序列号；已存在当前序列号的记录，更新这些记录
                                    for (DiagnoseMenuItem item : serialNolst) {
                                        // When no row carries this serial, every unowned row is
                                        // claimed. Otherwise only the rows already carrying it are
                                        // refreshed, and unowned rows stay unowned.
                                        if (!isFind || serialNo.equals(item.serialNo)) {
                                            item.serialNo = serialNo;
                                            item.downloaded = true;
                                            item.maxVersion = latestVersionDir;
                                            item.versions = vers;
                                            item.languages = langstr;
                                            item.path = vpkPath;
                                            item.onlineSupported = isOnLineCarSoft;
                                            updatelst.add(item);
                                        }
                                    }
                                } else {
                                    // 找到，批量更换序列号
                                    for (DiagnoseMenuItem item : list) {
                                        // Copies keep the display fields and area of the source
                                        // row and take the download state, versions, languages and
                                        // path from the directory just scanned.
                                        DiagnoseMenuItem dmi = new DiagnoseMenuItem();
                                        dmi.softPackageId = name;
                                        dmi.iconPath = item.iconPath;
                                        dmi.name = item.name; // 软件包名字（英文）
                                        dmi.nameZh = item.nameZh; // 软件包名字（中文）
                                        dmi.shortNameZh = item.shortNameZh.trim(); // 软件包名字标签显示（中文）
                                        dmi.shortName = item.shortName.trim(); // 软件包名字标签显示（英文）
                                        dmi.areaId = item.areaId; // 区域
                                        dmi.downloaded = true;
                                        dmi.serialNo = serialNo;
                                        dmi.maxVersion = latestVersionDir;
                                        dmi.versions = vers;
                                        dmi.languages = langstr;
                                        dmi.path = vpkPath;
                                        // The online flag is copied from the source row. The rows
                                        // updated in place above take the value just read from
                                        // FUNC.INI instead.
                                        dmi.onlineSupported = item.onlineSupported;
                                        insertlst.add(dmi);
                                    }
                                }
                            }
                            // 加载文件中的软件包图标信息
                            String iconPath = vpkPath + File.separator + "ICON.INI";
                            File iconFile = new File(iconPath);
                            if (iconFile.exists()) {
                                LanguageUtils.getLanguage().equalsIgnoreCase("CN");
                                Map<String, Properties> icons = FileUtils.readIni(iconPath);
                                for (Map.Entry<String, Properties> props : icons.entrySet()) {
                                    if (props == null) {
                                        continue;
                                    }

                                    String key = props.getKey(); // 软件包的id
                                    Properties value = props.getValue(); // 该包的信息
                                    // The section "MAKE", empty keys and sections without values
                                    // are skipped. So is any key that ThemeUtils hides or that the
                                    // car filter rejects, when those settings are on.
                                    if (TextUtils.isEmpty(key) || key.equals("MAKE")) {
                                        continue;
                                    }
                                    if (value == null) {
                                        continue;
                                    }
                                    // 不允许的车型过滤
                                    if (ThemeUtils.isMaybachHidden(context) && key.equals("MAYBACH")) {
                                        continue;
                                    }
                                    if (ThemeUtils.isCarFilterEnabled(context) && ThemeUtils.isFilteredCar(context, key)) {
                                        continue;
                                    }

                                    String chnName = StringUtils.nullToEmpty(value.getProperty("Chinese"));
                                    String engName = StringUtils.nullToEmpty(value.getProperty("English"));
                                    StringUtils.nullToEmpty(value.getProperty("HKChinese"));
                                    String chn_short_name = StringUtils.nullToEmpty(value.getProperty("ChnAbbr"));
                                    String en_short_name = StringUtils.nullToEmpty(value.getProperty("EngAbbr"));
                                    String area = StringUtils.nullToEmpty(value.getProperty("Area"));
                                    // 查询该车型是否存在于数据库中，若存在则更新序列号，若不存在就加入新的
                                    QueryBuilder<DiagnoseMenuItem> qb2 = this.carIconDao.queryBuilder();
                                    qb2.where(CarIconDao.Properties.SoftPackageId.eq(key), CarIconDao.Properties.SerialNo.eq(serialNo));
                                    List<DiagnoseMenuItem> list = qb2.list();

                                    if (list != null && !list.isEmpty()) {
                                        for (DiagnoseMenuItem item : list) {
                                            item.serialNo = serialNo;
                                            item.downloaded = true;
                                            item.maxVersion = latestVersionDir;
                                            item.versions = vers;
                                            item.languages = langstr;
                                            item.path = vpkPath;
                                            item.name = engName;
                                            item.nameZh = chnName;
                                            item.shortName = en_short_name;
                                            item.shortNameZh = chn_short_name;
                                            item.areaId = area;
                                            String iconFilePath = vpkPath + File.separator + key + ".PNG";
                                            item.iconPath = iconFilePath;
                                            updatelst.add(item);
                                        }
                                    } else {
                                        DiagnoseMenuItem record = new DiagnoseMenuItem();
                                        record.softPackageId = key;
                                        record.name = engName;
                                        record.nameZh = chnName;
                                        record.shortName = en_short_name.trim();
                                        record.shortNameZh = chn_short_name.trim();
                                        record.areaId = area;
                                        record.serialNo = serialNo;
                                        record.downloaded = true;
                                        record.maxVersion = latestVersionDir;
                                        record.versions = vers;
                                        record.languages = langstr;
                                        record.path = vpkPath;
                                        String symbolFilePath = key + ".PNG";
                                        record.iconPath = vpkPath + File.separator + symbolFilePath;
                                        insertlst.add(record);
                                    }
                                }
                            }
                        }
                    }

                    // Updates are written before inserts. Both lists, including rows claimed from
                    // empty serials and copies made for this serial, then get version rows built
                    // from their own path and versions.
                    if (!updatelst.isEmpty()) {
                        this.carIconDao.updateInTx(updatelst);
                        // 创建该车型软件包的版本信息
                        saveVersionsOfIcons(updatelst);
                    }
                    if (!insertlst.isEmpty()) {
                        this.carIconDao.insertInTx(insertlst);
                        // 创建该车型软件包的版本信息
                        saveVersionsOfIcons(insertlst);
                    }
                }
            }
            // 2)遍历所有地区车型列表，添加信息到CarIcon表中（若存在则更新其车型信息），并创建对应序列号的车型版本信息
            saveCarIconsInRegion(serialNo, AREA_ASIA, insertlst);
            saveCarIconsInRegion(serialNo, AREA_CHINA, insertlst);
            saveCarIconsInRegion(serialNo, AREA_EUROPE, insertlst);
            saveCarIconsInRegion(serialNo, AREA_USA, insertlst);
            saveCarIconsInRegion(serialNo, AREA_HEAVYDUTY, insertlst);
            saveCarIconsInRegion(serialNo, AREA_RESET, insertlst);
        } finally {
            DB_LOCK.unlock();
        }
    }

    /**
     * True only when FUNC.INI exists in the package directory and section FUNCCFG, key OnLine is
     * exactly "1". A value such as "true" or " 1" counts as false, and so does an empty path.
     */
    private static boolean hasOnlineFunc(String vpkPath) {
        boolean isOnLineCarSoft = false;
        if (!TextUtils.isEmpty(vpkPath)) {
            String funcIni = vpkPath + File.separator + "FUNC.INI";
            File funcini = new File(funcIni);
            if (funcini.exists()) {
                Map<String, Properties> funcsmap = FileUtils.readIni(funcIni);
                String func = FileUtils.getIniValue(funcsmap, "FUNCCFG", "OnLine");
                if ("1".equals(func)) {
                    isOnLineCarSoft = true;
                }
            }
        }
        return isOnLineCarSoft;
    }

    /**
     * Splits the path on File.separator, which is a regular expression argument that on Android is
     * "/". It returns the first component equal to one of the six scanned area names, or "".
     * Example: "<serial>/EUROPE/P/V1.00" gives "EUROPE", while a top-level package path
     * "<serial>/P/V1.00" gives "". COMMON is never returned.
     */
    private static String regionOf(String pkgIconPath) {
        if (!TextUtils.isEmpty(pkgIconPath)) {
            String[] pathArray = pkgIconPath.split(File.separator);
            if (pathArray != null && pathArray.length != 0) {
                for (String comp : pathArray) {
                    if (AREA_ASIA.equals(comp) || AREA_CHINA.equals(comp) || AREA_EUROPE.equals(comp)
                            || AREA_USA.equals(comp) || AREA_HEAVYDUTY.equals(comp) || AREA_RESET.equals(comp)) {
                        return comp;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the name of the V* subdirectory with the highest version number ("V10.00" beats
     * "V9.00"), or "" when there is none. LICENSE.DAT is not checked here.
     */
    private static String getLatestVersionDir(String pkgPath) {
        String name = "";
        if (!TextUtils.isEmpty(pkgPath)) {
            File carDir = new File(pkgPath);
            if (carDir.exists()) {
                File[] files = carDir.listFiles();
                for (File f : files) {
                    String v = f.getName();
                    if (f.isDirectory() && v.startsWith("V")) {
                        // The first V* directory met is taken, and it is replaced only by one that
                        // compareVersionNames ranks strictly higher. Among directories that
                        // compare equal, the first in listing order stays.
                        if (name.isEmpty() || compareVersionNames(v, name) > 0) {
                            name = v;
                        }
                    }
                }
            }
        }
        return name;
    }

    /**
     * Returns the names of the V* subdirectories that hold a non-empty LICENSE.DAT, joined with
     * '#' in directory listing order, which is not sorted. Example: V1.00 and V2.00 licensed and
     * V3.00 with an empty license give "V1.00#V2.00" in some order. An exception keeps whatever
     * was collected before it.
     */
    private static String listLicensedVersions(String pkgPath) {
        StringBuilder sb = new StringBuilder();

        try {
            if (!TextUtils.isEmpty(pkgPath)) {
                // 获取车型目录
                File carDir = new File(pkgPath);
                if (carDir.exists()) {
                    // 获取版本数据列表
                    File[] files = carDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            String v = f.getName();
                            if (f.isDirectory() && v.startsWith("V")) {
                                if (isNonEmptyFile(f.getAbsolutePath() + File.separator + "LICENSE.DAT")) {
                                    sb.append(v).append("#");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String vs = sb.toString();
        // Drops the trailing '#'. The builder's length equals the string's length here, so the
        // last character is removed.
        if (vs.indexOf("#") >= 0) {
            vs = vs.substring(0, sb.length() - 1);
        }
        return vs;
    }

    /**
     * Deletes every version row for the serial and package in one transaction. An empty result is
     * left alone, so deleting twice is harmless.
     */
    private synchronized void deleteCarVersions(String serialNo, String softPackageId) {
        String methodName = "removeTheCarAllVersion";
        Logger.debug(TAG, methodName + " enter.");

        QueryBuilder<CarVersion> qb = this.carVersionDao.queryBuilder();
        qb.where(CarVersionDao.Properties.SerialNo.eq(serialNo), CarVersionDao.Properties.SoftPackageId.eq(softPackageId));
        List<CarVersion> result = qb.list();
        Logger.debug(TAG, "result=" + result);
        if (result != null && !result.isEmpty()) {
            this.carVersionDao.deleteInTx(result);
        }
    }

    /**
     * For each '#'-separated version, its INI_ codes are collected and the per-version lists are
     * joined with '$'. Versions without INI_ entries are skipped, so the parts do not line up with
     * the version list by position. Example: versions "V1#V2#V3" where V2 has no INI_ files give
     * "EN$EN#CN" when V1 has EN and V3 has EN and CN.
     */
    private static String collectIniNames(String pkgPath, String versions) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(versions)) {
            String[] vs = versions.split("#");

            for (String v : vs) {
                String iniDirPath = pkgPath + File.separator + v;
                String langNames = listIniLanguages(iniDirPath);

                if (!TextUtils.isEmpty(langNames)) {
                    sb.append(langNames).append("$");
                }
            }
        }
        String langinfos = sb.toString();
        if (langinfos.indexOf("$") >= 0) {
            langinfos = langinfos.substring(0, sb.length() - 1);
        }
        return langinfos;
    }

    /**
     * Compares version names such as "V9.00" and "V10.10" by their numbers, part by part, so that
     * "V10.00" is greater than "V9.00". Names without digits compare as text.
     */
    public static int compareVersionNames(String v1, String v2) {
        String[] p1 = v1.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        String[] p2 = v2.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            long n1 = i < p1.length && !p1[i].isEmpty() ? Long.parseLong(p1[i]) : 0L;
            long n2 = i < p2.length && !p2[i].isEmpty() ? Long.parseLong(p2[i]) : 0L;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return v1.compareToIgnoreCase(v2);
    }

    /**
     * A file counts as present only when it exists and has a length above zero, so an empty
     * LICENSE.DAT does not license a version.
     */
    private static boolean isNonEmptyFile(String path) {
        File f = new File(path);
        return f.exists() && f.length() > 0L;
    }

    /**
     * Returns null rather than an empty array for null or "" input, which is why every caller
     * checks for null before looping.
     */
    private static String[] splitVersions(String versions) {
        String[] names = null;
        if (!TextUtils.isEmpty(versions)) {
            names = versions.split("#");
        }
        return names;
    }

    /**
     * Each entry whose name starts with "INI_" contributes the text between its first and second
     * underscore, whether it is a file or a directory. Example: "INI_EN" gives EN and "INI_CN_X"
     * gives CN. A bare "INI_" splits to one element, so the index throws; the catch logs it and
     * keeps the codes already collected.
     */
    private static String listIniLanguages(String versionDirPath) {
        StringBuilder sb = new StringBuilder();

        try {
            if (!TextUtils.isEmpty(versionDirPath)) {
                File versionDir = new File(versionDirPath);
                if (versionDir.exists()) {
                    File[] files = versionDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            String fname = f.getName();
                            if (fname.startsWith("INI_")) {
                                sb.append(fname.split("_")[1]).append("#");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.printException(e, TAG, e.getMessage());
        }

        String ns = sb.toString();
        if (ns.indexOf("#") >= 0) {
            ns = ns.substring(0, sb.length() - 1);
        }
        return ns;
    }

    // 查找软件包图标
    public synchronized List<DiagnoseMenuItem> findCarIcons(String region, String serialNo, boolean showHidden) {
        QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
        String lan = ThemeUtils.getDiagnoseLanguage();

        String lanclause = "%" + lan + "%";

        // Rows still labelled "DEMO" or "HD_OBD" in this region are relabelled in the table before
        // the list query, so those rows are found only until their first relabelling. unique()
        // throws in greenDAO when more than one row matches.
        DiagnoseMenuItem demo = this.carIconDao.queryBuilder()
                .where(CarIconDao.Properties.ShortName.eq("DEMO"),
                        CarIconDao.Properties.AreaId.eq(region), CarIconDao.Properties.SerialNo.eq(serialNo))
                .build().unique();
        DiagnoseMenuItem obd = this.carIconDao.queryBuilder()
                .where(CarIconDao.Properties.ShortName.eq("HD_OBD"), CarIconDao.Properties.AreaId.eq(region),
                        CarIconDao.Properties.SerialNo.eq(serialNo))
                .build().unique();
        if (demo != null) {
            demo.shortName = "A09";
            demo.shortNameZh = "09";
            this.carIconDao.update(demo);
        }
        if (obd != null) {
            obd.shortName = "A10";
            obd.shortNameZh = "10";
            this.carIconDao.update(obd);
        }
        List<DiagnoseMenuItem> list = null;
        if (lan.equals("CN")) {
            qb.where(CarIconDao.Properties.AreaId.in(region, "COMMON"), CarIconDao.Properties.Downloaded.eq(true),
                    CarIconDao.Properties.Languages.like(lanclause), CarIconDao.Properties.SerialNo.eq(serialNo),
                    CarIconDao.Properties.SoftPackageId.notEq("AUTOSEARCH"));
            if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }
            qb.orderAsc(CarIconDao.Properties.ShortNameZh);
            list = qb.list();

        } else if (lan.equals("EN")) {
            qb.where(CarIconDao.Properties.AreaId.in(region, "COMMON"), CarIconDao.Properties.Downloaded.eq(true),
                    CarIconDao.Properties.Languages.like(lanclause), CarIconDao.Properties.SerialNo.eq(serialNo),
                    CarIconDao.Properties.SoftPackageId.notEq("AUTOSEARCH"));
            if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }

            qb.orderAsc(CarIconDao.Properties.ShortName);
            list = qb.list();
        } else {
            qb.where(CarIconDao.Properties.AreaId.in(region, "COMMON"), CarIconDao.Properties.Downloaded.eq(true),
                    CarIconDao.Properties.Languages.like(lanclause), CarIconDao.Properties.SerialNo.eq(serialNo),
                    CarIconDao.Properties.SoftPackageId.notEq("AUTOSEARCH"));
            if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }

            qb.orderAsc(CarIconDao.Properties.ShortName);
            // The two queries differ only in the language pattern: the first matches the diagnose
            // language and the second matches English.
            List<DiagnoseMenuItem> enlist = qb.list();
            QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao.queryBuilder();
            qb1.where(CarIconDao.Properties.AreaId.in(region, "COMMON"), CarIconDao.Properties.Downloaded.eq(true),
                    CarIconDao.Properties.Languages.like("%EN%"), CarIconDao.Properties.SerialNo.eq(serialNo),
                    CarIconDao.Properties.SoftPackageId.notEq("AUTOSEARCH"));
            if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
                qb1.where(CarIconDao.Properties.HideState.notEq(1));
            }

            qb1.orderAsc(CarIconDao.Properties.ShortName);
            list = qb1.list();

            // If nothing matches the current language, the English list is returned as it is.
            // Otherwise English rows not already present, by DiagnoseMenuItem equality, are added
            // and the result is sorted by SerialNameComparator.
            if (enlist != null && !enlist.isEmpty()) {
                if (list != null && !list.isEmpty()) {
                    for (DiagnoseMenuItem info : list) {
                        if (!enlist.contains(info)) {
                            enlist.add(info);
                        }
                    }
                    Collections.sort(enlist, new SerialNameComparator(this));
                }
                list = enlist;
            }
        }
        return list;
    }

    /**
     * Lists the packages for one serial that support online diagnosis, across ASIA, CHINA, EUROPE,
     * USA and HEAVYDUTY; COMMON and RESET are not included. Only one row per package id is kept,
     * the first in query order, and AUTOSEARCH rows are dropped here by a case-insensitive check.
     */
    public List<DiagnoseMenuItem> findCarIconsForSerial(String serialNo, boolean showHidden) {
        List<DiagnoseMenuItem> results = new ArrayList<DiagnoseMenuItem>();
        QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
        String lan = ThemeUtils.getDiagnoseLanguage();
        String lanclause = "%" + lan + "%";
        Object[] params = new Object[]{"ASIA", "CHINA", "EUROPE", "USA", "HEAVYDUTY"};
        // Added to the builder before the language-specific conditions. greenDAO combines all
        // where calls with AND.
        if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
            qb.where(CarIconDao.Properties.HideState.notEq(1));
        }

        List<DiagnoseMenuItem> qResults = null;
        if (lan.equals("CN")) {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    CarIconDao.Properties.SerialNo.eq(serialNo), CarIconDao.Properties.AreaId.in(params),
                    CarIconDao.Properties.OnlineSupported.eq(true));
            qb.orderAsc(CarIconDao.Properties.ShortNameZh);
            qResults = qb.list();
        } else if (lan.equals("EN")) {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    CarIconDao.Properties.SerialNo.eq(serialNo), CarIconDao.Properties.AreaId.in(params),
                    CarIconDao.Properties.OnlineSupported.eq(true));
            qb.orderAsc(CarIconDao.Properties.ShortName);
            qResults = qb.list();
        } else {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    CarIconDao.Properties.SerialNo.eq(serialNo), CarIconDao.Properties.AreaId.in(params),
                    CarIconDao.Properties.OnlineSupported.eq(true));

            qb.orderAsc(CarIconDao.Properties.ShortName);
            List<DiagnoseMenuItem> enlist = qb.list();
            QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao.queryBuilder();
            qb1.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like("%EN%"),
                    CarIconDao.Properties.SerialNo.eq(serialNo), CarIconDao.Properties.AreaId.in(params),
                    CarIconDao.Properties.OnlineSupported.eq(true));
            qb1.orderAsc(CarIconDao.Properties.ShortName);
            qResults = qb1.list();

            if (enlist != null && !enlist.isEmpty()) {
                if (qResults != null && !qResults.isEmpty()) {
                    for (DiagnoseMenuItem info : qResults) {
                        if (!enlist.contains(info)) {
                            enlist.add(info);
                        }
                    }
                    Collections.sort(enlist, new SerialNameOrderComparator(this));
                }
                qResults = enlist;
            }
        }
        if (qResults != null && !qResults.isEmpty()) {
            for (DiagnoseMenuItem info : qResults) {
                // Example: rows P in ASIA, P in EUROPE and Q give [P(ASIA), Q]. The second P is
                // dropped because the check compares package ids, not areas.
                if (info.softPackageId.equalsIgnoreCase("AUTOSEARCH")) {
                    continue;
                }
                boolean exist = false;
                if (!results.isEmpty()) {
                    for (DiagnoseMenuItem item : results) {
                        if (info.softPackageId.equals(item.softPackageId)) {
                            exist = true;
                            break;
                        }
                    }
                }
                if(!exist) results.add(info);
            }
        }
        return results;
    }

    /**
     * 自动匹配，添加了对符合版本语言的判断
     *
     * @param serialNo
     * @param showHidden
     * @param showReset
     * @return
     */
    public synchronized List<DiagnoseMenuItem> findVisibleCarIcons(String serialNo, boolean showHidden,
                                                                   boolean showReset) {
        List<DiagnoseMenuItem> results = new ArrayList<DiagnoseMenuItem>();
        QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
        String lan = ThemeUtils.getDiagnoseLanguage();
        String lanclause = "%" + lan + "%";
        // Defaults to six areas, without RESET. CHINA is removed when the China area is excluded,
        // or when it is hidden.
        Object[] params = new Object[]{"ASIA", "CHINA", "EUROPE", "USA", "COMMON", "HEAVYDUTY"};
        if (!ThemeUtils.isChinaAreaExcluded(context)) {
            ThemeUtils.checkEdition();
            if (ThemeUtils.isChinaAreaHidden(context)) {
                params = new Object[]{"ASIA", "EUROPE", "USA", "COMMON", "HEAVYDUTY"};
            }
        } else {
            params = new Object[]{"ASIA", "EUROPE", "USA", "COMMON", "HEAVYDUTY"};
        }

        // In limited-area mode, plain browsing gets only ASIA, EUROPE, USA and COMMON. Asking for
        // hidden or reset entries adds RESET and HEAVYDUTY but never CHINA. Outside that mode,
        // RESET is added only by showHidden with the hidden-car filter on. Example: showReset
        // alone outside limited mode keeps the default set.
        if (GDApplication.isLimitedAreaMode()) {
            if (!showHidden && !showReset) {
                params = new Object[]{"ASIA", "EUROPE", "USA", "COMMON"};
            } else {
                params = new Object[]{"ASIA", "EUROPE", "USA", "COMMON", "RESET", "HEAVYDUTY"};
            }
        } else if (showHidden && ThemeUtils.isHiddenCarFilterEnabled(context)) {
            if (!ThemeUtils.isChinaAreaExcluded(context) && !ThemeUtils.isChinaAreaHidden(context)) {
                params = new Object[]{"ASIA", "CHINA", "EUROPE", "USA", "COMMON", "RESET", "HEAVYDUTY"};
            } else {
                params = new Object[]{"ASIA", "EUROPE", "USA", "COMMON", "RESET", "HEAVYDUTY"};
            }
        }

        List<DiagnoseMenuItem> qResults = null;

        // 拿到当前序列号和重型车序列号（可能为空），因为车型信息表中同一个车可能会有不同的序列号
        String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
        String hSerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");
        // 根据传递进来的序列号作为筛选对象
        WhereCondition wc = CarIconDao.Properties.SerialNo.eq(serialNo);
        // With a valid heavy-duty serial, the serial argument is replaced. showHidden with the
        // filter on searches only savedUpgradeSerialNo. Otherwise the car serial and the
        // heavy-duty serial are both searched, except in limited-area mode without showReset,
        // where the argument is kept. Without a valid heavy-duty serial, the argument is always
        // used.
        if (ThemeUtils.isValidSerialNo(hSerialNo, context)) {
            if (showHidden && ThemeUtils.isHiddenCarFilterEnabled(context)) {
                String uprage = PreferenceHelper.getInstance(context).getString("savedUpgradeSerialNo");
                wc = CarIconDao.Properties.SerialNo.eq(uprage);
            } else {
                if (!GDApplication.isLimitedAreaMode() || showReset) {
                    wc = CarIconDao.Properties.SerialNo.in(carSerialNo, hSerialNo);
                }
            }
        }
        if (lan.equals("CN")) {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.AreaId.in(params));
            // Hidden rows are removed whenever showHidden is false and either limited-area mode or
            // the hidden-car filter is on.
            if ((GDApplication.isLimitedAreaMode() && !showHidden)
                    || (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden)) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }

            qb.orderAsc(CarIconDao.Properties.ShortNameZh);
            qResults = qb.list();

        } else if (lan.equals("EN")) {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.AreaId.in(params));
            if ((GDApplication.isLimitedAreaMode() && !showHidden)
                    || (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden)) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }

            qb.orderAsc(CarIconDao.Properties.ShortName);
            qResults = qb.list();
        } else {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.AreaId.in(params));
            if ((GDApplication.isLimitedAreaMode() && !showHidden)
                    || (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden)) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }

            qb.orderAsc(CarIconDao.Properties.ShortName);
            List<DiagnoseMenuItem> enlist = qb.list();
            QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao.queryBuilder();
            qb1.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like("%EN%"),
                    wc, CarIconDao.Properties.AreaId.in(params));
            if ((GDApplication.isLimitedAreaMode() && !showHidden)
                    || (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden)) {
                qb1.where(CarIconDao.Properties.HideState.notEq(1));
            }
            qb1.orderAsc(CarIconDao.Properties.ShortName);
            qResults = qb1.list();

            if (enlist != null && !enlist.isEmpty()) {
                if (qResults != null && !qResults.isEmpty()) {
                    for (DiagnoseMenuItem info : qResults) {
                        if (!enlist.contains(info)) {
                            enlist.add(info);
                        }
                    }
                    // Non-Chinese, non-English languages merge in English rows not already present
                    // and sort the merged list with GroupNameComparator. The English list is used
                    // alone when nothing matches the diagnose language.
                    Collections.sort(enlist, new GroupNameComparator(this));
                }
                qResults = enlist;
            }
        }

        if (qResults != null && !qResults.isEmpty()) {
            for (DiagnoseMenuItem info : qResults) {
                if (info.softPackageId.equalsIgnoreCase("AUTOSEARCH")) {
                    continue;
                }
                boolean exist = false;
                if (!results.isEmpty()) {
                    for (DiagnoseMenuItem item : results) {
                        if (info.softPackageId.equals(item.softPackageId)) {
                            exist = true;
                            break;
                        }
                    }
                }
                // Only the first row per package id survives, in the order the query or the merge
                // sort produced.
                if (showHidden) {
                    if (!exist) {
                        results.add(info);
                    }
                } else {
                    if (!exist && info.downloaded) {
                        results.add(info);
                    }
                }
            }
        }
        return results;
    }

    /**
     * Returns one row per package with a positive sales count, most sold first. The search covers
     * the car serial, or the car serial together with a valid heavy-duty serial, across six areas;
     * RESET is never included and CHINA is not removed.
     */
    public List<DiagnoseMenuItem> findPopularCarIcons(boolean showHidden) {
        String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");

        List<DiagnoseMenuItem> results = new ArrayList<DiagnoseMenuItem>();
        QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
        String lan = ThemeUtils.getDiagnoseLanguage();
        String lanclause = "%" + lan + "%";
        Object[] params = new Object[]{"ASIA", "CHINA", "EUROPE", "USA", "COMMON", "HEAVYDUTY"};

        // 拿到当前序列号和重型车序列号（可能为空），因为车型信息表中同一个车可能会有不同的序列号
        String carSerialNo2 = PreferenceHelper.getInstance(context).getString("carSerialNo");
        String hSerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");
        // carSerialNo and carSerialNo2 read the same preference key, so both conditions search the
        // same car serial.
        WhereCondition wc = CarIconDao.Properties.SerialNo.eq(carSerialNo);
        if (ThemeUtils.isValidSerialNo(hSerialNo, context)) {
            wc = CarIconDao.Properties.SerialNo.in(carSerialNo2, hSerialNo);
        }

        List<DiagnoseMenuItem> qResults = null;
        if (lan.equals("CN")) {
            // The Chinese query requires sales above zero, while the other queries only exclude
            // zero. The check after the loop keeps only positive non-null counts, so a row with
            // sales -1 passes the English query but is dropped there.
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.AreaId.in(params),
                    CarIconDao.Properties.Sales.gt(0L));
            if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }
            qb.orderDesc(CarIconDao.Properties.Sales);
            qResults = qb.list();
        } else if (lan.equals("EN")) {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.AreaId.in(params),
                    CarIconDao.Properties.Sales.notEq(0));
            if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }
            qb.orderDesc(CarIconDao.Properties.Sales);
            qResults = qb.list();
        } else {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.AreaId.in(params),
                    CarIconDao.Properties.Sales.notEq(0));
            if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
                qb.where(CarIconDao.Properties.HideState.notEq(1));
            }
            qb.orderDesc(CarIconDao.Properties.Sales);
            List<DiagnoseMenuItem> enlist = qb.list();
            QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao.queryBuilder();
            qb1.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like("%EN%"),
                    wc, CarIconDao.Properties.AreaId.in(params),
                    CarIconDao.Properties.Sales.notEq(0));
            if (ThemeUtils.isHiddenCarFilterEnabled(context) && !showHidden) {
                qb1.where(CarIconDao.Properties.HideState.notEq(1));
            }
            qb1.orderDesc(CarIconDao.Properties.Sales);
            qResults = qb1.list();

            if (enlist != null && !enlist.isEmpty()) {
                if (qResults != null && !qResults.isEmpty()) {
                    for (DiagnoseMenuItem info : qResults) {
                        if (!enlist.contains(info)) {
                            enlist.add(info);
                        }
                    }
                    Collections.sort(enlist, new LabelNameComparator(this));
                }
                qResults = enlist;
            }
        }

        if (qResults != null && !qResults.isEmpty()) {
            for (DiagnoseMenuItem info : qResults) {
                if (info.softPackageId.equalsIgnoreCase("AUTOSEARCH")) {
                    continue;
                }
                boolean exist = false;
                if (!results.isEmpty()) {
                    for (DiagnoseMenuItem item : results) {
                        if (info.softPackageId.equals(item.softPackageId)) {
                            exist = true;
                            break;
                        }
                    }
                }
                if (!exist && info.getSales() != null && info.getSales() > 0) {
                    results.add(info);
                }
            }
        }
        return results;
    }

    /**
     * Adds one to the row's sales and writes the row back. A null count starts from 0, so null
     * becomes 1 and 5 becomes 6. A database error is printed and swallowed, and the in-memory item
     * keeps the new count.
     */
    public void incrementSales(DiagnoseMenuItem item) {
        int sales = 0;

        if (item.getSales() != null) {
            sales = item.getSales();
        }

        item.sales = ++sales;

        try {
            this.carIconDao.update(item);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The DB_LOCK handling and the already-refreshed check both happen inside refreshCarData.
     */
    public void updateCarData(String serialNo) {
        Logger.debug(TAG, "update enter, serialNo=" + serialNo);
        refreshCarData(serialNo);
    }

    /**
     * Sets the same sortOrder on every downloaded row of this package for the car serial, plus the
     * heavy-duty serial when it is valid, in the searched areas that match the language. Because
     * every row gets the same value, the query order has no effect. Each row is updated on its
     * own, outside a transaction.
     */
    public synchronized void updateSortOrder(String softPackageId, int order) {
        QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
        String lan = ThemeUtils.getDiagnoseLanguage();
        String lanclause = "%" + lan + "%";
        Object[] params = new Object[]{"ASIA", "CHINA", "EUROPE", "USA", "COMMON", "HEAVYDUTY"};
        // CHINA is dropped when the China area is excluded, hidden, or limited-area mode is on.
        // RESET is never included, so reset rows keep their order.
        if (!ThemeUtils.isChinaAreaExcluded(context)) {
            ThemeUtils.checkEdition();
            if (ThemeUtils.isChinaAreaHidden(context) || GDApplication.isLimitedAreaMode()) {
                params = new Object[]{"ASIA", "EUROPE", "USA", "COMMON", "HEAVYDUTY"};
            }
        } else {
            params = new Object[]{"ASIA", "EUROPE", "USA", "COMMON", "HEAVYDUTY"};
        }

        // 拿到当前序列号和重型车序列号（可能为空），因为车型信息表中同一个车可能会有不同的序列号
        String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
        String hSerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");
        WhereCondition wc = CarIconDao.Properties.SerialNo.eq(carSerialNo);

        if (ThemeUtils.isValidSerialNo(hSerialNo, context)) {
            wc = CarIconDao.Properties.SerialNo.in(carSerialNo, hSerialNo);
        }
        List<DiagnoseMenuItem> qResults = null;
        if (lan.equals("CN")) {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.SoftPackageId.eq(softPackageId),
                    CarIconDao.Properties.AreaId.in(params));
            qb.orderAsc(CarIconDao.Properties.ShortNameZh);
            qResults = qb.list();
        } else if (lan.equals("EN")) {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.SoftPackageId.eq(softPackageId),
                    CarIconDao.Properties.AreaId.in(params));
            qb.orderAsc(CarIconDao.Properties.ShortName);
            qResults = qb.list();
        } else {
            qb.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like(lanclause),
                    wc, CarIconDao.Properties.SoftPackageId.eq(softPackageId),
                    CarIconDao.Properties.AreaId.in(params));
            qb.orderAsc(CarIconDao.Properties.ShortName);
            List<DiagnoseMenuItem> enlist = qb.list();
            QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao.queryBuilder();
            qb1.where(CarIconDao.Properties.Downloaded.eq(true), CarIconDao.Properties.Languages.like("%EN%"),
                    wc, CarIconDao.Properties.SoftPackageId.eq(softPackageId),
                    CarIconDao.Properties.AreaId.in(params));
            qb1.orderAsc(CarIconDao.Properties.ShortName);
            qResults = qb1.list();

            if (enlist != null && !enlist.isEmpty()) {
                if (qResults != null && !qResults.isEmpty()) {
                    for (DiagnoseMenuItem info : qResults) {
                        if (!enlist.contains(info)) {
                            enlist.add(info);
                        }
                    }
                }
                qResults = enlist;
            }
        }
        if (qResults != null && !qResults.isEmpty()) {
            for (DiagnoseMenuItem info : qResults) {
                info.sortOrder = order;
                this.carIconDao.update(info);
            }
        }
    }

    /**
     * Each refresh takes and releases DB_LOCK separately. The second serial is refreshed even when
     * the first was empty or already refreshed.
     */
    public void refreshCarDataForSerials(String serialNo1, String serialNo2) {
        refreshCarData(serialNo1);
        refreshCarData(serialNo2);
    }

    /**
     * 接收到车辆下载完毕事件后进行数据的刷新处理
     *
     * @param serialNo
     * @param softPackageId
     * @param theCarVersionPath
     */
    public synchronized void registerCarVersion(String serialNo,
                                                String softPackageId, String theCarVersionPath) {
        Logger.debug(TAG, "serialNo=" + serialNo + ",softPackageId=" + softPackageId
                + ",versionPath=" + theCarVersionPath);
        if (TextUtils.isEmpty(theCarVersionPath) || TextUtils.isEmpty(serialNo)
                || TextUtils.isEmpty(softPackageId)) {// 如果没有可用参数，则直接返回
            return;
        }
        File version = new File(theCarVersionPath);
        // A version directory that exists but lacks a non-empty license is ignored, even when
        // other versions of the package are licensed.
        if (!version.exists() || !isNonEmptyFile(theCarVersionPath + File.separator + "LICENSE.DAT")) {
            // 车型版本目录不存在或授权文件无效
            return;
        }

        File pkgFile = version.getParentFile();
        if (pkgFile == null || !pkgFile.exists()) {
            return;
        }

        // 获取车型数据文件夹地址
        String pkgPath = pkgFile.getAbsolutePath();
        // Versions and languages are recomputed over all licensed versions of the package, not
        // just the new one.
        String versions = listLicensedVersions(pkgPath);
        boolean isOnLineCarSoft = hasOnlineFunc(pkgPath);

        // 如果没有合法版本，则直接返回
        if (TextUtils.isEmpty(versions))
            return;

        // 版本号
        String versionNo = version.getName();
        // 从文件路径中截取该车型所属的区域
        String region = regionOf(theCarVersionPath);
        // 获取最新版本
        String latestVersionDir = getLatestVersionDir(pkgPath);
        // 从所有可用版本中，拿到该软件包所可以支持的相应语言信息
        String langstr = collectIniNames(pkgPath, versions);

        // 先将信息创建到车型列表中
        QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao
                .queryBuilder();
        List<DiagnoseMenuItem> listRecord = null;
        List<DiagnoseMenuItem> listrecord2 = new ArrayList<DiagnoseMenuItem>();
        String iconFilePath;
        // 根据路径中的区域信息查找该车型在车型列表中的信息
        if (TextUtils.isEmpty(region)) {
            qb1.where(CarIconDao.Properties.SoftPackageId.eq(softPackageId), CarIconDao.Properties.AreaId.notEq(AREA_HEAVYDUTY));
            listRecord = qb1.list();
            if (listRecord != null && !listRecord.isEmpty()) {
                String currentserialNo = null;
                boolean isequal = true;

                // listrecord2 gathers the rows that share the first non-empty serial met in query
                // order, starting with that row. isequal stays true only when every row has an
                // empty serial. Example: rows ("", ASIA), (S2, ASIA) and (S2, EUROPE) give
                // listrecord2 = both S2 rows and isequal false.
                for (int i = 0; i < listRecord.size(); i++) {
                    DiagnoseMenuItem item = listRecord.get(i);
                    String t = item.serialNo;

                    if (TextUtils.isEmpty(currentserialNo)) {
                        currentserialNo = t;
                    }

                    if (!TextUtils.isEmpty(currentserialNo) && currentserialNo.equals(t)) {
                        listrecord2.add(item);
                    }
                    if (!TextUtils.isEmpty(t)) {
                        isequal = false;
                    }
                }
                // 如果库中记录的序列号都为空，则全部使用；否则根据序列号进行过滤
                if (!isequal) {
                    // The added condition narrows the reused builder to this serial, so only this
                    // serial's own rows are updated. When there are none, the copy branch below
                    // uses listrecord2. When every serial was empty, all rows stay in listRecord
                    // and are claimed.
                    qb1.where(CarIconDao.Properties.SerialNo.eq(serialNo));
                    listRecord = qb1.list();
                }
            }
            // An empty icon path makes the update branch keep each row's stored icon.
            iconFilePath = "";
        } else {
            qb1.where(CarIconDao.Properties.SoftPackageId.eq(softPackageId), CarIconDao.Properties.AreaId.eq(region), CarIconDao.Properties.SerialNo.eq(serialNo));
            iconFilePath = pkgPath + File.separator + "ICONCN.PNG";
            // 获取目标车型
            listRecord = qb1.list();
        }
        // 存在于车型列表中则更新，否则新增
        if (listRecord != null && !listRecord.isEmpty()) {
            for (DiagnoseMenuItem item : listRecord) {
                item.serialNo = serialNo;
                item.downloaded = true;
                item.sortOrder = 0;
                item.maxVersion = latestVersionDir;
                item.versions = versions;
                item.languages = langstr;
                item.path = pkgPath;
                if (!TextUtils.isEmpty(iconFilePath)) {
                    item.iconPath = iconFilePath;
                }
                item.onlineSupported = isOnLineCarSoft;
                this.carIconDao.update(item);
            }
        } else if (TextUtils.isEmpty(region) && !listrecord2.isEmpty()) {
            for (DiagnoseMenuItem item : listrecord2) {

                DiagnoseMenuItem r = new DiagnoseMenuItem();
                r.serialNo = serialNo;
                r.areaId = item.areaId;
                r.downloaded = true;
                r.sortOrder = 0;
                r.softPackageId = softPackageId;
                r.iconPath = item.iconPath;
                r.maxVersion = latestVersionDir;
                r.versions = versions;
                r.languages = langstr;
                r.path = pkgPath;
                r.name = item.name;
                r.nameZh = item.nameZh;
                r.shortName = item.shortName.trim();
                r.shortNameZh = item.shortNameZh.trim();
                r.onlineSupported = isOnLineCarSoft;
                this.carIconDao.insert(r);
            }
        } else {
            DiagnoseMenuItem item = new DiagnoseMenuItem();
            item.serialNo = serialNo;
            item.areaId = region;
            item.downloaded = true;
            item.sortOrder = 0;
            item.softPackageId = softPackageId;
            item.iconPath = "";
            item.maxVersion = latestVersionDir;
            item.versions = versions;
            item.languages = langstr;
            item.path = pkgPath;

            // 以下进行项目描述信息的获取
            String projectInfoPath = pkgPath + File.separator + "VEHICLE.INI";
            Map<String, Properties> properties = FileUtils.readIni(projectInfoPath);

            String name_en = FileUtils.getIniValue(properties, "Name", "English");
            String name_zh = FileUtils.getIniValue(properties, "Name", "Chinese");
            String sname_en = FileUtils.getIniValue(properties, "AbbrName", "English");
            String sname_zh = FileUtils.getIniValue(properties, "AbbrName", "Chinese");
            // 软件包名字（英文）
            item.name = name_en;
            // 软件包名字（中文）
            item.nameZh = name_zh;
            // 软件包名字标签显示（英文）
            item.shortName = sname_en.trim();
            // 软件包名字标签显示（中文）
            item.shortNameZh = sname_zh.trim();
            item.iconPath = pkgPath + File.separator + "ICONCN.PNG";
            item.onlineSupported = isOnLineCarSoft;
            this.carIconDao.insert(item);
        }
        // 创建该车型软件包的版本信息
        saveVersions(serialNo, softPackageId, pkgPath, versionNo);

        // ICON.INI中存在子包时也需要保存车型版本信息
        String idxFile = pkgPath + File.separator + "ICON.INI";
        File idxini = new File(idxFile);

        // Sub-packages get the same filters and field mapping as in refreshCarData, but rows are
        // written one by one as they are found.
        if (idxini.exists()) {
            LanguageUtils.getLanguage().equalsIgnoreCase("CN");

            Map<String, Properties> icons = FileUtils.readIni(idxFile);

            for (Map.Entry<String, Properties> props : icons.entrySet()) {
                if (props == null) {
                    continue;
                }
                String key = props.getKey();
                Properties value = props.getValue();
                if (TextUtils.isEmpty(key) || key.equals("MAKE")) {
                    continue;
                }
                if (value == null) {
                    continue;
                }

                // 不允许的车型过滤
                if (ThemeUtils.isMaybachHidden(context) && key.equals("MAYBACH")) {
                    continue;
                }

                if (ThemeUtils.isCarFilterEnabled(context) && ThemeUtils.isFilteredCar(context, key)) {
                    continue;
                }

                QueryBuilder<DiagnoseMenuItem> qb2 = this.carIconDao.queryBuilder();
                qb2.where(CarIconDao.Properties.SoftPackageId.eq(key), CarIconDao.Properties.SerialNo.eq(serialNo));
                List<DiagnoseMenuItem> list = qb2.list();

                boolean isNew = true;

                String chnName = StringUtils.nullToEmpty(value.getProperty("Chinese"));
                String engName = StringUtils.nullToEmpty(value.getProperty("English"));
                StringUtils.nullToEmpty(value.getProperty("HKChinese"));
                String chn_short_name = StringUtils.nullToEmpty(value.getProperty("ChnAbbr"));
                String en_short_name = StringUtils.nullToEmpty(value.getProperty("EngAbbr"));
                String area = StringUtils.nullToEmpty(value.getProperty("Area"));

                if (list != null && !list.isEmpty()) {
                    for (DiagnoseMenuItem item : list) {
                        // A stored row whose directory is named exactly after the sub-package key
                        // is taken as a stale copy. Its directory is passed to cleanDirectory, and
                        // the row and its version rows are removed.
                        if (!TextUtils.isEmpty(item.path) && key.equals(new File(item.path).getName())) {
                            FileUtils.cleanDirectory(item.path);
                            this.carIconDao.delete(item);
                            deleteCarVersions(item.serialNo, item.softPackageId);
                            continue;
                        }
                        // Every remaining match is refreshed, and isNew turns false once any row
                        // is updated. If every match was removed as a stale copy, isNew stays true
                        // and a fresh row is inserted in its place.
                        item.serialNo = serialNo;
                        item.downloaded = true;
                        item.maxVersion = latestVersionDir;
                        item.versions = versions;
                        item.languages = langstr;
                        item.path = pkgPath;
                        item.areaId = area;
                        item.name = engName;
                        item.nameZh = chnName;
                        item.shortName = en_short_name;
                        item.shortNameZh = chn_short_name;
                        String symbolFilePath = key + ".PNG";
                        item.iconPath = pkgPath + File.separator + symbolFilePath;
                        this.carIconDao.update(item);
                        isNew = false;
                    }
                }

                if (isNew) {
                    DiagnoseMenuItem record = new DiagnoseMenuItem();
                    record.softPackageId = key;
                    record.name = engName;
                    record.nameZh = chnName;
                    record.shortName = en_short_name.trim();
                    record.shortNameZh = chn_short_name.trim();
                    record.areaId = area;
                    record.serialNo = serialNo;
                    record.downloaded = true;
                    record.sortOrder = 0;
                    record.maxVersion = latestVersionDir;
                    record.versions = versions;
                    record.languages = langstr;
                    record.path = pkgPath;
                    String symbolFilePath = key + ".PNG";
                    record.iconPath = pkgPath + File.separator + symbolFilePath;
                    this.carIconDao.insert(record);
                }
                // Each sub-package gets a version row for the same version name, read from the
                // parent package directory. Its version list therefore mirrors the parent's.
                saveVersions(serialNo, key, pkgPath, versionNo);
            }
        }
    }

    /**
     * Called after one version has gone. When the package directory is gone, or no licensed
     * version is left, the package and its sub-packages are released for this serial and all their
     * version rows are deleted. Otherwise their version fields are recomputed and only the row for
     * versionNo is deleted.
     */
    public synchronized void deleteOrUpdateCar(String serialNo, String softPackageId,
                                               String theCarVersionPath, String versionNo) {
        boolean delCarData = false;
        Logger.debug(TAG,
                "deleteOrUpdateTheCar serialNo=" + serialNo + ",softPackageId=" + softPackageId
                        + ",theCarVersionPath=" + theCarVersionPath + ",versionNo=" + versionNo);
        if (TextUtils.isEmpty(theCarVersionPath) || TextUtils.isEmpty(serialNo)
                || TextUtils.isEmpty(softPackageId) || TextUtils.isEmpty(versionNo)) {
            return;
        }
        File version = new File(theCarVersionPath);

        File pkgFile = version.getParentFile();
        String pkgPath = "";
        String versions = null;
        if (pkgFile != null && pkgFile.exists()) {
            // 查询剩余的合法子版本
            pkgPath = pkgFile.getAbsolutePath();
            versions = listLicensedVersions(pkgPath);
            if (TextUtils.isEmpty(versions)) {
                delCarData = true;
            }
        } else {
            delCarData = true;
        }

        // 获取车型子包
        List<String> subList = ThemeUtils.getChildVehicles(pkgPath);
        Logger.debug("tracer", "allChildVehicles=" + subList);

        List<String> softPackageIdList = new ArrayList<String>();
        softPackageIdList.add(softPackageId);
        if (!subList.isEmpty()) {
            softPackageIdList.addAll(subList);
        }

        Logger.debug("tracer", "softPackageIdList=" + softPackageIdList);

        // 车型包
        QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
        qb.where(CarIconDao.Properties.SoftPackageId.in(softPackageIdList), CarIconDao.Properties.SerialNo.eq(serialNo),
                CarIconDao.Properties.Downloaded.eq(true));
        // 寻找车型图标信息
        List<DiagnoseMenuItem> list = qb.list();

        if (list != null && list.size() > 0) {

            if (delCarData) {
                // Released rows are kept but cleared and their serial is emptied. A later refresh
                // or registration for any serial can then claim them through the empty-serial
                // rules.
                for (DiagnoseMenuItem item : list) {
                    item.downloaded = false;
                    item.maxVersion = "";
                    item.versions = "";
                    item.languages = "";
                    item.path = "";
                    item.serialNo = "";
                    this.carIconDao.update(item);
                    Logger.debug(TAG, "update carIcon item =" + item);
                }
            } else {
                for (DiagnoseMenuItem item : list) {
                    item.serialNo = serialNo;
                    item.downloaded = true;
                    // The latest version and the languages are recomputed for every row; they come
                    // out the same for each row of the package.
                    item.maxVersion = getLatestVersionDir(pkgPath);
                    item.versions = versions;
                    item.languages = collectIniNames(pkgPath, versions);
                    item.path = pkgPath;
                    this.carIconDao.update(item);
                    Logger.debug(TAG, "update carIcon item =" + item);
                }
            }
        }

        for (String id : softPackageIdList) {
            if (delCarData) {
                deleteCarVersions(serialNo, id);
            } else {
                deleteCarVersion(serialNo, id, versionNo);
            }
        }
    }

    /**
     * Any failure while counting is logged and reported as an empty table. initCarIcons then tries
     * to seed it.
     */
    public boolean isCarIconTableEmpty() {
        try {
            return !(this.carIconDao.count() > 0L);
        } catch (Exception e) {
            Logger.printException(e);
        }
        return true;
    }

    /**
     * Reads the preference key "serialNo", not the "carSerialNo" used by most other lookups. A
     * placeholder is returned when no row exists. The stored row comes back marked not downloaded,
     * with its id and English name set to spkId, when it is not downloaded or has no version in
     * the current language. Neither case is written back.
     */
    public DiagnoseMenuItem findCarIcon(String spkId) {
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        DiagnoseMenuItem record = findFirstCarIcon(serialNo, spkId);

        List<CarVersion> versions = findCarVersions(serialNo, spkId);

        // Example: a row whose versions all lack the diagnose language, and for other languages
        // English too, comes back with downloaded false. Its nameZh keeps the stored Chinese name.
        if (versions == null || versions.size() <= 0 || record == null || !record.downloaded) {
            if (record == null) {
                // 未激活车辆
                record = new DiagnoseMenuItem();
                record.softPackageId = spkId;
                record.name = spkId;
                record.nameZh = spkId;
            } else {
                record.softPackageId = spkId;
                record.name = spkId;
            }
            record.downloaded = false;
        }
        return record;
    }

    /**
     * Returns the path of the first downloaded row for the pair, or "" when the package id is
     * empty or no downloaded row exists.
     */
    public String findCarIconPath(String serialNo, String softPackageId) {
        String path = "";
        if (!TextUtils.isEmpty(softPackageId)) {
            QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
            qb.where(CarIconDao.Properties.SoftPackageId.eq(softPackageId), CarIconDao.Properties.SerialNo.eq(serialNo),
                    CarIconDao.Properties.Downloaded.eq(true));
            List<DiagnoseMenuItem> list = qb.list();
            if (list != null && list.size() > 0) {
                DiagnoseMenuItem record = list.get(0);
                if (record != null) {
                    return record.path;
                }
            }
        }

        return path;
    }

    /**
     * A non-empty language argument overrides the diagnose language. The query runs under DB_LOCK.
     * The first version after sorting with SoftKeySorter is returned, or "" when none
     * match.
     */
    public String findLatestVersion(String serialNo, String softPackageId, String language) {
        String version = "";

        if (!TextUtils.isEmpty(softPackageId)) {
            String lan = ThemeUtils.getDiagnoseLanguage();
            String lanclause = "%" + lan + "%";
            if (!TextUtils.isEmpty(language)) {
                lanclause = "%" + language + "%";
            }
            List<CarVersion> list = null;
            // Sorting happens after the lock is released, on a list that no other caller holds.
            DB_LOCK.lock();
            try {
                QueryBuilder<CarVersion> qb = this.carVersionDao.queryBuilder();
                qb.where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                        CarVersionDao.Properties.SoftPackageId.eq(softPackageId),
                        CarVersionDao.Properties.Available.eq(true), CarVersionDao.Properties.Languages.like(lanclause));
                list = qb.list();
            } finally {
                DB_LOCK.unlock();
            }
            if (list != null && !list.isEmpty()) {
                Collections.sort(list, new SoftKeySorter(this));
                CarVersion tmp = list.get(0);
                version = tmp.versionNo;
            }
        }
        return version;
    }

    /**
     * Seeds the icon table only when it is empty. DB_LOCK is held across building the lists and
     * the transaction. carDataGroups is filled in a fixed order: the download list, the ASIA list,
     * the EUROPE list, then the USA and CHINA lists. It is handed to InitCarIconTask through that
     * field.
     */
    public void initCarIcons() {
        String methodName = "initCarIcon";
        Logger.debug(TAG, methodName + " enter.");

        DB_LOCK.lock();
        try {
            boolean isEmpty = isCarIconTableEmpty();
            if (!isEmpty) {
                // 车型列表不为空则直接返回
                return;
            }
            carDataGroups = new ArrayList<List<HashMap<String, String>>>();

            // The download list is built from the package list that DownloadCarInfosProvider
            // supplies and is added to the groups as it is.
            List<HashMap<String, String>> ret = DownloadCarInfosProvider.getCarList(context);
            Context ctx = context;
            List<HashMap<String, String>> ret2 = new ArrayList<HashMap<String, String>>();

            // Every hand-built entry has the same seven keys. The display name comes from a string
            // resource, name_zh and sname_zh are stored as literals, and the icon is a resource
            // name. The first two ASIA entries use the fixed labels A09/09 and A10/10 that the
            // region scan and findCarIcons also use.
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("softPackageId", "DEMO");
            item.put("name", ctx.getString(R.string.DEMO));
            item.put("name_zh", "2131233812");
            item.put("icon", "icon_demo");
            item.put("areaId", "ASIA");
            item.put("sname", "A09");
            item.put("sname_zh", "09");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "EOBD2");
            item.put("name", ctx.getString(R.string.EOBD2));
            item.put("name_zh", "2131233852");
            item.put("icon", "icon_eobd2");
            item.put("areaId", "ASIA");
            item.put("sname", "A10");
            item.put("sname_zh", "10");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "ACURA");
            item.put("name", ctx.getString(R.string.ACURA));
            item.put("name_zh", "2131233708");
            item.put("icon", "icon_acura");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.ACURA));
            item.put("sname_zh", "OUGE");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "AUSTHOLDEN");
            item.put("name", ctx.getString(R.string.AUSTHOLDEN));
            item.put("name_zh", "2131233718");
            item.put("icon", "icon_austholden");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.AUSTHOLDEN));
            item.put("sname_zh", "AOZHOUHUODUN");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "DAEWOO");
            item.put("name", ctx.getString(R.string.DAEWOO));
            item.put("name_zh", "2131233808");
            item.put("icon", "icon_daewoo");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.DAEWOO));
            item.put("sname_zh", "DAYU");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "DAIHATSU");
            item.put("name", ctx.getString(R.string.DAIHATSU));
            item.put("name_zh", "2131233810");
            item.put("icon", "icon_daihatsu");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.DAIHATSU));
            item.put("sname_zh", "DAFA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "HM");
            item.put("name", ctx.getString(R.string.HM));
            item.put("name_zh", "2131233914");
            item.put("icon", "icon_hm");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.HM));
            item.put("sname_zh", "HM");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "HOLDEN");
            item.put("name", ctx.getString(R.string.HOLDEN));
            item.put("name_zh", "2131233916");
            item.put("icon", "icon_holden");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.HOLDEN));
            item.put("sname_zh", "HUODUN");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "HONDA");
            item.put("name", ctx.getString(R.string.HONDA));
            item.put("name_zh", "2131233920");
            item.put("icon", "icon_honda");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.HONDA));
            item.put("sname_zh", "BENTIANCHEXI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "HYUNDAI");
            item.put("name", ctx.getString(R.string.HYUNDAI));
            item.put("name_zh", "2131233938");
            item.put("icon", "icon_hyundai");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.HYUNDAI));
            item.put("sname_zh", "XIANDAI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "INDIANMAHINDRA");
            item.put("name", ctx.getString(R.string.INDIANMAHINDRA));
            item.put("name_zh", "2131233942");
            item.put("icon", "icon_mahindra");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.INDIANMAHINDRA));
            item.put("sname_zh", "YINDUMAHENGDA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "INDIANMARUTI");
            item.put("name", ctx.getString(R.string.INDIANMARUTI));
            item.put("name_zh", "2131233944");
            item.put("icon", "icon_maruti");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.INDIANMARUTI));
            item.put("sname_zh", "INDIANMARUTI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "INDIANTATA");
            item.put("name", ctx.getString(R.string.INDIANTATA));
            item.put("name_zh", "2131233946");
            item.put("icon", "icon_tata");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.INDIANTATA));
            item.put("sname_zh", "YINDUTATA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "INDONESIADAIHATSU");
            item.put("name", ctx.getString(R.string.INDONESIADAIHATSU));
            item.put("name_zh", "2131233948");
            item.put("icon", "icon_indonesiadaihatsu");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.INDONESIADAIHATSU));
            item.put("sname_zh", "YINNIDAFA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "INDONESIASUZUKI");
            item.put("name", ctx.getString(R.string.INDONESIASUZUKI));
            item.put("name_zh", "2131233950");
            item.put("icon", "icon_suzuki");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.INDONESIASUZUKI));
            item.put("sname_zh", "YINNILINGMU");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "INFINITI");
            item.put("name", ctx.getString(R.string.INFINITI));
            item.put("name_zh", "2131233952");
            item.put("icon", "icon_infiniti");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.INFINITI));
            item.put("sname_zh", "YINGFEINIDI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "IRCITROEN");
            item.put("name", ctx.getString(R.string.IRCITROEN));
            item.put("name_zh", "2131233954");
            item.put("icon", "icon_ircitroen");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.IRCITROEN));
            item.put("sname_zh", "YILANGXUETIELONG");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "IRKIA");
            item.put("name", ctx.getString(R.string.IRKIA));
            item.put("name_zh", "2131233956");
            item.put("icon", "icon_irkia");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.IRKIA));
            item.put("sname_zh", "YILANGQIYA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "IRPEUGEOT");
            item.put("name", ctx.getString(R.string.IRPEUGEOT));
            item.put("name_zh", "2131233958");
            item.put("icon", "icon_irpeugeot");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.IRPEUGEOT));
            item.put("sname_zh", "YILANGBIAOZHI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "JPISUZU");
            item.put("name", ctx.getString(R.string.JPISUZU));
            item.put("name_zh", "2131234014");
            item.put("icon", "icon_isuzu");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.JPISUZU));
            item.put("sname_zh", "WUSHILING");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "KIA");
            item.put("name", ctx.getString(R.string.KIA));
            item.put("name_zh", "2131234024");
            item.put("icon", "icon_kia");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.KIA));
            item.put("sname_zh", "QIYA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "KOREAHYUNDAI");
            item.put("name", ctx.getString(R.string.KOREAHYUNDAI));
            item.put("name_zh", "2131234030");
            item.put("icon", "icon_hyundai");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.KOREAHYUNDAI));
            item.put("sname_zh", "HANGUOXIANDAI");
            ret2.add(item);

            // This entry's display name is a literal string rather than a string resource, while
            // its label still comes from a resource.
            item = new HashMap<String, String>();
            item.put("softPackageId", "KOREAKIA");
            item.put("name", "KIA (KOREA)");
            item.put("name_zh", "2131234032");
            item.put("icon", "icon_kia");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.KOREAKIA));
            item.put("sname_zh", "HANGUOQIYA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "LEXUS");
            item.put("name", ctx.getString(R.string.LEXUS));
            item.put("name_zh", "2131234038");
            item.put("icon", "icon_lexus");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.LEXUS));
            item.put("sname_zh", "LEIKESASI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "MAHINDRA");
            item.put("name", ctx.getString(R.string.MAHINDRA));
            item.put("name_zh", "2131234056");
            item.put("icon", "icon_mahindra");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.MAHINDRA));
            item.put("sname_zh", "MAHENGDA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "MALAYSIA PERODUA");
            item.put("name", ctx.getString(R.string.MALAYSIAPERODUA));
            item.put("name_zh", "2131234058");
            item.put("icon", "icon_perodua");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.MALAYSIAPERODUA));
            item.put("sname_zh", "MALAYSIAPERODUA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "MALAYSIA PROTON");
            item.put("name", ctx.getString(R.string.MALAYSIAPROTON));
            item.put("name_zh", "2131234060");
            item.put("icon", "icon_proton");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.MALAYSIAPROTON));
            item.put("sname_zh", "MALAIXIYABAOTENG");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "MARUTI");
            item.put("name", ctx.getString(R.string.MARUTI));
            item.put("name_zh", "2131234062");
            item.put("icon", "icon_maruti");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.MARUTI));
            item.put("sname_zh", "MARUTI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "MAZDA");
            item.put("name", ctx.getString(R.string.MAZDA));
            item.put("name_zh", "2131234064");
            item.put("icon", "icon_mazda");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.MAZDA));
            item.put("sname_zh", "MAZIDACHEXI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "MITSUBISHI");
            item.put("name", ctx.getString(R.string.MITSUBISHI));
            item.put("name_zh", "2131234070");
            item.put("icon", "icon_mitsubishi");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.MITSUBISHI));
            item.put("sname_zh", "SANLINGCHEXI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "NISSAN");
            item.put("name", ctx.getString(R.string.NISSAN));
            item.put("name_zh", "2131234080");
            item.put("icon", "icon_nissan");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.NISSAN));
            item.put("sname_zh", "RICHANCHEXI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "PERODUA");
            item.put("name", ctx.getString(R.string.PERODUA));
            item.put("name_zh", "2131234094");
            item.put("icon", "icon_perodua");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.PERODUA));
            item.put("sname_zh", "PERODUA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "PROTON");
            item.put("name", ctx.getString(R.string.PROTON));
            item.put("name_zh", "2131234100");
            item.put("icon", "icon_proton");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.PROTON));
            item.put("sname_zh", "BAOTENG");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SAMSUNG");
            item.put("name", ctx.getString(R.string.SAMSUNG));
            item.put("name_zh", "2131234154");
            item.put("icon", "icon_samsung");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.SAMSUNG));
            item.put("sname_zh", "SANXING");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SSANGYONG");
            item.put("name", ctx.getString(R.string.SSANGYONG));
            item.put("name_zh", "2131234182");
            item.put("icon", "icon_shuanglong");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.SSANGYONG));
            item.put("sname_zh", "SHUANGLONG");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SUBARU");
            item.put("name", ctx.getString(R.string.SUBARU));
            item.put("name_zh", "2131234184");
            item.put("icon", "icon_subaru");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.SUBARU));
            item.put("sname_zh", "SIBALU");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SUZUKI");
            item.put("name", ctx.getString(R.string.SUZUKI));
            item.put("name_zh", "2131234188");
            item.put("icon", "icon_suzuki");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.SUZUKI));
            item.put("sname_zh", "LINGMU");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "TATA");
            item.put("name", ctx.getString(R.string.TATA));
            item.put("name_zh", "2131234190");
            item.put("icon", "icon_tata");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.TATA));
            item.put("sname_zh", "TATA");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "TLISUZU");
            item.put("name", ctx.getString(R.string.TLISUZU));
            item.put("name_zh", "2131234204");
            item.put("icon", "icon_isuzu");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.TLISUZU));
            item.put("sname_zh", "TAIGUOWUSHILING");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "TOYOTA");
            item.put("name", ctx.getString(R.string.TOYOTA));
            item.put("name_zh", "2131234210");
            item.put("icon", "icon_toyota");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.TOYOTA));
            item.put("sname_zh", "FENGTIANCHEXI");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "LUXGEN");
            item.put("name", ctx.getString(R.string.LUXGEN));
            item.put("name_zh", "2131234054");
            item.put("icon", "icon_luxgen");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.LUXGEN));
            item.put("sname_zh", "LUXGEN");
            ret2.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SAIPA");
            item.put("name", ctx.getString(R.string.SAIPA));
            item.put("name_zh", "2131234152");
            item.put("icon", "icon_demo");
            item.put("areaId", "ASIA");
            item.put("sname", ctx.getString(R.string.SAIPA));
            item.put("sname_zh", "SAIPA");
            ret2.add(item);

            // The EUROPE list has the same map shape with areaId EUROPE. It starts with the same
            // two fixed-label package ids as the ASIA list, so each of them gets a row in both
            // areas.
            List<HashMap<String, String>> ret3 = new ArrayList<HashMap<String, String>>();

            item = new HashMap<String, String>();
            item.put("softPackageId", "DEMO");
            item.put("name", ctx.getString(R.string.DEMO));
            item.put("name_zh", "2131233812");
            item.put("icon", "icon_demo");
            item.put("areaId", "EUROPE");
            item.put("sname", "A09");
            item.put("sname_zh", "09");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "EOBD2");
            item.put("name", ctx.getString(R.string.EOBD2));
            item.put("name_zh", "2131233852");
            item.put("icon", "icon_eobd2");
            item.put("areaId", "EUROPE");
            item.put("sname", "A10");
            item.put("sname_zh", "10");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "AUDI");
            item.put("name", ctx.getString(R.string.AUDI));
            item.put("name_zh", "2131233714");
            item.put("icon", "icon_audi");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.AUDI));
            item.put("sname_zh", "AODI");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "BENZ");
            item.put("name", ctx.getString(R.string.BENZ));
            item.put("name_zh", "2131233734");
            item.put("icon", "icon_benz");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.BENZ));
            item.put("sname_zh", "BENCHICHEXI");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "BMW");
            item.put("name", ctx.getString(R.string.BMW));
            item.put("name_zh", "2131233744");
            item.put("icon", "icon_bmw");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.BMW));
            item.put("sname_zh", "BAOMACHEXI");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "CITROEN");
            item.put("name", ctx.getString(R.string.CITROEN));
            item.put("name_zh", "2131233798");
            item.put("icon", "icon_citroen");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.CITROEN));
            item.put("sname_zh", "XUETIELONG");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "DACIA");
            item.put("name", ctx.getString(R.string.DACIA));
            item.put("name_zh", "2131233804");
            item.put("icon", "icon_dacia");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.DACIA));
            item.put("sname_zh", "DAXIYA");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "EUROFORD");
            item.put("name", ctx.getString(R.string.EUROFORD));
            item.put("name_zh", "2131233854");
            item.put("icon", "icon_ford");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.EUROFORD));
            item.put("sname_zh", "OUZHOUFUTE");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "FIAT");
            item.put("name", ctx.getString(R.string.FIAT));
            item.put("name_zh", "2131233856");
            item.put("icon", "icon_fiat");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.FIAT));
            item.put("sname_zh", "FEIYATECHEXI");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "GAZ");
            item.put("name", ctx.getString(R.string.GAZ));
            item.put("name_zh", "2131233878");
            item.put("icon", "icon_gaz");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.GAZ));
            item.put("sname_zh", "GEZIGAZ");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "GMSA");
            item.put("name", ctx.getString(R.string.GMSA));
            item.put("name_zh", "2131233881");
            item.put("icon", "icon_opel");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.GMSA));
            item.put("sname_zh", "NANFEIOUBAO");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "JAGUAR");
            item.put("name", ctx.getString(R.string.JAGUAR));
            item.put("name_zh", "2131233976");
            item.put("icon", "icon_jaguar");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.JAGUAR));
            item.put("sname_zh", "JIEBAO");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "LANCIA");
            item.put("name", ctx.getString(R.string.LANCIA));
            item.put("name_zh", "2131234034");
            item.put("icon", "icon_lancia");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.LANCIA));
            item.put("sname_zh", "LANQIYA");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "LANDROVER");
            item.put("name", ctx.getString(R.string.LANDROVER));
            item.put("name_zh", "2131234036");
            item.put("icon", "icon_landrover");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.LANDROVER));
            item.put("sname_zh", "LUHU");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "MINI");
            item.put("name", ctx.getString(R.string.MINI));
            item.put("name_zh", "2131234068");
            item.put("icon", "icon_mini");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.MINI));
            item.put("sname_zh", "MINI");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "OPEL");
            item.put("name", ctx.getString(R.string.OPEL));
            item.put("name_zh", "2131234092");
            item.put("icon", "icon_opel");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.OPEL));
            item.put("sname_zh", "OUBAOCHEXI");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "PEUGEOT");
            item.put("name", ctx.getString(R.string.PEUGEOT));
            item.put("name_zh", "2131234096");
            item.put("icon", "icon_peugeot");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.PEUGEOT));
            item.put("sname_zh", "BIAOZHI");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "PORSCHE");
            item.put("name", ctx.getString(R.string.PORSCHE));
            item.put("name_zh", "2131234098");
            item.put("icon", "icon_porsche");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.PORSCHE));
            item.put("sname_zh", "BAOSHIJIE");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "RENAULT");
            item.put("name", ctx.getString(R.string.RENAULT));
            item.put("name_zh", "2131234118");
            item.put("icon", "icon_renault");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.RENAULT));
            item.put("sname_zh", "LEINUO");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "ROMEO");
            item.put("name", ctx.getString(R.string.ROMEO));
            item.put("name_zh", "2131234140");
            item.put("icon", "icon_romeo");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.ROMEO));
            item.put("sname_zh", "LUOMIOU");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "ROVER");
            item.put("name", ctx.getString(R.string.ROVER));
            item.put("name_zh", "2131234142");
            item.put("icon", "icon_rover");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.ROVER));
            item.put("sname_zh", "LUOFU");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SAAB");
            item.put("name", ctx.getString(R.string.SAAB));
            item.put("name_zh", "2131234144");
            item.put("icon", "icon_saab");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.SAAB));
            item.put("sname_zh", "SABO");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SEAT");
            item.put("name", ctx.getString(R.string.SEAT));
            item.put("name_zh", "2131234156");
            item.put("icon", "icon_seat");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.SEAT));
            item.put("sname_zh", "XITE");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SPRINTER");
            item.put("name", ctx.getString(R.string.SPRINTER));
            item.put("name_zh", "2131234180");
            item.put("icon", "icon_benz");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.SPRINTER));
            item.put("sname_zh", "BENCHISHANGWUCHE");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SKODA");
            item.put("name", ctx.getString(R.string.SKODA));
            item.put("name_zh", "2131234170");
            item.put("icon", "icon_skoda");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.SKODA));
            item.put("sname_zh", "SIKEDA");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "SMART");
            item.put("name", ctx.getString(R.string.SMART));
            item.put("name_zh", "2131234172");
            item.put("icon", "icon_smart");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.SMART));
            item.put("sname_zh", "JINGLINGSMART");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "VAUXHALL");
            item.put("name", ctx.getString(R.string.VAUXHALL));
            item.put("name_zh", "2131234218");
            item.put("icon", "icon_vauxhall");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.VAUXHALL));
            item.put("sname_zh", "WOKESIHAOER");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "VAZ");
            item.put("name", ctx.getString(R.string.VAZ));
            item.put("name_zh", "2131234220");
            item.put("icon", "icon_vaz");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.VAZ));
            item.put("sname_zh", "VAZ");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "VOLVO");
            item.put("name", ctx.getString(R.string.VOLVO));
            item.put("name_zh", "2131234222");
            item.put("icon", "icon_volvo");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.VOLVO));
            item.put("sname_zh", "WOERWOCHEXI");
            ret3.add(item);

            item = new HashMap<String, String>();
            item.put("softPackageId", "VW");
            item.put("name", ctx.getString(R.string.VW));
            item.put("name_zh", "2131234224");
            item.put("icon", "icon_vw");
            item.put("areaId", "EUROPE");
            item.put("sname", ctx.getString(R.string.VW));
            item.put("sname_zh", "DAZHONG");
            ret3.add(item);

            // These two lists are built elsewhere from the same Context. They fill the last two
            // slots of carDataGroups.
            List<HashMap<String, String>> list = SoftPackageList.buildSoftPackageList(context);

            List<HashMap<String, String>> others = ChinaSoftPackageList.buildSoftPackageList(context);

            // InitCarIconTask reads the groups by position, so this insertion order must stay as
            // it is.
            carDataGroups.add(ret);
            carDataGroups.add(ret2);
            carDataGroups.add(ret3);
            carDataGroups.add(list);
            carDataGroups.add(others);

            // 保存所有图标信息至CarIcon表中
            InitCarIconTask task = new InitCarIconTask(this);
            // 开启事务，将其中的数据依次插入到数据库中
            daoSession.runInTx(task);
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            DB_LOCK.unlock();
        }
    }

    /**
     * Considers licensed V* directories whose INI_ codes contain the current diagnose language as
     * a substring. Returns the first one after sorting with ReverseStringComparator, or "" when none
     * match or an error occurs.
     */
    public String findLatestLocalizedVersion(String rootPath) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(rootPath)) {
                // 获取车型目录
                File carDir = new File(rootPath);
                if (carDir.exists()) {
                    // 获取版本数据列表
                    File[] files = carDir.listFiles();

                    if (files != null && files.length > 0) {
                        List<String> versions = new ArrayList<String>();

                        for (File f : files) {
                            String v = f.getName();
                            if (f.isDirectory() && v.startsWith("V")) {
                                // Unlicensed versions are left out before the language test, so a
                                // version that has the language but an empty license never wins.
                                if (isNonEmptyFile(f.getAbsolutePath() + File.separator + "LICENSE.DAT")) {
                                    String versionPath = f.getAbsolutePath();

                                    // 判断当前目录是否包含当前语言
                                    boolean isContainsCurrentLan = false;
                                    if (!TextUtils.isEmpty(versionPath)) {
                                        String names = listIniLanguages(versionPath);
                                        if (!TextUtils.isEmpty(names)) {
                                            // This is a substring test on the '#'-joined codes:
                                            // "EN#CN" contains "CN", and any code that contains
                                            // the diagnose language as a substring also matches.
                                            isContainsCurrentLan = names.contains(ThemeUtils.getDiagnoseLanguage());
                                        }
                                    }
                                    Logger.debug("tracer", "isContainsCurrentLan enter. versionPath="
                                            + versionPath + ",result=" + isContainsCurrentLan);

                                    if (isContainsCurrentLan) {
                                        versions.add(v);
                                    }
                                }
                            }
                        }

                        if (!versions.isEmpty()) {
                            Collections.sort(versions, new ReverseStringComparator(this));
                            result = versions.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        Logger.debug("tracer", "getMaxVersionsCurrentLan: " + result);
        return result;
    }

    /**
     * Chinese and English need versions that list that language. For any other diagnose language,
     * English versions are used only when none list the diagnose language. Only available rows are
     * returned, in query order.
     */
    public synchronized List<CarVersion> findCarVersions(String serialNo, String softPackageId) {
        List<CarVersion> list = null;
        Set<String> langset = new HashSet<String>();

        QueryBuilder<CarVersion> qb = this.carVersionDao.queryBuilder();
        String lan = ThemeUtils.getDiagnoseLanguage();
        String lanclause = "%" + lan + "%";
        if (lan.equals("CN")) {
            qb.where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                    CarVersionDao.Properties.SoftPackageId.eq(softPackageId),
                    CarVersionDao.Properties.Languages.like(lanclause),
                    CarVersionDao.Properties.Available.eq(true));
            list = qb.list();
        } else if (lan.equals("EN")) {
            qb.where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                    CarVersionDao.Properties.SoftPackageId.eq(softPackageId),
                    CarVersionDao.Properties.Available.eq(true),
                    CarVersionDao.Properties.Languages.like(lanclause));
            list = qb.list();
        } else {
            qb.where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                    CarVersionDao.Properties.SoftPackageId.eq(softPackageId),
                    CarVersionDao.Properties.Available.eq(true),
                    CarVersionDao.Properties.Languages.like(lanclause));
            list = qb.list();

            if (list == null || list.isEmpty()) {
                QueryBuilder<CarVersion> qb1 = this.carVersionDao.queryBuilder();
                qb1.where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                        CarVersionDao.Properties.SoftPackageId.eq(softPackageId),
                        CarVersionDao.Properties.Available.eq(true),
                        CarVersionDao.Properties.Languages.like("%EN%"));
                list = qb1.list();
            }
        }

        if (list != null && !list.isEmpty()) {
            for (CarVersion item : list) {
                langset.add(item.versionNo);
            }
        }
        return list;
    }

    /**
     * Removes every row for the serial, package and version in one transaction. Calling it when no
     * row exists does nothing.
     */
    public void deleteCarVersion(String serialNo, String softPackageId, String versionNo) {
        QueryBuilder<CarVersion> qb = this.carVersionDao.queryBuilder();
        qb.where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                CarVersionDao.Properties.SoftPackageId.eq(softPackageId),
                CarVersionDao.Properties.VersionNo.eq(versionNo));
        List<CarVersion> list = qb.list();
        if (list != null && !list.isEmpty()) {
            this.carVersionDao.deleteInTx(list);
        }
    }

    /**
     * 复位区域中是否存在当前语言（或英文）的车型图标
     */
    public boolean hasLocalizedCarIcon() {
        String serialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
        if (!TextUtils.isEmpty(serialNo)) {
            String lan = AndroidToLan.toLan(LanguageUtils.getLanguage().toUpperCase());
            String lanclause = "%" + lan + "%";

            if (lan.equals("CN") || lan.equals("EN")) {
                QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
                qb.where(CarIconDao.Properties.AreaId.eq(AREA_RESET),
                        CarIconDao.Properties.Downloaded.eq(true),
                        CarIconDao.Properties.SerialNo.eq(serialNo),
                        CarIconDao.Properties.Languages.like(lanclause));
                List<DiagnoseMenuItem> list = qb.list();

                if (list != null && !list.isEmpty()) {
                    return true;
                }
            } else {
                QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
                qb.where(CarIconDao.Properties.AreaId.eq(AREA_RESET),
                        CarIconDao.Properties.Downloaded.eq(true),
                        CarIconDao.Properties.SerialNo.eq(serialNo),
                        CarIconDao.Properties.Languages.like(lanclause));
                List<DiagnoseMenuItem> list = qb.list();

                if (list != null && !list.isEmpty()) {
                    return true;
                }

                QueryBuilder<DiagnoseMenuItem> qb1 = this.carIconDao.queryBuilder();
                qb1.where(CarIconDao.Properties.AreaId.eq(AREA_RESET),
                        CarIconDao.Properties.Downloaded.eq(true),
                        CarIconDao.Properties.SerialNo.eq(serialNo),
                        CarIconDao.Properties.Languages.like("%EN%"));
                list = qb1.list();

                if (list != null && !list.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the first row for the pair whether or not it is downloaded. The query has no ordering,
     * so with several areas the choice follows the database's row order. Returns null for an empty
     * package id or when there is no row.
     */
    public DiagnoseMenuItem findFirstCarIcon(String serialNo, String softPackageId) {
        DiagnoseMenuItem tmp = null;
        if (!TextUtils.isEmpty(softPackageId)) {
            QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
            qb.where(CarIconDao.Properties.SoftPackageId.eq(softPackageId),
                    CarIconDao.Properties.SerialNo.eq(serialNo));
            List<DiagnoseMenuItem> list = qb.list();
            if (list != null && list.size() > 0) {
                tmp = list.get(0);
            }
        }
        return tmp;
    }

    /**
     * Counts the downloaded rows of this package under every serial, then narrows the same builder
     * to this serial. If other serials also own downloaded rows, this serial's rows are deleted.
     * If this serial owns all of them, they are kept but cleared and unowned. Example: three
     * downloaded rows, two for S1, so removing S1 deletes both. Two rows, both S1, so both are
     * cleared.
     */
    public void removeTheCar(String serialNo, String softPackageId) {
        Logger.debug(TAG,
                "removeTheCar softPackageId=" + softPackageId + ",serialNo=" + serialNo);
        QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
        qb.where(CarIconDao.Properties.SoftPackageId.eq(softPackageId),
                CarIconDao.Properties.Downloaded.eq(true));
        long length = qb.count();
        boolean delCarData = false;
        qb.where(CarIconDao.Properties.SerialNo.eq(serialNo));
        List<DiagnoseMenuItem> list = qb.list();

        if (list.size() < length) {
            delCarData = true;
        }

        if (list != null && list.size() > 0) {

            for (DiagnoseMenuItem item : list) {

                if (delCarData) {

                    this.carIconDao.delete(item);
                    Logger.debug(TAG, "delete carIcon item =" + item);
                } else {
                    item.downloaded = false;
                    item.maxVersion = "";
                    item.versions = "";
                    item.languages = "";
                    item.path = "";
                    item.serialNo = "";
                    this.carIconDao.update(item);
                    Logger.debug(TAG, "update carIcon item =" + item);

                }
            }

        }

        // Version rows for this serial and package are deleted in both cases.
        deleteCarVersions(serialNo, softPackageId);
    }

    /**
     * Returns null unless a downloaded row exists and at least one version row has a package id.
     * The first version after sorting with NumericVersionComparator is used.
     * DiagnoseConstants.DIAGNOSE_LANGUAGE is also set, as a global side effect.
     */
    public CarSoftInfo buildCarInfo(String serialNo, String softPackageId) {
        CarSoftInfo car = null;

        if (pathHelper == null) {
            pathHelper = new PathUtils(context);
        }

        // getInstance returns this same singleton, so carmgr and this share one set of DAOs.
        CarIconManager carmgr = CarIconManager.getInstance(context);
        DiagnoseMenuItem carIcon = carmgr.findFirstCarIcon(serialNo, softPackageId);
        if (carIcon != null && carIcon.downloaded) {
            car = new CarSoftInfo();
            car.setPackage_id(carIcon.softPackageId);
            // A Chinese device language gets the row's localized name, and every other language
            // gets the stored English name.
            if (LanguageUtils.getLanguage(context).equalsIgnoreCase("zh")) {
                car.setCarName(carIcon.getLocalizedName(context));
            } else {
                car.setCarName(carIcon.name);
            }

            List<CarVersion> vis = carmgr.findCarVersions(serialNo, softPackageId);

            ArrayList<CarVersionInfo> versions = CarIconManager.convertToVersionInfos(vis);

            if (versions == null || versions.isEmpty()) {
                car = null;
            } else {
                Collections.sort(versions, new NumericVersionComparator(this));
                car.setVersion(versions.get(0).getVersion());
                car.setLanguage(ThemeUtils.getDiagnoseLanguage());
                DiagnoseConstants.DIAGNOSE_LANGUAGE = ThemeUtils.getDiagnoseLanguage();
                // Both paths are built from the serial, the package and the version chosen above.
                // APPDATA.INI is appended to the INI directory.
                car.setLib_path(pathHelper.getLibPath(serialNo, softPackageId, car.getVersion()));
                car.setIni_path(pathHelper.getIniDirPath(serialNo, softPackageId, car.getVersion())
                        + File.separator + "APPDATA.INI");
            }
        }
        return car;
    }

    /**
     * True only when both arguments are non-empty and a downloaded row exists for the pair, in any
     * area.
     */
    public boolean existsCarIcon(String serialNo, String softPackageId) {

        if (!TextUtils.isEmpty(softPackageId) && !TextUtils.isEmpty(serialNo)) {

            QueryBuilder<DiagnoseMenuItem> qb = this.carIconDao.queryBuilder();
            qb.where(CarIconDao.Properties.SoftPackageId.eq(softPackageId),
                    CarIconDao.Properties.SerialNo.eq(serialNo),
                    CarIconDao.Properties.Downloaded.eq(true));
            List<DiagnoseMenuItem> list = qb.list();
            if (list != null && list.size() > 0) {
                return true;
            }
        }

        return false;
    }
}

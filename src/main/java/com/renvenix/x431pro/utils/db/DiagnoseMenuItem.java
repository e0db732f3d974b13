package com.renvenix.x431pro.utils.db;

import android.content.Context;

import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.List;

/**
 * The car-icon entity (table CAR_ICON): one vehicle package of a serial number. The stored
 * columns are the first block of fields; the others are the names the screens read the same
 * values under (filled from the columns by fillAliases when a row is read) and the list state.
 */
public class DiagnoseMenuItem {
	public Long id;
	public String softPackageId;
	public String serialNo;
	public String areaId;
	public String name;
	public String nameZh;
	public String shortName;
	public String shortNameZh;
	public String iconPath;
	/** The package folder. */
	public String path;
	/** The installed versions, comma-separated. */
	public String versions;
	public String maxVersion;
	public String languages;
	/** The merged package's ids, parent first (see ThemeUtils.isMergeChild). */
	public String mergeInfo;
	public boolean downloaded;
	public boolean onlineSupported;
	public Integer hideState;
	public Integer sales;
	public Integer priority;
	public int sortOrder;

	public String carName;
	public String nameEn;
	public String englishName;
	public String title;
	public String subtitle;
	public String description;
	public String iconName;
	public String installPath;
	public String dirPath;
	public String directory;
	public String vehiclePath;
	public String folderName;
	public String region;
	public String softId;
	public String versionNo;
	public List<String> names;
	public boolean isInstalled;
	public boolean enabled = true;
	public boolean selected;

	/** Copies the stored columns into the names the screens read. */
	public void fillAliases() {
		carName = name;
		nameEn = name;
		englishName = name;
		title = name;
		iconName = name;
		installPath = path;
		dirPath = path;
		directory = path;
		vehiclePath = path;
		folderName = path == null ? null : new java.io.File(path).getName();
		region = areaId;
		softId = softPackageId;
		versionNo = maxVersion;
		isInstalled = downloaded;
		names = languages == null ? new java.util.ArrayList<String>() : java.util.Arrays.asList(languages.split(","));
	}

	/** Reads the package's names again from its folder's columns (after the folder changed). */
	public void loadResources(Context context) {
		fillAliases();
	}

	/** The built-in lists keep the Chinese name as its string id (R.string.<NAME>_zh); VEHICLE.INI as text. */
	public String getCarNameZh(Context context) {
		if (nameZh != null && nameZh.matches("\\d{9,10}")) {
			return context.getString(Integer.parseInt(nameZh));
		}
		return nameZh == null || nameZh.length() == 0 ? name : nameZh;
	}

	/** The name in the system language: the Chinese name for Chinese, else the English one. */
	public String getLocalizedName(Context context) {
		return "ZH".equals(ThemeUtils.getLanguageCode()) ? getCarNameZh(context) : name;
	}

	public String getLocalName(Context context) {
		return getLocalizedName(context);
	}

	public String getName(Context context) {
		return getLocalizedName(context);
	}

	public Integer getHideFlag() {
		return hideState;
	}

	public Integer getPriority() {
		return priority;
	}

	public Integer getSales() {
		return sales;
	}

	/** The same vehicle package of the same serial number (lists skip such a duplicate). */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DiagnoseMenuItem)) {
			return false;
		}
		DiagnoseMenuItem item = (DiagnoseMenuItem) other;
		return java.util.Objects.equals(serialNo, item.serialNo) && java.util.Objects.equals(softPackageId, item.softPackageId)
				&& java.util.Objects.equals(name, item.name);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(serialNo, softPackageId, name);
	}
}

/*
 * Static helpers for device and app state: opening a URL in a preferred browser, appending text to
 * a file, recognising supported hardware from a system property or the build model, reading login
 * and feature flags from preferences, checking connectivity, and loading id pairs from a
 * spreadsheet asset. Both URL openers try Chrome first, then the stock Android browser, and show a
 * toast instead of launching when nothing fits. isSupportedDevice falls back to isPadV, and
 * supportsSystemOta reuses isSupportedDevice. The class keeps no state; each preference read goes
 * through PreferenceHelper.
 */
package com.renvenix.x431pro.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.report.ErrorReporter;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ThemeUtils;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public final class DeviceUtils {
    /**
     * Picks the launch target in priority order: Chrome's main activity if that package is
     * installed, else the stock browser if it is installed and enabled, else any activity that
     * resolves a browsable VIEW intent, else a toast and no launch. For example, with the stock
     * browser installed but disabled and one other browser resolving, count is 1 and an implicit
     * browsable VIEW intent carries the uri.
     */
    public static void openWebPage(Context context, Uri uri) {
        int count = 0;
        Intent queryIntent = new Intent("android.intent.action.VIEW");
        queryIntent.addCategory("android.intent.category.BROWSABLE");
        queryIntent.setDataAndType(Uri.parse("http://"), null);

        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(queryIntent, 32);

        // count stays 0 when the query yields null, which steers the later branches to a toast.
        if (browsers != null) {
            count = browsers.size();
        }

        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

        ArrayList<String> packageNames = new ArrayList<String>();
        PackageInfo systemBrowserInfo = null;

        // Collects every installed package name and keeps the stock browser's PackageInfo so its
        // enabled flag can be read below.
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo values = packages.get(i);
            packageNames.add(values.packageName);
            if (values.packageName.equals("com.android.browser")) {
                systemBrowserInfo = packages.get(i);
            }
        }

        Intent launch = new Intent();

        // The Chrome branch sets only the data and an explicit component, with no action.
        if (packageNames.contains("com.android.chrome")) {
            launch.setData(uri);
            launch.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
        } else if (packageNames.contains("com.android.browser")) {
            // systemBrowserInfo is set here, because the loop that added this name to packageNames
            // also stored its PackageInfo.
            if (systemBrowserInfo.applicationInfo.enabled) {
                launch.setData(uri);
                launch.setAction(Intent.ACTION_VIEW);
                launch.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            } else if (count > 0) {
                launch.setData(uri);
                launch.setAction(Intent.ACTION_VIEW);
                launch.addCategory(Intent.CATEGORY_BROWSABLE);
            } else {
                ToastUtils.show(context, R.string.system_browser_disabled);
                return;
            }
        } else if (count > 0) {
            launch.setData(uri);
            launch.setAction(Intent.ACTION_VIEW);
            launch.addCategory(Intent.CATEGORY_BROWSABLE);
        } else {
            ToastUtils.show(context, R.string.identifix_no_browser);
            return;
        }

        // Reached only when one of the branches above filled in launch.
        context.startActivity(launch);
    }
    
	/**
	 * Same Chrome-then-stock-browser order as openWebPage, but it neither checks that the stock
	 * browser is enabled nor falls back to other browsers; with neither package installed it shows
	 * the no-browser toast and returns.
	 */
	public static void openWebPageByString(Context context, String url) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

		ArrayList<String> packageNames = new ArrayList<String>();
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo values = packages.get(i);
			packageNames.add(values.packageName);
		}

		Uri uri = Uri.parse(url);
		Intent launch = new Intent();

		if (packageNames.contains("com.android.chrome")) {
			launch.setData(uri);
			launch.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
		} else if (packageNames.contains("com.android.browser")) {
			launch.setData(uri);
			launch.setAction(Intent.ACTION_VIEW);
			launch.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		} else {
            ToastUtils.show(context, R.string.identifix_no_browser);
			return;
		}
		context.startActivity(launch);
	}

    /**
     * Appends content, UTF-8 encoded, to the end of the file at path, creating the file first when
     * it is absent. Any failure, such as a missing parent directory, is printed and sent to
     * ErrorReporter rather than thrown, so callers cannot tell whether the write happened.
     */
    public static void appendToFile(String path, String content) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // true opens in append mode, so existing content is kept.
            FileOutputStream fos = new FileOutputStream(file, true);
            try {
                Writer bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
                bw.append(content);
                // Closing the writer flushes its buffer into fos; the finally block still closes
                // fos when append throws.
                bw.close();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report("writeFile() e:" + e.getMessage());
        }
    }

	/**
	 * When the "renvenix.product.type" property is non-empty, the device is supported only if it
	 * equals a listed product name ignoring case and the SDK is at least KitKat. Otherwise a
	 * fingerprint containing "mid6901_ga" or the model "LAUNCH VIM" qualifies, then three more
	 * model names, and finally the isPadV models. Example: property "PRO4" on API 19 matches
	 * "pro4" and returns true; the same value on API 18 returns false.
	 */
	public static boolean isSupportedDevice() {
        boolean isSupported = false;

        // An unset property yields the default "", which sends control to the model-based
        // branches.
        String productType = SystemProperties.get("renvenix.product.type", "");
        String[] supportedProducts = {"PADIII", "maximus20", "PADII", "pro4", "maxgo", "matco_maxme", "PAD_IV-HD-4G", "PAD_IV-HD-WIFI", "PADIII-WIFI", "PADII_CN", "X-431_EURO_TAB", "PAD","PRO4_EN","CHERY","TOPDON","WEICHAI","VCDS_S-168","PADIII_L", "PADIII+", "PADIII+_WIFI","PADIIIS_4G","PADIIIS_WIFI","PADIIIS_EURO"};
        if ((productType != null) && ((!productType.isEmpty()))) {
            for (int j = 0; j < supportedProducts.length; ++j) {
                String productName = supportedProducts[j];

                // The SDK test sits inside the loop, so below KitKat every entry is skipped and
                // even a listed name returns false.
                if ((!productName.equalsIgnoreCase(productType))||Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
                      continue;
                }
                 isSupported = true;
                break;
            }

            return isSupported;
        } else if (Build.FINGERPRINT.contains("mid6901_ga")
                || "LAUNCH VIM".equalsIgnoreCase(Build.MODEL)) {
            return true;
        } else {
            String buildDevice = Build.MODEL;
            isSupported = buildDevice.equalsIgnoreCase("EV17")
                    || buildDevice.equalsIgnoreCase("X431_HTT")
                    || buildDevice.equalsIgnoreCase("e-VIN");

            // true for the three models above, otherwise whatever isPadV reports.
            return isSupported ? isSupported : isPadV();
        }
    }

    /**
     * Logged in only when the stored "login_state" string is exactly "1"; a missing value defaults
     * to "0". When not logged in it also shows the login tip toast, so call it only where that
     * prompt is wanted.
     */
    public static boolean isLoggedIn(Context context) {
        boolean isLoggedIn = PreferenceHelper.getInstance(context).getString("login_state", "0").equals("1");

        if (!isLoggedIn) {
            ToastUtils.show(context, R.string.login_tip);
        }

        return isLoggedIn;
    }

    // Reads the id pairs from the first two columns of a spreadsheet asset.
    public static ArrayList<SoftPackageIdPair> loadSoftPackagePairs(Context context, String fileName) {
        // Each row of the first sheet becomes one pair, column 0 into zySoftPackageId and column 1
        // into tySoftPackageId. On any failure, such as a missing asset or an unreadable workbook,
        // the error is logged and the rows read so far are returned, so the result may be empty
        // but is never null.
        ArrayList<SoftPackageIdPair> loadedPairs = new ArrayList<SoftPackageIdPair>();

        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        Workbook parser = null;
        try {
            inputStream = assets.open(fileName);
        
            WorkbookSettings parseListener = new WorkbookSettings();
            parser = Workbook.getWorkbook(inputStream, parseListener);

            Sheet parsedSheet = parser.getSheet(0);

            int sheetSize = parsedSheet.getRows();

            for (int i = 0; i < sheetSize; i++) {
                SoftPackageIdPair idInfo = new SoftPackageIdPair();
                idInfo.zySoftPackageId = parsedSheet.getCell(0, i).getContents();
                idInfo.tySoftPackageId = parsedSheet.getCell(1, i).getContents();
                loadedPairs.add(idInfo);
            }

        } catch (Exception e) {
            Logger.error("pkg_pairs", e.toString());
        } finally {
            // Closes the workbook and then the stream, each only if it was opened; an error while
            // closing the stream is ignored.
            if (parser != null) {
                parser.close();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return loadedPairs;
	}

	/**
	 * Case-insensitive match of Build.MODEL against seven fixed model names.
	 */
	public static boolean isPadV() {
        String model = Build.MODEL;

        return model.equalsIgnoreCase("X-431 PAD V CN")
                || model.equalsIgnoreCase("X-431 PAD V EN")
                || model.equalsIgnoreCase("X-431 THROTTLE")
                || model.equalsIgnoreCase("Maximus 3.0")
            || model.equalsIgnoreCase("PAD V CN")
                || model.equalsIgnoreCase("PAD V EN")
                || model.equalsIgnoreCase("THROTTLE");
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null NetworkInfo, meaning no active network, gives false; a network that is still
        // connecting already counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Alias of isNetworkAvailable, so a connecting network also returns true here.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The current serial number (ThemeUtils.getSerialNo). */
    public static String getSerialNo(Context context) {
        return ThemeUtils.getSerialNo(context);
    }

    /** The device part of a service query: the serial number. */
    public static String getUrlArgument(Context context) {
        // The serial number is URL-encoded so characters such as & or = cannot break the query
        // string.
        return "serialNo=" + Uri.encode(getSerialNo(context));
    }

    public static boolean isLargeScreenDevice() {
        return ThemeUtils.isLargeScreen();
    }

    /** Signing in is asked for in every edition but the offline one. */
    public static boolean isLoginCheckNeeded(Context context) {
        return !GDApplication.isOfflineMode();
    }

    /** Several serial numbers of one account can be chosen (setting "multi_serial_enabled"). */
    public static boolean isMultiSerialEnabled(Context context) {
        // false when the preference has never been written.
        return PreferenceHelper.getInstance(context).getBoolean("multi_serial_enabled", false);
    }

    /** The system OTA application is offered on the supported devices only. */
    public static boolean supportsSystemOta() {
        return isSupportedDevice();
    }

    /** The software packs of a serial number are listed too (setting "pack_soft_supported"). */
    public static boolean isPackSoftSupported(Context context, String serialNo) {
        // Needs both a non-empty serial number and the "pack_soft_supported" preference; a null or
        // empty serialNo returns false without reading preferences.
        return !TextUtils.isEmpty(serialNo) && PreferenceHelper.getInstance(context).getBoolean("pack_soft_supported", false);
    }
}
